/*
 * Checks that refreshing the push token while signed in registers the current instance token on
 * the server under this device's id.
 */
package com.renlavel.gps.tracker.gcm;

import android.provider.Settings;

import com.google.firebase.iid.FirebaseInstanceId;
import com.renlavel.gps.tracker.FleetTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TokenRefreshTest extends FleetTestBase {

    /** When signed in, the refreshed token is registered with the server for this device. */
    @Test
    public void tokenRefresh() {
        signIn("demo", "demo123");
        // ANDROID_ID is fixed before the service runs, so the server's device map has a known key
        // to look up below.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-20");
        Robolectric.setupService(TBFirebaseInstanceIDService.class).onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        // The test polls the server's map rather than asserting once, so the registration has time
        // to arrive.
        waitFor(() -> token.equals(server.devicesOf("demo").get("device-20")));
    }
}
