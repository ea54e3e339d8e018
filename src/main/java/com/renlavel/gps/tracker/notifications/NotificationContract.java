/*
 * Callback that carries a loaded response model or an ApiException from the notifications
 * presenter back to its screen.
 */
package com.renlavel.gps.tracker.notifications;

import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.model.ApiResponseModel;

public class NotificationContract {
    interface ResponseCallback {
        void onResponse(ApiResponseModel model, ApiException exception);
    }

}
