/*
 * Declares the callback that reports the result of a subscription request as either a response
 * model or an exception.
 */
package com.renlavel.gps.tracker.subscription;

import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.model.ApiResponseModel;

public class SubscriptionCallbacks {
    public interface SubscriptionResponseListener {
        void onSubscriptionResult(ApiResponseModel response, ApiException exception);
    }

}
