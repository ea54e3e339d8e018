/*
 * Maps the status text the server sends to a constant and back. Lookups scan the constants in
 * declaration order.
 */
package com.renlavel.gps.tracker.enums;

/**
 * Vehicle states as the server names them. The declaration order is the vehicle list's sort order.
 */
public enum VehicleStatus {
    RUNNING("Running"),
    OVERSPEED("Overspeed"),
    STARTED("Started"),
    AC_ON("AC On"),
    AC_OFF("AC Off"),
    IDLE("Idle"),
    STOPPED("Stopped"),
    UNREACHABLE("Unreachable"),
    NEW("New");

    /**
     * The text that getByUiValue matches against and that getUiValue returns.
     */
    private String uiValue;

    VehicleStatus(String uiValue) {
        this.uiValue = uiValue;
    }

    /**
     * Matches the display name ignoring case. Text it doesn't know, and null, give null.
     */
    public static VehicleStatus getByUiValue(String ui) {
        for (VehicleStatus vs : VehicleStatus.values()) {
            // equalsIgnoreCase with a null argument returns false, so null falls through to null.
            // For example, "ac on" matches AC_ON.
            if (vs.uiValue.equalsIgnoreCase(ui)) {
                return vs;
            }
        }
        return null;
    }

    public String getUiValue() {
        return uiValue;
    }
}
