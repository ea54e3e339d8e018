// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics), which is not served here.
// log(text) only writes to the log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void log(String msg) {
        Log.d("Crashlytics", msg);
    }
}
