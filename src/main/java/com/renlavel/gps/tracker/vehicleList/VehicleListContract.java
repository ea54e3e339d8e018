/*
 * Declares the single callback through which a vehicle-list request hands back its parsed response
 * or its ApiException.
 */
package com.renlavel.gps.tracker.vehicleList;

import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.model.ApiResponseModel;

public interface VehicleListContract {

    /**
     * Gets (body, null) on success, or (null, error) on failure.
     */
    interface VehicleListCallback {
        void onResponse(ApiResponseModel response, ApiException exception);
    }
}
