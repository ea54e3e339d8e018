/*
 * One row of a status report, the element type of ApiResponseModel's statusReportList, read and
 * written through plain getters and setters.
 */
package com.renlavel.gps.tracker.model;

/**
 * Fields are package-private, so code outside the model package goes through the accessors.
 */
public class ReportData {
    /**
     * Boxed, so a reply without distance or maxSpeed leaves null, and unboxing that into a double
     * or int throws NullPointerException.
     */
    Double distance;
    String endAddress;
    /**
     * Start and end times stay strings as received; nothing here parses them.
     */
    String endDateTime;
    String imei;
    Integer maxSpeed;
    String startAddress;
    String startDateTime;
    /**
     * time is also a plain string, with no parsing or unit handling here.
     */
    String time;
    String vehicleNo;
    String vehicleStatus;
    /**
     * ePoi and sPoi are read from JSON keys of exactly these names; their getters and setters keep
     * the lowercase letter after get and set.
     */
    String ePoi;
    String sPoi;

    public Double getDistance() {
        return distance;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public String getImei() {
        return imei;
    }

    public Integer getMaxSpeed() {
        return maxSpeed;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public String getTime() {
        return time;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getVehicleStatus() {
        return vehicleStatus;
    }

    public String getePoi() {
        return ePoi;
    }

    public String getsPoi() {
        return sPoi;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMaxSpeed(Integer maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setVehicleStatus(String vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public void setePoi(String ePoi) {
        this.ePoi = ePoi;
    }

    public void setsPoi(String sPoi) {
        this.sPoi = sPoi;
    }
}
