/*
 * Base for vehicle-list screens that polls the server for vehicle data on a Timer, feeds
 * successful results into a VehicleListAdapter and lets subclasses react to every response.
 * onCreate builds a HomePresenter with this fragment as its callback, and onResume starts polling
 * with no initial delay. Results come back through onResponse, which hides the loader, updates the
 * adapter or hands the error to the host activity, then calls onApiResponse. onViewCreated decides
 * once, from the stored client detail, whether subclasses look addresses up on the server, and
 * getMenuItems builds the bottom-sheet menu for selectedVehicle.
 */
package com.renlavel.gps.tracker.vehicleList;

import android.os.Bundle;
import android.view.View;

import com.capeso.gps.R;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.home.BaseActivity;
import com.renlavel.gps.tracker.home.HomePresenter;
import com.renlavel.gps.tracker.home.PermissionAwareFragment;
import com.renlavel.gps.tracker.map.SheetMenuItem;
import com.renlavel.gps.tracker.util.AnalyticsLogger;
import com.renlavel.gps.tracker.util.AppConstants;
import com.renlavel.gps.tracker.util.DebugLog;
import com.renlavel.gps.tracker.util.SessionManager;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.VehicleData;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Subclasses supply setFetchAddressFromApi and onApiResponse. The refresh timer runs from onResume() until onStop().
 */
public abstract class VehicleListBaseFragment extends PermissionAwareFragment
        implements HomePresenter.ApiResponseCallback {

    Timer refreshTimer;
    public VehicleListAdapter vehicleAdapter;
    public HomePresenter dataRefresher;
    public VehicleData selectedVehicle;
    /**
     * Set by onCreate and onResume and cleared by the first timer tick; while it is set,
     * startAutoRefresh shows the loader.
     */
    private boolean initialDelayPending = false;
    /**
     * Delay in milliseconds before the first tick; onResume resets it to 0 so the first refresh
     * after resuming starts at once.
     */
    private long refreshDelay = 0;

    /**
     * The first tick comes after refreshDelay, then one every readTimeoutMillis. The loader is
     * shown only on the first start after creation or resume. Each tick calls
     * dataRefresher.refresh() on the Timer's own thread, not the UI thread.
     */
    private void startAutoRefresh() {
        if (initialDelayPending) {
            helper.showLoader();
        }
        // Any earlier timer is cancelled here, so only the new one keeps calling refresh().
        refreshTimer = recreateTimer();
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (initialDelayPending) {
                    initialDelayPending = false;
                    refreshDelay = 30000L;
                }
                dataRefresher.refresh();
            }
        }, refreshDelay, AppConstants.readTimeoutMillis.intValue());
    }

    private Timer recreateTimer() {
        // A cancelled java.util.Timer rejects new tasks, so each start needs a fresh Timer rather
        // than reusing the old one.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
        } else {
            refreshTimer.cancel();
            refreshTimer = new Timer();
        }
        return refreshTimer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this fragment as its ApiResponseCallback, which routes refresh
        // results into onResponse.
        dataRefresher = new HomePresenter(this);
        // Makes the first start after creation show the loader.
        initialDelayPending = true;
        ((BaseActivity) getActivity()).setLocationListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Gson returns null for a null or empty JSON string. That case looks up no addresses.
        String clientDetail = SessionManager.getClientDetail();
        Gson gson = new Gson();
        // Example: a stored username of "RouteOne" matches "routeone" case-insensitively and
        // selects true; a name such as "routeone2" gives false.
        ApiResponseModel.RenlavelUserDTO renlavel = gson.fromJson(clientDetail, ApiResponseModel.RenlavelUserDTO.class);
        if (renlavel != null) {
            String name = renlavel.getUsername();
            // Only these accounts look addresses up on the server
            if (name.equalsIgnoreCase("northfleet") || name.equalsIgnoreCase("bluecargo") || name.equalsIgnoreCase("routeone") || name.equalsIgnoreCase("redkestrel") || name.equalsIgnoreCase("vectorgps") || name.equalsIgnoreCase("swiftline")) {
                setFetchAddressFromApi(true);
            } else {
                setFetchAddressFromApi(false);
            }
        } else {
            setFetchAddressFromApi(false);
        }

    }

    @Override
    public void onResponse(ApiResponseModel responseModel, ApiException error) {
        try {
            // Hidden on every response, success or error, since the first start may have shown it.
            helper.hideLoader();
            AnalyticsLogger.logHomePage();
            if (error == null) {
                // The adapter is only updated on success, so an error leaves the last shown list
                // in place.
                vehicleAdapter.updateVehicles(responseModel.getVehicleDataList());
            } else {
                // The error goes to the host activity only while the fragment is attached; a
                // detached fragment skips it.
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).handleError(error);
            }

            // Subclasses see every response, success or failure, after the base handling above.
            onApiResponse(responseModel, error);

        } catch (NullPointerException e) {
            Crashlytics.log(responseModel.toString());
        }
    }

    /**
     * Called once from onViewCreated with the result of the username check.
     */
    public abstract void setFetchAddressFromApi(boolean fetchAddressFromApi);

    public abstract void onApiResponse(ApiResponseModel responseModel, ApiException error);


    /**
     * Ids 1 to 7 are always present; "Lock" (id 8) is added last, and its title is the text the
     * bottom-sheet adapter matches to swap in the unlock icon and label.
     */
    public List<SheetMenuItem> getMenuItems() {
        List<SheetMenuItem> menuItems = new ArrayList<>();
        menuItems.add(new SheetMenuItem(1, R.drawable.location_btm, "Live Map"));
        menuItems.add(new SheetMenuItem(2, R.drawable.vehiclehistory_btm, "History"));
        menuItems.add(new SheetMenuItem(3, R.drawable.report_btm, "Reports"));
        menuItems.add(new SheetMenuItem(4, R.drawable.call_btm, "Call"));
        menuItems.add(new SheetMenuItem(5, R.drawable.share_btm, "Share"));
        menuItems.add(new SheetMenuItem(6, R.drawable.notification_sidebar, "Notification"));
        menuItems.add(new SheetMenuItem(7, R.drawable.service_alert_btm, "Service Alerts"));
        // selectedVehicle must be set before this is called.
        if (selectedVehicle.isLockEnable())
            menuItems.add(new SheetMenuItem(8, R.drawable.lock_btm, "Lock"));
        return menuItems;
    }

    @Override
    public void onStop() {
        DebugLog.info("on stop home .... timeer should cancel");
        // Stops polling while the fragment is not visible; onResume builds a new timer.
        refreshTimer.cancel();
        super.onStop();

    }


    @Override
    public void onResume() {
        super.onResume();
        // Resetting both values makes the next start show the loader and tick at once.
        initialDelayPending = true;
        this.refreshDelay = 0;
        startAutoRefresh();
    }
}
