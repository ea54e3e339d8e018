/*
 * Names four duration units from second to day, with no values attached.
 */
package com.renlavel.gps.tracker.util;

public enum DurationUnit {
    SECOND,
    MINUTE,
    HOUR,
    DAY
}
