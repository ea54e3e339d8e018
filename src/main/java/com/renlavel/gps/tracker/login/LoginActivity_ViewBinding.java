/*
 * Connects LoginActivity to its layout. The constructor looks up the user name and password
 * fields, the submit and show buttons and an ImageView by id, and stores them in the activity's
 * fields. Clicks on the two buttons call loginWithFields and showPassword, and repeat taps that
 * come too quickly are dropped. unbind undoes all of this and may run only once. The two button
 * views are held here so their listeners can be removed later.
 */
package com.renlavel.gps.tracker.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capeso.gps.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as cleared.
   */
  private LoginActivity target;

  private View submitView;

  private View showView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.edtUserName, "field 'mUserName'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mPassword'", EditText.class);
    // The same view serves as the mLogin field and as the click source, so it is looked up once
    // and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mLogin' and method 'loginWithFields'");
    target.mLogin = Utils.castView(view, R.id.btn_submit, "field 'mLogin'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginWithFields();
      }
    });
    target.mAppName = Utils.findRequiredViewAsType(source, R.id.appNameTxt, "field 'mAppName'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_show, "field 'mbtnShow' and method 'showPassword'");
    target.mbtnShow = Utils.castView(view, R.id.btn_show, "field 'mbtnShow'", TextView.class);
    showView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPassword();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserName = null;
    target.mPassword = null;
    target.mLogin = null;
    target.mAppName = null;
    target.mbtnShow = null;

    submitView.setOnClickListener(null);
    submitView = null;
    showView.setOnClickListener(null);
    showView = null;
  }
}
