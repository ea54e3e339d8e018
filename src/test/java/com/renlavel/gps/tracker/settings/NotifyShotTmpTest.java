package com.renlavel.gps.tracker.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.renlavel.gps.tracker.FleetTestBase;
import com.renlavel.gps.tracker.maintenance.MaintenanceAlertActivity;
import com.renlavel.gps.tracker.util.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotifyShotTmpTest extends FleetTestBase {
    static void save(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/notify-shots/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shots() throws Exception {
        signIn("demo", "demo123");
        Activity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Intent m = new Intent(RuntimeEnvironment.getApplication(), MaintenanceAlertActivity.class);
        m.putExtra(AppConstants.vehicleIdKey, "v107");
        m.putExtra(AppConstants.vehicleNoKey, "MH12NP1357");
        MaintenanceAlertActivity ma = Robolectric.buildActivity(MaintenanceAlertActivity.class, m).setup().get();
        Thread.sleep(1500);
        waitFor(() -> true);
        save(ma.getWindow().getDecorView(), "maintenance");
        ma.findViewById(com.capeso.gps.R.id.maintenance_fab).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog d = ((android.support.v4.app.DialogFragment) ma.getSupportFragmentManager().findFragmentByTag("fragment_maintenance")).getDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        save(d.getWindow().getDecorView(), "maintenance_dialog");
        s.findViewById(com.capeso.gps.R.id.lbl_password).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog p = ((android.support.v4.app.DialogFragment) ((SettingsActivity) s).getSupportFragmentManager().findFragmentByTag("fragment_password")).getDialog();
        save(p.getWindow().getDecorView(), "password_dialog");
    }
}
