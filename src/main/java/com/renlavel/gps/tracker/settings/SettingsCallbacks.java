/*
 * Defines the three results SettingsPresenter can report, one for each kind of request, each
 * carrying a response model or an exception. The interface is package-private, so only this
 * package can implement it.
 */
package com.renlavel.gps.tracker.settings;

import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.model.ApiResponseModel;

public class SettingsCallbacks {
    interface SettingsResponseListener {
        void onNotificationEnabled(ApiResponseModel response, ApiException exception);

        void onNotificationDisabled(ApiResponseModel response, ApiException exception);

        void onPasswordChanged(ApiResponseModel response, ApiException exception);
    }
}
