/*
 * Screen that plays back a vehicle's route for a date range on a map, with a seek bar setting
 * playback speed and a bottom sheet showing stoppage details. Opened from the report screen, it
 * builds the range from the start and end extras and requests the route once the map is ready;
 * otherwise it opens the filter dialog and requests the route when a filter is applied.
 * applyFilter clears the map and readouts before asking RouteLoader, and onRouteResult draws the
 * returned coordinates. The remaining methods override superclass hooks for icons, reached points,
 * stoppage info and animation start and stop.
 */
package com.renlavel.gps.tracker.route;

import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.capeso.gps.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.renlavel.gps.tracker.enums.VehicleStatus;
import com.renlavel.gps.tracker.enums.VehicleType;
import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.map.VehicleRouteMapper;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.RouteFilterObject;
import com.renlavel.gps.tracker.model.StoppageModel;
import com.renlavel.gps.tracker.model.VehicleCoordinate;
import com.renlavel.gps.tracker.model.VehicleData;
import com.renlavel.gps.tracker.util.AnalyticsLogger;
import com.renlavel.gps.tracker.util.AppConstants;
import com.renlavel.gps.tracker.util.DateUtils;
import com.renlavel.gps.tracker.util.LoaderHelper;
import com.renlavel.gps.tracker.view.RouteFilterView;
import com.renlavel.gps.tracker.vehicleList.MarkerIconResolver;

