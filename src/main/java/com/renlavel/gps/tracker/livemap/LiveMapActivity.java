/*
 * Binds the live-map layout and answers AnimatedMapActivity callbacks to keep the marker, speed
 * gauge and info panel in step with selectedVehicle. onCreate binds the views and gives the
 * inflated custom marker layout to loadingDialog for marker bitmaps. It then sets up the toolbar
 * and map fragment and fetches live data. onRouteChanged hides progress and repaints the whole
 * panel. onAnimationFinished settles an idle, stopped or unreachable vehicle once marker movement
 * ends. onPointsSame either refreshes the panel of a vehicle that is not running or overspeeding,
 * or reschedules refresh and shows progress. selectedVehicle, vehicleMarker, timer, vehicleId and
 * fitBoundsPending are inherited.
 */
package com.renlavel.gps.tracker.livemap;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.capeso.gps.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.renlavel.gps.tracker.enums.VehicleStatus;
import com.renlavel.gps.tracker.map.AnimatedMapActivity;
import com.renlavel.gps.tracker.model.VehicleData;
import com.renlavel.gps.tracker.util.DateUtils;
import com.renlavel.gps.tracker.util.DebugLog;
import com.renlavel.gps.tracker.vehicleList.MarkerIconResolver;
import com.renlavel.gps.tracker.view.CustomSpeedView;
import com.renlavel.gps.tracker.view.LVWifi;

/**
 * Live map for one vehicle, or for every vehicle when vehicleId is empty. Periodic refresh
 * starts on each resume and the timer is cancelled on stop.
 */
public class LiveMapActivity extends AnimatedMapActivity {
  @BindView(R.id.ll_info)
  RelativeLayout llInfo;

  @BindView(R.id.iv_ac)
  ImageView ivAc;

  @BindView(R.id.my_toolbar)
  public Toolbar mToolbar;

  @BindView(R.id.live_vehicle_no)
  TextView tvVehicleNumber;

  @BindView(R.id.live_vehicle_alias)
  TextView vehicleAlias;

  @BindView(R.id.home_vehicle_state)
  View statusColour;

  @BindView(R.id.home_list_address)
  TextView addressText;

  @BindView(R.id.home_list_speed)
  TextView speed;

  @BindView(R.id.list_time)
  TextView time;


  @BindView(R.id.speedView_live)
  CustomSpeedView speedView;

  @BindView(R.id.iv_traffic)
  ImageView ivTraffic;

  @BindView(R.id.iv_satellite)
  ImageView ivSatellite;

  @BindView(R.id.iv_show_all)
  ImageView ivShowAll;

  @BindView(R.id.iv_btry)
  ImageView ivBtry;

  @BindView(R.id.iv_gsm_signal)
  ImageView ivSignal;

  @BindView(R.id.tv_satellite)
  TextView tvSatellite;

  @BindView(R.id.home_list_since)
  TextView tvSince;

  @BindView(R.id.rl_progress_layout)
  RelativeLayout rlProgress;

  @BindView(R.id.lv_wifi)
  LVWifi mLVWifi;

  boolean autoFollow = false;

  private void setupToolbar() {
    setSupportActionBar(mToolbar);
    // The title gets the vehicle number prefix only when one is set.
    if (TextUtils.isEmpty(vehicleNo))
      getSupportActionBar().setTitle(getString(R.string.vehicle_live_title));
    else
      getSupportActionBar().setTitle(vehicleNo + " " + getString(R.string.vehicle_live_title));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    mToolbar.setNavigationIcon(R.drawable.back_action);
    // The back arrow finishes this activity directly instead of relying on up navigation.
    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
  }

  @Override
  public BitmapDescriptor getVehicleMarkerIcon(VehicleData selectedVehicle) {
    int resID = MarkerIconResolver.getMarkerIcon(selectedVehicle.getVehicleStatusEnum(), selectedVehicle.getVehicleTypeEnum());
    Bitmap markerBitmap = loadingDialog.createMarkerBitmap(selectedVehicle.getVehicleNo(), resID, selectedVehicle.getDirection().intValue());
    return BitmapDescriptorFactory.fromBitmap(markerBitmap);
  }

  public void updateSpeedView(int color, boolean withTremble, float speed) {
    speedView.setWithTremble(withTremble);
    speedView.speedTo(speed, 0L);
    setSpeedColor(color);
  }

