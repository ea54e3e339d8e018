/*
 * Maps the numeric type carried in a push message to a constant. The codes are sparse, 1 to 5 and
 * then 18 to 21, and findByType returns UNKNOWN rather than null for any other number.
 */
package com.renlavel.gps.tracker.enums;

public enum NotificationType {
    OVERSPEED_NOTIFICAION(1),
    IGNITION_ON_NOTIFICATION(2),
    IGNITION_OFF_NOTIFICATION(3),
    ACCHANGE_NOTIFICATION(4),
    IDLE_NOTIFICATION(5),
    BATTERY_DISCONNECTION(18),
    PANIC(19),
    GEO_FENCE_IN(20),
    GEO_FENCE_OUT(21),

    //Fall back enum value
    UNKNOWN(-1);

    private final int value;

    private NotificationType(int value) {
        this.value = value;
    }

    public static NotificationType findByType(int type) {
        for (NotificationType nt : NotificationType.values()) {
            if (nt.getValue() == type) {
                return nt;
            }
        }
        return UNKNOWN;
    }

    public int getValue() {
        return value;
    }
}
