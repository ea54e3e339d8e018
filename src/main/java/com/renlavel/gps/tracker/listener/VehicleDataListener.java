/*
 * Callback that links a vehicle list to its host: one method for a chosen vehicle, one for a
 * refresh request.
 */
package com.renlavel.gps.tracker.listener;

import com.renlavel.gps.tracker.model.VehicleData;

/**
 * Told when the user picks a vehicle from a list, and when a list asks for fresh data.
 */
public interface VehicleDataListener {
    void onVehicleData(VehicleData data);

    void onDataRequested();
}
