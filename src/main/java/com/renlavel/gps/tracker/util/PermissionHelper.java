/*
 * Requests the call-phone, location and storage runtime permissions and reports each outcome to
 * one static callback per permission. A request method reports true at once when the permission is
 * already held or the API level is below M. Otherwise it asks the system, showing a rationale
 * dialog first when the platform suggests one. The system's answer reaches the callbacks only
 * through onRequestPermissionsResult, to which the activity must forward its own result; the
 * request codes are 10 to 13.
 */
package com.renlavel.gps.tracker.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.capeso.gps.R;

public class PermissionHelper {

    /**
     * Each callback slot holds one listener at a time. A later set call replaces the earlier one,
     * and a listener stays referenced until it is replaced.
     */
    static CallPhoneCallback callPhoneCallback;
    static ContactsCallback contactsCallback;
    static  LocationCallback locationCallback;
    static StorageCallback storageCallback;

    /**
     * shouldShowRequestPermissionRationale is true after the user has denied the permission once
     * without choosing not to be asked again. In that case the dialog explains first; otherwise
     * the system prompt appears directly. context must be an Activity for the cast.
     */
    private static void requestOrShowRationale(int formatResId, final int permissionCode, final Context context, final String permission) {
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
            showRationaleDialog(formatResId, permissionCode, context, permission);
        } else {
            requestPermission(permissionCode, context, permission);
        }
    }

    /**
     * Routes by request code: 10 is call phone, 11 contacts, 12 location and 13 storage, and other
     * codes are ignored. Only the first entry of grantResults is read, and an empty array, as when
     * the request is interrupted, counts as denied.
     */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 10: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (callPhoneCallback != null) {
                        callPhoneCallback.onCallPhoneResult(true);
                    }
                } else {
                    if (callPhoneCallback != null) {
                        callPhoneCallback.onCallPhoneResult(false);
                    }
                }
                break;
            }

            case 11: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (contactsCallback != null) {
                        contactsCallback.onContactsResult(true);
                    }
                } else {
                    if (contactsCallback != null) {
                        contactsCallback.onContactsResult(false);
                    }
                }
                break;
            }

            case 12: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (locationCallback != null) {
                        locationCallback.onLocationResult(true);
                    }
                } else {
                    if (locationCallback != null) {
                        locationCallback.onLocationResult(false);
                    }
                }
                break;
            }

            case 13: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (storageCallback != null) {
                        storageCallback.onStorageResult(true);
                    }
                } else {
                    if (storageCallback != null) {
                        storageCallback.onStorageResult(false);
                    }
                }
                break;
            }
        }
    }

    /**
     * Below API level M permissions are granted at install, so the callback gets true without a
     * request.
     */
    public static void requestCallPhonePermission(Context context){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(!hasPermission(context,Manifest.permission.CALL_PHONE)){
                requestOrShowRationale(R.string.enable_call, 10, context,Manifest.permission.CALL_PHONE);
            }else{
                if(callPhoneCallback != null){
                    callPhoneCallback.onCallPhoneResult(true);
                }
            }
        }else{
            if(callPhoneCallback != null){
                callPhoneCallback.onCallPhoneResult(true);
            }
        }
    }

    public static void setCallPhoneCallback(CallPhoneCallback callback){
        PermissionHelper.callPhoneCallback = callback;
    }

    private static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Ok asks the system for the permission. Cancel closes the dialog without calling any
     * callback, so in that case the caller gets no result.
     */
    private static void showRationaleDialog(int formatResId, final int category, final Context context, final String permission) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.permission_heading);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(formatResId);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermission(category, context, permission);
            }
        });
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * The result arrives later in the activity's onRequestPermissionsResult with permissionCode,
     * not as a return value here.
     */
    private static void requestPermission(int permissionCode, Context context, String permission) {
        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, permissionCode);
    }

    /**
     * Each callback receives true when the permission is held or has just been granted, and false
     * when it was denied.
     */
    public interface CallPhoneCallback {
        void onCallPhoneResult(boolean granted);
    }

    public interface ContactsCallback {
        void onContactsResult(boolean granted);
    }

    public interface LocationCallback  {
        void onLocationResult(boolean granted);
    }

    public interface StorageCallback  {
        void onStorageResult(boolean granted);
    }

    /**
     * Same flow as requestCallPhonePermission for fine location, reporting through
     * locationCallback under request code 12.
     */
    public static void requestLocationPermission(Context context) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(!hasPermission(context,Manifest.permission.ACCESS_FINE_LOCATION)){
                requestOrShowRationale(R.string.enable_location, 12, context,Manifest.permission.ACCESS_FINE_LOCATION);
            }else{
                if(locationCallback != null){
                    locationCallback.onLocationResult(true);
                }
            }
        }else{
            if(locationCallback != null){
                locationCallback.onLocationResult(true);
            }
        }
    }

    /**
     * Same flow for writing external storage, reporting through storageCallback under request code
     * 13.
     */
    public static void requestStoragePermission(Context context) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(!hasPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                requestOrShowRationale(R.string.enable_storage, 13, context,Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }else{
                if(storageCallback != null){
                    storageCallback.onStorageResult(true);
                }
            }
        }else{
            if(storageCallback != null){
                storageCallback.onStorageResult(true);
            }
        }
    }

    /**
     * Set the callback before calling requestLocationPermission, because an already-held
     * permission is reported synchronously inside that call.
     */
    public static void setLocationCallback(LocationCallback callback){
        PermissionHelper.locationCallback = callback;
    }

    public static void setStorageCallback(StorageCallback callback){
        PermissionHelper.storageCallback = callback;
    }

}
