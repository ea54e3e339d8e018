/*
 * Robolectric tests for the vehicle report screen: its rows, the route replay a row opens, the PDF
 * download, emailing the report, and the loader's timer. Every test begins with openReport(). It
 * signs in, opens DefaultReportActivity for VEHICLE, sets the filter dialog's start to yesterday
 * at 00:00, confirms the dialog, and waits until the adapter has rows. The menu actions are then
 * driven through onOptionsItemSelected with RoboMenuItem. Results are read from the shadow toast,
 * the shadow activity's started intents and the shadow NotificationManager.
 */
package com.renlavel.gps.tracker.report;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.FleetTestBase;
import com.renlavel.gps.tracker.model.ReportData;
import com.renlavel.gps.tracker.route.RouteActivity;
import com.renlavel.gps.tracker.util.AppConstants;
import com.renlavel.gps.tracker.util.DateUtils;
import com.renlavel.gps.tracker.util.LoaderHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportTest extends FleetTestBase {
    private static final String VEHICLE = "MH12AB1234";

    /** Opens the report of VEHICLE and applies the filter dialog for yesterday 00:00 up to now. */
    private DefaultReportActivity openReport() {
        signIn("demo", "demo123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefaultReportActivity.class);
        intent.putExtra(AppConstants.vehicleNoKey, VEHICLE);
        intent.putExtra(AppConstants.vehicleTypeKey, "car");
        final DefaultReportActivity activity = Robolectric.buildActivity(DefaultReportActivity.class, intent).setup().get();
        // The filter dialog must already be attached under this tag after setup. Only its start
        // field is changed, so the end keeps the dialog's own value.
        DialogFragment filter = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_edit_name");
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add moves back one calendar day; the date in DateUtils.dateFormat plus " 00:00"
        // sets that day's midnight.
        yesterday.add(Calendar.DATE, -1);
        ((EditText) filter.getView().findViewById(R.id.report_filter_from)).setText(DateUtils.dateFormat.format(yesterday.getTime()) + " 00:00");
        filter.getView().findViewById(R.id.filter_report_ok).performClick();
        waitFor(() -> activity.adapter.getItemCount() > 0);
        return activity;
    }

    /** The filter gives rows per interval; a row opens the route replay for its interval. */
    @Test
    public void statusReport() {
        DefaultReportActivity activity = openReport();
        RecyclerView list = activity.findViewById(R.id.vehicle_report_recycler_view);
        // RecyclerView only creates child views for rows that fit. Measuring and laying it out
        // 60000 pixels tall makes every row a child, so getChildAt can reach all of them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 60000);
        View row = list.getChildAt(0);
        String time = text(row, R.id.report_time);
        // The time cell joins start and end with " to "; the route check after the click depends
        // on that format.
        assertTrue(time, time.contains(" to "));

        // A moving row between two named places shows each place over its own address.
        View moving = null;
        for (int i = 0; i < list.getChildCount() && moving == null; i++) {
            // Each row view carries its ReportData as its tag. The loop stops at the first row
            // whose start and end POI are both set and differ.
            ReportData data = (ReportData) list.getChildAt(i).getTag();
            if (data.getsPoi() != null && data.getePoi() != null && !data.getsPoi().equals(data.getePoi())) {
                moving = list.getChildAt(i);
            }
        }
        ReportData data = (ReportData) moving.getTag();
        // Such a row shows the POI name on one line and its address on the next.
        assertEquals(data.getsPoi() + "\n" + data.getStartAddress(), text(moving, R.id.report_start_address));
        assertEquals(data.getePoi() + "\n" + data.getEndAddress(), text(moving, R.id.report_end_address));

        row.performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("report", route.getStringExtra(AppConstants.fromKey));
        assertEquals(VEHICLE, route.getStringExtra(AppConstants.vehicleNoKey));
        // The row's time text must begin with the route's start and end extras joined by " to ",
        // so the replay covers that row's interval.
        assertTrue(time.startsWith(route.getStringExtra(AppConstants.startDateKey) + " to " + route.getStringExtra(AppConstants.endDateKey)));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** With storage allowed, the service saves the server's PDF in Downloads and says so. */
    @Test
    public void downloadReport() throws Exception {
        // As on a device, Downloads lies in external storage, where the FileProvider's path starts.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        DefaultReportActivity activity = openReport();
        // The permission is granted after the report opens and before the download action, so the
        // menu item goes straight to starting the service.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_download));
        Intent start = shadowOf(activity).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());

        // The intent captured from the activity is replayed into a built service by hand.
        // startCommand(0, 1) passes no flags and start id 1; the later run uses id 2.
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        final NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> {
            List<Notification> all = shadowOf(manager).getAllNotifications();
            // Waits until the first notification's title reports success; its content text is then
            // taken as the saved file's name.
            return !all.isEmpty() && "Status Report Downloaded".equals(shadowOf(all.get(0)).getContentTitle());
        });
        String name = shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText().toString();
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        // The name must begin with the vehicle number and an underscore and end in .pdf.
        // ISO-8859-1 maps each byte to one char, so binary content cannot upset the "%PDF" header
        // check.
        assertTrue(name, name.startsWith(VEHICLE + "_") && name.endsWith(".pdf"));
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));

        // A refusal from the server shows as a download error.
        start.putExtra(AppConstants.vehicleNoKey, "XX00XX0000");
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 2);
        waitFor(() -> "Error in downloading".equals(shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentTitle()));
    }

    /** A valid address sends the request; an invalid one gives the message and sends nothing. */
    @Test
    public void emailReport() throws Exception {
        final DefaultReportActivity activity = openReport();
        enterEmail(activity, "fleet@example");
        assertEquals("Please enter a valid email address.", ShadowToast.getTextOfLatestToast());
        // Had it gone out, the server's refusal would replace the message.
        for (int i = 0; i < 25; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("Please enter a valid email address.", ShadowToast.getTextOfLatestToast());

        enterEmail(activity, "fleet@example.com");
        // A well-formed address must lead to the success toast once the request completes.
        waitFor(() -> "Email sent successfully".equals(ShadowToast.getTextOfLatestToast()));

        // A new report asked for just before an email goes out: each answer reaches its own part.
        ShadowToast.reset();
        // Opens the email and filter dialogs together, then confirms the filter just before
        // sending the email, so both requests are in flight at once.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_email));
        activity.showEditDialog();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment email = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("email_dialog");
        ((EditText) email.getView().findViewById(R.id.email_address)).setText("fleet@example.com");
        DialogFragment filter = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_edit_name");
        filter.getView().findViewById(R.id.filter_report_ok).performClick();
        email.getView().findViewById(R.id.email_send).performClick();
        // Each answer must reach its own part: rows in the adapter, and the success toast for the
        // email.
        waitFor(() -> activity.adapter.getItemCount() > 0 && "Email sent successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A loader shown twice before it is hidden leaves no timer running. */
    @Test
    public void loaderShownTwiceLeavesNoTimer() {
        DefaultReportActivity activity = openReport();
        // Snapshot of timer threads already running, so threads started elsewhere do not fail the
        // check.
        final Set<Thread> before = timerThreads();
        LoaderHelper loader = new LoaderHelper(activity);
        loader.showLoader();
        loader.showLoader();
        loader.hideLoader();
        // Passes once every thread named Timer- is one that existed before, meaning the two
        // showLoader calls left no timer alive after hideLoader.
        waitFor(() -> before.containsAll(timerThreads()));
    }

    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads "Timer-" plus a number by default, which is what
            // the prefix finds.
            if (thread.getName().startsWith("Timer-")) timers.add(thread);
        }
        return timers;
    }

    /**
     * Idles the main looper after opening so the dialog fragment is attached before its view is
     * looked up, and again after sending so validation toasts and posted work have run.
     */
    private void enterEmail(DefaultReportActivity activity, String address) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_email));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("email_dialog");
        ((EditText) dialog.getView().findViewById(R.id.email_address)).setText(address);
        dialog.getView().findViewById(R.id.email_send).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