  @Override
  public void onMapReady(GoogleMap googleMap) {
    super.onMapReady(googleMap);
    initRoute();
    if (TextUtils.isEmpty(vehicleId)) {
      setLiveInfoWindow();
      llInfo.setVisibility(View.GONE);
      ivShowAll.setBackgroundResource(R.drawable.showall_selected);
    } else
      ivShowAll.setBackgroundResource(R.drawable.direction);
  }

  /**
   * All three speed bands and the indicator get one colour, so the gauge shows the status colour
   * whatever the speed.
   */
  public void setSpeedColor(int color) {
    speedView.setLowSpeedColor(color);
    speedView.setMediumSpeedColor(color);
    speedView.setHighSpeedColor(color);
    speedView.setIndicatorColor(color);
  }

  /**
   * The overlay stays visible until hideProgress, which onRouteChanged calls.
   */
  public void showProgress() {
    rlProgress.setVisibility(View.VISIBLE);
    mLVWifi.startAnim(9000);
  }

  public void hideProgress() {
    rlProgress.setVisibility(View.GONE);
    mLVWifi.stopAnim();
  }

  @Override
  public void onAnimationFinished() {
    VehicleStatus status = VehicleStatus.getByUiValue(selectedVehicle.getState());
    int color = getResources().getColor(R.color.n_yellow_dot);
    if (status == VehicleStatus.IDLE)
      color = getResources().getColor(R.color.n_yellow_dot);
    else if (status == VehicleStatus.STOPPED)
      color = getResources().getColor(R.color.n_red_dot);
    else if (status == VehicleStatus.UNREACHABLE)
      color = getResources().getColor(R.color.n_blue_dot);

    if (status == VehicleStatus.IDLE || status == VehicleStatus.STOPPED || status == VehicleStatus.UNREACHABLE) {
      updateSpeedView(color, false, 0);
      int resID = MarkerIconResolver.getMarkerIcon(selectedVehicle.getVehicleStatusEnum(), selectedVehicle.getVehicleTypeEnum());
      vehicleMarker.setIcon(BitmapDescriptorFactory.fromResource(resID));
    }
  }

  @Override
  public void onRouteChanged() {
    hideProgress();

    tvVehicleNumber.setText(selectedVehicle.getVehicleNo());
    // A non-empty alias is shown in parentheses, for example " (Van 2)"; otherwise the old alias
    // text is cleared.
    if (selectedVehicle.getAlias() != null && !selectedVehicle.getAlias().isEmpty())
      vehicleAlias.setText(" (" + selectedVehicle.getAlias() + ")");
    else
      vehicleAlias.setText("");
    // Elapsed time is recomputed from since on every update so the text stays current.
    selectedVehicle.setElapsedTime(DateUtils.timeAgo(selectedVehicle.getSince(), this));
    speedView.speedTo(selectedVehicle.getSpeed().intValue(), 0L);

    int resID = selectedVehicle.getACDrawable();
    // A drawable id of 0 means no AC icon; INVISIBLE keeps its layout space.
    if (resID == 0) {
      ivAc.setVisibility(View.INVISIBLE);
    } else {
      ivAc.setVisibility(View.VISIBLE);
      ivAc.setImageResource(resID);
    }
    setLocationText(selectedVehicle, addressText);
    VehicleStatus vehicleStatus = VehicleStatus.getByUiValue(selectedVehicle.getState());
    int color = MarkerIconResolver.getStatusColor(this, vehicleStatus);
    // When no bounds fit is pending, an IDLE or STOPPED vehicle is drawn as RUNNING: green, with
    // the running marker and live speed. onAnimationFinished applies the halted look when it runs.
    if (!fitBoundsPending && (vehicleStatus == VehicleStatus.IDLE || vehicleStatus == VehicleStatus.STOPPED)) {
      vehicleStatus = VehicleStatus.RUNNING;
      color = getResources().getColor(R.color.n_green_dot);
      resID = MarkerIconResolver.getMarkerIcon(vehicleStatus, selectedVehicle.getVehicleTypeEnum());
      vehicleMarker.setIcon(BitmapDescriptorFactory.fromResource(resID));
      speedView.speedTo(selectedVehicle.getSpeed().intValue(), 0L);
    } else {
      resID = MarkerIconResolver.getMarkerIcon(selectedVehicle.getVehicleStatusEnum(), selectedVehicle.getVehicleTypeEnum());
      vehicleMarker.setIcon(BitmapDescriptorFactory.fromResource(resID));
    }

    // This uses the possibly overridden status. A STOPPED vehicle at speed 5 with no fit pending
    // counts as RUNNING and trembles. A speed of 0.6 truncates to 0 and does not tremble.
    if (selectedVehicle.getSpeed().intValue() == 0 || vehicleStatus.equals(VehicleStatus.UNREACHABLE) || vehicleStatus.equals(VehicleStatus.STOPPED)) {
      speedView.setWithTremble(false);
    } else {
      speedView.setWithTremble(true);
    }
    setSpeedColor(color);

    ivBtry.setImageResource(selectedVehicle.getBatteryIcon());
    ivSignal.setImageResource(selectedVehicle.getGSMSignalIcon());

    tvSatellite.setText(selectedVehicle.getSateliteText());
    time.setText(selectedVehicle.getLastUpdated());

    tvSince.setText(selectedVehicle.getSinceText());

  }


