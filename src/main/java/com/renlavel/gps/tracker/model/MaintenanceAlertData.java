/*
 * Alert holder with getters for its readable fields and setters for the editable ones.
 * serviceEntityId and uiValue have no setters here. vehicleOuid has a setter but no getter.
 */
package com.renlavel.gps.tracker.model;

/**
 * A service alert of one vehicle. code is a MaintenanceType code, uiValue its text; dates are
 * "dd/MM/yyyy". A new alert has no serviceEntityId.
 */
public class MaintenanceAlertData {
    String serviceEntityId;
    String vehicleOuid;
    /**
     * Primitive, so an alert without a code reads as 0.
     */
    int code;
    String uiValue;
    String startDate;
    String dueDate;
    String lastServiceDate;
    /**
     * Boxed, so a missing reading stays null rather than 0; check it before unboxing.
     */
    Integer lastOdometerReading;

    public String getServiceEntityId() {
        return serviceEntityId;
    }

    public void setVehicleOuid(String vehicleOuid) {
        this.vehicleOuid = vehicleOuid;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUiValue() {
        return uiValue;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getLastServiceDate() {
        return lastServiceDate;
    }

    public void setLastServiceDate(String lastServiceDate) {
        this.lastServiceDate = lastServiceDate;
    }

    public Integer getLastOdometerReading() {
        return lastOdometerReading;
    }

    public void setLastOdometerReading(Integer lastOdometerReading) {
        this.lastOdometerReading = lastOdometerReading;
    }
}
