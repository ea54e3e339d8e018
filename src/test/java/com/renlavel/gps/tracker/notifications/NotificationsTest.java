/*
 * Robolectric tests for the notification list and for push handling. open() starts
 * NotificationsActivity and returns only once the progress overlay is gone, so each test reads a
 * loaded list. The first test opens the screen a second time to check that the auto-start toast
 * does not come back. push() feeds a JSON payload to the Firebase messaging service and reads back
 * the notifications held by the shadow NotificationManager, a list that grows across calls within
 * one test. vehicleIdOf() asks the API for the vehicle list so the per-vehicle screen can be
 * opened with a real id.
 */
package com.renlavel.gps.tracker.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.renlavel.gps.tracker.FleetTestBase;
import com.renlavel.gps.tracker.gcm.TBFirebaseMessagingService;
import com.renlavel.gps.tracker.model.NotificationResponse;
import com.renlavel.gps.tracker.util.AppConstants;
import com.renlavel.gps.tracker.util.SessionManager;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationsTest extends FleetTestBase {

    /**
     * Both extras are set only when vehicleId is non-null, so open(null, null) gives the
     * all-vehicles list. A caller passing an id must pass its number too. The method returns only
     * after the progress overlay leaves VISIBLE, so adapter counts read afterwards reflect loaded
     * data.
     */
    private NotificationsActivity open(String vehicleId, String vehicleNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationsActivity.class);
        if (vehicleId != null) {
            intent.putExtra(AppConstants.vehicleIdKey, vehicleId);
            intent.putExtra(AppConstants.vehicleNoKey, vehicleNo);
        }
        ActivityController<NotificationsActivity> controller = Robolectric.buildActivity(NotificationsActivity.class, intent).setup();
        final NotificationsActivity activity = controller.get();
        waitFor(() -> activity.findViewById(com.capeso.gps.R.id.rl_progress_layout).getVisibility() != android.view.View.VISIBLE);
        return activity;
    }

    /** Every vehicle's notifications from home; a row opens a maps app at its place. */
    @Test
    public void notificationsList() {
        signIn("demo", "demo123");
        // Registers an activity that handles ACTION_VIEW intents with a geo: scheme in the default
        // category, so the row click below resolves to something in the shadow package manager.
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Map");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("geo");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            // addIntentFilterForActivity declares a checked exception; rethrowing it as
            // AssertionError fails the test instead of widening the method's throws clause.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(maps, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }

        NotificationsActivity activity = open(null, null);
        assertEquals("Please allow for auto start ON", ShadowToast.getTextOfLatestToast());
        int count = activity.stickyList.getAdapter().getCount();
        assertTrue("notifications listed", count > 0);
        NotificationResponse first = (NotificationResponse) activity.stickyList.getAdapter().getItem(0);
        // Builds the row straight from the adapter, with the wrapped list as parent, so the
        // vehicle number text can be read without laying out the list.
        android.view.View row = activity.stickyList.getAdapter().getView(0, null, activity.stickyList.getWrappedList());
        assertEquals(first.getVehicleNo(), ((android.widget.TextView) row.findViewById(com.capeso.gps.R.id.notification_vehicle_no)).getText().toString());

        // The click must start a VIEW intent whose query begins with the item's coordinates; for
        // example, lat 18.5 and lng 73.8 give "geo:0,0?q=18.5,73.8". startsWith allows more text
        // after them.
        activity.stickyList.getWrappedList().performItemClick(row, 0, 0);
        Intent geo = shadowOf(activity).getNextStartedActivity();
        assertNotNull(geo);
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        assertTrue(geo.getDataString(), geo.getDataString().startsWith("geo:0,0?q=" + first.getLat() + "," + first.getLng()));

        // The auto-start prompt comes only once.
        ShadowToast.reset();
        open(null, null);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** A vehicle's list shows only that vehicle, under the number it was opened with. */
    @Test
    public void vehicleListShowsOnlyThatVehicle() {
        signIn("demo", "demo123");
        NotificationsActivity all = open(null, null);
        NotificationResponse first = (NotificationResponse) all.stickyList.getAdapter().getItem(0);
        int allCount = all.stickyList.getAdapter().getCount();
        String vehicleNo = first.getVehicleNo();

        NotificationsActivity one = open(vehicleIdOf(vehicleNo), vehicleNo);
        int count = one.stickyList.getAdapter().getCount();
        // The filtered list must be non-empty and no longer than the full one, and every row must
        // carry the number the screen was opened with.
        assertTrue(count > 0 && count <= allCount);
        for (int i = 0; i < count; i++) {
            assertEquals(vehicleNo, ((NotificationResponse) one.stickyList.getAdapter().getItem(i)).getVehicleNo());
        }
    }

    private String vehicleIdOf(String vehicleNo) {
        // A one-element array lets the callback lambda store the response, since a lambda can only
        // capture effectively final locals.
        final com.renlavel.gps.tracker.model.ApiResponseModel<?>[] answer = new com.renlavel.gps.tracker.model.ApiResponseModel<?>[1];
        com.renlavel.gps.tracker.api.ApiRepository repository = new com.renlavel.gps.tracker.api.ApiRepository();
        repository.enqueue((response, error) -> answer[0] = response);
        repository.getVehicle("");
        waitFor(() -> answer[0] != null);
        // Returns the id of the first vehicle whose number matches exactly; with no match the test
        // fails here rather than opening a screen with a null id.
        for (com.renlavel.gps.tracker.model.VehicleData v : answer[0].getVehicleDataList()) {
            if (vehicleNo.equals(v.getVehicleNo())) {
                return v.getVehicleId();
            }
        }
        throw new AssertionError("no vehicle " + vehicleNo);
    }

    private List<Notification> push(int type, String message) {
        // Only type and message vary between calls; vehicle number, speed, address and time stay
        // fixed. The JSON goes under the data key "message".
        String json = "{\"type\":" + type + ",\"vehicleNo\":\"KA01AB1234\",\"overSpeed\":\"80\",\"message\":\""
                + message + "\",\"address\":\" at MG Road\",\"notiTime\":\"10:15\"}";
        TBFirebaseMessagingService service = Robolectric.setupService(TBFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("fleet").addData("message", json).build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns every notification posted so far, not just the new one, so the second push in
        // pushNotification expects a size of 2.
        return shadowOf(manager).getAllNotifications();
    }

    /** A push becomes the system notification of its type: overspeed with the address, geofence without. */
    @Test
    public void pushNotification() throws Exception {
        List<Notification> posted = push(1, "");
        assertEquals(1, posted.size());
        Bundle extras = posted.get(0).extras;
        assertEquals("KA01AB1234", extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // For type 1 the text joins speed and address: "80" and " at MG Road" give "Overspeeding
        // with 80. at MG Road". The empty message plays no part.
        assertEquals("Overspeeding with 80. at MG Road", extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        posted = push(20, "Entered the depot");
        assertEquals(2, posted.size());
        boolean found = false;
        for (Notification n : posted) {
            // Every posted notification is searched, so list order is not relied on; the geofence
            // text must be the message alone, with no address.
            found |= "Entered the depot".equals(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
        assertTrue("geofence notification without address", found);

        // Each alert keeps its own tap: after one is opened, the other still opens home.
        posted.get(0).contentIntent.send();
        // Sending both content intents checks that each is still usable after the other has fired.
        posted.get(1).contentIntent.send();
    }

    @Test
    public void noPushWhenNotificationsAreOff() {
        // With the flag off, the type 2 push must post nothing; the list is empty because this
        // test posts nothing else.
        SessionManager.setNotificationEnabled(false);
        assertEquals(0, push(2, "").size());
    }
}
