/*
 * Covers the live map in both of its modes: one vehicle named by intent extras, and every vehicle
 * of the account. open signs in and builds the activity through a controller kept in a field, so
 * the @After hook can pause, stop and destroy it between tests. The single-vehicle test follows
 * the marker animation, a refresh, the map toggles and the hand-off to an external maps app. The
 * all-vehicles test checks the markers, the info window and the camera that fits all markers.
 */
package com.renlavel.gps.tracker.livemap;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.capeso.gps.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.renlavel.gps.tracker.FleetTestBase;
import com.renlavel.gps.tracker.model.VehicleData;
import com.renlavel.gps.tracker.util.AppConstants;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveMapActivityTest extends FleetTestBase {
    private ActivityController<LiveMapActivity> controller;
    private LiveMapActivity activity;

    @After
    public void stop() {
        // controller stays null when a test fails before open, so teardown runs only for an
        // activity that was built.
        if (controller != null) controller.pause().stop().destroy();
    }

    private void open(Intent intent) {
        signIn("demo", "demo123");
        controller = Robolectric.buildActivity(LiveMapActivity.class, intent).setup();
        activity = controller.get();
    }

    private void click(View view) {
        view.performClick();
        // Draining the main looper after the click lets posted work finish before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertAt(double lat, double lng, LatLng position) {
        // A tolerance of 1e-4 degrees, roughly 11 m of latitude, allows for small differences
        // between the vehicle's coordinates and the marker's.
        assertEquals(lat, position.latitude, 1e-4);
        assertEquals(lng, position.longitude, 1e-4);
    }

    @Test
    public void liveMapOfOneVehicle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMapActivity.class);
        intent.putExtra(AppConstants.vehicleIdKey, "v101");
        intent.putExtra(AppConstants.vehicleNoKey, "MH12AB1234");
        open(intent);
        // selectedVehicle is read only after the marker exists.
        waitFor(() -> activity.vehicleMarker != null);
        VehicleData vehicle = activity.selectedVehicle;
        assertEquals("MH12AB1234", vehicle.getVehicleNo());
        assertEquals("MH12AB1234", activity.tvVehicleNumber.getText().toString());
        assertEquals(View.VISIBLE, activity.llInfo.getVisibility());
        assertEquals(vehicle.getSpeed().intValue(), (int) activity.speedView.getSpeed());
        // The panel shows the server's address, after the place when the vehicle is at one.
        assertTrue(activity.addressText.getText().toString().endsWith(vehicle.getAddress()));

        // The marker moves to the vehicle over 15 s and the route line grows behind it.
        Polyline route = activity.map.getPolylines().get(0);
        // Sixteen seconds of looper time covers the 15 s animation with a second to spare, so the
        // marker must end on the vehicle's position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertAt(vehicle.getLat(), vehicle.getLng(), activity.vehicleMarker.getPosition());
        int grown = route.getPoints().size();
        // More than 100 points shows that the line grew step by step during the animation rather
        // than jumping to the end.
        assertTrue(grown > 100);

        // A refresh (what the 15 s timer runs) keeps the line and the info panel on the vehicle.
        activity.fetchLiveData();
        // A refresh replaces selectedVehicle with a new object, so a change of identity shows that
        // the reply was applied.
        waitFor(() -> activity.selectedVehicle != vehicle);
        // An unchanged point count shows that the refresh neither restarted nor extended the route
        // line.
        assertEquals(grown, route.getPoints().size());
        assertEquals(activity.selectedVehicle.getLastUpdated(), activity.time.getText().toString());

        // Traffic and satellite toggle.
        click(activity.ivTraffic);
        assertTrue(activity.map.isTrafficEnabled());
        click(activity.ivTraffic);
        assertFalse(activity.map.isTrafficEnabled());
        click(activity.ivSatellite);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, activity.map.getMapType());
        click(activity.ivSatellite);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, activity.map.getMapType());

        // Show-all opens a maps app on the vehicle's position, or says none is there.
        click(activity.ivShowAll);
        // Nothing in the test's package manager handles geo URIs yet, so the screen must fall back
        // to this toast.
        assertEquals("Google Maps not found.", ShadowToast.getTextOfLatestToast());
        // Registering an activity with a geo ACTION_VIEW filter lets the same click resolve and
        // start an intent.
        ComponentName mapsApp = new ComponentName("com.example.maps", "com.example.maps.MapsActivity");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(mapsApp);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(mapsApp, geo);
        click(activity.ivShowAll);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The geo URI carries the vehicle's lat,lng in its q parameter, so the maps app is asked
        // about the vehicle's coordinates.
        assertTrue(opened.getDataString().startsWith("geo:0,0?q=" + activity.selectedVehicle.getLat() + ","
                + activity.selectedVehicle.getLng()));
    }

    @Test
    public void liveMapOfAllVehicles() {
        open(new Intent(RuntimeEnvironment.getApplication(), LiveMapActivity.class));
        waitFor(() -> activity.map != null && !activity.map.getMarkers().isEmpty());
        // Seven vehicles, one of them NEW: six markers, each at its vehicle.
        assertEquals(6, activity.map.getMarkers().size());
        for (Marker marker : activity.map.getMarkers()) {
            VehicleData vehicle = (VehicleData) marker.getTag();
            assertFalse("New".equals(vehicle.getState()));
            assertAt(vehicle.getLat(), vehicle.getLng(), marker.getPosition());
            // Every marker must carry a bitmap icon.
            assertNotNull(marker.getIcon().getBitmap());
        }
        assertEquals(View.GONE, activity.llInfo.getVisibility());

        // A tapped marker centres the map and shows the vehicle's info window.
        Marker tapped = activity.map.getMarkers().get(2);
        VehicleData vehicle = (VehicleData) tapped.getTag();
        activity.map.clickMarker(tapped);
        // Tapping a marker moves the camera target to exactly that marker's position.
        assertEquals(tapped.getPosition(), activity.map.getCameraPosition().target);
        assertTrue(tapped.isInfoWindowShown());
        View window = activity.map.getInfoWindowView();
        assertEquals(vehicle.getVehicleNo(), ((TextView) window.findViewById(R.id.home_vehicle_no)).getText().toString());
        assertEquals(vehicle.getSinceText(), ((TextView) window.findViewById(R.id.home_list_since)).getText().toString());
        assertNotNull(vehicle.getAddress());
        assertEquals(vehicle.getAddress(), ((TextView) window.findViewById(R.id.home_list_address)).getText().toString());

        // Show-all zooms back to all markers.
        click(activity.ivShowAll);
        LatLng center = activity.map.getCameraPosition().target;
        // Each bound starts at the opposite extreme, so the first marker sets all four.
        double south = 90, north = -90, west = 180, east = -180;
        for (Marker marker : activity.map.getMarkers()) {
            south = Math.min(south, marker.getPosition().latitude);
            north = Math.max(north, marker.getPosition().latitude);
            west = Math.min(west, marker.getPosition().longitude);
            east = Math.max(east, marker.getPosition().longitude);
        }
        // The fitted camera centres on the middle of the markers' bounding box; this plain average
        // holds as long as the markers do not straddle the 180° meridian.
        assertAt((south + north) / 2, (west + east) / 2, center);
        // Unlike the single-vehicle case, show-all here only moves the camera and starts no
        // activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
