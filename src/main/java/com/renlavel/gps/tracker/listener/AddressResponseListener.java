/*
 * Receives a reverse-geocode result: either the address with a null error, or a null address with
 * the error.
 */
package com.renlavel.gps.tracker.listener;

import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.model.AddressResponseModel;

public interface AddressResponseListener {
    void onApiResponse(AddressResponseModel responseModel, ApiException apiException);
}
