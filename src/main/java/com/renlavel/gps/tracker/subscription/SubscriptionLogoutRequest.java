/*
 * Sends a logout request through a new ApiRepository and passes the reply, response and exception
 * alike, unchanged to the listener given at construction.
 */
package com.renlavel.gps.tracker.subscription;

import com.renlavel.gps.tracker.api.ApiRepository;
import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.listener.ApiResponseListener;
import com.renlavel.gps.tracker.model.ApiResponseModel;

public class SubscriptionLogoutRequest implements ApiResponseListener {
    public final SubscriptionCallbacks.SubscriptionResponseListener listener;

    public SubscriptionLogoutRequest(SubscriptionCallbacks.SubscriptionResponseListener listener) {
        this.listener = listener;
    }

    public void logout() {
        ApiRepository repository = new ApiRepository();
        // Registered as listener before logout starts, so the reply reaches onResponse.
        repository.enqueue(this);
        repository.logout();
    }


    @Override
    public void onResponse(ApiResponseModel response, ApiException exception) {
        listener.onSubscriptionResult(response, exception);
    }
}
