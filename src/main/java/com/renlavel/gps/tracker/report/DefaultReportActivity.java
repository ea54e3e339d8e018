/*
 * Shows a vehicle's report in a list and lets the user pick filters, download it or email it.
 * onCreate binds the views, titles the toolbar with the vehicle number, sets up the list with an
 * empty ReportAdapter and opens the filter dialog at once. The dialog opens again each time the
 * floating menu expands or is clicked. The vehicle number, adapter, fragment manager and the
 * download and email actions are inherited.
 */
package com.renlavel.gps.tracker.report;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.capeso.gps.R;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.renlavel.gps.tracker.route.RouteActivity;
import com.renlavel.gps.tracker.util.AnalyticsLogger;
import com.renlavel.gps.tracker.view.ReportFilterView;

import java.util.ArrayList;

public class DefaultReportActivity extends BaseReportActivity {
    @BindView(R.id.my_toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.report_fab_menu)
    FloatingActionsMenu menuMultipleActions;

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(vehicleNumber +" "+getString(R.string.vehicle_report_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.back_action);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public Class getDetailActivity() {
        return RouteActivity.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vehicle_report);
        ButterKnife.bind(this);
        setupToolbar();

        RecyclerView vehicleReportView = (RecyclerView) findViewById(R.id.vehicle_report_recycler_view);
        // Fixed size tells the list that changes to its contents never change its own size.
        vehicleReportView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        vehicleReportView.setLayoutManager(mLayoutManager);
        // Starts with no rows; this activity also receives the adapter's item events.
        adapter = new ReportAdapter(this, new ArrayList<>());
        vehicleReportView.setAdapter(adapter);
        adapter.setItemListener(this);
        // The filter dialog opens as soon as the screen does, before any report is shown.
        showEditDialog();

        menuMultipleActions.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                showEditDialog();
            }

            // Collapsing needs no action; only expansion reopens the dialog.
            @Override
            public void onMenuCollapsed() {
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.report_activity, menu);
        // Adds the download and email items, then takes the return value from the base class.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Always returns true; each menu action is logged after it is started.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_download:
                requestDownload(this);
                AnalyticsLogger.logDownload();
                break;
            case R.id.action_email:
                onEmailClicked();
                AnalyticsLogger.logEmail();
                break;
        }
        return true;
    }


    /**
     * Runs on clicks on the floating menu as well as from onCreate and on expansion; each call
     * shows a new ReportFilterView under the same tag.
     */
    @OnClick(R.id.report_fab_menu)
    public void showEditDialog() {
        ReportFilterView reportFilterView = ReportFilterView.newInstance(vehicleNumber);
        reportFilterView.show(fragmentManager, "fragment_edit_name");
    }

}
