package com.renlavel.gps.tracker.vehicleList;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.renlavel.gps.tracker.FleetTestBase;
import com.renlavel.gps.tracker.model.VehicleData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VehiclesShotTmpTest extends FleetTestBase {
    static void shot(View v, String name) throws Exception {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), Math.max(1, v.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/vehicles-shots/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shots() throws Exception {
        signIn("demo", "demo123");
        DefaultVehicleListActivity a = Robolectric.buildActivity(DefaultVehicleListActivity.class).setup().get();
        VehicleListFragment f = (VehicleListFragment) a.vehicleListFragment;
        waitFor(() -> !f.vehicleAdapter.allVehicles.isEmpty());
        shot(a.getWindow().getDecorView(), "list");
        for (VehicleData v : f.vehicleAdapter.allVehicles) if (v.isLockEnable()) f.onVehicleData(v);
        Dialog d = ShadowDialog.getLatestDialog();
        shot(d.getWindow().getDecorView(), "sheet");
    }
}
