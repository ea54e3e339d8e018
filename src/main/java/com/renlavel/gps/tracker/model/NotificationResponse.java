/*
 * Read-only row of the notification list, filled from JSON.
 */
package com.renlavel.gps.tracker.model;

/**
 * One notification of the list. type is a NotificationType code; notiTime is "dd/MM/yyyy HH:mm".
 */
public class NotificationResponse {
    int type;
    String vehicleNo;
    String notiTime;
    String address;
    /**
     * Boxed coordinates, so either can be null when the data omits it; check before unboxing.
     */
    Double lat;
    Double lng;

    public int getType() {
        return type;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getNotiTime() {
        return notiTime;
    }

    public String getAddress() {
        return address;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }
}
