/*
 * Names five fixed date ranges, from today back to the previous month.
 */
package com.renlavel.gps.tracker.enums;

public enum DayEnum {
    TODAY, YESTERDAY, WEEK, THIS_MONTH, LAST_MONTH
}
