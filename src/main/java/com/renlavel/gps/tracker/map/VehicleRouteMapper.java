/*
 * Draws a vehicle's recorded track on the map and replays it with a moving marker. drawRoute
 * stores the coordinates and a parallel list of positions, fits the camera to them, and draws the
 * polyline and the start, end, direction and stoppage markers. It also writes running distance,
 * duration and heading onto each coordinate. playOrResume toggles between stopAnimation and
 * animateRoute, which posts a self-rescheduling step on the handler that moves the marker one
 * point and advances pointIndex. drawRoute must run before any replay, since the steps read
 * coordinates, latLngs and the marker that a start from point 0 creates.
 */
package com.renlavel.gps.tracker.map;

import android.os.Handler;
import android.text.TextUtils;

import com.capeso.gps.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.renlavel.gps.tracker.model.VehicleCoordinate;
import com.renlavel.gps.tracker.util.AppConstants;
import com.renlavel.gps.tracker.util.DebugLog;
import com.renlavel.gps.tracker.util.DistanceUnit;
import com.renlavel.gps.tracker.util.DurationUnit;

import java.util.ArrayList;
import java.util.List;

public abstract class VehicleRouteMapper extends BaseMapActivity {

    /**
     * Route from the last drawRoute; null before it and after clearRoute. drawRoute writes totals
     * and direction into these same objects.
     */
    ArrayList<VehicleCoordinate> coordinates;
    /**
     * Holds the position of coordinates.get(i) at index i, so a replay step reads both lists with
     * one pointIndex.
     */
    List<LatLng> latLngs = new ArrayList<>();

    /**
     * Each step waits (100 - playbackSpeed) * 10 ms, read again at every step: 70 gives 300 ms,
     * and 100 or more gives 0 or less, which is raised to 1 ms.
     */
    public int playbackSpeed;
    /**
     * Index of the next point a step shows; after the last point it equals coordinates.size(),
     * which animateRoute takes as the cue to restart from 0.
     */
    int pointIndex;
    private Marker movingMarker;

    private boolean animating = false;
    /**
     * Posts the replay's steps. A Handler built with no arguments posts to the current thread's
     * looper, here the main thread's, on which the activity is created.
     */
    private final Handler handler = new Handler();

    /**
     * A null or empty route does nothing; a running replay pauses; otherwise the replay starts or
     * resumes from pointIndex.
     */
    public void playOrResume() {
        if (coordinates == null || coordinates.size() <= 0) {
            return;
        }
        if (animating) {
            stopAnimation();
        } else {
            animateRoute();
        }
    }

    /**
     * Last marker the user tapped; animateRoute hides its info window when a replay starts.
     */
    Marker selectedMarker = null;

    /**
     * Clearing the flag only stops the step from rescheduling itself. A step already posted still
     * runs once, moving the marker one more point, unless play or clearRoute drops it first.
     */
    public void stopAnimation() {
        animating = false;
        onAnimationStopped();
    }


    /**
     * Runs on every stop: a user pause, a marker tap, clearRoute, and the step that finds the
     * route finished.
     */
    protected abstract void onAnimationStopped();

    /**
     * With coordinates null, playOrResume returns early until drawRoute runs again. A running
     * replay stops, and its pending step is dropped, since it would read the cleared route.
     */
    public void clearRoute() {
        stopAnimation();
        handler.removeCallbacksAndMessages(null);
        coordinates = null;
        latLngs.clear();
    }

