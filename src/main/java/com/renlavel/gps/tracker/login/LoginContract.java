/*
 * Declares the login contract: the presenter sends login and device register or unregister
 * requests, the view gets each reply as data or an ApiException, and the enum tags which request
 * is pending.
 */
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

    void registerGcm(String token, String androidId);

    void unregisterGcm(String androidId);
  }

  interface LoginView {
    void onLoginResult(ApiResponseModel data, ApiException error);

    void onGcmResult(ApiResponseModel data, ApiException error);

  }
}
