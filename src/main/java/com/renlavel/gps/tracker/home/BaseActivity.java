/*
 * Gives every screen shared plumbing: a fragment manager and a loader made in onCreate, a toast
 * for request errors, and wrappers that register a callback with PermissionHelper before asking
 * for a permission. Permission answers arrive in onRequestPermissionsResult and are forwarded to
 * PermissionHelper so the registered callback can be told. Logout shows the loader and sends the
 * request, and onSubscriptionResult then either restarts at sign-in or shows the error.
 */
package com.renlavel.gps.tracker.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.login.LoginActivity;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.subscription.SubscriptionCallbacks;
import com.renlavel.gps.tracker.subscription.SubscriptionLogoutRequest;
import com.renlavel.gps.tracker.util.AnalyticsLogger;
import com.renlavel.gps.tracker.util.LoaderHelper;
import com.renlavel.gps.tracker.util.PermissionHelper;
import com.renlavel.gps.tracker.util.SessionManager;

/**
 * Base of every screen: the fragment manager, one loader, error messages, permissions handed to
 * PermissionHelper, calling and sharing, restart and logout.
 */
public class BaseActivity extends AppCompatActivity implements SubscriptionCallbacks.SubscriptionResponseListener {

    /**
     * Set in onCreate, so a subclass can use it only after calling super.onCreate.
     */
    protected FragmentManager fragmentManager;
    /**
     * Set in onCreate, after the fragment manager. Subclasses that show it before super.onCreate
     * would find it null.
     */
    protected LoaderHelper loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        loader = new LoaderHelper(this);
    }

    public void handleError(ApiException e) {
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
    }

    public String getAndroidId() {
        // Reads the platform ANDROID_ID setting on every call.
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void setLocationListener(PermissionHelper.LocationCallback callback) {
        PermissionHelper.setLocationCallback(callback);
    }

    public void callPhone(final String number) {
        // The callback is registered before the request so the permission result has somewhere to
        // go. A denied request does nothing.
        PermissionHelper.setCallPhoneCallback(new PermissionHelper.CallPhoneCallback() {
            @Override
            public void onCallPhoneResult(boolean granted) {
                if (granted) {
                    // ACTION_CALL dials at once, without a confirmation screen, and it runs only
                    // after the grant.
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
                }
            }
        });
        PermissionHelper.requestCallPhonePermission(this);
    }

    /**
     * Shares the vehicle's position and address as text, valid for the chosen minutes.
     */
    public void onLocation(long minutes, String vehicleNo, String phone, String address, String vehicleId, Double lat, Double lng) {
        String text = vehicleNo + "\n" + (address == null ? "" : address + "\n")
                + "https://maps.google.com/?q=" + lat + "," + lng + "\n"
                + "Valid for " + minutes + " minutes";
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(share, "Share location"));
        AnalyticsLogger.logShare(minutes, vehicleNo);
    }

    public void requestDownload(PermissionHelper.StorageCallback callback) {
        // As with calling, the callback is set before the request so the permission result can
        // reach it.
        PermissionHelper.setStorageCallback(callback);
        PermissionHelper.requestStoragePermission(this);
    }

    /**
     * Clears the session and starts again at sign-in.
     */
    public void restartApp() {
        // Cleared before sign-in starts, so the new screen finds no token.
        SessionManager.clearSession();
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every activity in the task, so back cannot
        // return to a signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void logout() {
        loader.showLoader();
        // The answer arrives in onSubscriptionResult, which hides the loader.
        new SubscriptionLogoutRequest(this).logout();
    }

    @Override
    public void onSubscriptionResult(ApiResponseModel response, ApiException exception) {
        loader.hideLoader();
        if (exception == null) {
            // Only a successful logout clears the session; on failure the user stays signed in and
            // sees the error.
            restartApp();
        } else {
            handleError(exception);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }
}
