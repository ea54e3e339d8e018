/*
 * Fills the thirteen view fields of a VehicleListAdapter.VehicleViewHolder from one inflated
 * vehicle_list_item row, and clears them all on unbind. The fields are package-private, so this
 * binder sits in the same package and assigns them directly. Every lookup is required. A row
 * layout that lacks one of these ids, or holds a view of another type, fails when the holder is
 * created rather than on first use.
 */
package com.renlavel.gps.tracker.vehicleList;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capeso.gps.R;

public class VehicleListAdapter$VehicleViewHolder_ViewBinding implements Unbinder {
  private VehicleListAdapter.VehicleViewHolder target;

  public VehicleListAdapter$VehicleViewHolder_ViewBinding(VehicleListAdapter.VehicleViewHolder target, View source) {
    this.target = target;

    target.vehicleNumber = Utils.findRequiredViewAsType(source, R.id.tv_home_vehicle_no, "field 'vehicleNumber'", TextView.class);
    target.speed = Utils.findRequiredViewAsType(source, R.id.tv_home_speed, "field 'speed'", TextView.class);
    target.tvKm = Utils.findRequiredViewAsType(source, R.id.tv_home_km, "field 'tvKm'", TextView.class);
    target.tvParked = Utils.findRequiredViewAsType(source, R.id.tv_home_parked, "field 'tvParked'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_home_last_update, "field 'time'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.tv_home_address, "field 'addressText'", TextView.class);
    // No type check here, because VehicleViewHolder declares this field as a plain View.
    target.view = Utils.findRequiredView(source, R.id.tv_home_item_view, "field 'view'");
    target.ivAc = Utils.findRequiredViewAsType(source, R.id.iv_ac, "field 'ivAc'", ImageView.class);
    target.ivBtry = Utils.findRequiredViewAsType(source, R.id.iv_btry, "field 'ivBtry'", ImageView.class);
    target.ivSignal = Utils.findRequiredViewAsType(source, R.id.iv_gsm_signal, "field 'ivSignal'", ImageView.class);
    target.tvSatellite = Utils.findRequiredViewAsType(source, R.id.tv_satellite, "field 'tvSatellite'", TextView.class);
    target.ivVehicleType = Utils.findRequiredViewAsType(source, R.id.iv_home_vehicle_type, "field 'ivVehicleType'", ImageView.class);
    target.tvAlias = Utils.findRequiredViewAsType(source, R.id.tv_home_vehicle_alias, "field 'tvAlias'", TextView.class);
  }

  @Override
  public void unbind() {
    VehicleListAdapter.VehicleViewHolder target = this.target;
    // target is nulled after the first unbind, so a repeated call fails here instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vehicleNumber = null;
    target.speed = null;
    target.tvKm = null;
    target.tvParked = null;
    target.time = null;
    target.addressText = null;
    target.view = null;
    target.ivAc = null;
    target.ivBtry = null;
    target.ivSignal = null;
    target.tvSatellite = null;
    target.ivVehicleType = null;
    target.tvAlias = null;
  }
}
