/*
 * Reads the vehicle id, device type and SIM number from the launching intent and works out the
 * current lock state. On each button press it opens a messaging app with the matching block or
 * unblock text. onCreate must run first, because onClick relies on the fields it fills. showState
 * keeps the two text views in step with isLock after every change.
 */
package com.renlavel.gps.tracker.lock;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.enums.DeviceTypes;
import com.renlavel.gps.tracker.home.BaseActivity;
import com.renlavel.gps.tracker.util.AnalyticsLogger;
import com.renlavel.gps.tracker.util.AppConstants;
import com.renlavel.gps.tracker.util.SessionManager;

/**
 * Locks or unlocks a vehicle by sending its device type's block or unblock SMS text to the
 * tracker's SIM. Device types that report lock state through the API show the vehicle's flag;
 * the others show the state kept in the session for the vehicle, which each sent text flips.
 */
public class LockActivity extends BaseActivity implements View.OnClickListener {

    /**
     * All three come from the launching intent: simNo becomes the smsto: recipient, and deviceType
     * picks the command text.
     */
    private String vehicleId, deviceType, simNo;
    /**
     * True means the vehicle is treated as locked, so the next press sends the unblock text.
     */
    private boolean isLock;
    private TextView tvState, btnLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra(AppConstants.vehicleNoKey));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vehicleId = getIntent().getStringExtra(AppConstants.vehicleIdKey);
        // The list sends the device type under vehicleTypeKey.
        deviceType = getIntent().getStringExtra(AppConstants.vehicleTypeKey);
        simNo = getIntent().getStringExtra(AppConstants.simNumberKey);
        // The source is chosen once here, and onClick repeats the same test to decide whether to
        // flip the flag locally. A missing isLock extra reads as unlocked.
        if (DeviceTypes.lockFromApi(DeviceTypes.getByUiValue(deviceType))) {
            isLock = getIntent().getBooleanExtra(AppConstants.isLockKey, false);
        } else {
            isLock = SessionManager.isLockEnabledFor(vehicleId);
        }
        tvState = (TextView) findViewById(R.id.tv_lock_state);
        btnLock = (TextView) findViewById(R.id.btn_lock);
        btnLock.setOnClickListener(this);
        showState();
    }

    private void showState() {
        tvState.setText(isLock ? R.string.lock_state_locked : R.string.lock_state_unlocked);
        btnLock.setText(isLock ? R.string.unlock_device : R.string.lock_device);
    }

    @Override
    public void onClick(View v) {
        String text = isLock ? DeviceTypes.getUnBlockSms(deviceType) : DeviceTypes.getBlockSms(deviceType);
        // ACTION_SENDTO with an smsto: uri only opens a messaging app with the recipient and the
        // sms_body text filled in. The user still has to send it, and nothing here learns whether
        // it was sent.
        Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + simNo));
        sms.putExtra("sms_body", text);
        startActivity(sms);
        AnalyticsLogger.logLock();
        // The vehicle flag changes on the server once the tracker obeys; the session flag here.
        if (!DeviceTypes.lockFromApi(DeviceTypes.getByUiValue(deviceType))) {
            // The flip happens as soon as the SMS screen is launched, before anything comes back
            // from the tracker. It is stored under the vehicle id, so the next visit for that
            // vehicle starts from the new state.
            isLock = !isLock;
            SessionManager.setLockEnabledFor(vehicleId, isLock);
            showState();
        }
    }
}
