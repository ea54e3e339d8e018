/*
 * A checked exception that carries only the message handleError shows to the user.
 */
package com.renlavel.gps.tracker.error;

/**
 * A failed request: the server's message, a failure code in the body, or a network failure.
 */
public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
