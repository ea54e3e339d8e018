/*
 * Completes the km summary on top of BaseKmSummaryActivity. It supplies the layout, the adapter
 * and the detail screen class, and it maps the day radio buttons to date ranges. A row tap reaches
 * the base through the adapter's click listener.
 */
package com.renlavel.gps.tracker.kmSummary;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.RadioGroup;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.enums.DayEnum;

import java.util.ArrayList;

/**
 * Km per vehicle over today, yesterday, the week or a month; a row opens the vehicle's days.
 */
public class KmSummaryActivity extends BaseKmSummaryActivity {
  /**
   * Position i must match DayEnum.values()[i], because buttons are mapped to ranges by index
   * alone.
   */
  private static final int[] dayButtons = {R.id.km_today, R.id.km_yesterday, R.id.km_week, R.id.km_this_month, R.id.km_last_month};

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The base loads today's report inside onCreate and shows the loader over this layout, so the
    // layout and the adapter come first.
    setContentView(R.layout.km_summary_activity);
    adapter = new KmSummaryAdapter(new ArrayList<>());
    adapter.setItemClickListener(this);
    super.onCreate(savedInstanceState);
    Toolbar toolbar = findViewById(R.id.my_toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle(R.string.km_summary_title);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    RecyclerView list = findViewById(R.id.km_summary_list);
    list.setLayoutManager(new LinearLayoutManager(this));
    list.setAdapter(adapter);

    ((RadioGroup) findViewById(R.id.km_day_group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < dayButtons.length; i++) {
          if (dayButtons[i] == checkedId) {
            // Example: checking km_week, at index 2, applies the third DayEnum constant.
            applyDateRange(DayEnum.values()[i]);
          }
        }
      }
    });
  }

  @Override
  public Class getDetailActivityClass() {
    return KmDetailActivity.class;
  }
}
