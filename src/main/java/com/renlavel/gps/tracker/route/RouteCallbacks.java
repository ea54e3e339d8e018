/*
 * Declares the callback through which a route request reports back with either a response model or
 * an exception.
 */
package com.renlavel.gps.tracker.route;

import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.model.ApiResponseModel;

public interface RouteCallbacks {
    public interface RouteResponseListener {
        void onRouteResult(ApiResponseModel response, ApiException exception);
    }
}
