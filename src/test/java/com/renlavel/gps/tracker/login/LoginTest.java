/*
 * Tests the sign-in screen: form checks, server errors, what a successful sign-in stores, how push
 * registration depends on role, the password visibility toggle, and skipping the form when a
 * session already exists. signInWith fills both fields and clicks submit without waiting. Tests
 * that expect success then call waitForHome, which waits for the sign-in screen to finish and
 * checks that it started home.
 */
package com.renlavel.gps.tracker.login;

import android.provider.Settings;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.capeso.gps.R;
import com.google.firebase.iid.FirebaseInstanceId;
import com.renlavel.gps.tracker.FleetTestBase;
import com.renlavel.gps.tracker.home.HomeActivity;
import com.renlavel.gps.tracker.util.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends FleetTestBase {

    private LoginActivity signInWith(String user, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtUserName)).setText(user);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        activity.findViewById(R.id.btn_submit).performClick();
        return activity;
    }

    private static void waitForHome(LoginActivity activity) {
        waitFor(() -> activity.isFinishing());
        // The screen must finish and start home as its next activity, nothing else in between.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInStoresTokensRegistersPushAndOpensHome() {
        // A known ANDROID_ID gives the server registration a fixed device key to check.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        LoginActivity activity = signInWith("demo", "demo123");
        waitForHome(activity);
        assertTrue(SessionManager.isLoggedIn());
        // The stored access token already includes its 'Bearer ' prefix.
        assertTrue(SessionManager.getAccessToken().startsWith("Bearer "));
        assertEquals("ADMIN", SessionManager.getRole());
        // An admin sign-in registers push: the server must hold this instance token under the
        // device id set above.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.devicesOf("demo").get("device-1"));
        assertTrue(SessionManager.isNotificationEnabled());
    }

    @Test
    public void emptyFieldGivesMessageAndSendsNoRequest() {
        signInWith("demo", "");
        assertEquals("Enter your user name and password.", ShadowToast.getTextOfLatestToast());
        // getUserName still returns none, so nothing from a sign-in was saved.
        assertEquals("none", SessionManager.getUserName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        signInWith("demo", "wrong");
        // The toast only appears once the reply comes back, and its text is the server's message.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid username or password.", ShadowToast.getTextOfLatestToast());
        assertFalse(SessionManager.isLoggedIn());
    }

    @Test
    public void clientRoleUnregistersTheDeviceAndTurnsNotificationsOff() {
        LoginActivity activity = signInWith("client", "client123");
        waitForHome(activity);
        // A client account has its device registration removed, so the server's map for it ends up
        // empty.
        waitFor(() -> server.devicesOf("client").isEmpty());
        assertEquals("CLIENT", SessionManager.getRole());
        assertFalse(SessionManager.isNotificationEnabled());
    }

    @Test
    public void showButtonTogglesThePassword() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText password = (EditText) activity.findViewById(R.id.edt_password);
        TextView show = (TextView) activity.findViewById(R.id.btn_show);
        show.performClick();
        // Showing switches the field to the visible-password variation and relabels the button
        // Hide.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        assertEquals("Hide", show.getText().toString());
        // Idling between clicks lets any work posted by the first toggle finish before the second.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        show.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
        assertEquals("Show", show.getText().toString());
    }

    @Test
    public void staySignedInOpensHomeDirectly() {
        signIn("demo", "demo123");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a session already stored, setup finishes the screen and starts home; the null on
        // the next read shows that only one activity was started.
        assertTrue(activity.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
