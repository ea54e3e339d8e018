/*
 * Exercises the km summary list and the per-vehicle day breakdown against the server. range builds
 * the string the activity keeps in dateRange. firstRow forces a layout so the RecyclerView creates
 * its rows. waitLoaded waits until the progress overlay is no longer visible. One test walks
 * through today, the week, a search and the detail screen; the other checks the range that each
 * DayEnum value builds.
 */
package com.renlavel.gps.tracker.kmSummary;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.FleetTestBase;
import com.renlavel.gps.tracker.enums.DayEnum;
import com.renlavel.gps.tracker.util.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class KmSummaryTest extends FleetTestBase {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private static String range(LocalDate from, LocalDate to) {
        // A single day gives its date at 00:00, a dash, and the same date at 23:59, so the range
        // covers the whole day.
        return from.format(DAY) + " 00:00 - " + to.format(DAY) + " 23:59";
    }

    private static View firstRow(RecyclerView list) {
        // A RecyclerView creates no child views until it is measured and laid out; a fixed 1080 by
        // 1920 pass makes room for the first row, so getChildAt(0) has something to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    private static void waitLoaded(final android.app.Activity activity) {
        // Loading counts as done once the progress overlay is in any state other than VISIBLE.
        waitFor(() -> activity.findViewById(R.id.rl_progress_layout).getVisibility() != View.VISIBLE);
    }

    /** Today's km per vehicle, the week, a search, and a row's km per day. */
    @Test
    public void kmSummaryAndDays() {
        signIn("demo", "demo123");
        final KmSummaryActivity activity = Robolectric.buildActivity(KmSummaryActivity.class).setup().get();
        waitLoaded(activity);
        LocalDate today = LocalDate.now();
        assertEquals(range(today, today), activity.dateRange);
        // The demo account has seven vehicles, one row each.
        assertEquals(7, activity.adapter.getItemCount());

        // The search opened with nothing typed yet: the reload still lists every vehicle.
        Toolbar toolbar = activity.findViewById(R.id.my_toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Opening the search leaves an empty query, which must not filter out any rows when the
        // week reload arrives.
        search.findViewById(R.id.search_button).performClick();
        activity.findViewById(R.id.km_week).performClick();
        assertEquals(range(today.minusDays(6), today), activity.dateRange);
        waitLoaded(activity);
        waitFor(() -> activity.adapter.getItemCount() == 7);

        // setQuery with submit false still changes the query text, so a partial lowercase plate
        // must narrow the list to the one uppercase match.
        search.setQuery("ab12", false);
        waitFor(() -> activity.adapter.getItemCount() == 1);

        View row = firstRow(activity.findViewById(R.id.km_summary_list));
        assertEquals("MH12AB1234", ((TextView) row.findViewById(R.id.km_row_title)).getText().toString());
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(KmDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("MH12AB1234", detail.getStringExtra(AppConstants.vehicleNoKey));
        // The detail intent carries the range currently selected, not today's.
        assertEquals(range(today.minusDays(6), today), detail.getStringExtra(AppConstants.dateRangeKey));

        // The vehicle's days over that week.
        final KmDetailActivity days = Robolectric.buildActivity(KmDetailActivity.class, detail).setup().get();
        waitLoaded(days);
        RecyclerView list = days.findViewById(R.id.km_detail_list);
        assertTrue(list.getAdapter().getItemCount() > 0);
        String day = ((TextView) firstRow(list).findViewById(R.id.km_row_title)).getText().toString();
        LocalDate first = LocalDate.parse(day, DAY);
        // The first day listed must fall inside the requested seven-day window, ends included.
        assertTrue(day, !first.isBefore(today.minusDays(6)) && !first.isAfter(today));
    }

    /** The from/to days each choice builds. */
    @Test
    public void applyDateRangeBuildsRanges() {
        signIn("demo", "demo123");
        KmSummaryActivity activity = Robolectric.buildActivity(KmSummaryActivity.class).setup().get();
        waitLoaded(activity);
        LocalDate today = LocalDate.now();
        LocalDate lastMonth = today.minusMonths(1);
        // Expected strings are indexed by DayEnum ordinal, so their order must follow the enum's
        // declaration order; the last entry runs from the 1st to the final day of the previous
        // month, and lengthOfMonth handles months of 28 to 31 days.
        String[] expected = {range(today, today), range(today.minusDays(1), today.minusDays(1)), range(today.minusDays(6), today),
                range(today.withDayOfMonth(1), today), range(lastMonth.withDayOfMonth(1), lastMonth.withDayOfMonth(lastMonth.lengthOfMonth()))};
        for (DayEnum day : DayEnum.values()) {
            activity.applyDateRange(day);
            assertEquals(day.name(), expected[day.ordinal()], activity.dateRange);
            // Waiting for the overlay before the next choice keeps only one load running at a
            // time.
            waitLoaded(activity);
        }
    }
}
