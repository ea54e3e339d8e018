/*
 * Pair of range and vehicle, set in the constructor; only the range has a getter.
 */
package com.renlavel.gps.tracker.model;

/**
 * The range a route replay loads ("dd/MM/yyyy HH:mm - dd/MM/yyyy HH:mm") for one vehicle.
 */
public class RouteFilterObject {
    String dateRange;
    String vehicleNo;

    public RouteFilterObject(String dateRange, String vehicleNo) {
        this.dateRange = dateRange;
        this.vehicleNo = vehicleNo;
    }

    public String getDateRange() {
        return dateRange;
    }
}
