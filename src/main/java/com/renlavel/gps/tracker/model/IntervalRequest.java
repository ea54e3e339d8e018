/*
 * Write-only request object with setters and no getters, so its values are read only when the
 * object is serialized.
 */
package com.renlavel.gps.tracker.model;

/**
 * The status report query: vehicle, range "dd/MM/yyyy HH:mm - dd/MM/yyyy HH:mm", report types
 * (comma separated VehicleStatus values) and the least idle time in minutes.
 */
public class IntervalRequest {
    String vehicleNumber;
    String dateRange;
    String reportTypes;
    /**
     * Minutes, held as text rather than as a number.
     */
    String idleRange;

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

    public void setReportTypes(String reportTypes) {
        this.reportTypes = reportTypes;
    }

    public void setIdleRange(String idleRange) {
        this.idleRange = idleRange;
    }
}
