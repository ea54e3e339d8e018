/*
 * Loads one vehicle's notifications through a fresh ApiRepository and relays the result,
 * unchanged, to the callback given at construction. loadNotifications registers this presenter as
 * the repository's listener before asking for data, so the answer arrives in onResponse and goes
 * straight to the callback.
 */
package com.renlavel.gps.tracker.notifications;

import com.renlavel.gps.tracker.api.ApiRepository;
import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.listener.ApiResponseListener;
import com.renlavel.gps.tracker.model.ApiResponseModel;

public class NotificationsPresenter implements ApiResponseListener {

    public final NotificationContract.ResponseCallback callback;

    public NotificationsPresenter(NotificationContract.ResponseCallback callback){
        this.callback = callback;
    }

    public void loadNotifications(String vehicleId){
        ApiRepository repository = new ApiRepository();
        repository.enqueue(this);
        repository.getNotifications(vehicleId);
    }

    @Override
    public void onResponse(ApiResponseModel model, ApiException exception) {
        callback.onResponse(model, exception);
    }
}
