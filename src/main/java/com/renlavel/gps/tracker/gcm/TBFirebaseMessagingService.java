/*
 * Concrete messaging service: tapping any of its notifications opens HomeActivity, and all other
 * handling is inherited.
 */
package com.renlavel.gps.tracker.gcm;

import android.content.Intent;

import com.renlavel.gps.tracker.home.HomeActivity;

public class TBFirebaseMessagingService extends BaseNotificationService {

    @Override
    public Intent getNotificationIntent() {
        return new Intent(this, HomeActivity.class);
    }
}
