/*
 * Keeps the login session and user settings in one private SharedPreferences file behind static
 * getters and setters. The constructor opens the file and stores the preferences and one shared
 * Editor in static fields, so it must run once before any static method is used. Each setter
 * writes through that Editor and commits synchronously, and clearSession removes only the
 * login-related entries.
 */
package com.renlavel.gps.tracker.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

    /**
     * Shared by every static method and set only by the constructor; a later constructor call
     * rebinds all readers to the new context's preferences.
     */
    private static SharedPreferences prefs = null;
    private static SharedPreferences.Editor editor = null;
    private static Context context = null;
    private static String prefsFileName = "wedding_pref";
    private static int prefsMode = Context.MODE_PRIVATE;

    private static String weddingCodeKey = "wedding_code";
    private static String weddingCodeDefault = "";


    private static String userNameKey = "user_name";
    private static String userNameDefault = "";

    private static String notificationEnabledKey = "isNotificationEnable";
    private static Boolean notificationEnabledDefault = true;

    private static String sortEnabledKey = "isSortEnable";
    private static Boolean sortEnabledDefault = true;

    private static String lockEnabledKey = "isLockEnable";
    private static Boolean lockEnabledDefault = false;

    private static String userIdKey = "user_id";
    private static Long userIdDefault = -1L;

    public static String referralCodeKey = "referral_code";
    private static String referralCodeDefault = "";

    private static String emailIdKey = "email_id";
    private static String emailIdDefault = "";

    private static String firstLaunchKey = "is_first_launch";
    private static Boolean firstLaunchDefault = true;

    private static String appVersionKey = "app_version";
    private static int appVersionDefault = -1;

    private static String accessTokenKey = "access_token";

    private static String refreshTokenKey = "refresh_token";

    private static String loggedInKey = "islogin";

    private static String clientDetailKey = "clientDetail";

    private static String roleKey = "role";

    public SessionManager(Context ctx) {
        context = ctx;
        prefs = ctx.getSharedPreferences(prefsFileName, prefsMode);
        editor = prefs.edit();
        editor.commit();
    }

    public static String getClientDetail() {
        return prefs.getString(clientDetailKey, "");
    }

    public static void setNotificationEnabled(Boolean enabled) {
        editor.putBoolean(notificationEnabledKey, enabled);
        editor.commit();
    }

    public static void setClientDetail(String clientName) {
        editor.putString(clientDetailKey, clientName);
        editor.commit();
    }

    /**
     * The key is lockEnabledKey followed by the vehicle id, so vehicle 42 is stored under
     * isLockEnable42. Each vehicle keeps its own flag, which is false by default.
     */
    public static void setLockEnabledFor(String vehicleId, Boolean enabled) {
        editor.putBoolean(lockEnabledKey + vehicleId, enabled);
        editor.commit();
    }

    public static void setLoggedIn(boolean isLoggedIn) {
        editor.putBoolean(loggedInKey, isLoggedIn);
        editor.commit();
    }

    public static String getRole() {
        return prefs.getString(roleKey, "");
    }

    public static void setSortEnabled(Boolean enabled) {
        editor.putBoolean(sortEnabledKey, enabled);
        editor.commit();
    }

    public static void setRole(String isRoleEnabled) {
        editor.putString(roleKey, isRoleEnabled);
        editor.commit();
    }

    public static String getAccessToken() {
        return prefs.getString(accessTokenKey, "");
    }

    /**
     * Stores the token with a Bearer prefix, so setting abc makes getAccessToken return Bearer
     * abc.
     */
    public static void setAccessToken(String token) {
        editor.putString(accessTokenKey, "Bearer " + token);
        editor.commit();
    }

    /**
     * Notification and sort default to true when never set, and lock flags default to false.
     */
    public static Boolean isNotificationEnabled() {
        return prefs.getBoolean(notificationEnabledKey, notificationEnabledDefault);
    }

    public static Boolean isLockEnabledFor(String vehicleId) {
        return prefs.getBoolean(lockEnabledKey + vehicleId, lockEnabledDefault);
    }

    public static Boolean isSortEnabled() {
        return prefs.getBoolean(sortEnabledKey, sortEnabledDefault);
    }

    public static void setRefreshToken(String token) {
        editor.putString(refreshTokenKey, token);
        editor.commit();
    }

    public static String getRefreshToken() {
        return prefs.getString(refreshTokenKey, "");
    }

    public static void setUserName(String userName) {
        editor.putString(userNameKey, userName);
        editor.commit();
    }

    /**
     * Returns none rather than the empty userNameDefault when no name is stored; AnalyticsLogger
     * sends this value as user_id.
     */
    public static String getUserName() {
        return prefs.getString(userNameKey, "none");
    }

    public static boolean isLoggedIn() {
        return prefs.getBoolean(loggedInKey, false);
    }

    /**
     * Leaves role, client detail, the sort setting and per-vehicle lock flags in place, so they
     * carry over to the next login on this device.
     */
    public static void clearSession() {
        editor.remove(loggedInKey);
        editor.remove(userNameKey);
        editor.remove(refreshTokenKey);
        editor.remove(notificationEnabledKey);
        editor.remove(accessTokenKey);
        editor.commit();
    }
}
