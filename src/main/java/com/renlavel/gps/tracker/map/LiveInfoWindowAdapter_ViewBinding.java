/*
 * Connects LiveInfoWindowAdapter's annotated fields to views inside the inflated info-window
 * layout. ButterKnife.bind in the adapter constructor finds this class by the target's class name
 * plus the _ViewBinding suffix and calls its constructor. The constructor looks up each id in the
 * source view and assigns the result to the target's package-private field, and unbind later
 * releases the listed fields.
 */
package com.renlavel.gps.tracker.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capeso.gps.R;

public class LiveInfoWindowAdapter_ViewBinding implements Unbinder {
	private LiveInfoWindowAdapter target;

	public LiveInfoWindowAdapter_ViewBinding(LiveInfoWindowAdapter target, View source) {
		this.target = target;

		// Each lookup throws IllegalStateException naming the quoted field if the id is absent
		// from the layout or, for the typed variant, the view is not of the requested class.
		target.vehicleAlias = Utils.findRequiredViewAsType(source, R.id.home_alias, "field 'vehicleAlias'", TextView.class);
		target.vehicleNumber = Utils.findRequiredViewAsType(source, R.id.home_vehicle_no, "field 'vehicleNumber'", TextView.class);
		// statusColour is declared as a plain View, so no type check is needed.
		target.statusColour = Utils.findRequiredView(source, R.id.home_vehicle_state, "field 'statusColour'");
		target.addressText = Utils.findRequiredViewAsType(source, R.id.home_list_address, "field 'addressText'", TextView.class);
		target.speed = Utils.findRequiredViewAsType(source, R.id.home_list_speed, "field 'speed'", TextView.class);
		target.time = Utils.findRequiredViewAsType(source, R.id.list_time, "field 'time'", TextView.class);
		target.view = Utils.findRequiredView(source, R.id.home_item_view, "field 'view'");
		target.ivAc = Utils.findRequiredViewAsType(source, R.id.iv_ac, "field 'ivAc'", ImageView.class);
		target.ivBtry = Utils.findRequiredViewAsType(source, R.id.iv_btry, "field 'ivBtry'", ImageView.class);
		target.ivSignal = Utils.findRequiredViewAsType(source, R.id.iv_gsm_signal, "field 'ivSignal'", ImageView.class);
		target.tvSatellite = Utils.findRequiredViewAsType(source, R.id.tv_satellite, "field 'tvSatellite'", TextView.class);
		target.tvSince = Utils.findRequiredViewAsType(source, R.id.home_list_since, "field 'tvSince'", TextView.class);
	}

	@Override
	public void unbind() {
		LiveInfoWindowAdapter target = this.target;
		// Clearing target first makes a second unbind call fail here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.vehicleAlias = null;
		target.vehicleNumber = null;
		target.statusColour = null;
		target.addressText = null;
		target.speed = null;
		target.time = null;
		target.view = null;
	}
}
