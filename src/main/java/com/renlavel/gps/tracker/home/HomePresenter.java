/*
 * Runs one vehicle request per refresh and forwards the answer to the callback without inspecting
 * it. The response is null whenever an exception is passed.
 */
package com.renlavel.gps.tracker.home;

import com.renlavel.gps.tracker.api.ApiRepository;
import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.listener.ApiResponseListener;
import com.renlavel.gps.tracker.model.ApiResponseModel;

/**
 * Loads all vehicles of the account and hands the answer to its callback unchanged. Each refresh
 * uses a new repository with this presenter enqueued first.
 */
public class HomePresenter implements ApiResponseListener {

    private final ApiResponseCallback callback;

    public HomePresenter(ApiResponseCallback callback) {
        this.callback = callback;
    }

    public void refresh() {
        ApiRepository repository = new ApiRepository();
        // This must come before getVehicle so the listener is in place. ApiRepository reads the
        // listener when the answer arrives.
        repository.enqueue(this);
        // An empty group asks for every vehicle.
        repository.getVehicle("");
    }

    @Override
    public void onResponse(ApiResponseModel response, ApiException exception) {
        callback.onResponse(response, exception);
    }

    /**
     * Implemented by HomeActivity, and called on the main thread because ServiceFactory posts
     * callbacks there.
     */
    public interface ApiResponseCallback {
        void onResponse(ApiResponseModel response, ApiException exception);
    }
}
