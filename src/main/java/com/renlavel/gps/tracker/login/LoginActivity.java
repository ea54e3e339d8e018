/*
 * Login screen that checks the two fields locally and then hands the credentials to loginUser.
 * Through createHomeIntent it supplies the intent for the home screen. ButterKnife binds the views
 * and click handlers, so binding must follow setContentView and precede any click.
 */
package com.renlavel.gps.tracker.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.home.HomeActivity;

/**
 * The launcher: user name and password, a show/hide button for the password, and sign-in.
 */
public class LoginActivity extends LoginBaseActivity {

    @BindView(R.id.edtUserName)
    EditText mUserName;
    @BindView(R.id.edt_password)
    EditText mPassword;
    @BindView(R.id.btn_submit)
    TextView mLogin;
    @BindView(R.id.appNameTxt)
    ImageView mAppName;
    @BindView(R.id.btn_show)
    TextView mbtnShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // bind looks up the annotated ids in the layout set just above, so it has to come after
        // setContentView.
        ButterKnife.bind(this);
    }

    /**
     * An empty field gives a message and sends no request.
     */
    @OnClick(R.id.btn_submit)
    public void loginWithFields() {
        // Only the user name is trimmed. The password is taken exactly as typed, so a password
        // made of spaces is not empty and is sent.
        String userName = mUserName.getText().toString().trim();
        String password = mPassword.getText().toString();
        if (userName.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, R.string.login_empty_fields, Toast.LENGTH_SHORT).show();
            return;
        }
        loginUser(userName, password);
    }

    @OnClick(R.id.btn_show)
    public void showPassword() {
        // The field counts as hidden only when its input type is exactly text plus the password
        // variation. Any other type, including the visible-password variation, is treated as shown
        // and switched back to hidden.
        boolean hidden = mPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPassword.setInputType(hidden ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mbtnShow.setText(hidden ? R.string.hide : R.string.show);
        // Puts the cursor back at the end of the text after the input type changes.
        mPassword.setSelection(mPassword.getText().length());
    }

    @Override
    public Intent createHomeIntent() {
        return new Intent(this, HomeActivity.class);
    }
}
