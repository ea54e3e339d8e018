/*
 * Wires the hub screen. onCreate sets the toolbar, routes the listed entries through one click
 * handler, starts the update check and asks HomePresenter for the vehicle list. The update link is
 * made visible only when the checker reports a non-empty URL, and a tap then opens that URL in a
 * browser. The vehicle answer only decides whether to show the subscription alert; an error
 * becomes a toast.
 */
package com.renlavel.gps.tracker.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.capeso.gps.R;
import com.google.gson.Gson;
import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.kmSummary.KmSummaryActivity;
import com.renlavel.gps.tracker.livemap.LiveMapActivity;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.notifications.NotificationsActivity;
import com.renlavel.gps.tracker.settings.SettingsActivity;
import com.renlavel.gps.tracker.subscription.DefaultSubscriptionAlertView;
import com.renlavel.gps.tracker.util.AppUpdateChecker;
import com.renlavel.gps.tracker.vehicleList.DefaultVehicleListActivity;
import com.renlavel.gps.tracker.view.PayOnlineActivity;
import com.renlavel.gps.tracker.view.PrivacyActivity;

/**
 * The hub after sign-in: one entry for each screen not reached from a vehicle, the update check
 * and the subscription alert.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, HomePresenter.ApiResponseCallback {

    /**
     * Shown and given a click handler only when the update checker resolves a URL.
     */
    private TextView updateLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        // Each id here also needs a case in onClick, or a tap on it does nothing.
        int[] entries = {R.id.home_vehicles, R.id.home_live_map, R.id.home_km_summary, R.id.home_notifications,
                R.id.home_settings, R.id.home_privacy, R.id.home_pay_online, R.id.home_logout};
        for (int id : entries) {
            // One listener serves all entries; onClick tells them apart by view id.
            findViewById(id).setOnClickListener(this);
        }
        updateLink = (TextView) findViewById(R.id.home_update);
        AppUpdateChecker.builder(this).setListener(new AppUpdateChecker.UpdateListener() {
            @Override
            public void onUrlResolved(final String url) {
                // An empty URL leaves the link untouched.
                if (url.isEmpty()) {
                    return;
                }
                updateLink.setVisibility(View.VISIBLE);
                updateLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                });
            }
        }).buildAndCheck();
        // The presenter is not kept here. Its pending request holds it until the answer comes
        // back.
        new HomePresenter(this).refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_vehicles:
                startActivity(new Intent(this, DefaultVehicleListActivity.class));
                break;
            case R.id.home_live_map:
                startActivity(new Intent(this, LiveMapActivity.class));
                break;
            case R.id.home_km_summary:
                startActivity(new Intent(this, KmSummaryActivity.class));
                break;
            case R.id.home_notifications:
                startActivity(new Intent(this, NotificationsActivity.class));
                break;
            case R.id.home_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.home_privacy:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
            case R.id.home_pay_online:
                startActivity(new Intent(this, PayOnlineActivity.class));
                break;
            case R.id.home_logout:
                // Goes through BaseActivity, which shows the loader and restarts at sign-in when
                // the logout succeeds.
                logout();
                break;
        }
    }

    /**
     * Shows the subscription alert when the vehicles answer carries subscription entries.
     */
    @Override
    public void onResponse(ApiResponseModel response, ApiException error) {
        if (error != null) {
            handleError(error);
        } else if (response.getSubscriptionDataModels() != null && !response.getSubscriptionDataModels().isEmpty()
                && fragmentManager.findFragmentByTag("subscription") == null) {
            // The subscription entries are passed to the alert's factory method as JSON text.
            DefaultSubscriptionAlertView.newInstance(new Gson().toJson(response.getSubscriptionDataModels()))
                    .show(fragmentManager, "subscription");
        }
    }
}
