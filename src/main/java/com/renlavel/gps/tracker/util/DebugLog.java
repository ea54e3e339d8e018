/*
 * Logs info and error messages under the tag gps only when DEBUG_ENABLED is true; while it is
 * false, both methods discard every message.
 */
package com.renlavel.gps.tracker.util;

import android.util.Log;

public class DebugLog {
    private static final Boolean DEBUG_ENABLED = false;

    public static void info(String message) {
        if (DEBUG_ENABLED)
            Log.i("gps", message);
    }

    public static void error(String message) {
        if (DEBUG_ENABLED)
            Log.e("gps", message);
    }
}