  @OnClick(R.id.iv_back)
  public void onBackClicked() {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    DebugLog.info("on create live map...");
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_maps);
    ButterKnife.bind(this);
    View view = LayoutInflater.from(this).inflate(R.layout.custom_marker, null);
    loadingDialog.setMarkerView((ViewGroup) view);
    setupToolbar();
    setupMapFragment(savedInstanceState);
    fetchLiveData();
    mLVWifi.setViewColor(Color.BLACK);

  }


  @Override
  protected void onResume() {
    super.onResume();
    startPeriodicRefresh();
  }


  @OnClick(R.id.iv_satellite)
  public void onSatelliteClicked() {
    toggleEarthView(ivSatellite);

  }

  @OnClick(R.id.iv_show_all)
  public void onShowAllClicked() {
    if (!TextUtils.isEmpty(vehicleId))
      openInGoogleMaps();
    else
      zoomToMarkers();
  }

  @OnClick(R.id.iv_traffic)
  public void onShowTrafficClicked() {
    toggleTraffic(ivTraffic);

  }

  @Override
  protected void onStop() {
    super.onStop();
    // The null check covers a stop before any timer exists.
    if (timer != null) timer.cancel();

  }

  @Override
  public void onPointsSame() {
    VehicleStatus vehicleStatus = VehicleStatus.getByUiValue(selectedVehicle.getState());
    if (vehicleStatus != VehicleStatus.RUNNING && vehicleStatus != VehicleStatus.OVERSPEED) {
      selectedVehicle.setElapsedTime(DateUtils.timeAgo(selectedVehicle.getSince(), this));
      time.setText(selectedVehicle.getLastUpdated());

      tvSince.setText(selectedVehicle.getSinceText());
      int resID = MarkerIconResolver.getMarkerIcon(selectedVehicle.getVehicleStatusEnum(), selectedVehicle.getVehicleTypeEnum());
      vehicleMarker.setIcon(BitmapDescriptorFactory.fromResource(resID));
      ivBtry.setImageResource(selectedVehicle.getBatteryIcon());
      ivSignal.setImageResource(selectedVehicle.getGSMSignalIcon());
      tvSatellite.setText(selectedVehicle.getSateliteText());
      int color = MarkerIconResolver.getStatusColor(this, vehicleStatus);
      if (selectedVehicle.getSpeed().intValue() == 0 || vehicleStatus.equals(VehicleStatus.UNREACHABLE) || vehicleStatus.equals(VehicleStatus.STOPPED)) {
        speedView.setWithTremble(false);
        updateSpeedView(color, false, selectedVehicle.getSpeed().intValue());
      } else {
        speedView.setWithTremble(true);
        updateSpeedView(color, true, selectedVehicle.getSpeed().intValue());
      }
    } else {
      speedView.setWithTremble(false);
      rescheduleRefresh();
      showProgress();
    }
  }

  @Override
  public void drawSelectedVehicle() {
    // Shows the info panel again after the superclass draws, undoing the GONE set in onMapReady
    // for all-vehicles mode.
    super.drawSelectedVehicle();
    llInfo.setVisibility(View.VISIBLE);
  }
}
