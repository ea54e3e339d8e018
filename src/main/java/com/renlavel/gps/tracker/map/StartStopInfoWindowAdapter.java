/*
 * Builds a marker info window from the VehicleData in the marker's tag. It shows the vehicle's
 * alias, number, driver, speed, last update, AC state and address, plus a coloured state dot. The
 * layout is inflated and bound once in the constructor. getInfoWindow fills the bound views on
 * each call and returns the shared root view as the whole window. The class is marked @Deprecated.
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
import com.renlavel.gps.tracker.enums.VehicleStatus;
import com.renlavel.gps.tracker.model.VehicleData;

@Deprecated
public class StartStopInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
	private Activity activity;

	private View rootView;
	@BindView(R.id.home_vehicle_alias)
	TextView vehicleAlias;
	@BindView(R.id.home_vehicle_number)
	TextView vehicleNumber;
	@BindView(R.id.home_vehicle_state)
	View statusColour;
	@BindView(R.id.home_list_driver)
	TextView driverName;
	@BindView(R.id.home_list_address)
	TextView addressText;
	@BindView(R.id.home_list_speed)
	TextView speed;
	@BindView(R.id.home_list_ac)
	TextView ac;
	@BindView(R.id.list_time)
	TextView time;
	@BindView(R.id.home_item_view)
	View view;

	StartStopInfoWindowAdapter(Activity activity) {
		rootView = activity.getLayoutInflater().inflate(R.layout.start_stop_info_window, null);
		this.activity = activity;
		ButterKnife.bind(this, rootView);
	}

	private void populateVehicleStatus(Marker marker) {
		// The tag must be a VehicleData; the cast throws ClassCastException for any other type.
		VehicleData vehicle = (VehicleData) marker.getTag();

		vehicleAlias.setText(vehicle.getAlias());
		// Here the number, not the alias, is bracketed: number "AB12" shows as " (AB12)".
		vehicleNumber.setText(" (" + vehicle.getVehicleNo() + ")");
		driverName.setText(TextUtils.isEmpty(vehicle.getDriverName()) ? "NA" : vehicle.getDriverName());
		speed.setText(vehicle.getSpeed() + " " + activity.getResources().getText(R.string.vehicle_list_item_kmh));
		time.setText(TextUtils.isEmpty(vehicle.getLastUpdated()) ? "NA" : vehicle.getLastUpdated());

		// getByUiValue must return a non-null status, because switching on a null enum throws
		// NullPointerException.
		VehicleStatus vehicleStatus = VehicleStatus.getByUiValue(vehicle.getState());
		// Only OVERSPEED, RUNNING and IDLE get distinct colours (red, green, yellow); STOPPED,
		// UNREACHABLE and any other status all show the grey circle.
		switch (vehicleStatus) {
			case OVERSPEED:
				statusColour.setBackground(activity.getResources().getDrawable(R.drawable.state_red_circle));
				break;
			case RUNNING:
				statusColour.setBackground(activity.getResources().getDrawable(R.drawable.state_green_circle));
				break;
			case IDLE:
				statusColour.setBackground(activity.getResources().getDrawable(R.drawable.state_yellow_circle));
				break;
			case STOPPED:
				statusColour.setBackground(activity.getResources().getDrawable(R.drawable.state_grey_circle));
				break;
			case UNREACHABLE:
				statusColour.setBackground(activity.getResources().getDrawable(R.drawable.state_grey_circle));
				break;
			default:
				statusColour.setBackground(activity.getResources().getDrawable(R.drawable.state_grey_circle));
				break;
		}
		// AC state is shown as an on or off string resource rather than an icon.
		if (vehicle.isAc()) {
			ac.setText(activity.getResources().getText(R.string.vehicle_list_item_ac_on));
		} else {
			ac.setText(activity.getResources().getText(R.string.vehicle_list_item_ac_off));
		}
		addressText.setText(TextUtils.isEmpty(vehicle.getAddress()) ? "Not found" : vehicle.getAddress());
	}

	@Override
	public View getInfoWindow(Marker marker) {
		populateVehicleStatus(marker);
		return rootView;
	}

	@Override
	public View getInfoContents(Marker marker) {
		// The map calls getInfoContents only when getInfoWindow returns null, which never happens
		// here.
		return null;
	}
}
