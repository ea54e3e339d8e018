/*
 * Read-only row filled from JSON; the km total is boxed and can be null.
 */
package com.renlavel.gps.tracker.model;

/**
 * Km one vehicle ran over the requested range.
 */
public class GroupSummaryKM {
    String vehicleId;
    String vehicleNo;
    Double km;

    public String getVehicleId() {
        return vehicleId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public Double getKm() {
        return km;
    }
}
