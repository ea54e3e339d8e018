/*
 * Shows one vehicle's daily km. onCreate reads the vehicle number and the date range from the
 * intent, builds a list backed by the days field, and requests the group report with the loader
 * showing. onResponse picks the vehicle's entry from the report map, replaces the list contents
 * and refreshes the adapter. An error hides the loader and shows a toast, leaving the list as it
 * was.
 */
package com.renlavel.gps.tracker.kmSummary;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.home.BaseActivity;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.DayWiseKm;
import com.renlavel.gps.tracker.util.AppConstants;
import com.renlavel.gps.tracker.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Km per day of one vehicle over the range the summary was showing. The km report covers every
 * vehicle, keyed by vehicle number; this screen lists its vehicle's days.
 */
public class KmDetailActivity extends BaseActivity implements ReportContract.ReportCallback {
  private String vehicleNo;
  /**
   * The backing list the adapter reads. It is cleared and refilled in place, so the adapter always
   * holds the same reference.
   */
  private final List<DayWiseKm> days = new ArrayList<>();
  private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.km_detail_activity);
    // A missing extra leaves the title empty and matches no entry in the report.
    vehicleNo = getIntent().getStringExtra(AppConstants.vehicleNoKey);
    String dateRange = getIntent().getStringExtra(AppConstants.dateRangeKey);
    Toolbar toolbar = findViewById(R.id.my_toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle(vehicleNo);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous holder keeps no view references, so each bind looks the text views up
        // again.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.km_summary_row, parent, false)) {
        };
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DayWiseKm day = days.get(position);
        ((TextView) holder.itemView.findViewById(R.id.km_row_title)).setText(day.getDate());
        ((TextView) holder.itemView.findViewById(R.id.km_row_value)).setText(DateUtils.formatDistance(day.getKm()) + " km");
      }

      @Override
      public int getItemCount() {
        return days.size();
      }
    };
    RecyclerView list = findViewById(R.id.km_detail_list);
    list.setLayoutManager(new LinearLayoutManager(this));
    list.setAdapter(adapter);

    // Shown before the request; onResponse hides it on both the success and the error path.
    loader.showLoader();
    // Like the summary, the combined range goes in the first argument.
    new GroupReportRequester(this).requestGroupReport(dateRange, null);
  }

  @Override
  public void onResponse(ApiResponseModel response, ApiException e) {
    loader.hideLoader();
    if (e == null) {
      HashMap<String, ArrayList<DayWiseKm>> report = response.getKmDetailReport();
      days.clear();
      // A vehicle with no days in the range, or a report with no map, leaves the list empty
      // instead of failing.
      if (report != null && report.get(vehicleNo) != null) {
        days.addAll(report.get(vehicleNo));
      }
      adapter.notifyDataSetChanged();
    } else {
      handleError(e);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    // Returns true for every item, so no item is passed on to the default handling.
    return true;
  }
}
