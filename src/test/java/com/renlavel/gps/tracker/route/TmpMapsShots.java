package com.renlavel.gps.tracker.route;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.capeso.gps.R;
import com.google.android.gms.maps.model.Marker;
import com.renlavel.gps.tracker.FleetTestBase;
import com.renlavel.gps.tracker.livemap.LiveMapActivity;
import com.renlavel.gps.tracker.model.VehicleCoordinate;
import com.renlavel.gps.tracker.util.AppConstants;
import com.renlavel.gps.tracker.util.DateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Date;

import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TmpMapsShots extends FleetTestBase {
    @Test
    public void shots() throws Exception {
        signIn("demo", "demo123");
        LiveMapActivity live = Robolectric.buildActivity(LiveMapActivity.class).setup().get();
        waitFor(() -> live.map != null && !live.map.getMarkers().isEmpty());
        save(live.getWindow().getDecorView(), "live-all");
        save(live.map.getMarkers().get(0).getIcon().getBitmap(), "marker");
        live.map.clickMarker(live.map.getMarkers().get(0));
        View w = live.map.getInfoWindowView();
        w.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        w.layout(0, 0, w.getMeasuredWidth(), w.getMeasuredHeight());
        save(w, "infowindow");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteActivity.class);
        intent.putExtra(AppConstants.vehicleNoKey, "MH12AB1234");
        intent.putExtra(AppConstants.vehicleTypeKey, "truck");
        RouteActivity activity = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_route");
        save(dialog.getDialog().getWindow().getDecorView(), "route-filter");
        ((EditText) dialog.getDialog().findViewById(R.id.route_filter_from)).setText(DateUtils.dateFormat.format(new Date(System.currentTimeMillis() - 86400000L)) + " 00:00");
        dialog.getDialog().findViewById(R.id.filter_route_ok).performClick();
        waitFor(() -> !activity.map.getPolylines().isEmpty());
        activity.ivPlay.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        save(activity.getWindow().getDecorView(), "route-play");
        for (Marker m : activity.map.getMarkers()) {
            VehicleCoordinate c = (VehicleCoordinate) m.getTag();
            if (c.getStoppageModel() != null && c.getStoppageModel().getNumber() == 3) {
                save(m.getIcon().getBitmap(), "stoppage-marker");
                activity.map.clickMarker(m);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        save(activity.getWindow().getDecorView(), "route-stoppage");
    }

    private static void save(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        save(bitmap, name);
    }

    private static void save(Bitmap bitmap, String name) throws Exception {
        File dir = new File("/tmp/maps-screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
