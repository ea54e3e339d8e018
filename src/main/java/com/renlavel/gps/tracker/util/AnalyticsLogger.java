/*
 * Sends named analytics events through BaseApplication.analytics. Each event carries the current
 * user name from SessionManager under user_id, and some also carry a vehicle number, a date string
 * or a share time. Every method builds a fresh Bundle, so calls share no state. SessionManager
 * must have been constructed first, because getUserName reads its preferences.
 */
package com.renlavel.gps.tracker.util;

import android.os.Bundle;

import com.renlavel.gps.tracker.BaseApplication;

public class AnalyticsLogger {
    /**
     * When no user name is stored, user_id is sent as none, which is the default in
     * SessionManager.getUserName.
     */
    public static void logLivePage() {
        Bundle params = new Bundle();
        params.putString("user_id", SessionManager.getUserName());
        BaseApplication.analytics.logEvent("live_page", params);
    }

    /**
     * shareTime goes in as a long under share_time, while every other parameter in this class is a
     * string.
     */
    public static void logShare(long shareTime, String vehicleNumber) {
        Bundle params = new Bundle();
        params.putString("user_id", SessionManager.getUserName());
        params.putString("vehicle_number", vehicleNumber);
        params.putLong("share_time", shareTime);
        BaseApplication.analytics.logEvent("share", params);
    }

    /**
     * error is the caller's message text, passed through without trimming or length checks.
     */
    public static void logNetworkError(String error) {
        Bundle params = new Bundle();
        params.putString("user_id", SessionManager.getUserName());
        params.putString("error", error);
        BaseApplication.analytics.logEvent("network_error", params);
    }

    /**
     * reportDate and vehicleNumber are sent exactly as passed, so a null value is stored in the
     * Bundle as null rather than skipped.
     */
    public static void logReportPage(String reportDate, String vehicleNumber) {
        Bundle params = new Bundle();
        params.putString("report_date", reportDate);
        params.putString("user_id", SessionManager.getUserName());
        params.putString("vehicle_number", vehicleNumber);
        BaseApplication.analytics.logEvent("report_page", params);
    }


    public static void logDownload() {
        Bundle params = new Bundle();
        params.putString("user_id", SessionManager.getUserName());
        BaseApplication.analytics.logEvent("download", params);
    }

    /**
     * Mirrors logReportPage but stores the date under history_date instead of report_date.
     */
    public static void logHistoryQuery(String historyDate, String vehicleNumber) {
        Bundle params = new Bundle();
        params.putString("history_date", historyDate);
        params.putString("user_id", SessionManager.getUserName());
        params.putString("vehicle_number", vehicleNumber);
        BaseApplication.analytics.logEvent("history_query", params);
    }

    public static void logLock() {
        Bundle params = new Bundle();
        params.putString("user_id", SessionManager.getUserName());
        BaseApplication.analytics.logEvent("lock", params);
    }

    public static void logEmail() {
        Bundle params = new Bundle();
        params.putString("user_id", SessionManager.getUserName());
        BaseApplication.analytics.logEvent("email", params);
    }

    public static void logLogin() {
        Bundle params = new Bundle();
        params.putString("user_id", SessionManager.getUserName());
        BaseApplication.analytics.logEvent("login", params);
    }

    /**
     * The event name is unRegister with a capital R, unlike the lower-case snake_case names of the
     * other events, so queries on it must match that spelling.
     */
    public static void logUnregister() {
        Bundle params = new Bundle();
        params.putString("user_id", SessionManager.getUserName());
        BaseApplication.analytics.logEvent("unRegister", params);
    }

    public static void logHomePage() {
        Bundle params = new Bundle();
        params.putString("user_id", SessionManager.getUserName());
        BaseApplication.analytics.logEvent("home_page", params);
    }

    public static void logNotificationPage() {
        Bundle params = new Bundle();
        params.putString("user_id", SessionManager.getUserName());
        BaseApplication.analytics.logEvent("notification_page", params);
    }

    public static void logKmPage() {
        Bundle params = new Bundle();
        params.putString("user_id", SessionManager.getUserName());
        BaseApplication.analytics.logEvent("km_page", params);
    }

    public static void logAddressMapQuest() {
        Bundle params = new Bundle();
        params.putString("user_id", SessionManager.getUserName());
        BaseApplication.analytics.logEvent("address_map_quest", params);
    }
}
