/*
 * Read-only row filled from JSON; ended is primitive, so a missing value reads as false, the "ends
 * soon" case.
 */
package com.renlavel.gps.tracker.model;

/**
 * A vehicle whose subscription ends soon (ended false) or has ended (ended true). endDate is
 * "dd/MM/yyyy".
 */
public class SubscriptionDataModels {
    String vehicleNo;
    String endDate;
    boolean ended;

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean isEnded() {
        return ended;
    }
}
