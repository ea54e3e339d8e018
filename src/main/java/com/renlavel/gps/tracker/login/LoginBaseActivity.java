/*
 * Runs the login flow for a login screen. loginUser stores the user name, logs the event, shows
 * the loader and asks the presenter to log in. On success, onLoginResult saves the access and
 * refresh tokens, marks the session as logged in and registers the Firebase token with the server.
 * onGcmResult then stores the user details and role and opens the home screen that the subclass
 * builds in createHomeIntent. Errors from either reply go to handleError.
 */
package com.renlavel.gps.tracker.login;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.home.BaseActivity;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.util.AnalyticsLogger;
import com.renlavel.gps.tracker.util.DebugLog;
import com.renlavel.gps.tracker.util.SessionManager;

public abstract class LoginBaseActivity extends BaseActivity implements LoginContract.LoginView {
  private LoginContract.LoginPresenter presenter;

  @Override
  public void onLoginResult(ApiResponseModel data, ApiException error) {
    loader.hideLoader();
    if (error == null) {
      SessionManager.setAccessToken(data.getAccessToken());
      SessionManager.setRefreshToken(data.getRefreshToken());
      SessionManager.setLoggedIn(true);
      // Home is opened from onGcmResult, after this registration replies.
      registerGcmToken();
    } else {
      handleError(error);
    }
  }

  private void registerGcmToken() {
    String token = FirebaseInstanceId.getInstance().getToken();
    DebugLog.info("token -" + token);
    if (token != null) {
      presenter.registerGcm(token, getAndroidId());
    } else {
      DebugLog.error("gcm token is null....on login");
    }

  }

  public void loginUser(String userName, String password) {
    SessionManager.setUserName(userName);
    AnalyticsLogger.logLogin();
    loader.showLoader();
    presenter.login(userName, password);
  }

  private void openHomeIfLoggedIn() {
    if (SessionManager.isLoggedIn()) {
      startActivity(createHomeIntent());
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // A user who is already logged in goes straight to home and this activity finishes. The
    // presenter is still created below.
    openHomeIfLoggedIn();
    presenter = new LoginPresenterImpl(this);
    super.onCreate(savedInstanceState);

  }

  @Override
  public void onGcmResult(ApiResponseModel data, ApiException error) {
    if (error == null) {
      // Only a reply code of 0 stores the details and opens home. Any other code leaves the screen
      // as it is.
      if (data.getCode() == 0) {
        SessionManager.setClientDetail(new Gson().toJson(data.getRenlavelUserDTO(), ApiResponseModel.RenlavelUserDTO.class));

        if (data.getRenlavelUserDTO() != null) {
          SessionManager.setRole(data.getRenlavelUserDTO().getRoleName());
          // For the CLIENT role, this device is unregistered and notifications are turned off,
          // after the user details are saved.
          if (data.getRenlavelUserDTO().getRoleName().equals("CLIENT")) {
            presenter.unregisterGcm(getAndroidId());
            SessionManager.setNotificationEnabled(false);
          }
        }

        startActivity(createHomeIntent());
        finish();
      }
    } else {
      handleError(error);
    }
  }

  public abstract Intent createHomeIntent();
}
