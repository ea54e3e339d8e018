/*
 * Forwards login and device registration requests to a new ApiRepository and hands the replies
 * back to the view. The requestType field records the last request sent, and onResponse uses it to
 * choose onLoginResult or onGcmResult.
 */
package com.renlavel.gps.tracker.login;

import com.renlavel.gps.tracker.api.ApiRepository;
import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.listener.ApiResponseListener;
import com.renlavel.gps.tracker.model.ApiResponseModel;

public class LoginPresenterImpl implements ApiResponseListener, LoginContract.LoginPresenter {

  public final LoginContract.LoginView view;
  /**
   * Overwritten by every request. It is read when a reply arrives, not when the request was made.
   */
  LoginContract.LoginRequestType requestType;

  public LoginPresenterImpl(LoginContract.LoginView loginView) {
    view = loginView;
  }

  @Override
  public void unregisterGcm(String androidId) {
    requestType = LoginContract.LoginRequestType.unRegister;
    new ApiRepository().unregisterDevice(androidId);
  }

  @Override
  public void login(String userName, String password) {
    requestType = LoginContract.LoginRequestType.login;
    ApiRepository apiRepository = new ApiRepository();
    apiRepository.enqueue(this);
    apiRepository.login(userName, password);
  }

  @Override
  public void onResponse(ApiResponseModel bean, ApiException error) {
    // An unRegister type matches no case, so such a reply reaches neither view callback.
    switch (requestType) {
      case login:
        view.onLoginResult(bean, error);
        break;
      case gcm:
        view.onGcmResult(bean, error);
        break;
    }
  }

  @Override
  public void registerGcm(String token, String androidId) {
    requestType = LoginContract.LoginRequestType.gcm;
    ApiRepository apiRepository = new ApiRepository();
    apiRepository.enqueue(this);
    apiRepository.registerDevice(token, androidId);
  }
}
