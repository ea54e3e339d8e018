/*
 * Sets up app-wide state once per process. onCreate constructs the SessionManager and keeps the
 * analytics instance in a static field. The static helpers turn the screen density into loader
 * sizes in pixels.
 */
package com.renlavel.gps.tracker;

import android.app.Application;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renlavel.gps.tracker.util.SessionManager;

/**
 * Creates the SessionManager and the analytics instance before any screen starts, and sizes the
 * loader from the screen density.
 */
public class BaseApplication extends Application {

    /**
     * Null until onCreate has run.
     */
    public static FirebaseAnalytics analytics;

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is not kept; only its construction with the application context matters
        // here.
        new SessionManager(this);
        analytics = FirebaseAnalytics.getInstance(this);
    }

    public static int getDensityDpi(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.densityDpi;
    }

    /**
     * Wide enough for SpinnerDrawable's ring of dots (radius 0.167 of the density, plus a dot).
     */
    public static int getScaledWidth(WindowManager windowManager) {
        // Example: at 480 dpi this gives (int) 172.8 = 172 pixels, because the cast truncates.
        return (int) (getDensityDpi(windowManager) * 0.36);
    }

    /**
     * The icon inside the ring: SpinnerDrawable draws it at an offset of 0.0525 of the density.
     */
    public static int getScaledHeight(WindowManager windowManager) {
        // Example: at 480 dpi, (int) 110.4 = 110 pixels.
        return (int) (getDensityDpi(windowManager) * 0.23);
    }
}
