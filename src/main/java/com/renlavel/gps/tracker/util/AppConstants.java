/*
 * Holds shared numeric limits and intervals, string keys and a base URL as public static fields
 * read across the app.
 */
package com.renlavel.gps.tracker.util;

public class AppConstants {

    /**
     * These are mutable Integer fields, not final constants, so a change made at runtime is seen
     * by every later reader.
     */
    public static Integer defaultTimeoutMillis = 30000;
    public static Integer shortTimeoutMillis = 15000;
    public static Integer readTimeoutMillis = 30000;
    public static Integer writeTimeoutMillis = 15000;
    public static Integer connectTimeoutMillis = 15000;
    public static Integer refreshIntervalSeconds = 60;
    /**
     * historyDaysLimit and reportDaysLimit are both 7 but are separate fields, so either can
     * change alone.
     */
    public static Integer historyDaysLimit = 7;
    public static Integer pollIntervalSeconds = 15;
    public static Integer reportDaysLimit = 7;
    public static String vehicleIdKey = "vehicleId";
    public static String vehicleStatusKey = "vehicleStatus";
    public static String vehicleNoKey = "vehicleNo";
    public static String vehicleTypeKey = "vehicleType";
    public static String phoneKey = "ph";
    public static String startDateKey = "startDate";
    public static String endDateKey = "endDate";
    public static String fromKey = "from";
    public static String groupSummaryFragmentTag = "fragment_group_summary";
    public static String groupSummaryTitle = "Group Summary";
    public static String relayValueKey = "relay_value";
    public static String dateRangeKey = "daterange";
    public static String reportTypesKey = "reporttypes";
    public static String isLockKey = "isLock";
    public static String simNumberKey = "simNumber";
    public static String baseUrl = "http://localhost:8089/";
}
