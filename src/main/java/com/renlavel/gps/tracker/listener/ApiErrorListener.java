/*
 * Single-method callback through which an address lookup hands its outcome back to whoever started
 * it.
 */
package com.renlavel.gps.tracker.listener;

import com.renlavel.gps.tracker.error.ApiException;

/**
 * Told when an address lookup ends: the error (null on success) and the address found.
 */
public interface ApiErrorListener {
    void onError(ApiException exception, String address);
}
