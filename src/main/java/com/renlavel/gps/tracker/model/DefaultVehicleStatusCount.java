/*
 * Counts how many vehicles in a list fall into each status and keeps the counts in public fields.
 */
package com.renlavel.gps.tracker.model;

import com.renlavel.gps.tracker.enums.VehicleStatus;

import java.util.ArrayList;

public class DefaultVehicleStatusCount {
    public int total;
    public int unr;
    public int stop;
    public int idle;
    public int running;
    public int overspeed;
    public int noData;

    /**
     * Zeroes every counter first, so repeated calls never add up. Each state string goes through
     * VehicleStatus.getByUiValue. With no default branch, a status outside the six cases counts
     * only toward total, which is the list size rather than the sum of the counters.
     */
    public void doStateCount(ArrayList<VehicleData> vehicleDataArrayList) {

        total = 0;
        unr = 0;
        stop = 0;
        idle = 0;
        running = 0;
        overspeed = 0;
        noData = 0;


        for (VehicleData vehicleData : vehicleDataArrayList) {
            VehicleStatus status = VehicleStatus.getByUiValue(vehicleData.getState());
            switch (status) {
                case OVERSPEED:
                    overspeed += 1;
                    break;
                case RUNNING:
                    running += 1;
                    break;
                case STOPPED:
                    stop += 1;
                    break;
                case IDLE:
                    idle += 1;
                    break;
                case UNREACHABLE:
                    unr += 1;
                    break;
                case NEW:
                    noData += 1;
                    break;
            }
        }

        total = vehicleDataArrayList.size();
    }
}