    // markerType: 0 start, 1 end, 2 moving vehicle, 3 direction marker, 5 stoppage
    public void addMarker(int markerType, VehicleCoordinate coordinate) {
        LatLng latLng = new LatLng(coordinate.getLatitude(), coordinate.getLongitude());

        MarkerOptions markerOptions;
        if (markerType == 0 || markerType == 1) {
            markerOptions = new MarkerOptions()
                    .icon(createIcon(markerType))
                    .position(latLng);
        } else if (markerType == 5) {
            markerOptions = new MarkerOptions()
                    .icon(createStoppageIcon(coordinate))
                    .position(latLng);
        } else if (markerType == 3) {
            // Direction markers always turn to the point's heading and keep the icon's default
            // anchor.
            markerOptions = new MarkerOptions()
                    .icon(createIcon(markerType))
                    .rotation(coordinate.getDirectionDegree())
                    .position(latLng);
        } else {
            // The moving-vehicle type, and any unlisted number, turns only when hasDirection is
            // true, and then pivots about the icon's centre.
            markerOptions = new MarkerOptions()
                    .icon(createIcon(markerType))
                    .position(latLng);
            if (hasDirection()) {
                markerOptions.rotation(coordinate.getDirectionDegree());
                markerOptions.anchor(0.5f, 0.5f);
            }
        }


        // The coordinate rides on the marker as its tag, which the click listener reads back.
        map.addMarker(markerOptions).setTag(coordinate);

        // Each call replaces the map's single click listener with an identical one, so all markers
        // share this handler.
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                stopAnimation();

                selectedMarker = marker;

                VehicleCoordinate vehicleCoordinate = (VehicleCoordinate) marker.getTag();

                map.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()), 200, null);
                if (vehicleCoordinate.getStoppageModel() != null) {
                    showStoppageInfo(vehicleCoordinate);
                } else {
                    hideInfo();
                    marker.showInfoWindow();
                }
                // Returning true consumes the tap, so the map skips its default camera move and
                // info window; this handler does both itself.
                return true;
            }
        });
    }

    public abstract void onPointReached(VehicleCoordinate coordinate);

    /**
     * Needs a non-empty list: an empty one fails when the bounds are built, before any marker is
     * drawn. Each point's totals are its leg plus the previous point's totals. The first pass
     * compares the first point with itself, so that point keeps the totals it already holds.
     */
    public void drawRoute(ArrayList<VehicleCoordinate> coordinates, BaseMapActivity mapActivity) {
        this.coordinates = coordinates;

        latLngs.clear();

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (VehicleCoordinate point : coordinates) {
            LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
            latLngs.add(latLng);
            builder.include(latLng);
        }

        CameraUpdate zoomToBounds = CameraUpdateFactory.newLatLngBounds(builder.build(), 100);
        map.moveCamera(zoomToBounds);


        PolylineOptions polylineOptions = new PolylineOptions()
                .addAll(latLngs)
                .color(getResources().getColor(R.color.route_normal))
                .width(AppConstants.historyDaysLimit.intValue());

        map.addPolyline(polylineOptions);

        addMarker(0, coordinates.get(0));

        // A single point gets no totals or heading, and is both start and end.
        if (this.coordinates != null && this.coordinates.size() > 1) {


            VehicleCoordinate previousPoint = coordinates.get(0);
            int index = 0;
            for (VehicleCoordinate point : coordinates) {
                double distance = calculateDistance(point.getLatitude(), point.getLongitude(), previousPoint.getLatitude(), previousPoint.getLongitude(), DistanceUnit.METER);
                int seconds = (int) timeDifference(previousPoint.getAdded(), point.getAdded(), DurationUnit.SECOND);

                point.setTotalDistance(distance + previousPoint.getTotalDistance());
                point.setTotalDuration(previousPoint.getTotalDuration() + seconds);
                Double bearing;
                // The first point has no predecessor, so its heading comes from the pair (second,
                // first). Later points use (current, previous), the same later-then-earlier order.
                if (index == 0) {
                    bearing = calculateBearing(coordinates.get(1), point);
                } else {
                    bearing = calculateBearing(point, previousPoint);
                }

                // Brings 360 and above back into range, so an exact 360 becomes 0; a negative
                // bearing keeps its sign.
                bearing = bearing % 360;

                // A zero result takes the previous point's direction; for the first point, that is
                // its own stored value.
                if (bearing != 0) {
                    point.setDirectionDegree(bearing.intValue());
                } else {
                    point.setDirectionDegree(previousPoint.getDirectionDegree());
                }

                previousPoint = point;
                // index restarts at 0 and is at once raised to 1, so it reaches 15 at positions
                // 15, 30, 45 and so on; those points get a direction marker.
                if (index == 15) {
                    index = 0;
                    addMarker(3, point);
                }

                index++;

                if (point.getStoppageModel() != null) {
                    point.getStoppageModel().setIndex();
                    addMarker(5, point);
                }
            }
        }

        addMarker(1, coordinates.get(coordinates.size() - 1));

        // Starting the next replay from 0 makes animateRoute build a fresh moving marker for this
        // route.
        resetPointIndex();

        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                hideInfo();
            }
        });

    }

    public abstract BitmapDescriptor createStoppageIcon(VehicleCoordinate coordinate);

    public abstract BitmapDescriptor createIcon(int markerType);

    public abstract void showStoppageInfo(VehicleCoordinate coordinate);

    /**
     * A point without a stoppage shows its address alone. The last branch is reached only when a
     * stoppage is present: POI "Depot" with address "Main Rd" gives "Depot\nMain Rd", a POI
     * without an address gives "Depot\n", and an address without a POI gives the address.
     */
    public String buildAddressText(VehicleCoordinate vehicleCoordinate) {
        String finalMessage;
        StringBuilder stringBuilder = new StringBuilder();

        if (vehicleCoordinate.getStoppageModel() == null && !TextUtils.isEmpty(vehicleCoordinate.getAddress())) {
            finalMessage = stringBuilder.append(vehicleCoordinate.getAddress()).toString();
        } else if (TextUtils.isEmpty(vehicleCoordinate.getAddress()) && (vehicleCoordinate.getStoppageModel() == null || TextUtils.isEmpty(vehicleCoordinate.getStoppageModel().getPoi()))) {
            finalMessage = "Not found";
        } else {
            if (!TextUtils.isEmpty(vehicleCoordinate.getStoppageModel().getPoi())) {
                stringBuilder.append(vehicleCoordinate.getStoppageModel().getPoi()).append("\n");
            }
            if (!TextUtils.isEmpty(vehicleCoordinate.getAddress())) {
                stringBuilder.append(vehicleCoordinate.getAddress());
            }
            finalMessage = stringBuilder.toString();
        }
        return finalMessage;
    }

    public abstract boolean hasDirection();

    public abstract void hideInfo();

    public void resetPointIndex() {
        this.pointIndex = 0;
    }

    /**
     * Needs drawRoute first: with coordinates null the size check throws, and a resume past point
     * 0 needs the marker made by an earlier start.
     */
    public void animateRoute() {
        if (pointIndex == coordinates.size()) {
            pointIndex = 0;
        }

        // Only a start from point 0 creates the moving marker, in place of the one an earlier
        // replay left. Resuming mid-route relies on the marker made by that earlier start.
        if (pointIndex == 0) {

            LatLng latLng = latLngs.get(pointIndex);

            MarkerOptions markerOptions = new MarkerOptions()
                    .icon(createIcon(2))
                    .position(latLng);
            if (hasDirection()) {
                markerOptions.rotation(coordinates.get(0).getDirectionDegree());
                markerOptions.anchor(0.5f, 0.5f);
            }

            if (movingMarker != null) {
                movingMarker.remove();
            }
            movingMarker = map.addMarker(markerOptions);
            animating = false;
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13f));

            DebugLog.info("animate here -------");

        }

        if (selectedMarker != null && selectedMarker.isInfoWindowShown()) {

            selectedMarker.hideInfoWindow();
        }

        animating = true;

        movingMarker.hideInfoWindow();

        prepareAnimation();

        // A step a pause left posted is dropped, so only this replay's steps run.
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Steps keep coming until one finds pointIndex past the last point; that step
                // stops the replay instead of moving the marker.
                if (pointIndex < coordinates.size()) {
                    int stepDelay = (100 - playbackSpeed) * 10;
                    if (stepDelay <= 0) {
                        stepDelay = 1;
                    }
                    // The next step is posted before this one moves the marker, and only while
                    // animating; after a stop, the chain ends with the step already queued.
                    if (VehicleRouteMapper.this.animating) {
                        handler.postDelayed(this, stepDelay);
                    }

                    LatLng newPos = latLngs.get(pointIndex);
                    movingMarker.setPosition(newPos);

                    VehicleCoordinate coordinate = coordinates.get(pointIndex);
                    movingMarker.setTag(coordinate);

                    if (hasDirection()) {
                        // A zero direction leaves the marker at its previous rotation.
                        if (coordinate.getDirectionDegree() != 0) {
                            movingMarker.setRotation(coordinate.getDirectionDegree());
                        }
                    }

                    // center
                    map.animateCamera(CameraUpdateFactory.newLatLng(newPos), stepDelay, null);
                    onPointReached(coordinate);

                    pointIndex++;

                } else {
                    stopAnimation();
                }
            }
        });
    }

    protected abstract void prepareAnimation();
}
