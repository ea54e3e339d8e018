/*
 * Wires LiveMapActivity's fields and click handlers to views under a given root and undoes this on
 * unbind. The constructor looks up each view by id and fails for a missing required view, with a
 * message naming the field or method. Each click goes through a DebouncingOnClickListener before
 * reaching the activity's handler. The four clickable views are kept so unbind can detach their
 * listeners; unbind nulls every bound field and may run only once.
 */
package com.renlavel.gps.tracker.livemap;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.view.CustomSpeedView;
import com.renlavel.gps.tracker.view.LVWifi;

public class LiveMapActivity_ViewBinding implements Unbinder {
  /**
   * Nulled first in unbind; a null here marks the bindings as already cleared.
   */
  private LiveMapActivity target;

  /**
   * These four views are held only so unbind can remove their click listeners.
   */
  private View satelliteView;
  private View trafficView;
  private View showAllView;
  private View backView;

  public LiveMapActivity_ViewBinding(final LiveMapActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click handler. castView then checks that the
    // view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_satellite, "field 'ivSatellite' and method 'onSatelliteClicked'");
    target.ivSatellite = Utils.castView(view, R.id.iv_satellite, "field 'ivSatellite'", ImageView.class);
    satelliteView = view;
    // DebouncingOnClickListener drops further clicks that follow in quick succession, so a double
    // tap toggles only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSatelliteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_traffic, "field 'ivTraffic' and method 'onShowTrafficClicked'");
    target.ivTraffic = Utils.castView(view, R.id.iv_traffic, "field 'ivTraffic'", ImageView.class);
    trafficView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowTrafficClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_all, "field 'ivShowAll' and method 'onShowAllClicked'");
    target.ivShowAll = Utils.castView(view, R.id.iv_show_all, "field 'ivShowAll'", ImageView.class);
    showAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowAllClicked();
      }
    });
    // Each required lookup fails when the id is missing from the layout or its view has the wrong
    // type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mToolbar'", Toolbar.class);
    target.vehicleAlias = Utils.findRequiredViewAsType(source, R.id.live_vehicle_alias, "field 'vehicleAlias'", TextView.class);
    target.tvVehicleNumber = Utils.findRequiredViewAsType(source, R.id.live_vehicle_no, "field 'tvVehicleNumber'", TextView.class);
    // Kept as a plain View with no type check, since only View methods are needed.
    target.statusColour = Utils.findRequiredView(source, R.id.home_vehicle_state, "field 'statusColour'");
    target.addressText = Utils.findRequiredViewAsType(source, R.id.home_list_address, "field 'addressText'", TextView.class);
    target.speed = Utils.findRequiredViewAsType(source, R.id.home_list_speed, "field 'speed'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.list_time, "field 'time'", TextView.class);
    // The optional lookup leaves speedView null, rather than failing, when the layout lacks
    // speedView_live.
    target.speedView = Utils.findOptionalViewAsType(source, R.id.speedView_live, "field 'speedView'", CustomSpeedView.class);
    target.ivAc = Utils.findRequiredViewAsType(source, R.id.iv_ac, "field 'ivAc'", ImageView.class);
    target.ivBtry = Utils.findRequiredViewAsType(source, R.id.iv_btry, "field 'ivBtry'", ImageView.class);
    target.ivSignal = Utils.findRequiredViewAsType(source, R.id.iv_gsm_signal, "field 'ivSignal'", ImageView.class);
    target.tvSatellite = Utils.findRequiredViewAsType(source, R.id.tv_satellite, "field 'tvSatellite'", TextView.class);
    target.tvSince = Utils.findRequiredViewAsType(source, R.id.home_list_since, "field 'tvSince'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", RelativeLayout.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress_layout, "field 'rlProgress'", RelativeLayout.class);
    target.mLVWifi = Utils.findRequiredViewAsType(source, R.id.lv_wifi, "field 'mLVWifi'", LVWifi.class);
    // iv_back has no field; it only gets the click listener that calls onBackClicked.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LiveMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSatellite = null;
    target.ivTraffic = null;
    target.ivShowAll = null;
    target.mToolbar = null;
    target.vehicleAlias = null;
    target.tvVehicleNumber = null;
    target.statusColour = null;
    target.addressText = null;
    target.speed = null;
    target.time = null;
    target.speedView = null;
    target.ivAc = null;
    target.ivBtry = null;
    target.ivSignal = null;
    target.tvSatellite = null;
    target.tvSince = null;
    target.llInfo = null;
    target.rlProgress = null;
    target.mLVWifi = null;

    // These references are non-null here because the constructor set all four before any unbind.
    satelliteView.setOnClickListener(null);
    satelliteView = null;
    trafficView.setOnClickListener(null);
    trafficView = null;
    showAllView.setOnClickListener(null);
    showAllView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
