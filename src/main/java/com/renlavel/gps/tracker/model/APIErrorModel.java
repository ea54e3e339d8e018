/*
 * Plain holder filled from JSON; message stays null when the body lacks it.
 */
package com.renlavel.gps.tracker.model;

/**
 * The JSON body of a failed response. Empty when the body can't be read.
 */
public class APIErrorModel {
    String message;

    public String getMessage() {
        return message;
    }
}
