/*
 * Maps the server's vehicle type text to a constant, falling back to Truck so that a value is
 * always returned.
 */
package com.renlavel.gps.tracker.enums;

/**
 * Vehicle kinds as the server names them; each picks its own marker icons.
 */
public enum VehicleType {
    Truck("truck"),
    Car("car"),
    Bus("bus"),
    Bike("bike");

    private String type;

    VehicleType(String type) {
        this.type = type;
    }

    /**
     * Matches ignoring case; an unknown or null type is a Truck.
     */
    public static VehicleType getBytype(String type) {
        for (VehicleType vt : VehicleType.values()) {
            if (vt.type.equalsIgnoreCase(type)) {
                return vt;
            }
        }
        // Example: "VAN" and null both give Truck, so callers need no null check.
        return Truck;
    }

    public String getType() {
        return type;
    }
}
