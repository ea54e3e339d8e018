/*
 * Route point holder. Position, speed, time and address have getters only. The running totals and
 * the heading have setters, so they can be filled in after loading.
 */
package com.renlavel.gps.tracker.model;

/**
 * One point of a route. added is "dd/MM/yyyy HH:mm:ss"; stoppageModel is set on stoppages only.
 * The totals and the direction are computed on the device.
 */
public class VehicleCoordinate {
    double latitude;
    double longitude;
    int speed;
    String added;
    String address;
    /**
     * Null on points that aren't stoppages, so check it before use.
     */
    StoppageModel stoppageModel;
    /**
     * Running total up to this point; stays 0.0 until setTotalDistance is called.
     */
    double totalDistance;
    int totalDuration;
    /**
     * Heading in whole degrees; stays 0 until setDirectionDegree is called.
     */
    int directionDegree;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getSpeed() {
        return speed;
    }

    public String getAdded() {
        return added;
    }

    public String getAddress() {
        return address;
    }

    public StoppageModel getStoppageModel() {
        return stoppageModel;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public int getDirectionDegree() {
        return directionDegree;
    }

    public void setDirectionDegree(int directionDegree) {
        this.directionDegree = directionDegree;
    }
}
