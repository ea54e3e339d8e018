/*
 * Read-only holder parsed from the push JSON, with private fields and getters.
 */
package com.renlavel.gps.tracker.model;

/**
 * The push payload: the JSON carried in the "message" entry of a push's data map.
 */
public class NotificationData {
    /**
     * Primitive, so a payload without a type reads as 0.
     */
    private int type;
    private String vehicleNo;
    /**
     * Kept as text, not as a number.
     */
    private String overSpeed;
    private String message;
    private String address;
    private String notiTime;

    public int getType() {
        return type;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getOverSpeed() {
        return overSpeed;
    }

    public String getMessage() {
        return message;
    }

    public String getAddress() {
        return address;
    }

    public String getNotiTime() {
        return notiTime;
    }
}
