/*
 * Stateless static helpers that map a VehicleStatus to a drawable id or to a resolved colour. The
 * type argument of getMarkerIcon is never read, so the same status always gives the same icon.
 */
package com.renlavel.gps.tracker.vehicleList;

import android.content.Context;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.enums.VehicleStatus;
import com.renlavel.gps.tracker.enums.VehicleType;

/**
 * Picks a vehicle's marker icon and status colour. Every vehicle type shares the status icons.
 */
public class MarkerIconResolver {

    /**
     * Moving states are green, idle yellow, overspeed red; stopped, unreachable, new and unknown
     * (null) states are gray.
     */
    public static int getMarkerIcon(VehicleStatus status, VehicleType type) {
        // Checked before the switch, because switching on a null enum throws NullPointerException.
        if (status == null) {
            return R.drawable.live_map_gray;
        }
        switch (status) {
            case RUNNING:
            case STARTED:
            case AC_ON:
            case AC_OFF:
                return R.drawable.live_map_green;
            case IDLE:
                return R.drawable.live_map_yellow;
            case OVERSPEED:
                return R.drawable.live_map_red;
            // Every state not named above lands here.
            default:
                return R.drawable.live_map_gray;
        }
    }

    /**
     * The colour value (not a resource id) of a status; states not listed, and null, are green.
     */
    public static int getStatusColor(Context context, VehicleStatus status) {
        // Unlike getMarkerIcon, where STOPPED is gray, here STOPPED is red and UNREACHABLE is
        // blue, so a vehicle's icon and dot colours don't always agree.
        int colorRes = R.color.n_green_dot;
        if (status != null) {
            switch (status) {
                case IDLE:
                    colorRes = R.color.n_yellow_dot;
                    break;
                case NEW:
                    colorRes = R.color.n_grey_dot;
                    break;
                case STOPPED:
                    colorRes = R.color.n_red_dot;
                    break;
                case UNREACHABLE:
                    colorRes = R.color.n_blue_dot;
                    break;
                case OVERSPEED:
                    colorRes = R.color.n_orange_dot;
                    break;
            }
        }
        // Resolves the resource to its colour value through the single-argument getColor, without
        // a theme.
        return context.getResources().getColor(colorRes);
    }
}
