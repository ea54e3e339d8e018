/*
 * Stoppage holder with one static counter shared by every instance. resetIndex sets the counter to
 * 0, and each setIndex call takes the next value. So resetIndex must come first for a route, and
 * the order of the setIndex calls decides the numbers.
 */
package com.renlavel.gps.tracker.model;

/**
 * A stoppage on a route. number is the server's count; index is given on the device in drawing
 * order from the shared counter, which resetIndex sets back before a route is drawn.
 */
public class StoppageModel {
    private static int stoppageIndex = 0;

    int number;
    /**
     * transient keeps this device-side number out of serialization.
     */
    transient int index;
    String poi;
    String arrivalTime;
    String departureTime;
    String stoppageHaltTime;
    int averageSpeed;
    String distanceFromPrevious;
    String durationFromPrevious;

    public static void resetIndex() {
        stoppageIndex = 0;
    }

    public void setIndex() {
        // Pre-increment, so after a reset the first stoppage gets 1 and the second gets 2. The
        // counter lives on across routes until resetIndex is called again.
        index = ++stoppageIndex;
    }

    public int getIndex() {
        return index;
    }

    public int getNumber() {
        return number;
    }

    public String getPoi() {
        return poi;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getStoppageHaltTime() {
        return stoppageHaltTime;
    }

    public int getAverageSpeed() {
        return averageSpeed;
    }

    public String getDistanceFromPrevious() {
        return distanceFromPrevious;
    }

    public String getDurationFromPrevious() {
        return durationFromPrevious;
    }
}
