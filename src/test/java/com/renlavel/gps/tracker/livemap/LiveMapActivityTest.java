package com.renlavel.gps.tracker.livemap;

import android.content.Intent;

import com.google.android.gms.maps.model.Marker;
import com.renlavel.gps.tracker.FleetTestBase;
import com.renlavel.gps.tracker.util.AppConstants;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class LiveMapActivityTest extends FleetTestBase {
    private ActivityController<LiveMapActivity> controller;

    @After
    public void stop() {
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void explore() {
        signIn("demo", "demo123");
        controller = Robolectric.buildActivity(LiveMapActivity.class).setup();
        LiveMapActivity activity = controller.get();
        waitFor(() -> activity.map != null && !activity.map.getMarkers().isEmpty());
        for (Marker m : activity.map.getMarkers()) System.out.println("MARKER " + m.getPosition() + " " + m.getIcon().getBitmap());
        System.out.println("CAM " + activity.map.getCameraPosition().target + " " + activity.map.getCameraPosition().zoom);
    }
}
