/*
 * Drives one vehicle's maintenance alert screen through adding, editing, swipe-to-delete with
 * undo, and input checks, comparing the list with what the server holds. serverAlerts reads the
 * server's alerts through its own ApiRepository, apart from the screen. open builds the activity
 * from intent extras and waits for the loader. row lays out the list and finds a row by its type
 * label. dialog waits for the edit fragment by its tag. A swiped alert is deleted on the server
 * only after about four seconds, so the tests sleep past that window before checking.
 */
package com.renlavel.gps.tracker.maintenance;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.FleetTestBase;
import com.renlavel.gps.tracker.api.ApiRepository;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.MaintenanceAlertData;
import com.renlavel.gps.tracker.util.AppConstants;
import com.renlavel.gps.tracker.util.DateUtils;
import com.renlavel.gps.tracker.view.MaintenanceAlertEditView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MaintenanceAlertTest extends FleetTestBase {

    /**
     * Milliseconds in a day; 30 * DAY is 2,592,000,000, beyond int range, so the long literal
     * keeps the offsets below from overflowing.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private List<MaintenanceAlertData> serverAlerts(String vehicleId) {
        // A one-element array lets the callback lambda hand the response back to the test.
        final ApiResponseModel<?>[] answer = new ApiResponseModel<?>[1];
        ApiRepository repository = new ApiRepository();
        repository.enqueue((response, error) -> answer[0] = response);
        repository.getVehicleService(vehicleId);
        waitFor(() -> answer[0] != null);
        List<MaintenanceAlertData> alerts = answer[0].getMaintenanceAlertDataArrayList();
        // A null list from the server counts as no alerts, so callers can always call size().
        return alerts == null ? new ArrayList<MaintenanceAlertData>() : alerts;
    }

    private MaintenanceAlertActivity open(String vehicleId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaintenanceAlertActivity.class);
        intent.putExtra(AppConstants.vehicleIdKey, vehicleId);
        intent.putExtra(AppConstants.vehicleNoKey, "KA01");
        MaintenanceAlertActivity activity = Robolectric.buildActivity(MaintenanceAlertActivity.class, intent).setup().get();
        waitForLoader(activity);
        return activity;
    }

    private void waitForLoader(MaintenanceAlertActivity activity) {
        waitFor(() -> activity.findViewById(R.id.rl_progress_layout).getVisibility() != View.VISIBLE);
    }

    private RecyclerView list(MaintenanceAlertActivity activity) {
        RecyclerView list = activity.findViewById(R.id.maintenance_alert_recycler_view);
        // requestLayout followed by an explicit measure and layout rebinds rows that changed since
        // the last pass, and the 4000 px height gives each row room to have a holder.
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The row whose type label is the given text, or null. */
    private MaintenanceAlertAdapter.DataObjectHolder row(MaintenanceAlertActivity activity, String type) {
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            MaintenanceAlertAdapter.DataObjectHolder holder = (MaintenanceAlertAdapter.DataObjectHolder) list.findViewHolderForAdapterPosition(i);
            // Positions without a laid-out holder are skipped; contentEquals compares against the
            // CharSequence directly.
            if (holder != null && type.contentEquals(holder.type.getText())) {
                return holder;
            }
        }
        return null;
    }

    private MaintenanceAlertEditView dialog(MaintenanceAlertActivity activity) {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("fragment_maintenance") != null);
        return (MaintenanceAlertEditView) activity.getSupportFragmentManager().findFragmentByTag("fragment_maintenance");
    }

    /**
     * Depth-first search for a TextView whose text is exactly this, used to reach the UNDO action
     * inside coordinatorLayout by its label.
     */
    private View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String date(long offset) {
        // Formats now plus the offset with the app's own date format, so expected strings match
        // the rows; a negative offset gives a past date.
        return DateUtils.dateFormat.format(new Date(System.currentTimeMillis() + offset));
    }

    /** Add, edit an alert that came with the data, swipe with UNDO, swipe and delete after 4 s. */
    @Test
    public void serviceAlerts() throws Exception {
        signIn("demo", "demo123");
        String vehicleId = "v107";
        MaintenanceAlertActivity activity = open(vehicleId);

        activity.findViewById(R.id.maintenance_fab).performClick();
        MaintenanceAlertEditView add = dialog(activity);
        add.mSpinnerType.setSelection(3);
        // The type layout is shown only after the selection is handled, so the test waits for it
        // before filling the date.
        waitFor(() -> add.typeLayout.getVisibility() == View.VISIBLE);
        // Due in 30 days, so the new row must read Renewal with the expired mark hidden.
        add.toDate.setText(date(30 * DAY));
        add.okButton.performClick();
        waitFor(() -> row(activity, "Road Tax") != null);
        MaintenanceAlertAdapter.DataObjectHolder added = row(activity, "Road Tax");
        assertEquals("Renewal on : " + date(30 * DAY), added.date.getText().toString());
        assertEquals(View.GONE, added.status.getVisibility());

        row(activity, "Insurance").viewForeground.performClick();
        MaintenanceAlertEditView edit = dialog(activity);
        // An alert that came with the data opens with its type fixed, so the type chooser stays
        // hidden.
        waitFor(() -> edit.typeLayout.getVisibility() == View.GONE);
        edit.fromDate.setText(date(-60 * DAY));
        // A due date two days back must turn the row into an expired one.
        edit.toDate.setText(date(-2 * DAY));
        edit.okButton.performClick();
        waitFor(() -> ("Expired on : " + date(-2 * DAY)).contentEquals(row(activity, "Insurance").date.getText()));
        assertEquals(View.VISIBLE, row(activity, "Insurance").status.getVisibility());
        boolean changedOnServer = false;
        for (MaintenanceAlertData alert : serverAlerts(vehicleId)) {
            // |= keeps the flag set once any server alert matches both the type and the new due
            // date.
            changedOnServer |= "Insurance".equals(alert.getUiValue()) && date(-2 * DAY).equals(alert.getDueDate());
        }
        assertTrue(changedOnServer);

        // Editing the service alert keeps its last service date.
        row(activity, "Service").viewForeground.performClick();
        MaintenanceAlertEditView service = dialog(activity);
        waitFor(() -> service.serviceLayout.getVisibility() == View.VISIBLE);
        // One second of looper time lets the dialog's posted work run before OK, so saving keeps
        // the alert's last service date.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        service.okButton.performClick();
        waitForLoader(activity);
        assertEquals("Last service on : 15/11/2026", row(activity, "Service").date.getText().toString());

        // Swipe, then UNDO: the row comes back and nothing is deleted.
        MaintenanceAlertAdapter.DataObjectHolder swiped = row(activity, "Road Tax");
        // Calling onSwiped directly skips the touch gesture; the row must leave the list at once
        // while the delete waits.
        activity.onSwiped(swiped, ItemTouchHelper.LEFT, swiped.getAdapterPosition());
        assertNull(row(activity, "Road Tax"));
        waitFor(() -> find(activity.coordinatorLayout, "UNDO") != null);
        find(activity.coordinatorLayout, "UNDO").performClick();
        assertNotNull(row(activity, "Road Tax"));
        // Sleeping past the four-second window shows that the undone swipe sent no delete, so
        // onServer is a true baseline.
        Thread.sleep(4500);
        waitFor(() -> true);
        int onServer = serverAlerts(vehicleId).size();

        // Swipe and wait: the delete reaches the server after 4 s.
        swiped = row(activity, "Road Tax");
        activity.onSwiped(swiped, ItemTouchHelper.LEFT, swiped.getAdapterPosition());
        assertNull(row(activity, "Road Tax"));
        // Polls the server until it holds exactly one alert fewer than the baseline.
        waitFor(() -> serverAlerts(vehicleId).size() == onServer - 1);

        // An alert added while a swiped one waits for its delete: the list reloads with it.
        activity.findViewById(R.id.maintenance_fab).performClick();
        MaintenanceAlertEditView again = dialog(activity);
        again.mSpinnerType.setSelection(3);
        waitFor(() -> again.typeLayout.getVisibility() == View.VISIBLE);
        swiped = row(activity, "Insurance");
        // The swipe comes while the add dialog is open, so the add is saved while the delete is
        // still pending.
        activity.onSwiped(swiped, ItemTouchHelper.LEFT, swiped.getAdapterPosition());
        again.okButton.performClick();
        Thread.sleep(4500);
        // After the delete window the reloaded list must still contain the newly added alert.
        waitFor(() -> row(activity, "Road Tax") != null);
    }

    /** A service alert with no odometer reading asks for one and stays open. */
    @Test
    public void serviceAlertNeedsOdometer() {
        signIn("demo", "demo123");
        MaintenanceAlertActivity activity = open("v107");
        activity.findViewById(R.id.maintenance_fab).performClick();
        MaintenanceAlertEditView add = dialog(activity);
        add.mSpinnerType.setSelection(2);
        waitFor(() -> add.serviceLayout.getVisibility() == View.VISIBLE);
        // OK without an odometer reading is refused with a toast, and isAdded confirms that the
        // dialog stayed open.
        add.okButton.performClick();
        assertEquals("Please enter the odometer reading.", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isAdded());
    }

    /** Rows follow the rule: a past due date is Expired with the mark, a service its last date (serviceAlerts shows Renewal). */
    @Test
    public void rowsShowExpiredOrRenewal() {
        signIn("demo", "demo123");
        MaintenanceAlertActivity activity = open("v107");
        // Waiting for one known row makes sure the list holds its data before the other rows are
        // read.
        waitFor(() -> row(activity, "Service") != null);

        MaintenanceAlertAdapter.DataObjectHolder pollution = row(activity, "Pollution");
        assertEquals("Expired on : 01/01/2026", pollution.date.getText().toString());
        assertEquals(View.VISIBLE, pollution.status.getVisibility());
        MaintenanceAlertAdapter.DataObjectHolder service = row(activity, "Service");
        assertEquals("Last service on : 15/11/2026", service.date.getText().toString());
        assertEquals(View.GONE, service.status.getVisibility());
    }
}
