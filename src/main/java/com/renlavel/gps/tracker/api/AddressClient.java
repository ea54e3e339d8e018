/*
 * Sends one reverse-geocode request per call and reports the result through the listener on the
 * main thread, since ServiceFactory posts callbacks there. An analytics event is logged before
 * each request, and a network failure is logged again with its message.
 */
package com.renlavel.gps.tracker.api;

import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.listener.AddressResponseListener;
import com.renlavel.gps.tracker.model.AddressResponseModel;
import com.renlavel.gps.tracker.util.AnalyticsLogger;
import com.renlavel.gps.tracker.util.ApiErrorParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Looks up the address of a position on the server. The listener gets (address, null) or
 * (null, error).
 */
public class AddressClient {

    public void reverseGeocode(Double lat, Double lng, final AddressResponseListener listener) {
        // Logged for every attempt, whether or not it succeeds.
        AnalyticsLogger.logAddressMapQuest();
        ServiceFactory.createService(ApiService.class).reverseGeocode(lat, lng).enqueue(new Callback<AddressResponseModel>() {
            @Override
            public void onResponse(Call<AddressResponseModel> call, Response<AddressResponseModel> response) {
                // On an HTTP error the server's parsed error message becomes the exception text.
                // Unlike ApiRepository, no code field in a successful body is checked here.
                if (response.isSuccessful()) listener.onApiResponse(response.body(), null);
                else listener.onApiResponse(null, new ApiException(ApiErrorParser.parseError(response).getMessage()));
            }

            @Override
            public void onFailure(Call<AddressResponseModel> call, Throwable t) {
                AnalyticsLogger.logNetworkError(t.getMessage());
                listener.onApiResponse(null, new ApiException(t.getMessage()));
            }
        });
    }
}