public class RouteActivity extends VehicleRouteMapper implements SeekBar.OnSeekBarChangeListener,
        RouteCallbacks.RouteResponseListener, RouteFilterView.FilterListener {

    /**
     * Its progress is the playback speed; onProgressChanged copies each change into playbackSpeed.
     */
    @BindView(R.id.seekBar)
    public SeekBar seekBar;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.tv_time)
    public TextView tvTime;

    @BindView(R.id.tv_speed)
    public TextView tvSpeed;

    @BindView(R.id.tv_km)
    public TextView tvKm;

    @BindView(R.id.iv_play)
    public ImageView ivPlay;

    @BindView(R.id.ll_stoppage_bottom)
    RelativeLayout llStoppageBottom;

    @BindView(R.id.iv_satellite)
    ImageView ivSatellite;

    private LoaderHelper progressDialog;
    private String vehicleNumber;
    private RouteFilterObject routeFilter;
    /**
     * The fromKey extra; "report", in any letter case, selects the date range passed by the report
     * screen instead of the filter dialog.
     */
    private String source;
    /**
     * Assigned last in onCreate, which is why hideInfo checks it for null.
     */
    private BottomSheetBehavior<RelativeLayout> bottomSheet;


    @BindView(R.id.address)
    public TextView address;
    @BindView(R.id.departure)
    public TextView departure;
    @BindView(R.id.arrival)
    public TextView arrival;
    @BindView(R.id.parking)
    public TextView parking;
    @BindView(R.id.spd)
    public TextView spd;
    @BindView(R.id.last_distance)
    public TextView lastDistance;
    @BindView(R.id.total_distance)
    public TextView totalDistance;
    @BindView(R.id.last_duration)
    public TextView lastDuration;
    @BindView(R.id.total_duration)
    public TextView totalDuration;
    @BindView(R.id.index)
    public TextView index;


    @OnClick(R.id.iv_play)
    public void routePlayPause() {
        playOrResume();
    }

    @Override
    protected void prepareAnimation() {
        // Shows pause while the route animates; onAnimationStopped puts play back.
        ivPlay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause));
    }

    @Override
    protected void onAnimationStopped() {
        ivPlay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.play));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_activity);
        // Binding must follow setContentView so the annotated views exist; seekBar and
        // llStoppageBottom are used later in this method.
        ButterKnife.bind(this);
        loadingDialog.setMarkerView((ViewGroup) LayoutInflater.from(this).inflate(R.layout.stoppage_custom_marker, null));
        vehicleNumber = getIntent().getStringExtra(AppConstants.vehicleNoKey);
        // The vehicle list and the report screen send the vehicle type under this key. createIcon
        // later resolves the vehicle marker from it.
        vehicleType = getIntent().getStringExtra(AppConstants.vehicleTypeKey);
        source = getIntent().getStringExtra(AppConstants.fromKey);
        setupToolbar();
        progressDialog = new LoaderHelper(this);
        setupMapFragment(savedInstanceState);
        // Created before any filter can run, since applyFilter uses it.
        routePresenter = new RouteLoader(this);
        seekBar.setOnSeekBarChangeListener(this);
        // Start "S" and end "E" become the range "S-E". The request itself waits for onMapReady,
        // because applyFilter clears the map first.
        if (source != null && source.equalsIgnoreCase("report")) {
            String startDate = getIntent().getStringExtra(AppConstants.startDateKey);
            String endDate = getIntent().getStringExtra(AppConstants.endDateKey);
            routeFilter = new RouteFilterObject(startDate + "-" + endDate, vehicleNumber);
        } else {
            showEditDialog();
        }
        bottomSheet = BottomSheetBehavior.from(llStoppageBottom);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled by returning true; the home item goes back.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    /**
     * Zeroes the speed and distance readouts and sets the time to "NA" before a new route loads.
     */
    public void resetValues() {
        super.clearRoute();
        tvSpeed.setText("0" + getResources().getText(R.string.vehicle_list_item_kmh));
        tvKm.setText("0" + getResources().getText(R.string.vehicle_km));
        tvTime.setText("NA");

    }

    @Override
    public BitmapDescriptor getVehicleMarkerIcon(VehicleData data) {
        return null;
    }

    /**
     * Declared here but created in onCreate, before onMapReady or a filter can call applyFilter.
     */
    private RouteLoader routePresenter;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        super.onMapReady(googleMap);
        setMarkerInfoWindow();
        enableMyLocation();
        // Only the report path requests here; the dialog path waits for onFilterApplied.
        if (source != null && source.equalsIgnoreCase("report")) {
            applyFilter(routeFilter);
        }
    }

    void applyFilter(final RouteFilterObject rangeFilter) {
        // The old route and readouts are cleared before the request, so an empty or failed result
        // leaves an empty map.
        clearMap();
        resetValues();
        AnalyticsLogger.logHistoryQuery(rangeFilter.getDateRange(), vehicleNumber);
        routePresenter.loadRoute(rangeFilter.getDateRange(), vehicleNumber);
    }

    /**
     * Updates speed, total distance and timestamp for each point reached during playback.
     */
    @Override
    public void onPointReached(VehicleCoordinate coordinate) {
        tvSpeed.setText(coordinate.getSpeed() + " " + getResources().getText(R.string.vehicle_list_item_kmh));
        tvKm.setText(DateUtils.formatKilometers(coordinate.getTotalDistance()) + " " + getResources().getText(R.string.vehicle_km));
        tvTime.setText(coordinate.getAdded());
    }

    @Override
    public BitmapDescriptor createStoppageIcon(final VehicleCoordinate coordinate) {
        // The stoppage index is turned into text for the numbered marker.
        return BitmapDescriptorFactory.fromBitmap(loadingDialog.createStoppageMarkerBitmap(coordinate.getStoppageModel().getIndex() + ""));
    }

    @Override
    public void onRouteResult(ApiResponseModel response, ApiException error) {
        progressDialog.hideLoader();
        if (error == null) {
            // A null or empty list gets only a toast; the seek bar and map keep their cleared
            // state.
            if (response.getCoordinates() == null || response.getCoordinates().size() <= 0) {
                Toast.makeText(this, "No data found", Toast.LENGTH_LONG).show();
            } else {
                seekBar.setVisibility(View.VISIBLE);
                // playbackSpeed and the seek bar are both set to 50 so playback starts at the
                // speed the bar shows.
                playbackSpeed = 50;
                seekBar.setProgress(50);
                StoppageModel.resetIndex();
                drawRoute(response.getCoordinates(), this);

            }
        } else {
            handleError(error);
        }
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onFilterApplied(RouteFilterObject filterObject) {
        // The loader is shown after the request starts and hidden in onRouteResult.
        applyFilter(filterObject);
        progressDialog.showLoader();
    }

    @OnClick(R.id.iv_satellite)
    public void onSatelliteClicked() {
        toggleEarthView(ivSatellite);
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        // The title joins the vehicle number and the history label.
        getSupportActionBar().setTitle(vehicleNumber + " " + getString(R.string.vehicle_history_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.back_action);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back arrow closes the screen directly.
                finish();
            }
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user drags and for setProgress in onRouteResult alike, so playbackSpeed tracks
        // the bar.
        playbackSpeed = progress;
    }

    /**
     * 0 gives the start marker and 1 the stop marker. 2 gives the vehicle marker for the type
     * resolved from vehicleType, shown as RUNNING. Any other value gives a direction arrow.
     */
    @Override
    public BitmapDescriptor createIcon(int markerType) {
        BitmapDescriptor icon;
        if (markerType == 0) {
            icon = BitmapDescriptorFactory.fromResource(R.drawable.play_start);
        } else if (markerType == 1) {
            icon = BitmapDescriptorFactory.fromResource(R.drawable.play_stop);
        } else if (markerType == 2) {
            VehicleType type = VehicleType.getBytype(vehicleType);
            icon = BitmapDescriptorFactory.fromResource(MarkerIconResolver.getMarkerIcon(VehicleStatus.RUNNING, type));
        } else {
            icon = BitmapDescriptorFactory.fromResource(R.drawable.route_arrow);
        }
        return icon;
    }

    @Override
    public void showStoppageInfo(VehicleCoordinate coordinate) {
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        address.setText(buildAddressText(coordinate));
        parking.setText(coordinate.getStoppageModel().getStoppageHaltTime());
        spd.setText(coordinate.getStoppageModel().getAverageSpeed() + "");
        // Spaces become line breaks, so each arrival and departure value wraps onto separate lines
        // in its field.
        arrival.setText(coordinate.getStoppageModel().getArrivalTime().replace(" ", "\n"));
        departure.setText(coordinate.getStoppageModel().getDepartureTime().replace(" ", "\n"));
        // Distance from the previous stop is shown as given, while the total is formatted first.
        lastDistance.setText(coordinate.getStoppageModel().getDistanceFromPrevious() + " Km");
        totalDistance.setText(DateUtils.formatKilometers(coordinate.getTotalDistance()) + " Km");
        lastDuration.setText(coordinate.getStoppageModel().getDurationFromPrevious());
        totalDuration.setText(DateUtils.formatDuration(coordinate.getTotalDuration()));
        index.setText(coordinate.getStoppageModel().getNumber() + "");
    }

    @Override
    public void drawSelectedVehicle() {

    }

    @Override
    public boolean hasDirection() {
        return true;
    }

    @Override
    public void hideInfo() {
        // Null until the end of onCreate; an earlier call does nothing.
        if (bottomSheet == null) {
            return;
        }
        // Only an expanded sheet is collapsed; other states are left alone.
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }


    @OnClick
    public void showEditDialog() {
        // Playback stops before the dialog opens, so the route does not keep moving behind it.
        stopAnimation();
        FragmentManager manager = getSupportFragmentManager();
        // The dialog gets the vehicle number; this activity implements
        // RouteFilterView.FilterListener, whose onFilterApplied takes the chosen range.
        RouteFilterView routeFilterView = RouteFilterView.newInstance(vehicleNumber);
        routeFilterView.show(manager, "fragment_route");
    }
}
