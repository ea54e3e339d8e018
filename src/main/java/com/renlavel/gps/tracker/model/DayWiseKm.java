/*
 * Read-only holder filled from JSON; km is boxed, so it can be null.
 */
package com.renlavel.gps.tracker.model;

/**
 * Km one vehicle ran on one day ("dd/MM/yyyy").
 */
public class DayWiseKm {
    String date;
    Double km;

    public String getDate() {
        return date;
    }

    public Double getKm() {
        return km;
    }
}
