/*
 * Drives the app from the login screen to home and then into each home entry. Between steps it
 * idles the main looper so posted network answers and UI work run, then saves each screen through
 * save.
 */
package com.renlavel.gps.tracker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.home.HomeActivity;
import com.renlavel.gps.tracker.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): opens the launcher activity against the fleet server on -Dserver.port,
 * signs in with -Daccount and -Dpassword, opens each screen home offers and saves a PNG of every
 * screen under target/screens. Run by name only; not part of the test suite.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends FleetTestBase {

    @Test
    public void start() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        save(login, "01-login");
        ((EditText) login.findViewById(R.id.edtUserName)).setText(System.getProperty("account", "demo"));
        ((EditText) login.findViewById(R.id.edt_password)).setText(System.getProperty("password", "demo123"));
        login.findViewById(R.id.btn_submit).performClick();
        // Login counts as done once it starts another activity or finishes itself; otherwise
        // waitFor fails after ten seconds.
        waitFor(() -> shadowOf(login).getNextStartedActivity() != null || login.isFinishing());
        // Home is built directly rather than from the started intent.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A condition that is already true only idles the looper once. The sleep in between gives
        // background requests time to answer, and the second idle delivers their results.
        waitFor(() -> true);
        Thread.sleep(1000);
        waitFor(() -> true);
        save(home, "02-home");
        // The subscription dialog is optional and is saved only when a fragment tagged
        // "subscription" exists.
        DialogFragment alert = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("subscription");
        if (alert != null) {
            save(alert.getDialog().getWindow().getDecorView(), "02-subscription");
        }
        int[] entries = {R.id.home_vehicles, R.id.home_live_map, R.id.home_km_summary, R.id.home_notifications,
                R.id.home_settings, R.id.home_privacy, R.id.home_pay_online};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            // Each entry must start an activity, or next is null and the run stops here.
            Intent next = shadowOf(home).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            Thread.sleep(1500);
            waitFor(() -> true);
            // Entry i = 0 is saved as 03- plus its class's simple name, following the 01 and 02
            // files.
            save(screen, String.format("%02d-%s", i + 3, screen.getClass().getSimpleName()));
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        save(activity.getWindow().getDecorView(), name);
    }

    private static void save(View root, String name) throws Exception {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
