/*
 * Assigns StartStopInfoWindowAdapter's nine bound fields from the start/stop window layout when
 * ButterKnife.bind runs. unbind nulls all nine so the adapter no longer holds the views.
 */
package com.renlavel.gps.tracker.map;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capeso.gps.R;

public class StartStopInfoWindowAdapter_ViewBinding implements Unbinder {
	private StartStopInfoWindowAdapter target;

	public StartStopInfoWindowAdapter_ViewBinding(StartStopInfoWindowAdapter target, View source) {
		this.target = target;

		// A lookup throws IllegalStateException naming the quoted field when the id is absent or
		// the view is not of the given class.
		target.vehicleAlias = Utils.findRequiredViewAsType(source, R.id.home_vehicle_alias, "field 'vehicleAlias'", TextView.class);
		target.vehicleNumber = Utils.findRequiredViewAsType(source, R.id.home_vehicle_number, "field 'vehicleNumber'", TextView.class);
		// findRequiredView is used where the field type is a plain View, so no cast check applies.
		target.statusColour = Utils.findRequiredView(source, R.id.home_vehicle_state, "field 'statusColour'");
		target.driverName = Utils.findRequiredViewAsType(source, R.id.home_list_driver, "field 'driverName'", TextView.class);
		target.addressText = Utils.findRequiredViewAsType(source, R.id.home_list_address, "field 'addressText'", TextView.class);
		target.speed = Utils.findRequiredViewAsType(source, R.id.home_list_speed, "field 'speed'", TextView.class);
		target.ac = Utils.findRequiredViewAsType(source, R.id.home_list_ac, "field 'ac'", TextView.class);
		target.time = Utils.findRequiredViewAsType(source, R.id.list_time, "field 'time'", TextView.class);
		target.view = Utils.findRequiredView(source, R.id.home_item_view, "field 'view'");
	}

	@Override
	public void unbind() {
		StartStopInfoWindowAdapter target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Target is cleared before the fields, so a second unbind throws at the check above.
		this.target = null;

		target.vehicleAlias = null;
		target.vehicleNumber = null;
		target.statusColour = null;
		target.driverName = null;
		target.addressText = null;
		target.speed = null;
		target.ac = null;
		target.time = null;
		target.view = null;
	}
}
