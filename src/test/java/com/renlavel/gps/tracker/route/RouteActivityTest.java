/*
 * Robolectric tests for the route replay screen and for BaseMapActivity's distance and time
 * helpers. open() signs in, starts RouteActivity for VEHICLE with the given intent, and keeps the
 * controller, which stop() tears down after each test. routeHistoryReplay drives the screen in
 * order: filter dialog, drawn route, arrows, play and pause at seek-bar paces, info window,
 * stoppage sheet, replay to the end, then a new range. Markers come from activity.map, and their
 * tags carry each point's VehicleCoordinate.
 */
package com.renlavel.gps.tracker.route;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.capeso.gps.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.renlavel.gps.tracker.FleetTestBase;
import com.renlavel.gps.tracker.map.BaseMapActivity;
import com.renlavel.gps.tracker.model.VehicleCoordinate;
import com.renlavel.gps.tracker.util.AppConstants;
import com.renlavel.gps.tracker.util.DateUtils;
import com.renlavel.gps.tracker.util.DistanceUnit;
import com.renlavel.gps.tracker.util.DurationUnit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RouteActivityTest extends FleetTestBase {
    private static final String VEHICLE = "MH12AB1234";
    /**
     * Set by open(). It stays null in distanceAndDurationRules, which never opens the screen,
     * hence the null check in stop().
     */
    private ActivityController<RouteActivity> controller;
    private RouteActivity activity;

    @After
    public void stop() {
        // Takes the activity through pause, stop and destroy after each test that opened it.
        if (controller != null) controller.pause().stop().destroy();
    }

    private void open(Intent intent) {
        signIn("demo", "demo123");
        intent.putExtra(AppConstants.vehicleNoKey, VEHICLE);
        intent.putExtra(AppConstants.vehicleTypeKey, "truck");
        controller = Robolectric.buildActivity(RouteActivity.class, intent).setup();
        activity = controller.get();
        // Idles the main looper so work posted during setup, such as fragment transactions, has
        // run before the test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String yesterday() {
        // 86400000 ms is 24 hours, so this is the date 24 hours before now in
        // DateUtils.dateFormat, with no time part.
        return DateUtils.dateFormat.format(new Date(System.currentTimeMillis() - 86400000L));
    }

    private void click(View view) {
        view.performClick();
        // Idles after the click so whatever the click posts to the main looper runs before the
        // next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Marker> stoppageMarkers() {
        List<Marker> list = new ArrayList<>();
        for (Marker m : activity.map.getMarkers()) {
            VehicleCoordinate c = (VehicleCoordinate) m.getTag();
            // Stoppage markers are those tagged with a VehicleCoordinate that has a stoppage
            // model; untagged markers are skipped.
            if (c != null && c.getStoppageModel() != null) list.add(m);
        }
        return list;
    }

    @Test
    public void routeHistoryReplay() {
        open(new Intent(RuntimeEnvironment.getApplication(), RouteActivity.class));
        // The filter asks the range: from yesterday 00:00 until now.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_route");
        assertNotNull(dialog);
        ((EditText) dialog.getDialog().findViewById(R.id.route_filter_from)).setText(yesterday() + " 00:00");
        click(dialog.getDialog().findViewById(R.id.filter_route_ok));
        // The route counts as drawn once any polyline exists.
        waitFor(() -> !activity.map.getPolylines().isEmpty());

        // The route line with its start and stop markers, and numbered stoppage markers.
        List<LatLng> line = activity.map.getPolylines().get(0).getPoints();
        assertTrue(line.size() > 100);
        // The first marker must carry the play_start icon on the line's first point, and the last
        // marker the play_stop icon on its last point.
        assertEquals(R.drawable.play_start, activity.map.getMarkers().get(0).getIcon().getResourceId());
        assertEquals(line.get(0), activity.map.getMarkers().get(0).getPosition());
        Marker end = activity.map.getMarkers().get(activity.map.getMarkers().size() - 1);
        assertEquals(R.drawable.play_stop, end.getIcon().getResourceId());
        assertEquals(line.get(line.size() - 1), end.getPosition());
        // More than two stoppages, so picking the last one later still leaves a route start well
        // before it.
        assertTrue(stoppageMarkers().size() > 2);
        assertEquals(View.VISIBLE, activity.seekBar.getVisibility());
        // Direction arrows on every fifteenth point turn to the bearing from the point before,
        // clockwise from north.
        int arrows = 0;
        for (Marker m : activity.map.getMarkers()) {
            if (m.getIcon().getResourceId() != R.drawable.route_arrow) continue;
            // ++arrows counts before multiplying, so arrow n sits on point 15·n: the first on
            // point 15, the second on 30.
            int i = 15 * ++arrows;
            assertEquals(line.get(i), m.getPosition());
            // Equal consecutive points are skipped because atan2(0, 0) gives no direction to
            // compare.
            if (!line.get(i - 1).equals(line.get(i))) {
                double bearing = Math.toDegrees(Math.atan2(line.get(i).longitude - line.get(i - 1).longitude,
                        line.get(i).latitude - line.get(i - 1).latitude));
                // atan2 of the longitude change over the latitude change gives degrees from north,
                // clockwise. A step of +1 longitude and 0 latitude gives 90; a step of −1 gives
                // −90, which +360 and %360 turn into 270. The int casts drop fractions on both
                // sides.
                assertEquals((int) ((bearing + 360) % 360), (int) m.getRotation());
            }
        }
        assertTrue(arrows > 5);

        // Play moves a vehicle marker along the line (a point every 500 ms at the middle pace); pause
        // stops it.
        click(activity.ivPlay);
        // After play, the vehicle marker is the newest marker, at the end of the list.
        Marker moving = activity.map.getMarkers().get(activity.map.getMarkers().size() - 1);
        // At the middle pace of 500 ms a point, 2600 ms of clock must bring the marker to point 5,
        // with the time label showing that point's time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertEquals(line.get(5), moving.getPosition());
        assertEquals(((VehicleCoordinate) moving.getTag()).getAdded(), activity.tvTime.getText().toString());
        click(activity.ivPlay);
        // The second click pauses. Three more seconds of clock must leave the marker at point 6,
        // so no steps run while paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(line.get(6), moving.getPosition());
        // The seek bar sets the pace: at 90 a point every 100 ms.
        activity.seekBar.setProgress(90);
        click(activity.ivPlay);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1050));
        // At progress 90 the pace is 100 ms a point; 1050 ms must carry the marker from point 6 to
        // point 17.
        assertEquals(line.get(17), moving.getPosition());
        // Pause and play again before the next step is due: one replay goes on at that pace.
        click(activity.ivPlay);
        click(activity.ivPlay);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        // After pausing and playing again at once, 450 ms must move the marker five points, from
        // 17 to 22. Two replays running side by side would step about twice as often.
        assertEquals(line.get(22), moving.getPosition());

        // A point shows its info window.
        Marker arrow = null;
        for (Marker m : activity.map.getMarkers()) {
            // Keeps the last arrow marker in the list.
            if (m.getIcon().getResourceId() == R.drawable.route_arrow) arrow = m;
        }
        activity.map.clickMarker(arrow);
        assertTrue(arrow.isInfoWindowShown());
        // The info window must show the point's time, taken from its tag.
        assertEquals(((VehicleCoordinate) arrow.getTag()).getAdded(),
                ((TextView) activity.map.getInfoWindowView().findViewById(R.id.route_info_time)).getText().toString());

        // A later stoppage opens its sheet; its total duration counts from the route's start.
        Marker stoppage = stoppageMarkers().get(stoppageMarkers().size() - 1);
        VehicleCoordinate coordinate = (VehicleCoordinate) stoppage.getTag();
        activity.map.clickMarker(stoppage);
        // One second of clock lets the bottom sheet settle in its expanded state before it is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(activity.llStoppageBottom).getState());
        assertEquals(coordinate.getStoppageModel().getNumber() + "", activity.index.getText().toString());
        assertEquals(coordinate.getStoppageModel().getStoppageHaltTime(), activity.parking.getText().toString());
        assertTrue(activity.address.getText().toString().contains(coordinate.getAddress()));
        assertNotEquals("00:00:00", activity.totalDuration.getText().toString());
        String start = ((VehicleCoordinate) activity.map.getMarkers().get(0).getTag()).getAdded();
        // The total is the seconds from the first marker's time to the stoppage's time, formatted
        // by DateUtils.formatDuration. The "00:00:00" check above makes sure a later stoppage
        // really gives a non-zero total.
        assertEquals(DateUtils.formatDuration((int) BaseMapActivity.timeDifference(start, coordinate.getAdded(),
                DurationUnit.SECOND)), activity.totalDuration.getText().toString());

        // Played to its end and played again, the route has one vehicle marker.
        activity.seekBar.setProgress(100);
        click(activity.ivPlay);
        // At progress 100, ten seconds must run the replay to its end. Playing again at 0 must not
        // add a second vehicle marker, counted by the moving marker's icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        activity.seekBar.setProgress(0);
        click(activity.ivPlay);
        int vehicles = 0;
        for (Marker m : activity.map.getMarkers()) {
            if (m.getIcon().getResourceId() == moving.getIcon().getResourceId()) vehicles++;
        }
        assertEquals(1, vehicles);

        // A new range asked for while the replay runs clears the old route and draws the new one.
        click(activity.findViewById(R.id.iv_filter));
        dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_route");
        ((EditText) dialog.getDialog().findViewById(R.id.route_filter_from)).setText(yesterday() + " 06:00");
        dialog.getDialog().findViewById(R.id.filter_route_ok).performClick();
        // Lets pending replay steps and the new request's callbacks run before waiting for the new
        // polyline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitFor(() -> !activity.map.getPolylines().isEmpty());
        // The first marker must now be at 06:00:00, the new range's start, so the old route's
        // start marker did not stay at index 0.
        assertEquals(yesterday() + " 06:00:00", ((VehicleCoordinate) activity.map.getMarkers().get(0).getTag()).getAdded());
    }

    @Test
    public void reportRowLoadsItsRangeOnceTheMapIsReady() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteActivity.class);
        // With fromKey "report" plus start and end dates, the screen loads that range itself: no
        // filter dialog, and the first point at the range start.
        intent.putExtra(AppConstants.fromKey, "report");
        intent.putExtra(AppConstants.startDateKey, yesterday() + " 06:00");
        intent.putExtra(AppConstants.endDateKey, yesterday() + " 09:00");
        open(intent);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_route"));
        waitFor(() -> !activity.map.getPolylines().isEmpty());
        String first = ((VehicleCoordinate) activity.map.getMarkers().get(0).getTag()).getAdded();
        assertEquals(yesterday() + " 06:00:00", first);
    }

    @Test
    public void distanceAndDurationRules() {
        // One degree of latitude is about 111.19 km, in metres for the route totals.
        assertEquals(111189.6, BaseMapActivity.calculateDistance(18.0, 73.0, 19.0, 73.0, DistanceUnit.METER), 1.0);
        assertEquals(0.0, BaseMapActivity.calculateDistance(18.5, 73.8, 18.5, 73.8, DistanceUnit.METER), 0.0);
        // Durations between points count their time of day, across midnight too.
        assertEquals(90, BaseMapActivity.timeDifference("14/12/2026 23:59:00", "15/12/2026 00:00:30", DurationUnit.SECOND));
        assertEquals(0, BaseMapActivity.timeDifference("not a time", "15/12/2026 00:00:30", DurationUnit.SECOND));
    }
}
