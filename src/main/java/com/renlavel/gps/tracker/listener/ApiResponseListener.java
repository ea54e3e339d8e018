/*
 * Single-method callback through which an API call hands back either a parsed response model or an
 * ApiException.
 */
package com.renlavel.gps.tracker.listener;

import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.model.ApiResponseModel;

/**
 * Gets (body, null) on success, or (null, error) on failure.
 */
public interface ApiResponseListener {
    void onResponse(ApiResponseModel response, ApiException exception);
}
