/*
 * Signs in, starts DefaultVehicleListActivity under Robolectric and checks the vehicle list
 * fragment through its fields. It covers the status tiles and the toolbar search, which both
 * narrow visibleVehicles out of allVehicles, and the bottom sheet a tapped row opens, whose
 * actions start other activities that are read back from the shadow's queue of started intents.
 * Every test calls open() first, because it sets controller, activity and fragment, which all the
 * helpers read. RecyclerViews are measured and laid out by hand so that their rows exist as child
 * views before they are searched or clicked.
 */
package com.renlavel.gps.tracker.vehicleList;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.FleetTestBase;
import com.renlavel.gps.tracker.enums.DeviceTypes;
import com.renlavel.gps.tracker.enums.VehicleStatus;
import com.renlavel.gps.tracker.livemap.LiveMapActivity;
import com.renlavel.gps.tracker.lock.LockActivity;
import com.renlavel.gps.tracker.maintenance.MaintenanceAlertActivity;
import com.renlavel.gps.tracker.model.VehicleData;
import com.renlavel.gps.tracker.notifications.NotificationsActivity;
import com.renlavel.gps.tracker.report.DefaultReportActivity;
import com.renlavel.gps.tracker.route.RouteActivity;
import com.renlavel.gps.tracker.util.AppConstants;
import com.renlavel.gps.tracker.util.SessionManager;
import com.renlavel.gps.tracker.view.TimeToLiveShareDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VehicleListTest extends FleetTestBase {

    private ActivityController<DefaultVehicleListActivity> controller;
    private DefaultVehicleListActivity activity;
    private VehicleListFragment fragment;

    /**
     * Must run first in each test: it fills the three fields above, and the helpers read the
     * adapter through them.
     */
    private void open() {
        signIn("demo", "demo123");
        // setup() takes the activity through create, start and resume, so the fragment and its
        // views exist right after this call.
        controller = Robolectric.buildActivity(DefaultVehicleListActivity.class).setup();
        activity = controller.get();
        fragment = (VehicleListFragment) activity.vehicleListFragment;
        // Assertions on allVehicles would see a null adapter or an empty list if they ran before
        // this condition holds.
        waitFor(() -> fragment.vehicleAdapter != null && !fragment.vehicleAdapter.allVehicles.isEmpty());
    }

    @After
    public void stopRefreshing() {
        // Null when the test failed before open() built the activity, so there is nothing to stop.
        if (controller != null) {
            controller.pause().stop();
        }
    }

    /**
     * The state strings of the currently filtered list, in display order, used to check the sort
     * and the tile filters.
     */
    private List<String> visibleStates() {
        List<String> states = new ArrayList<>();
        for (VehicleData v : fragment.vehicleAdapter.visibleVehicles) {
            states.add(v.getState());
        }
        return states;
    }

    /**
     * Returns the first vehicle whose state string maps to the status, and fails the test when the
     * signed-in account has none in that status.
     */
    private VehicleData vehicleIn(VehicleStatus status) {
        for (VehicleData v : fragment.vehicleAdapter.allVehicles) {
            if (VehicleStatus.getByUiValue(v.getState()) == status) return v;
        }
        throw new AssertionError("no vehicle " + status);
    }

    /** Taps a status tile; its debouncing listener takes the next tap once the looper has run. */
    private void tile(int id) {
        activity.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private SearchView searchView() {
        return (SearchView) activity.mToolbar.getMenu().findItem(R.id.action_search).getActionView();
    }

    /** Hands the adapter the vehicles it holds, as a refresh from the server does. */
    private void refreshWithSameVehicles() {
        // A copy is passed, so the adapter gets a distinct list object rather than its own field;
        // idling the looper lets any posted work finish before the caller asserts.
        fragment.vehicleAdapter.updateVehicles(new ArrayList<>(fragment.vehicleAdapter.allVehicles));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Lays the list out and returns the row of the vehicle. */
    private View rowOf(VehicleData vehicle) {
        RecyclerView list = fragment.mRecyclerView;
        // A fixed 1080 by 5000 px viewport makes the RecyclerView bind enough rows; a vehicle
        // whose row would fall below 5000 px gets no child view, and the helper fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.tv_home_item_view);
            // An identity test: the tag must be the very VehicleData object taken from
            // allVehicles, so an equal copy would not match.
            if (row != null && row.getTag() == vehicle) {
                return row;
            }
        }
        throw new AssertionError("no row for " + vehicle.getVehicleNo());
    }

    private void tapRow(VehicleData vehicle) {
        rowOf(vehicle).performClick();
    }

    /** Taps the vehicle, then the sheet action with the title. */
    private void sheetAction(VehicleData vehicle, String title) {
        tapRow(vehicle);
        // Assumes the row tap just opened the sheet, so it is the latest dialog shown.
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView items = (RecyclerView) sheet.findViewById(R.id.bottomsheet_recyclerView);
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 1000);
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            // Matches the item by its exact displayed title, so a change in the sheet's wording
            // breaks the lookup.
            if (title.equals(((TextView) item.findViewById(R.id.bottomsheet_textView)).getText().toString())) {
                item.performClick();
                // Idling lets the click's effects (a started activity, a permission request or a
                // dialog) take place before the caller checks them.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no sheet item " + title);
    }

    /** The list, its tiles (count and filter), search with highlight, the NEW vehicle's message, pull to refresh. */
    @Test
    public void vehicleList() {
        open();
        // The All tile shows the full count as text, so the size is turned into a string before it
        // is compared.
        assertEquals(fragment.vehicleAdapter.allVehicles.size() + "", fragment.tvAll.getText().toString());
        // The account's data is expected to hold exactly one idle vehicle and one vehicle with no
        // data.
        assertEquals("1", fragment.tvIdle.getText().toString());
        assertEquals("1", fragment.tvNodata.getText().toString());
        // A row shows the server's address, after the place when the vehicle is at one.
        VehicleData running = vehicleIn(VehicleStatus.RUNNING);
        String location = ((TextView) rowOf(running).findViewById(R.id.tv_home_address)).getText().toString();
        // endsWith, because a place name may come before the server's address.
        assertTrue(location, location.endsWith(running.getAddress()));

        tile(R.id.fl_idle);
        // The Idle tile leaves only the one idle vehicle visible.
        assertEquals(1, fragment.vehicleAdapter.getItemCount());
        assertEquals("Idle", visibleStates().get(0));
        tile(R.id.fl_all);
        assertEquals(fragment.vehicleAdapter.allVehicles.size(), fragment.vehicleAdapter.getItemCount());

        SearchView search = searchView();
        search.setIconified(false);
        final VehicleData target = running;
        // false only sets the text without submitting it; filtering may finish later, so the count
        // is awaited instead of read at once.
        search.setQuery(target.getVehicleNo(), false);
        waitFor(() -> fragment.vehicleAdapter.getItemCount() == 1);
        assertEquals(target, fragment.vehicleAdapter.visibleVehicles.get(0));
        CharSequence number = ((TextView) rowOf(target).findViewById(R.id.tv_home_vehicle_no)).getText();
        // The matched part of the number carries exactly one colour span, so the text must be a
        // Spanned rather than a plain String.
        assertEquals(1, ((Spanned) number).getSpans(0, number.length(), ForegroundColorSpan.class).length);
        search.setQuery("", false);
        waitFor(() -> fragment.vehicleAdapter.getItemCount() == fragment.vehicleAdapter.allVehicles.size());

        // A NEW vehicle has no position, so the tap shows this toast instead of opening the sheet.
        tapRow(vehicleIn(VehicleStatus.NEW));
        assertEquals("Location isn't available.", ShadowToast.getTextOfLatestToast());

        // Mimics a pull: the spinner is turned on and the listener is called directly, and the
        // wait checks that the fragment turns the spinner off after reloading.
        fragment.mSwipeRefreshLayout.setRefreshing(true);
        fragment.onRefresh();
        waitFor(() -> !fragment.mSwipeRefreshLayout.isRefreshing());
    }

    /** Each sheet action opens its screen for the tapped vehicle. */
    @Test
    public void vehicleActions() {
        open();
        VehicleData vehicle = vehicleIn(VehicleStatus.RUNNING);
        // Parallel arrays: index i pairs a sheet title with the screen it must open, so adding an
        // action means adding to both.
        String[] titles = {"Live Map", "History", "Reports", "Notification", "Service Alerts"};
        Class<?>[] screens = {LiveMapActivity.class, RouteActivity.class, DefaultReportActivity.class,
                NotificationsActivity.class, MaintenanceAlertActivity.class};
        for (int i = 0; i < titles.length; i++) {
            sheetAction(vehicle, titles[i]);
            // getNextStartedActivity removes the intent from the queue, so each pass of the loop
            // reads only the intent its own action started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            // The title is the failure message, naming which action opened the wrong screen.
            assertEquals(titles[i], screens[i].getName(), started.getComponent().getClassName());
            assertEquals(vehicle.getVehicleNo(), started.getStringExtra(AppConstants.vehicleNoKey));
        }
    }

    /** Call asks for CALL_PHONE, and once granted calls the driver. */
    @Test
    public void callDriver() {
        open();
        VehicleData vehicle = vehicleIn(VehicleStatus.RUNNING);
        sheetAction(vehicle, "Call");
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Granting through the shadow application changes what permission checks return; the
        // result callback is then invoked by hand, and the test relies on 10 being the request
        // code the activity handles.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(10, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + vehicle.getDriverPhoneNo(), call.getData().toString());
    }

    /** The minutes chosen in the dialog reach the shared text with the position and address. */
    @Test
    public void shareLocation() {
        open();
        VehicleData vehicle = vehicleIn(VehicleStatus.IDLE);
        sheetAction(vehicle, "Share");
        TimeToLiveShareDialog dialog = (TimeToLiveShareDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("fragment_time_to_live");
        // Picks the 30 minute option, which the shared text must then mention.
        dialog.getView().findViewById(R.id.tv_share_30).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent is a chooser, and the text sits in the send intent it wraps under
        // EXTRA_INTENT.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(vehicle.getVehicleNo()));
        assertTrue(text, text.contains(vehicle.getLat() + "," + vehicle.getLng()));
        assertTrue(text, text.contains("30 minutes"));
        // The place is followed by ", ", so it comes before the address in the shared text.
        assertTrue(text, text.contains(vehicle.getPoi() + ", "));
    }

    /** Lock sends the device type's block text to the SIM and shows the state it follows. */
    @Test
    public void lockVehicle() {
        open();
        VehicleData vehicle = null;
        // Keeps the last lock-enabled vehicle in the list; assertNotNull fails when the data has
        // none.
        for (VehicleData v : fragment.vehicleAdapter.allVehicles) {
            if (v.isLockEnable()) vehicle = v;
        }
        assertNotNull(vehicle);
        sheetAction(vehicle, "Lock");
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), open.getComponent().getClassName());

        // Built from the started intent, so LockActivity receives the vehicle extras exactly as
        // the list passed them.
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, open).setup().get();
        // For device types where lockFromApi is true, the lock state comes from the vehicle's API
        // flag; otherwise it comes from the per-vehicle flag kept by SessionManager.
        boolean locked = DeviceTypes.lockFromApi(DeviceTypes.getByUiValue(vehicle.getDeviceType()))
                ? vehicle.isLock() : SessionManager.isLockEnabledFor(vehicle.getVehicleId());
        assertEquals(lock.getString(locked ? R.string.lock_state_locked : R.string.lock_state_unlocked),
                ((TextView) lock.findViewById(R.id.tv_lock_state)).getText().toString());
        lock.findViewById(R.id.btn_lock).performClick();
        Intent sms = shadowOf(lock).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + vehicle.getSimNo(), sms.getData().toString());
        // The button sends the opposite command: the unblock text when the vehicle is locked, the
        // block text otherwise.
        assertEquals(locked ? DeviceTypes.getUnBlockSms(vehicle.getDeviceType()) : DeviceTypes.getBlockSms(vehicle.getDeviceType()),
                sms.getStringExtra("sms_body"));
    }

    /** After a search is opened and closed, a refresh keeps the status order and a status tile's filter. */
    @Test
    public void sortAndStatusFilterSurviveRefreshAfterSearch() {
        open();
        SearchView search = searchView();
        // Goes through the real search and close buttons rather than setIconified, because this
        // test targets the state that opening and closing the search leaves behind.
        View searchButton = search.findViewById(R.id.search_button);
        assertTrue(searchButton.isShown());
        searchButton.performClick();
        search.setQuery(vehicleIn(VehicleStatus.RUNNING).getVehicleNo(), false);
        search.setQuery("", false);
        search.findViewById(R.id.search_close_btn).performClick();
        waitFor(() -> fragment.vehicleAdapter.getItemCount() == fragment.vehicleAdapter.allVehicles.size());

        refreshWithSameVehicles();
        List<String> states = visibleStates();
        // Adjacent pairs are compared, so the order of the VehicleStatus constants defines the
        // sort, and vehicles with the same status may sit together in any order.
        for (int i = 1; i < states.size(); i++) {
            assertTrue(states.toString(), VehicleStatus.getByUiValue(states.get(i - 1)).ordinal()
                    <= VehicleStatus.getByUiValue(states.get(i)).ordinal());
        }
        // The data holds exactly one unreachable vehicle, and after the refresh the tile's filter
        // must still show only that one.
        tile(R.id.fl_unr);
        refreshWithSameVehicles();
        assertEquals(1, fragment.vehicleAdapter.getItemCount());
        assertEquals("Unreachable", visibleStates().get(0));
    }

    /** Search matches the alias and "At" the place, ignoring case, wins over a status tile and survives a refresh. */
    @Test
    public void searchMatchesAliasAndPlace() {
        open();
        // The tile is chosen first, so finding the running vehicle below shows that the search
        // overrides the tile filter.
        tile(R.id.fl_unr);
        SearchView search = searchView();
        search.setIconified(false);
        final VehicleData running = vehicleIn(VehicleStatus.RUNNING);
        // Upper-casing the alias checks that matching ignores case.
        search.setQuery(running.getAlias().toUpperCase(), false);
        waitFor(() -> fragment.vehicleAdapter.getItemCount() == 1 && fragment.vehicleAdapter.visibleVehicles.contains(running));
        final VehicleData idle = vehicleIn(VehicleStatus.IDLE);
        // Matches the idle vehicle by "at" plus the first four characters of its place; substring
        // throws if the place is shorter than four characters.
        search.setQuery("at " + idle.getPoi().substring(0, 4), false);
        waitFor(() -> fragment.vehicleAdapter.getItemCount() == 1 && fragment.vehicleAdapter.visibleVehicles.contains(idle));
        // The search filter must still apply after the adapter gets fresh data.
        refreshWithSameVehicles();
        waitFor(() -> fragment.vehicleAdapter.getItemCount() == 1 && fragment.vehicleAdapter.visibleVehicles.contains(idle));
    }
}
