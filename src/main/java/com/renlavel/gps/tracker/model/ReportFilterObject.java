/*
 * Carries the filter values from the dialog to the report screen. The constructor takes the three
 * dialog values. vehicleNo and email stay null until their setters are called, and getters expose
 * all five fields.
 */
package com.renlavel.gps.tracker.model;

/**
 * What the report filter dialog collects: the date range ("dd/MM/yyyy HH:mm - dd/MM/yyyy HH:mm"),
 * the report types (comma-separated states) and the idle time in minutes. The report screen adds
 * the vehicle number and, for an e-mail, the address.
 */
public class ReportFilterObject {
    String dateRange;
    String reportTypes;
    String idleRange;
    /**
     * Null until setVehicleNo is called.
     */
    String vehicleNo;
    /**
     * Null until setEmail is called.
     */
    String email;

    public ReportFilterObject(String dateRange, String reportTypes, String idleRange) {
        this.dateRange = dateRange;
        this.reportTypes = reportTypes;
        this.idleRange = idleRange;
    }

    public String getDateRange() {
        return dateRange;
    }

    public String getReportTypes() {
        return reportTypes;
    }

    public String getIdleRange() {
        return idleRange;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
