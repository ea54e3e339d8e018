package com.renlavel.gps.tracker.login;

import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.model.ApiResponseModel;

public interface LoginContract {

  enum LoginRequestType {
    login,
    gcm,
    unRegister,
  }

  interface LoginPresenter {
    void login(String userName, String password);

    /**
     * LoginBaseActivity passes the push token as the first argument and the Android id as the
     * second.
     */
    void registerGcm(String androidId, String androidIdStr);

    void unregisterGcm(String androidId);
  }

  interface LoginView {
    void onLoginResult(ApiResponseModel data, ApiException error);

    void onGcmResult(ApiResponseModel data, ApiException error);

  }
}
