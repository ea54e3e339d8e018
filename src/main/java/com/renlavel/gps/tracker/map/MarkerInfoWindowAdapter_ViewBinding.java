/*
 * Wires MarkerInfoWindowAdapter's five TextView fields to the route window layout when
 * ButterKnife.bind runs, and clears them again on unbind.
 */
package com.renlavel.gps.tracker.map;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capeso.gps.R;

public class MarkerInfoWindowAdapter_ViewBinding implements Unbinder {
	private MarkerInfoWindowAdapter target;

	public MarkerInfoWindowAdapter_ViewBinding(MarkerInfoWindowAdapter target, View source) {
		this.target = target;

		// A missing id, or a view that is not a TextView, throws IllegalStateException whose
		// message names the quoted field.
		target.addressText = Utils.findRequiredViewAsType(source, R.id.route_info_address, "field 'addressText'", TextView.class);
		target.speed = Utils.findRequiredViewAsType(source, R.id.route_info_speed, "field 'speed'", TextView.class);
		target.distance = Utils.findRequiredViewAsType(source, R.id.route_info_distance, "field 'distance'", TextView.class);
		target.time = Utils.findRequiredViewAsType(source, R.id.route_info_time, "field 'time'", TextView.class);
		target.duration = Utils.findRequiredViewAsType(source, R.id.route_info_duration, "field 'duration'", TextView.class);
	}

	@Override
	public void unbind() {
		MarkerInfoWindowAdapter target = this.target;
		// Once cleared, target is null, so a repeated unbind fails here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.addressText = null;
		target.speed = null;
		target.distance = null;
		target.time = null;
		target.duration = null;
	}
}
