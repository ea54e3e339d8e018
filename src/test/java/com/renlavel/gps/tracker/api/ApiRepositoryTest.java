/*
 * Each test builds a repository whose callback records the response, the error and that an answer
 * came, then waits on that flag. Each checks one path: an HTTP error, a failure code in a
 * successful body, a connection failure, or a success.
 */
package com.renlavel.gps.tracker.api;

import com.renlavel.gps.tracker.FleetTestBase;
import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.PasswordData;
import com.renlavel.gps.tracker.model.VehicleData;
import com.renlavel.gps.tracker.util.AppConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The error paths every screen rests on, through ApiRepository against the fleet server
 * replacement.
 */
public class ApiRepositoryTest extends FleetTestBase {

    /**
     * One-element arrays let the callback lambda write results; JUnit makes a new instance per
     * test, so they start empty.
     */
    private final ApiResponseModel[] response = new ApiResponseModel[1];
    private final ApiException[] error = new ApiException[1];
    /**
     * Kept apart from the two values because an answer could carry both as null.
     */
    private final boolean[] answered = new boolean[1];

    private ApiRepository repository() {
        ApiRepository repository = new ApiRepository();
        repository.enqueue((model, e) -> {
            response[0] = model;
            error[0] = e;
            answered[0] = true;
        });
        return repository;
    }

    @Test
    public void httpErrorCarriesServersMessage() {
        repository().login("demo", "wrong");
        waitFor(() -> answered[0]);
        assertNull(response[0]);
        assertEquals("Invalid username or password.", error[0].getMessage());
    }

    @Test
    public void failureCodeInBodyIsAnError() {
        // A session is stored first, so the request is made as a signed-in user.
        signIn("pass", "pass123");
        PasswordData data = new PasswordData();
        data.setOldPassword("not-the-password");
        data.setNewPassword("other1");
        data.setConfirmPassword("other1");
        repository().changePassword(data);
        waitFor(() -> answered[0]);
        assertNull(response[0]);
        assertEquals("Old password does not match.", error[0].getMessage());
    }

    @Test
    public void networkFailureIsAnErrorAndLogged() {
        // Nothing listens on port 1 on localhost, so the connection fails without any answer from
        // the server.
        AppConstants.baseUrl = "http://localhost:1/";
        repository().login("demo", "demo123");
        waitFor(() -> answered[0]);
        assertNull(response[0]);
        assertTrue(error[0].getMessage().contains("server"));
        // The failure must also appear in the log under the FirebaseAnalytics tag, as an entry
        // starting with network_error.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("network_error")));
    }

    @Test
    public void successGivesBodyAndTheFleetsStates() {
        signIn("demo", "demo123");
        repository().getVehicle("");
        waitFor(() -> answered[0]);
        assertNull(error[0]);
        Set<String> states = new HashSet<>();
        for (Object v : response[0].getVehicleDataList()) states.add(((VehicleData) v).getState());
        // Seven vehicles but six distinct states, so at least one state is shared.
        assertEquals(7, response[0].getVehicleDataList().size());
        assertEquals(new HashSet<>(Arrays.asList("Running", "Overspeed", "Idle", "Stopped", "Unreachable", "New")), states);
    }
}
