/*
 * Sends notification and password requests and maps the one onResponse back to the right listener
 * method. Each request builds a new ApiRepository and registers this presenter as its listener. It
 * then sets the two flags that record its kind and starts the call. onResponse reads those flags
 * to pick the callback, so they describe only the latest request.
 */
package com.renlavel.gps.tracker.settings;

import com.renlavel.gps.tracker.api.ApiRepository;
import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.listener.ApiResponseListener;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.PasswordData;

/*
 * Interacts with settings activity
 */
public class SettingsPresenter implements ApiResponseListener {

    // region Attributes

    public final SettingsCallbacks.SettingsResponseListener listener;

    /**
     * True for a subscribe and false for an unsubscribe; read only when passwordChanging is false.
     */
    public boolean notificationEnabled;

    /**
     * Set by changePassword and cleared by both notification requests; onResponse checks it first.
     */
    public boolean passwordChanging;

    // endregion



    // region Public Methods

    public SettingsPresenter(SettingsCallbacks.SettingsResponseListener listener) {
        this.listener = listener;
    }

    public void unSubscribe(String androidId) {
        ApiRepository repository = new ApiRepository();
        // The listener is registered and the flags are set before the request starts, so both are
        // in place before any reply arrives.
        repository.enqueue(this);
        notificationEnabled = false;
        passwordChanging = false;
        repository.unregisterDevice(androidId);
    }

    public void subscribe(String token, String androidId) {
        ApiRepository repository = new ApiRepository();
        repository.enqueue(this);
        notificationEnabled = true;
        passwordChanging = false;
        repository.registerDevice(token, androidId);
    }

    public void changePassword(PasswordData data) {
        ApiRepository repository = new ApiRepository();
        repository.enqueue(this);
        // notificationEnabled keeps its old value, because passwordChanging alone decides where
        // this reply goes.
        passwordChanging = true;
        repository.changePassword(data);
    }

    // endregion



    // region ApiResponseListener Methods

    @Override
    public void onResponse(ApiResponseModel response, ApiException exception) {
        // a password change response must not be reported as a notification change
        if (passwordChanging) {
            listener.onPasswordChanged(response, exception);
        }
        else if (notificationEnabled) {
            // For example, after subscribe, passwordChanging is false and notificationEnabled is
            // true, so the reply lands here.
            listener.onNotificationEnabled(response, exception);
        }
        else {
            listener.onNotificationDisabled(response, exception);
        }
    }

    // endregion
}
