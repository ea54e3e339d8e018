/*
 * Shared setup for the Robolectric tests. Before each test the app's base URL points at the local
 * server, and the server starts once per JVM. Helpers idle the main looper to wait for
 * asynchronous answers or to store a signed-in session.
 */
package com.renlavel.gps.tracker;

import android.os.Looper;

import com.google.gson.Gson;
import com.renlavel.gps.tracker.api.ApiRepository;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.util.AppConstants;
import com.renlavel.gps.tracker.util.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import fleetserver.FleetServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the fleet server replacement once per JVM on -Dserver.port (or uses one already listening
 * there) and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FleetTestBase {

    public static final int PORT = Integer.getInteger("server.port", 8089);
    /** The in-JVM server, or null when one started outside the tests answers. */
    public static FleetServer server;

    @Before
    public void pointAtServer() {
        // Set before every test because a test may overwrite it, as the network-failure test does
        // with port 1.
        AppConstants.baseUrl = "http://localhost:" + PORT + "/";
        // The marker is set even when start failed, so no later test in this JVM retries.
        if (System.getProperty("fleet.server.started") == null) {
            try {
                server = FleetServer.start(PORT, "stubs/server/fleetserver/fleet.json");
            } catch (Exception alreadyListening) {
                // A server started outside the tests answers on this port.
            }
            System.setProperty("fleet.server.started", "true");
        }
    }

    /**
     * Runs what the test left on the main looper, such as ButterKnife's re-enabling of clicks
     * after a debounced click, before Robolectric drops it.
     */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until the condition holds, for up to ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) {
        // The deadline is ten seconds of wall time. Each round idles the looper, checks the
        // condition, then sleeps 20 ms so background threads can make progress.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Any exception from the condition or the sleep fails the test as an AssertionError
            // carrying it.
            throw new AssertionError(e);
        }
        // Reached only on timeout, failing with this message.
        assertTrue("condition not met in time", false);
    }

    /**
     * Stores a session as sign-in does: tokens, the logged-in flag and the user's details.
     */
    public static void signIn(String user, String password) {
        SessionManager.setUserName(user);
        // One-element arrays let the lambdas hand results out. The callback is registered before
        // the request is sent. Errors are ignored, so a failing login surfaces as a timeout.
        final ApiResponseModel[] login = new ApiResponseModel[1];
        ApiRepository repository = new ApiRepository();
        repository.enqueue((response, error) -> login[0] = response);
        repository.login(user, password);
        waitFor(() -> login[0] != null);
        SessionManager.setAccessToken(login[0].getAccessToken());
        SessionManager.setRefreshToken(login[0].getRefreshToken());
        SessionManager.setLoggedIn(true);
        final ApiResponseModel[] device = new ApiResponseModel[1];
        // A fresh repository with its own callback collects the device answer.
        repository = new ApiRepository();
        repository.enqueue((response, error) -> device[0] = response);
        repository.registerDevice("test-token", "test-device");
        waitFor(() -> device[0] != null);
        // Stores the user DTO from the device answer as JSON, and the role from the same object.
        SessionManager.setClientDetail(new Gson().toJson(device[0].getRenlavelUserDTO(), ApiResponseModel.RenlavelUserDTO.class));
        SessionManager.setRole(device[0].getRenlavelUserDTO().getRoleName());
    }
}
