/*
 * Animates a vehicle marker in a straight line from its last known position to its newly reported
 * one, and grows a polyline trail behind it frame by frame. The first draw after initRoute goes
 * through drawInitialRoute, which creates the trail and marker and starts moving only after the
 * camera has zoomed in. Later draws go to updateRoute, which either reports that the position is
 * unchanged or refills routePoints and restarts the frame loop in animateMarker. That loop runs on
 * the handler and reads routePoints and animationStart. The empty hooks onRouteChanged,
 * onAnimationFinished and onPointsSame let subclasses react at each stage.
 */
package com.renlavel.gps.tracker.map;

import android.location.Location;
import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.capeso.gps.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.renlavel.gps.tracker.enums.VehicleStatus;
import com.renlavel.gps.tracker.util.AppConstants;
import com.renlavel.gps.tracker.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public abstract class AnimatedMapActivity extends BaseMapActivity {

    /**
     * Start of the next segment; updateRoute moves it to the target as soon as an animation
     * starts.
     */
    LatLng lastPosition = null;
    LatLng targetPosition;
    public Marker vehicleMarker;
    private List<LatLng> routePoints;
    PolylineOptions routeOptions;
    Polyline routePolyline;
    private Runnable animationRunnable;
    /**
     * Length of one segment's animation in milliseconds; each frame's progress is elapsed time
     * divided by this.
     */
    private int animationDuration = AppConstants.connectTimeoutMillis;
    private final Interpolator interpolator = new LinearInterpolator();
    /**
     * Reset by updateRoute just before animateMarker; the running frame loop reads this field, so
     * resetting it restarts the time base.
     */
    long animationStart = SystemClock.uptimeMillis();
    /**
     * Created on the activity's construction thread, so animation frames run on the UI thread and
     * can touch the map.
     */
    final Handler handler = new Handler();
    /**
     * Frames since the camera last followed the marker.
     */
    int frameCount = 0;
    public boolean samePosition = false;
    float zoom = 16.0f;

    /**
     * Wraps a LatLng in a Location so that Location.bearingTo can compute the heading; the
     * provider name is only a label.
     */
    private Location toLocation(LatLng latLng) {
        Location location = new Location("someLoc");
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        return location;
    }

    /**
     * Turns the camera to face the direction of travel, tilted 30 degrees, and keeps the zoom
     * unless it is below 6, which becomes 16. The runnable ignores from and to and reads
     * routePoints entries 0 and 1, which updateRoute fills with the same two points.
     */
    private void animateMarker(final LatLng from, final LatLng to) {
        float bearing = bearingBetween(from, to);
        frameCount =0;
        CameraPosition cameraPosition = new CameraPosition.Builder().target(from).bearing(bearing).tilt(30).zoom(
                map.getCameraPosition().zoom < 6 ? 16 : map.getCameraPosition().zoom).build();
        map.animateCamera(CameraUpdateFactory
                .newCameraPosition(cameraPosition), 500, null);
        animationRunnable = new Runnable() {
            @Override
            public void run() {
                long now = SystemClock.uptimeMillis();
                long elapsed = now - animationStart;
                // LinearInterpolator returns its input unchanged: with a 5000 ms duration, 2500 ms
                // elapsed gives t = 0.5 and puts the marker halfway.
                double t = interpolator.getInterpolation(
                        (float) elapsed / animationDuration);
                // A linear blend of latitude and longitude in degrees, not a great-circle path.
                double lat = (t * routePoints.get(1).latitude + (1 - t) *
                        routePoints.get(0).latitude);
                double lng = t * routePoints.get(1).longitude + (1 - t) *
                        routePoints.get(0).longitude;
                LatLng point = new LatLng(lat, lng);
                vehicleMarker.setPosition(point);
                // One vertex per frame, so at 16 ms per frame the trail gains about 60 points each
                // second.
                appendRoutePoint(point);
                // Post-increment compares the old value, so the camera recentres on the 101st
                // frame after a reset, roughly every 1.6 s at 16 ms per frame.
                if(frameCount++ == 100) {
                    map.animateCamera(CameraUpdateFactory.newLatLng(point), 500, null);
                    frameCount = 0;
                }
                // Schedules the next frame after 16 ms until t reaches 1.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                } else {
                    DebugLog.info("on animation end.....");
                    onAnimationFinished();
                }
            }
        };
        handler.post(animationRunnable);
    }

    private float bearingBetween(LatLng latLng1, LatLng latLng2) {
        return toLocation(latLng1).bearingTo(toLocation(latLng2));
    }

    /**
     * Reads the polyline's points, appends one and writes them back through setPoints so the drawn
     * line changes.
     */
    private void appendRoutePoint(LatLng point) {
        List<LatLng> route = routePolyline.getPoints();
        route.add(point);
        routePolyline.setPoints(route);
    }

    /**
     * Builds the trail style and sets fitBoundsPending, so the next drawSelectedVehicle takes the
     * drawInitialRoute path. It must run before drawInitialRoute, which adds to routeOptions.
     */
    public void initRoute() {
        routeOptions = new PolylineOptions().color(getResources().getColor(R.color
                .route_normal)).width(AppConstants.historyDaysLimit.intValue());
        fitBoundsPending = true;
    }

    public void drawInitialRoute() {
        targetPosition = new LatLng(selectedVehicle.getLat(), selectedVehicle.getLng());
        VehicleStatus status = VehicleStatus.getByUiValue(selectedVehicle.getState());
        // zeroSpeedIfStale runs first and may set the speed to zero. A fresh, moving vehicle with
        // packet metadata starts from its previous packet location, so the first animation replays
        // its last hop. Otherwise start and target are the same point.
        if (!zeroSpeedIfStale(selectedVehicle, status) &&
                selectedVehicle.getTerminalPacketMeta() != null
                && status != VehicleStatus.UNREACHABLE && status != VehicleStatus.STOPPED && status != VehicleStatus.IDLE
                ) {
            // pLoc holds longitude at index 0 and latitude at index 1, the same layout
            // updateDirection reads.
            lastPosition = new LatLng(selectedVehicle.getTerminalPacketMeta().getpLoc()[1],
                    selectedVehicle.getTerminalPacketMeta().getpLoc()[0]);
        } else {
            lastPosition = new LatLng(selectedVehicle.getLat(), selectedVehicle.getLng());
        }

        routePoints = new ArrayList<>();
        routePoints.add(lastPosition);
        routePoints.add(targetPosition);

        // The trail starts with only the start point; animation frames append the rest.
        routeOptions.add(lastPosition);
        routePolyline = map.addPolyline(routeOptions);
        MarkerOptions vehicleMarkerOptions =
                new MarkerOptions().icon(getStatusMarkerIcon(selectedVehicle)).position(lastPosition);
        vehicleMarker = map.addMarker(vehicleMarkerOptions);
        onRouteChanged();

        // Movement starts only after the zoom finishes. onCancel is empty, so an interrupted
        // camera move starts no animation.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(lastPosition, 16), new GoogleMap
                .CancelableCallback() {
            @Override
            public void onFinish() {
                VehicleStatus status = VehicleStatus.getByUiValue(selectedVehicle.getState());
                if (status != VehicleStatus.UNREACHABLE && status != VehicleStatus.STOPPED && status != VehicleStatus.IDLE) {
                    updateRoute();
                } else {
                    onAnimationFinished();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        // Cleared at once rather than in the callback, so refreshes arriving during the zoom
        // already go to updateRoute.
        fitBoundsPending = false;
    }

    public void updateRoute() {
        float currentZoom = map.getCameraPosition().zoom;
        targetPosition = new LatLng(selectedVehicle.getLat(), selectedVehicle.getLng());
        // Exact double comparison: any change in a coordinate counts as movement.
        if ((targetPosition.latitude == lastPosition.latitude && targetPosition.longitude == lastPosition.longitude)) {
            DebugLog.info("points are same ........");
            samePosition = true;
            onPointsSame();
        } else {
            samePosition = false;
            routePoints.clear();
            routePoints.add(lastPosition);
            routePoints.add(targetPosition);
            DebugLog.info("on live animation animate ..");
            onRouteChanged();
            // Stops the previous frame loop so that two loops never move the marker. The new
            // segment starts at the previous target, so a marker still mid-way jumps to it.
            handler.removeCallbacks(animationRunnable);
            animationStart = SystemClock.uptimeMillis();
            animateMarker(routePoints.get(0), routePoints.get(1));
            lastPosition = targetPosition;
        }
    }

    /**
     * Called after routePoints holds the new start and target. It is empty here.
     */
    public void onRouteChanged() {

    }

    /**
     * Called when a segment finishes or the vehicle is not moving. It is empty here.
     */
    public void onAnimationFinished() {

    }

    /**
     * Called when a refresh reports the same coordinates as before. It is empty here.
     */
    public void onPointsSame() {

    }

    /**
     * Unlike drawInitialRoute, this check does not exclude IDLE, so an idle vehicle still goes
     * through updateRoute on later refreshes.
     */
    @Override
    public void drawSelectedVehicle() {
        if (fitBoundsPending) {
            drawInitialRoute();
        } else {
            VehicleStatus status = VehicleStatus.getByUiValue(selectedVehicle.getState());
            if (status != VehicleStatus.UNREACHABLE && status != VehicleStatus.STOPPED) {
                updateRoute();
            } else {
                onAnimationFinished();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes any pending frame so the loop does not touch the map after destroy.
        handler.removeCallbacks(animationRunnable);
        super.onDestroy();
    }
}
