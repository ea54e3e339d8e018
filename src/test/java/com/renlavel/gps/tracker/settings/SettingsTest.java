/*
 * Robolectric tests for the settings screen, the password change dialog, and the privacy and
 * payment web pages. Switches are driven by clicks; waitForLoader() then waits until the progress
 * overlay leaves VISIBLE before SessionManager flags are read. login() calls ApiRepository
 * directly to see which password signs in. changePassword restores the account in a finally block
 * so that later tests can sign in again with the same password.
 */
package com.renlavel.gps.tracker.settings;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.FleetTestBase;
import com.renlavel.gps.tracker.api.ApiRepository;
import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.login.LoginActivity;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.PasswordData;
import com.renlavel.gps.tracker.util.SessionManager;
import com.renlavel.gps.tracker.view.PasswordChangeView;
import com.renlavel.gps.tracker.view.PayOnlineActivity;
import com.renlavel.gps.tracker.view.PrivacyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import android.os.Looper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends FleetTestBase {

    private SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private void waitForLoader(SettingsActivity activity) {
        // The request counts as finished once the progress layout is no longer VISIBLE.
        waitFor(() -> activity.findViewById(R.id.rl_progress_layout).getVisibility() != View.VISIBLE);
    }

    /** The answer of a sign-in: {response, error}. */
    private Object[] login(String user, String password) {
        final Object[] answer = new Object[2];
        // A separate done flag is needed because a finished sign-in leaves one of the two answer
        // slots null, so a null slot cannot signal completion.
        final boolean[] done = new boolean[1];
        ApiRepository repository = new ApiRepository();
        repository.enqueue((ApiResponseModel response, ApiException error) -> {
            answer[0] = response;
            answer[1] = error;
            done[0] = true;
        });
        repository.login(user, password);
        waitFor(() -> done[0]);
        return answer;
    }

    /** The notification switch unregisters and registers the device and the flag follows; sort is local. */
    @Test
    public void settingsSwitches() {
        signIn("demo", "demo123");
        SettingsActivity activity = open();
        // Both switches must start checked after a fresh sign-in.
        assertTrue(activity.notificationBtn.isChecked());
        assertTrue(activity.sortBtn.isChecked());

        activity.notificationBtn.performClick();
        waitForLoader(activity);
        // Turning notifications off must clear the stored flag once the request completes; turning
        // them on sets it again.
        assertFalse(SessionManager.isNotificationEnabled());

        activity.notificationBtn.performClick();
        waitForLoader(activity);
        assertTrue(SessionManager.isNotificationEnabled());

        activity.sortBtn.performClick();
        assertFalse(SessionManager.isSortEnabled());
        // The sort switch changes only the stored flag, and a newly opened screen must show it
        // cleared.
        assertFalse(open().sortBtn.isChecked());
    }

    /** A failed unregister leaves the stored flag as it was. */
    @Test
    public void notificationFlagStaysWhenServerRefuses() {
        SessionManager.setLoggedIn(true);
        // A logged-in session with a token the server refuses, so the switch's request fails.
        SessionManager.setAccessToken("not-a-token");
        SettingsActivity activity = open();
        activity.notificationBtn.performClick();
        waitForLoader(activity);
        // The failed request must not clear the enabled flag.
        assertTrue(SessionManager.isNotificationEnabled());
    }

    /** The new password signs in, the old one fails, and the app restarts at sign-in. */
    @Test
    public void changePassword() {
        signIn("pass", "pass123");
        SettingsActivity activity = open();
        activity.findViewById(R.id.lbl_password).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("fragment_password") != null);
        PasswordChangeView dialog = (PasswordChangeView) activity.getSupportFragmentManager().findFragmentByTag("fragment_password");
        dialog.tvOld.setText("pass123");
        dialog.tvNew.setText("pass456");
        dialog.ok.performClick();
        waitForLoader(activity);
        // After the overlay goes, 2100 ms of clock lets the delayed restart to LoginActivity be
        // started and the activity finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertNotNull(restart);
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(SessionManager.isLoggedIn());

        try {
            // The old password must now fail (error set) and the new one succeed (error null).
            assertNotNull(login("pass", "pass123")[1]);
            assertNull(login("pass", "pass456")[1]);
        } finally {
            // Put the account back as it was.
            signIn("pass", "pass456");
            PasswordData back = new PasswordData();
            back.setOldPassword("pass456");
            back.setNewPassword("pass123");
            back.setConfirmPassword("pass123");
            final boolean[] done = new boolean[1];
            ApiRepository repository = new ApiRepository();
            repository.enqueue((response, error) -> done[0] = true);
            repository.changePassword(back);
            waitFor(() -> done[0]);
        }
        // Checks that the restore took effect.
        assertNull(login("pass", "pass123")[1]);
    }

    /** A wrong old password is refused: the server's message, no restart. */
    @Test
    public void wrongOldPasswordKeepsSession() {
        signIn("pass", "pass123");
        SettingsActivity activity = open();
        activity.findViewById(R.id.lbl_password).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("fragment_password") != null);
        PasswordChangeView dialog = (PasswordChangeView) activity.getSupportFragmentManager().findFragmentByTag("fragment_password");
        dialog.tvOld.setText("wrong");
        dialog.tvNew.setText("pass789");
        dialog.ok.performClick();
        waitForLoader(activity);
        // The same 2100 ms as in the successful case, so a delayed restart would have had time to
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(SessionManager.isLoggedIn());
        // The password is unchanged: pass123 still signs in.
        assertNull(login("pass", "pass123")[1]);
    }

    /** The privacy policy page loads in the WebView. */
    @Test
    public void privacyPolicy() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // Only the URL handed to the WebView is checked; the shadow fetches nothing.
        assertEquals("https://gpsportal.example/gps/privacyPolicy", shadowOf(webView).getLastLoadedUrl());
    }

    /** The payment page loads in the WebView, with the loader up while it loads. */
    @Test
    public void payOnline() {
        PayOnlineActivity activity = Robolectric.buildActivity(PayOnlineActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        String url = shadow.getLastLoadedUrl();
        assertEquals("https://fleetpay.example/pay-online.html", url);
        View loader = activity.findViewById(R.id.rl_progress_layout);
        // The WebViewClient callbacks are called by hand: page start must show the overlay, and
        // page finish must set it GONE.
        shadow.getWebViewClient().onPageStarted(webView, url, null);
        assertEquals(View.VISIBLE, loader.getVisibility());
        shadow.getWebViewClient().onPageFinished(webView, url);
        assertEquals(View.GONE, loader.getVisibility());
    }
}
