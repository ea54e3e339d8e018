/*
 * Base activity for map screens that loads a styled GoogleMap and handles live vehicle data from
 * LiveVehicleRequester. onCreate reads the vehicle extras from the intent and sets privilegedUser,
 * and setupMapFragment requests the map. onMapReady stores the map and sets mapInitialized and
 * fitBoundsPending. The timers in startPeriodicRefresh and rescheduleRefresh call fetchLiveData,
 * and each reply reaches onResponse. That method drops NEW vehicles, then hands a single vehicle
 * to the subclass's drawSelectedVehicle or plots all of them with plotVehicles. Static helpers
 * compute distance and time differences, and other methods pick status icons, toggle map layers
 * and open an external map app.
 */
package com.renlavel.gps.tracker.map;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.capeso.gps.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.home.BaseActivity;
import com.renlavel.gps.tracker.livemap.LiveVehicleRequester;
import com.renlavel.gps.tracker.enums.VehicleStatus;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.VehicleCoordinate;
import com.renlavel.gps.tracker.model.VehicleData;
import com.renlavel.gps.tracker.util.AnalyticsLogger;
import com.renlavel.gps.tracker.util.AppConstants;
import com.renlavel.gps.tracker.util.DateUtils;
import com.renlavel.gps.tracker.util.DebugLog;
import com.renlavel.gps.tracker.util.DistanceUnit;
import com.renlavel.gps.tracker.util.DurationUnit;
import com.renlavel.gps.tracker.util.SessionManager;
import com.renlavel.gps.tracker.view.LoadingDialog;
import com.renlavel.gps.tracker.vehicleList.VehicleListContract;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public abstract class BaseMapActivity extends BaseActivity implements OnMapReadyCallback,
		VehicleListContract.VehicleListCallback {
	public String vehicleId;
	public String vehicleType;
	public String phone;
	public String vehicleNo;

	/**
	 * Created in onCreate with this activity as its callback, so results arrive in onResponse.
	 */
	private LiveVehicleRequester liveDataFetcher;
	/**
	 * Rebuilt by each plotVehicles call; zoomToMarkers fits the camera to these.
	 */
	ArrayList<Marker> markers;
	ArrayList<VehicleData> vehicleDataList;
	public GoogleMap map;
	public LoadingDialog loadingDialog;
	/**
	 * True means the next draw should fit or set up the camera. onMapReady and initRoute set it;
	 * plotVehicles and drawInitialRoute clear it.
	 */
	public boolean fitBoundsPending = false;
	private final LatLngBounds indiaBounds = new LatLngBounds(new LatLng(
			23.63936, 68.14712), new LatLng(28.20453, 97.34466));
	/**
	 * onResponse ignores replies while this is false, so data that arrives before onMapReady is
	 * dropped.
	 */
	public boolean mapInitialized = false;
	public boolean privilegedUser = false;
	/**
	 * Shared by both refresh methods and onStop. Timer tasks run on the Timer's own background
	 * thread.
	 */
	public Timer timer;
	public VehicleData selectedVehicle;
	public SupportMapFragment mapFragment;

	private static double toRadians(double d) {
		return d * Math.PI / 180.0;
	}

	private static double toDegrees(double d) {
		return d * 180.0 / Math.PI;
	}

	/**
	 * Uses the spherical law of cosines. acos gives the central angle, converted to degrees; times
	 * 60 gives nautical miles and times 1.1515 gives statute miles. For points 1 degree of
	 * latitude apart: 60 × 1.1515 = 69.09 miles, × 1.609344 ≈ 111.19 km. Units other than the
	 * three checked stay in miles.
	 */
	public static double calculateDistance(double lat1, double lon1,
			double lat2, double lon2, DistanceUnit unit) {
		double distance = 0;
		// Rounding can push the cosine sum just above 1, where acos returns NaN; both identical
		// points and NaN give 0.
		if ((lat1 == lat2) && (lon1 == lon2)) {
			distance = 0;
		} else {
			double theta = lon1 - lon2;
			distance = Math.sin(toRadians(lat1)) * Math.sin(toRadians(lat2))
					+ Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2))
					* Math.cos(toRadians(theta));
			distance = Math.acos(distance);
			distance = toDegrees(distance);
			distance = distance * 60 * 1.1515;
			if (unit == DistanceUnit.KILO_METER) {
				distance = distance * 1.609344;
			} else if (unit == DistanceUnit.NAUTICAL) {
				distance = distance * 0.8684;
			} else if (unit == DistanceUnit.METER) {
				distance = distance * 1.609344 * 1000.0;
			}
			if (Double.isNaN(distance)) {
				distance = 0;
			}
		}
		return distance;
	}

	/**
	 * Computes stop minus start, so the result is negative when stop is earlier. TimeUnit
	 * truncates: a 90 s gap in MINUTE gives 1. Any exception, or a unit not listed, gives 0.
	 */
	public static long timeDifference(String dateStart, String dateStop,
			DurationUnit unit) {
		long cal = 0;
		try {
			Date d1 = DateUtils.parseDateTimeSeconds(dateStart);
			Date d2 = DateUtils.parseDateTimeSeconds(dateStop);

			// in milliseconds
			long diff = d2.getTime() - d1.getTime();

			if (unit == DurationUnit.MINUTE) {
				cal = TimeUnit.MILLISECONDS.toMinutes(diff);
			} else if (unit == DurationUnit.SECOND) {
				cal = TimeUnit.MILLISECONDS.toSeconds(diff);
			} else if (unit == DurationUnit.HOUR) {
				cal = TimeUnit.MILLISECONDS.toHours(diff);
			} else if (unit == DurationUnit.DAY) {
				cal = TimeUnit.MILLISECONDS.toDays(diff);
			}
		} catch (Exception ignored) {

		}
		return cal;
	}

	/**
	 * Computes the heading from the previous packet location (pLoc: longitude, latitude) to the
	 * current point using atan2(Δlng, Δlat), treating degrees as flat. 0 means north, and a move
	 * due east gives 90. Adding 360 and taking % 360 maps it to [0, 360), and the int cast
	 * truncates.
	 */
	private void updateDirection(VehicleData data) {
		if (data.getTerminalPacketMeta() != null
				&& data.getTerminalPacketMeta().getpLoc() != null
				&& data.getTerminalPacketMeta().getpLoc().length > 0) {
			double direction = Math.atan2(
					data.getLng() - data.getTerminalPacketMeta().getpLoc()[0],
					data.getLat() - data.getTerminalPacketMeta().getpLoc()[1])
					* 180 / Math.PI;
			direction = (direction + 360) % 360;
			data.setDirection((int) direction);
		}
	}

	public void zoomToMarkers() {
		if (markers == null || markers.size() <= 0) {
			return;
		}
		LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
		for (Marker marker : markers) {
			boundsBuilder.include(marker.getPosition());
		}
		final LatLngBounds bounds = boundsBuilder.build();

		map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
	}

	public void clearMap() {
		if (mapInitialized) {
			map.clear();
		}
	}

	public abstract BitmapDescriptor getVehicleMarkerIcon(
			VehicleData data);

	/**
	 * Resets mapInitialized so replies are ignored until onMapReady. Retains the fragment only on
	 * a fresh start, not on a restore.
	 */
	public void setupMapFragment(Bundle savedInstanceStateBundle) {
		mapInitialized = false;
		mapFragment = (SupportMapFragment) fragmentManager
				.findFragmentById(R.id.map);

		if (savedInstanceStateBundle == null) {
			mapFragment.setRetainInstance(true);
		}
		mapFragment.getMapAsync(this);
		DebugLog.info("initializeMap");
	}

	public void toggleTraffic(ImageView mapTypeImageView) {
		if (map != null) {
			if (map.isTrafficEnabled()) {
				map.setTrafficEnabled(false);
				mapTypeImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.traffic_deselected));
			} else {
				map.setTrafficEnabled(true);
				mapTypeImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.traffic_selected));
			}
		}
	}

	/**
	 * A missing style resource is ignored and the default style stays. Zoom is limited to 2–18.
	 * Setting fitBoundsPending makes the first plot fit all markers.
	 */
	@Override
	public void onMapReady(GoogleMap map) {
		DebugLog.info("onMapReady");
		this.map = map;
		mapInitialized = true;
		try {
			// Customise the styling of the base map using a JSON object defined
			// in a raw resource file.
			this.map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json));
		} catch (Resources.NotFoundException e) {

		}
		this.map.setMaxZoomPreference(18.0f);
		this.map.setMinZoomPreference(2f);
		fitBoundsPending = true;
		// Finds the location button in the map fragment's views through fixed numeric view ids,
		// then pins it to the top with 160 px top and 30 px right margins.
		if (mapFragment != null &&
				mapFragment.getView()
						.findViewById(Integer.parseInt("1"))
						!= null) {

			// Get the button view
			View locationButton = ((View) mapFragment.getView()
					.findViewById(Integer.parseInt("1"))
					.getParent()).findViewById(Integer.parseInt("5"));
			// and move it to the top right
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton
					.getLayoutParams();
			rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			rlp.setMargins(0, 160, 30, 0);
		}
	}

	public abstract void drawSelectedVehicle();

	/**
	 * The filter copies survivors back into the same list object, so vehicleDataList keeps its
	 * identity. With vehicleId set, only index 0 is drawn; otherwise the map is cleared and every
	 * vehicle is plotted again.
	 */
	@Override
	public void onResponse(ApiResponseModel response, ApiException exception) {
		if (mapInitialized) {
			if (exception == null) {
				vehicleDataList = response.getVehicleDataList();
				ArrayList<VehicleData> validDataList = new ArrayList<>();
				for (VehicleData data : vehicleDataList) {
					if (VehicleStatus.getByUiValue(data.getState()) != VehicleStatus.NEW) {
						validDataList.add(data);
					}
				}
				vehicleDataList.clear();
				vehicleDataList.addAll(validDataList);
				if (vehicleDataList.size() > 0) {
					if (!TextUtils.isEmpty(vehicleId)) {
						// With a vehicle id set, only the first remaining entry is shown.
						selectedVehicle = vehicleDataList.get(0);
						drawSelectedVehicle();
					} else {
						clearMap();
						plotVehicles(vehicleDataList);
					}
				} else {
					Toast.makeText(this, "Location is not available.",
							Toast.LENGTH_LONG).show();
				}
			} else {
				handleError(exception);
			}
		}
	}

	/**
	 * POI comes first, then address, then an API lookup for privileged users, else "Not found".
	 * "At " is prefixed unless the POI contains "from", so POI "Depot" with address "Ring Rd"
	 * shows "At Depot\nRing Rd". In the lookup case the label is set to an empty string here and
	 * the TextView is handed to getAddressFromAPI.
	 */
	public void setLocationText(VehicleData data, TextView addressTv) {
		StringBuilder builder = new StringBuilder();
		builder.append("");
		if (!TextUtils.isEmpty(data.getPoi())) {
			if (!data.getPoi().contains("from")) {
				builder.append("At ");
			}
			builder.append(data.getPoi()).append("\n");
			if(!TextUtils.isEmpty(data.getAddress())) {
				builder.append(data.getAddress());
			}
			addressTv.setText(builder.toString());
		} else if(!TextUtils.isEmpty(data.getAddress())){
			builder.append(data.getAddress());
			addressTv.setText(builder.toString());
		} else {
			if (privilegedUser) {
				data.getAddressFromAPI(addressTv, null);
				addressTv.setText(builder.toString());
			} else {
				builder.append("Not found");
				addressTv.setText(builder.toString());
			}
		}
	}

	/**
	 * Direction is set on each VehicleData before the subclass picks its icon. Each marker's tag
	 * holds its data. The list must be non-empty for the bounds build, and onResponse calls this
	 * only then.
	 */
	public void plotVehicles(ArrayList<VehicleData> dataList) {
		markers = new ArrayList<>();
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (VehicleData data : dataList) {
			updateDirection(data);
			BitmapDescriptor icon = getVehicleMarkerIcon(data);
			MarkerOptions markerOptions = new MarkerOptions().icon(icon).position(
					new LatLng(data.getLat(), data.getLng()));

			Marker marker = map.addMarker(markerOptions);
			marker.setTag(data);
			markers.add(marker);
			builder.include(marker.getPosition());
		}
		final LatLngBounds bounds = builder.build();

		// Returning true consumes the click, so this centring animation and info window replace
		// the map's default marker handling.
		map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				map.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()), 200, null);
				marker.showInfoWindow();
				return true;
			}
		});
		// The camera is fitted only on the first plot after the map is ready, so later refreshes
		// keep the user's view.
		if (fitBoundsPending) {
			map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
			fitBoundsPending = false;
		}
	}


	/**
	 * A RUNNING or OVERSPEED vehicle whose last update is more than 15 minutes old gets speed 0,
	 * and the method returns true. A NullPointerException, such as a null status or timestamp,
	 * gives false.
	 */
	public boolean zeroSpeedIfStale(VehicleData vehicleData, VehicleStatus status) {
		try {
			Date d = DateUtils.parseDateTime(vehicleData.getLastUpdated());
			long elapsedTime = DateUtils.elapsedTime(d, new Date(), TimeUnit.MINUTES);
			if ((status.equals(VehicleStatus.RUNNING) ||
					status.equals(VehicleStatus.OVERSPEED))
					&& elapsedTime > 15) {
				vehicleData.setSpeed(0);
				return true;
			}
		} catch (NullPointerException ex) {

		}
		return false;
	}

	/**
	 * Red for overspeed, green for running, yellow for idle, gray for every other status.
	 */
	public BitmapDescriptor getStatusMarkerIcon(VehicleData data) {
		BitmapDescriptor icon;
		VehicleStatus status = VehicleStatus.getByUiValue(data.getState());
		switch (status) {

			case OVERSPEED:
				icon = BitmapDescriptorFactory
						.fromResource(R.drawable.live_map_red);
				break;
			case RUNNING:
				icon = BitmapDescriptorFactory
						.fromResource(R.drawable.live_map_green);
				break;
			case IDLE:
				icon = BitmapDescriptorFactory
						.fromResource(R.drawable.live_map_yellow);
				break;
			case STOPPED:
				icon = BitmapDescriptorFactory
						.fromResource(R.drawable.live_map_gray);
				break;
			case UNREACHABLE:
				icon = BitmapDescriptorFactory
						.fromResource(R.drawable.live_map_gray);
				break;
			default:
				icon = BitmapDescriptorFactory
						.fromResource(R.drawable.live_map_gray);
				break;
		}

		return icon;
	}

	/**
	 * Gives the angle from destination toward source in degrees plus 360, so the result lies in
	 * [180, 540].
	 */
	public double calculateBearing(VehicleCoordinate source, VehicleCoordinate destination) {
		return Math.atan2(source.getLongitude() - destination.getLongitude(),
				source.getLatitude() - destination.getLatitude()) * 180 / Math.PI + 360;
	}

	/**
	 * Switches only between NORMAL and HYBRID; any other map type is left as it is.
	 */
	public void toggleEarthView(ImageView mapTypeImageView) {
		if (map != null) {
			switch (map.getMapType()) {
				case GoogleMap.MAP_TYPE_NORMAL:
					map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
					mapTypeImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.earth_view_normal));
					break;
				case GoogleMap.MAP_TYPE_HYBRID:
					map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
					mapTypeImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.earth_view_satellite));
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceStateBundle) {
		super.onCreate(savedInstanceStateBundle);
		loadingDialog = new LoadingDialog(this);
		liveDataFetcher = new LiveVehicleRequester(this);
		vehicleId = getIntent().getStringExtra(AppConstants.vehicleIdKey);
		vehicleNo = getIntent().getStringExtra(AppConstants.vehicleNoKey);
		vehicleType = getIntent().getStringExtra(AppConstants.vehicleTypeKey);
		phone = getIntent().getStringExtra(AppConstants.phoneKey);
		AnalyticsLogger.logLivePage();
		// Parses the stored client details with Gson. privilegedUser becomes true only for a
		// username matching one of six fixed names, ignoring case; without details it stays false.
		String userInfo = SessionManager.getClientDetail();
		Gson gson = new Gson();
		ApiResponseModel.RenlavelUserDTO object = gson.fromJson(userInfo,
				ApiResponseModel.RenlavelUserDTO.class);
		if (object != null) {
			String user = object.getUsername();
			if (user.equalsIgnoreCase("client_one") || user.equalsIgnoreCase("client_two") || user.equalsIgnoreCase
					("client_three") || user.equalsIgnoreCase("client_four") || user.equalsIgnoreCase("client_five") ||
					user.equalsIgnoreCase("client_six")) {
				privilegedUser = true;
			} else {
				privilegedUser = false;
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (timer != null) {
			// A cancelled Timer cannot be scheduled again, so both refresh methods build a new
			// one. Clearing the field tells a refresh task already running not to start another.
			timer.cancel();
			timer = null;
		}
	}


	/**
	 * Runs on the timer thread and asks for all vehicles, or only vehicleId when one is set.
	 */
	public void fetchLiveData() {
		if (TextUtils.isEmpty(vehicleId)) {
			liveDataFetcher.requestAllVehicles();
		} else {
			liveDataFetcher.requestVehicles(vehicleId);
		}
	}

	/**
	 * Replaces any running timer. The first fetch waits shortTimeoutMillis, then fetches repeat
	 * every writeTimeoutMillis at a fixed rate.
	 */
	public void startPeriodicRefresh() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				DebugLog.info("15 sec...");
				fetchLiveData();
			}
		}, AppConstants.shortTimeoutMillis.intValue(),
				AppConstants.writeTimeoutMillis.intValue());
	}

	/**
	 * Does one fetch after 5 s, then switches to the periodic schedule.
	 */
	public void rescheduleRefresh() {
		DebugLog.info("reschudle-------");
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				DebugLog.info("5 send run");
				fetchLiveData();
				// startPeriodicRefresh cancels this timer from inside its own task; Timer allows
				// that, and this run is then its last. After onStop no new timer is started.
				if (timer != null) {
					startPeriodicRefresh();
				}
			}
		}, 5 * 1000);
	}

	/**
	 * Builds a geo URI with spaces in the address turned into '+'. For example, 12.5, 77.1 with
	 * "Main Road" gives "geo:0,0?q=12.5,77.1(Main+Road)". resolveActivity is checked first so a
	 * missing handler shows a toast instead of failing.
	 */
	public void openInGoogleMaps() {
		if (selectedVehicle != null && selectedVehicle.getLat() != null) {
			String locName;
			String address = selectedVehicle.getAddress();
			String uri;
			if (!TextUtils.isEmpty(address)) {
				locName = address.replace(' ', '+');
				uri = "geo:0,0?q=" + selectedVehicle.getLat() + ","
						+ selectedVehicle.getLng() + "(" + locName + ")";
			} else {
				uri = "geo:0,0?q=" + selectedVehicle.getLat() + ","
						+ selectedVehicle.getLng();
			}
			Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
			// Attempt to start an activity that can handle the Intent
			if (mapIntent.resolveActivity(getPackageManager()) != null) {
				startActivity(mapIntent);
			} else {
				Toast.makeText(BaseMapActivity.this, "Google Maps not found.",
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this, "No location has been specified.",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Needs onMapReady to have run, since map is used directly.
	 */
	public void setLiveInfoWindow() {
		map.setInfoWindowAdapter(new LiveInfoWindowAdapter(this));

	}

	public void setMarkerInfoWindow() {
		map.setInfoWindowAdapter(new MarkerInfoWindowAdapter(this));
	}

	/**
	 * Enables only the my-location button in the UI settings.
	 */
	public void enableMyLocation() {
		map.getUiSettings().setMyLocationButtonEnabled(true);
	}

}
