/*
 * Renders the info window for route-point markers. The constructor inflates the route marker
 * layout once and binds its five text views. Each getInfoWindow call refills them from the
 * VehicleCoordinate in the marker's tag, then returns that same view. All five views are written
 * on each call, so nothing from a previously shown marker carries over.
 */
package com.renlavel.gps.tracker.map;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capeso.gps.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.renlavel.gps.tracker.model.VehicleCoordinate;
import com.renlavel.gps.tracker.util.DateUtils;

public class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
	private final View rootView;
	private Activity activity;

	@BindView(R.id.route_info_address)
	TextView addressText;
	@BindView(R.id.route_info_speed)
	TextView speed;
	@BindView(R.id.route_info_distance)
	TextView distance;
	@BindView(R.id.route_info_time)
	TextView time;
	@BindView(R.id.route_info_duration)
	TextView duration;

	MarkerInfoWindowAdapter(Activity activity) {
		rootView = activity.getLayoutInflater().inflate(R.layout.route_marker_window, null);
		this.activity = activity;
		ButterKnife.bind(this, rootView);
	}

	private void populateCoordinate(Marker marker) {
		// The object from marker.getTag() must be a VehicleCoordinate; any other type throws
		// ClassCastException.
		VehicleCoordinate routeCoord = (VehicleCoordinate) marker.getTag();
		// Example: a speed of 52 becomes "52 " followed by the km/h string resource.
		speed.setText(routeCoord.getSpeed() + " " + activity.getResources().getText(R.string.vehicle_list_item_kmh));
		distance.setText(DateUtils.formatKilometers(routeCoord.getTotalDistance()) + " " + activity.getResources().getText(R.string.vehicle_km));
		duration.setText(DateUtils.formatDuration(routeCoord.getTotalDuration()));
		time.setText(routeCoord.getAdded());
		// A null or empty address is shown as "Not found" instead of a blank line.
		addressText.setText(TextUtils.isEmpty(routeCoord.getAddress()) ? "Not found" : routeCoord.getAddress());
	}

	@Override
	public View getInfoWindow(Marker marker) {
		populateCoordinate(marker);
		return rootView;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}
}
