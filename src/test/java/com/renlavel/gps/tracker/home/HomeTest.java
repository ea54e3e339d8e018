/*
 * Drives the home screen: each menu entry must start its own screen, a remote-config force-update
 * flag must reveal a store link, and both the logout button and the ended-subscription alert must
 * end the session. openHome builds the activity and drains the main looper so that work posted
 * during setup has settled. opened clicks one entry and reads the intent it started.
 * assertLoggedOut checks the local session, then shows that the server no longer accepts the old
 * access token.
 */
package com.renlavel.gps.tracker.home;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.capeso.gps.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.renlavel.gps.tracker.FleetTestBase;
import com.renlavel.gps.tracker.api.ApiRepository;
import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.kmSummary.KmSummaryActivity;
import com.renlavel.gps.tracker.livemap.LiveMapActivity;
import com.renlavel.gps.tracker.login.LoginActivity;
import com.renlavel.gps.tracker.notifications.NotificationsActivity;
import com.renlavel.gps.tracker.settings.SettingsActivity;
import com.renlavel.gps.tracker.util.SessionManager;
import com.renlavel.gps.tracker.vehicleList.DefaultVehicleListActivity;
import com.renlavel.gps.tracker.view.PayOnlineActivity;
import com.renlavel.gps.tracker.view.PrivacyActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends FleetTestBase {

    /**
     * Defaults live on the shared remote-config instance, so they are reset after each test;
     * otherwise the force-update flags from one test would show the update link in later ones.
     */
    @After
    public void clearRemoteConfig() {
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.<String, Object>emptyMap());
    }

    private static HomeActivity openHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling the main looper runs whatever setup posted to it, so views read right after this
        // reflect that work.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return home;
    }

    private static String opened(HomeActivity home, int entry) {
        home.findViewById(entry).performClick();
        // getNextStartedActivity takes the intent off the queue, so each call sees only the
        // activity started by this click.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeOpensEveryScreenNotReachedFromAVehicle() {
        signIn("demo", "demo123");
        HomeActivity home = openHome();
        assertEquals(DefaultVehicleListActivity.class.getName(), opened(home, R.id.home_vehicles));
        assertEquals(LiveMapActivity.class.getName(), opened(home, R.id.home_live_map));
        assertEquals(KmSummaryActivity.class.getName(), opened(home, R.id.home_km_summary));
        assertEquals(NotificationsActivity.class.getName(), opened(home, R.id.home_notifications));
        assertEquals(SettingsActivity.class.getName(), opened(home, R.id.home_settings));
        assertEquals(PrivacyActivity.class.getName(), opened(home, R.id.home_privacy));
        assertEquals(PayOnlineActivity.class.getName(), opened(home, R.id.home_pay_online));
        // With no remote-config flags set, the update link stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.home_update).getVisibility());
        // The condition always holds, so this only lets waitFor make its pass before the check
        // that the demo account gets no subscription dialog.
        waitFor(() -> true);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("subscription"));
    }

    @Test
    public void homeOffersTheStoreLinkWhenAnUpdateIsRequired() {
        Map<String, Object> config = new HashMap<>();
        config.put("force_update_required", true);
        config.put("force_update_current_version", "9.9");
        config.put("force_update_store_url_android", "https://store.example/app");
        // Values set as defaults are what the app reads when nothing is fetched, so these three
        // keys decide whether the link shows and where it points.
        FirebaseRemoteConfig.getInstance().setDefaults(config);
        signIn("demo", "demo123");
        HomeActivity home = openHome();
        View link = home.findViewById(R.id.home_update);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://store.example/app", store.getDataString());
    }

    @Test
    public void endedSubscriptionAlertLogsOut() {
        // This account's subscription has ended, so the home screen is expected to raise the
        // dialog tagged subscription.
        signIn("renew", "renew123");
        String oldToken = SessionManager.getAccessToken();
        HomeActivity home = openHome();
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("subscription") != null);
        DialogFragment alert = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("subscription");
        // The dialog's view is filled in on the main looper, so the looper is drained before the
        // message text is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String message = ((TextView) alert.getView().findViewById(R.id.tv_msg)).getText().toString();
        assertTrue(message, message.contains("ends on") && message.contains("ended on"));
        Button close = (Button) alert.getView().findViewById(R.id.btn_close);
        assertEquals("Logout", close.getText().toString());
        close.performClick();
        assertLoggedOut(home, oldToken);
    }

    @Test
    public void logOutClearsTheSessionOnTheServerAndOpensSignIn() {
        signIn("demo", "demo123");
        String oldToken = SessionManager.getAccessToken();
        HomeActivity home = openHome();
        home.findViewById(R.id.home_logout).performClick();
        assertLoggedOut(home, oldToken);
    }

    private static void assertLoggedOut(HomeActivity home, String oldToken) {
        waitFor(() -> home.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SessionManager.isLoggedIn());
        // The stored access token includes the 'Bearer ' prefix, as LoginTest asserts, so the
        // prefix is cut off before the old token is stored again for the request below.
        SessionManager.setAccessToken(oldToken.substring("Bearer ".length()));
        // A one-element array lets the callback lambda hand the error back, since captured locals
        // must be effectively final.
        final ApiException[] refused = new ApiException[1];
        ApiRepository repository = new ApiRepository();
        repository.enqueue((response, error) -> refused[0] = error);
        // Any authorised call will do: with the old token restored locally, an error here shows
        // that the server dropped that session.
        repository.getVehicle("");
        waitFor(() -> refused[0] != null);
        assertNotNull(refused[0].getMessage());
    }
}
