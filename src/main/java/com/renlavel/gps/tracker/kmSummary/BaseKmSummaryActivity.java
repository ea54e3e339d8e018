/*
 * Loads a per-vehicle group summary for a chosen date range and opens a detail screen, chosen by a
 * subclass, when a row is tapped. onCreate creates the requester and loads today. applyDateRange
 * turns a DayEnum choice into from and to dates, stores the combined string in dateRange and
 * reloads. Each load shows the loader. The response then reaches onResponse, which hides the
 * loader and either fills the adapter or passes the error to handleError. The menu's search view
 * drives the adapter filter and its searchActive flag.
 */
package com.renlavel.gps.tracker.kmSummary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.enums.DayEnum;
import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.home.BaseActivity;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.GroupSummaryKM;
import com.renlavel.gps.tracker.util.AnalyticsLogger;
import com.renlavel.gps.tracker.util.AppConstants;
import com.renlavel.gps.tracker.util.DateUtils;

import java.util.Calendar;

public abstract class BaseKmSummaryActivity extends BaseActivity implements GroupSummaryAdapter.OnItemClickListener, SummaryContract.SummaryCallback {
  /**
   * Created in onCreate before the first load; this activity is its callback, so results come back
   * to onResponse.
   */
  private GroupSummaryRequester requester;
  private Calendar calendar;

  /**
   * Range of the latest load, reused by onItemClick so the detail screen covers the same period.
   */
  public String dateRange;
  public GroupSummaryAdapter adapter;


  /**
   * Open and close toggle adapter.searchActive, which setGroups reads to decide whether to re-run
   * the query on new data. Each keystroke re-filters, and returning false leaves submit and close
   * to SearchView's default handling.
   */
  private void setupSearchView(SearchView searchView) {

    searchView.setOnCloseListener(new SearchView.OnCloseListener() {
      @Override
      public boolean onClose() {
        adapter.searchActive = false;
        return false;
      }
    });

    searchView.setOnSearchClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        adapter.searchActive = true;
      }
    });

    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        return false;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        adapter.getFilter().filter(newText);
        return true;
      }
    });
  }


  public void applyDateRange(DayEnum range) {
    // A fresh instance on each call keeps earlier add and set calls from piling up across choices.
    calendar = Calendar.getInstance();

    String dateFrom = "";
    String dateTo = "";

    switch (range) {
      case TODAY:
        dateTo = DateUtils.dateFormat.format(calendar.getTime());
        dateFrom = dateTo;
        break;

      case YESTERDAY:
        calendar.add(Calendar.DATE, -1);
        dateTo = DateUtils.dateFormat.format(calendar.getTime());
        dateFrom = dateTo;
        break;

      // With today the 15th, WEEK yields the 9th to the 15th: seven days, counting both ends.
      case WEEK:
        dateTo = DateUtils.dateFormat.format(calendar.getTime());
        calendar.add(Calendar.DATE, -6);
        dateFrom = DateUtils.dateFormat.format(calendar.getTime());
        break;

      case THIS_MONTH:
        dateTo = DateUtils.dateFormat.format(calendar.getTime());
        calendar.set(Calendar.DATE, 1);
        dateFrom = DateUtils.dateFormat.format(calendar.getTime());
        break;

      // Stepping back a month, then to day 1, then to getActualMaximum covers that whole month,
      // ending on its 28th, 29th, 30th or 31st.
      case LAST_MONTH:
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DATE, 1);
        dateFrom = DateUtils.dateFormat.format(calendar.getTime());
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        dateTo = DateUtils.dateFormat.format(calendar.getTime());
        break;
    }

    dateRange = DateUtils.dateRange(dateFrom, dateTo);
    loadReport(dateRange);
  }

  @Override
  public void onResponse(ApiResponseModel model, ApiException e) {
    AnalyticsLogger.logKmPage();
    loader.hideLoader();
    if (e == null)
      adapter.setGroups(model.getGroupReportData());
    else
      handleError(e);
  }


  @Override
  public void onItemClick(GroupSummaryKM item) {
    Intent intent = new Intent(BaseKmSummaryActivity.this, getDetailActivityClass());
    intent.putExtra(AppConstants.vehicleNoKey, item.getVehicleNo());
    intent.putExtra(AppConstants.dateRangeKey, this.dateRange);
    startActivity(intent);
  }

  abstract public Class getDetailActivityClass();

  /**
   * The combined range string is passed as the first argument and null as the second.
   */
  public void loadReport(String dateRange) {
    loader.showLoader();
    requester.requestGroupSummary(dateRange, null);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requester must exist before loadReport below uses it.
    requester = new GroupSummaryRequester(this);
    calendar = Calendar.getInstance();
    String today = DateUtils.today();
    dateRange = DateUtils.dateRange(today, today);
    loadReport(dateRange);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.main, menu);
    setupSearchView((SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search)));
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    super.onOptionsItemSelected(item);
    int id = item.getItemId();
    switch (id) {
      case android.R.id.home:
        onBackPressed();
        break;
    }
    return true;
  }
}
