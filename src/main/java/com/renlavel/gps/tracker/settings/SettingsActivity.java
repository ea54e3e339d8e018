/*
 * Runs the settings screen, with a notification switch, a sort switch and a password option.
 * Notification toggles and password changes go through SettingsPresenter, which calls back into
 * the three listener methods here. Each request shows the loader first, and each callback hides
 * it. The sort switch is only stored through SessionManager, with no request. SessionManager holds
 * the stored notification and sort state; the switches are set from it on creation and, after a
 * failed notification request, reset to it.
 */
package com.renlavel.gps.tracker.settings;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.capeso.gps.R;
import com.google.firebase.iid.FirebaseInstanceId;
import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.home.BaseActivity;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.PasswordData;
import com.renlavel.gps.tracker.util.DebugLog;
import com.renlavel.gps.tracker.util.LoaderHelper;
import com.renlavel.gps.tracker.util.SessionManager;
import com.renlavel.gps.tracker.view.PasswordChangeView;

public class SettingsActivity extends BaseActivity
        implements SettingsCallbacks.SettingsResponseListener, PasswordChangeView.PasswordChangeListener{

    // region Attributes

    @BindView(R.id.switch_notification)
    public Switch notificationBtn;

    @BindView(R.id.switch_sort)
    public Switch sortBtn;

    @BindView(R.id.my_toolbar)
    public Toolbar mToolbar;

    /**
     * Created in onCreate; sends the server requests and routes each reply back to one of this
     * activity's listener methods.
     */
    private SettingsPresenter presenter;

    /**
     * Shared progress indicator, shown before each request and hidden at the start of each
     * callback.
     */
    private LoaderHelper progress;

    // endregion



    // region Private Methods

    private void setupToolbar() {
        // Must run after ButterKnife.bind in onCreate, because mToolbar is null until then.
        setSupportActionBar(mToolbar);

        // getSupportActionBar returns the toolbar installed on the line above, so it is not null
        // here.
        getSupportActionBar().setTitle("Settings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mToolbar.setNavigationIcon(R.drawable.back_action);
        // The back arrow closes this screen with finish.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // endregion



    // region SettingsResponseListener Methods

    @Override
    public void onNotificationEnabled(ApiResponseModel response, ApiException exception) {
        // Hidden before the success check, so the loader goes away on both paths.
        progress.hideLoader();

        if (exception == null) {
            // The stored flag changes only after the server accepts the subscription, so a failure
            // leaves it at false.
            SessionManager.setNotificationEnabled(true);
        } else {
            // The switch goes back to the stored state, which the failure left unchanged.
            notificationBtn.setChecked(SessionManager.isNotificationEnabled());
            handleError(exception);
        }
    }

    @Override
    public void onNotificationDisabled(ApiResponseModel response, ApiException exception) {
        progress.hideLoader();

        if (exception == null) {
            // Mirror of the enabled case: the stored state becomes false only on success.
            SessionManager.setNotificationEnabled(false);
        } else {
            // For example, a failed unsubscribe leaves the stored value true, so the switch flips
            // back to on.
            notificationBtn.setChecked(SessionManager.isNotificationEnabled());
            handleError(exception);
        }
    }

    @Override
    public void onPasswordChanged(ApiResponseModel response, ApiException exception) {
        progress.hideLoader();

        if (exception == null) {

            DebugLog.info("Password changed successfully");

            // restartApp runs 2000 ms later, on the Looper of the thread that created this
            // Handler.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    restartApp();
                }
            }, 2000);

        } else {
            // A failed change does not restart, so the user stays on this screen.
            handleError(exception);
        }
    }

    // endregion



    // region BaseActivity Methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, and bind before setupToolbar and the
        // switch setup, because the bound fields are null until bind runs.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        ButterKnife.bind(this);

        progress = new LoaderHelper(this);
        setupToolbar();
        presenter = new SettingsPresenter(this);
        // Both switches start from the stored state; for example, a stored false shows
        // notifications as off.
        if (SessionManager.isNotificationEnabled()) {
            notificationBtn.setChecked(true);
        } else {
            notificationBtn.setChecked(false);
        }
        if (SessionManager.isSortEnabled()) {
            sortBtn.setChecked(true);
        } else {
            sortBtn.setChecked(false);
        }
    }

    // endregion

    @OnClick(R.id.switch_notification)
    public void onNotificationClicked() {
        // The loader stays up until onNotificationEnabled or onNotificationDisabled hides it.
        progress.showLoader();

        // The choice uses the stored flag rather than the switch, which the click has already
        // flipped. A stored true means the user turned notifications off, so the device is
        // unregistered; a stored false registers it with the current Firebase token.
        boolean isEnabled = SessionManager.isNotificationEnabled();
        if (isEnabled) {
            presenter.unSubscribe(getAndroidId());
        } else {
            String token = FirebaseInstanceId.getInstance().getToken();
            presenter.subscribe(token, getAndroidId());
        }
    }

    @OnClick(R.id.switch_sort)
    public void onSortClicked(){
        // Unlike notifications, sort reads the switch itself, which already shows the new state
        // after the click, and stores it locally without a server call.
        if(sortBtn.isChecked()) {
            SessionManager.setSortEnabled(true);
        }else{
            SessionManager.setSortEnabled(false);
        }
    }


    @OnClick(R.id.lbl_password)
    public void onPasswordChangeClicked() {
        // The dialog reports back through onPasswordSubmitted because this activity is set as its
        // listener; "fragment_password" is its fragment tag.
        FragmentManager fm = getSupportFragmentManager();
        PasswordChangeView passwordChangeView = PasswordChangeView.newInstance();
        passwordChangeView.setListener(this);
        passwordChangeView.show(fm, "fragment_password");
    }

    @Override
    public void onPasswordSubmitted(PasswordData data) {
        // The loader stays up until onPasswordChanged hides it.
        progress.showLoader();
        presenter.changePassword(data);
    }
}
