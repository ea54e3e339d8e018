/*
 * Supplies Google Maps with a full custom info window for live-vehicle markers, built from one
 * layout inflated once in the constructor. ButterKnife binds the layout's child views into the
 * annotated fields. Each time the map asks for a window, getInfoWindow rewrites those views from
 * the VehicleData stored as the marker's tag and returns the same root view. Because that one view
 * is shared by every marker, any view populateVehicle writes must be written on each call.
 */
package com.renlavel.gps.tracker.map;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capeso.gps.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.renlavel.gps.tracker.model.VehicleData;
import com.renlavel.gps.tracker.util.DateUtils;

public class LiveInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
	private final View rootView;
	private Activity activity;

	@BindView(R.id.home_alias)
	TextView vehicleAlias;
	@BindView(R.id.home_vehicle_no)
	TextView vehicleNumber;
	@BindView(R.id.home_vehicle_state)
	View statusColour;
	@BindView(R.id.home_list_address)
	TextView addressText;
	@BindView(R.id.home_list_speed)
	TextView speed;
	@BindView(R.id.list_time)
	TextView time;
	@BindView(R.id.home_item_view)
	View view;
	@BindView(R.id.iv_ac)
	ImageView ivAc;

	@BindView(R.id.iv_btry)
	ImageView ivBtry;

	@BindView(R.id.iv_gsm_signal)
	ImageView ivSignal;

	@BindView(R.id.tv_satellite)
	TextView tvSatellite;

	@BindView(R.id.home_list_since)
	TextView tvSince;
	LiveInfoWindowAdapter(Activity activity) {
		// Inflated with a null parent because the map, not a view hierarchy, shows the window;
		// binding must come after inflation so the fields have views to find.
		rootView = activity.getLayoutInflater().inflate(R.layout.info_vehicle_list_item, null);
		this.activity = activity;
		ButterKnife.bind(this, rootView);
	}

	private void populateVehicle(Marker marker) {
		// The object from marker.getTag() must be a VehicleData; any other type throws
		// ClassCastException.
		VehicleData vehicle = (VehicleData) marker.getTag();
		vehicle.setElapsedTime(DateUtils.timeAgo(vehicle.getSince(), activity));
		vehicleNumber.setText(vehicle.getVehicleNo());

		if (vehicle.getAlias() != null && !vehicle.getAlias().isEmpty()) {
			// Example: alias "Van 3" shows as " (Van 3)" after the vehicle number; a null or empty
			// alias takes the branch below.
			vehicleAlias.setText(" (" + vehicle.getAlias() + ")");
		} else {
			// the same view is reused for every marker, so clear a previous alias
			vehicleAlias.setText("");
		}
		speed.setVisibility(View.VISIBLE);
		speed.setText(vehicle.getSpeed() + " " + activity.getResources().getText(R.string.vehicle_list_item_kmh));

		int acIcon = vehicle.getACDrawable();
		// An icon id of 0 means there is no AC icon; INVISIBLE rather than GONE keeps the icon's
		// space, so the row layout does not shift.
		if(acIcon == 0  ){
			ivAc.setVisibility(View.INVISIBLE);
		} else {
			ivAc.setVisibility(View.VISIBLE);
			ivAc.setImageResource(acIcon);
		}


		time.setText(TextUtils.isEmpty(vehicle.getLastUpdated()) ? "NA" : vehicle.getLastUpdated());
		addressText.setText(vehicle.getAddress());
		speed.setText(vehicle.getSpeed() + " " + activity.getText(R.string.vehicle_list_item_kmh));

		tvSince.setText(vehicle.getSinceText());

		ivBtry.setImageResource(vehicle.getBatteryIcon());
		ivSignal.setImageResource(vehicle.getGSMSignalIcon());

		tvSatellite.setText(vehicle.getSateliteText());
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Repopulates on every request, so the window reflects the marker's current tag.
		populateVehicle(marker);
		return rootView;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}
}
