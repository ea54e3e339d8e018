/*
 * Sends each refreshed Firebase registration token to the server along with the device's
 * ANDROID_ID, but only while a user is logged in. A token refreshed while logged out is not sent
 * from this class.
 */
package com.renlavel.gps.tracker.gcm;

import android.provider.Settings;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.renlavel.gps.tracker.api.ApiRepository;
import com.renlavel.gps.tracker.util.SessionManager;

public class TBFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("MyFirebaseIIDService", "Refreshed token: " + refreshedToken);
        handleToken(refreshedToken);
    }

    /**
     * ANDROID_ID is read from the secure settings and sent with the token to identify this device.
     */
    private void handleToken(String refreshedToken) {
        ApiRepository repository = new ApiRepository();
        if (SessionManager.isLoggedIn()) {
            repository.registerDevice(refreshedToken, Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        }

    }
}
