package com.renlavel.gps.tracker.route;

import com.renlavel.gps.tracker.api.ApiRepository;
import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.listener.ApiResponseListener;
import com.renlavel.gps.tracker.model.ApiResponseModel;

/*
 * Loads route history and forwards the response to the listener
 */
public class RouteLoader implements ApiResponseListener {

    // region Attributes

    public final RouteCallbacks.RouteResponseListener listener;

    // endregion



    // region Constructors

    public RouteLoader(RouteCallbacks.RouteResponseListener listener) {
        this.listener = listener;
    }

    // endregion



    // region Public Methods

    public void loadRoute(String dateRange, String vehicleNo) {
        // Each call uses a new repository, registered with this loader before the request starts
        // so that the response reaches onResponse.
        ApiRepository repository = new ApiRepository();
        repository.enqueue(this);
        repository.getRouteHistory(dateRange, vehicleNo);
    }

    // endregion



    // region ApiResponseListener Methods

    @Override
    public void onResponse(ApiResponseModel response, ApiException exception) {
        // Passes the result through unchanged and leaves all error handling to the listener.
        listener.onRouteResult(response, exception);
    }

    // endregion
}
