/*
 * Lists a vehicle's maintenance alerts and lets the user add, edit and delete them. onCreate reads
 * the vehicle id and number from the intent, wires the list, presenter and swipe handling, and
 * then loads the alerts. The presenter answers through onAlertsFetched, onAlertSaved and
 * onAlertDeleted. The alerts list is the same instance the adapter shows, so adapter edits change
 * it directly. A swipe removes a row at once, but the delete is sent only after a four second undo
 * window, and a failed delete reloads the list from the server.
 */
package com.renlavel.gps.tracker.maintenance;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.capeso.gps.R;
import com.google.gson.Gson;
import com.renlavel.gps.tracker.error.ApiException;
import com.renlavel.gps.tracker.home.BaseActivity;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.MaintenanceAlertData;
import com.renlavel.gps.tracker.util.AppConstants;
import com.renlavel.gps.tracker.util.DebugLog;
import com.renlavel.gps.tracker.util.LoaderHelper;
import com.renlavel.gps.tracker.view.MaintenanceAlertEditView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MaintenanceAlertActivity extends BaseActivity implements
    MaintenanceAlertAdapter.AlertClickListener, MaintenanceContract.MaintenanceView, SwipeCallback.SwipeListener,
    MaintenanceAlertEditView.MaintenanceAlertListener {

  private MaintenanceAlertAdapter adapter;
  private MaintenancePresenter presenter;
  private String vehicleId;
  private LoaderHelper loader;
  /**
   * Shared with the adapter, which edits it in place. It is never replaced after onCreate.
   */
  private ArrayList<MaintenanceAlertData> alerts;
  @BindView(R.id.my_toolbar)
  public Toolbar mToolbar;
  @BindView(R.id.coordinator_layout)
  public CoordinatorLayout coordinatorLayout;
  private String  vehicleNo;

  private void setupToolbar() {
    setSupportActionBar(mToolbar);
    getSupportActionBar().setTitle(getString(R.string.maintenance_alert_title));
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
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
    if (viewHolder instanceof MaintenanceAlertAdapter.DataObjectHolder) {
      // The name, item and index are read before removeAt, because removal shifts the shared list.
      // For example, swiping row 2 of 5 leaves 4 rows, and undo puts the saved item back at index
      // 2.
      String name = alerts.get(viewHolder.getAdapterPosition()).getUiValue();
      final Timer timer = new Timer();
      MaintenanceAlertData deletedItem = alerts.get(viewHolder.getAdapterPosition());
      final int deletedIndex = viewHolder.getAdapterPosition();
      adapter.removeAt(viewHolder.getAdapterPosition());
      Snackbar snackbar = Snackbar
          .make(coordinatorLayout, name + " alert deleted !", Snackbar.LENGTH_LONG);
      snackbar.setAction("UNDO", new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Cancelling the timer stops the pending delete request, so the server keeps the alert.
          timer.cancel();
          adapter.insertAt(deletedItem, deletedIndex);
        }
      });
      snackbar.setActionTextColor(Color.YELLOW);
      snackbar.show();
      // the delete request is sent only if the user does not undo within 4 seconds
      timer.schedule(new TimerTask() {
        @Override
        public void run() {
          DebugLog.info("logggggggggg");
          // Runs on the Timer's own thread, not the main thread.
          presenter.deleteAlert(deletedItem.getServiceEntityId());
        }
      }, 4000);
    }

  }

  @Override
  public void onAlertsFetched(ApiResponseModel data, ApiException error) {
    loader.hideLoader();
    if (error == null) {
      List<MaintenanceAlertData> alerts = data.getMaintenanceAlertDataArrayList();
      // A null or empty list leaves the rows already shown unchanged.
      if (alerts != null && alerts.size() > 0) {
        adapter.replaceAll(alerts);
      }
    } else {
      handleError(error);
    }
  }

  @Override
  public void onAlertClick(MaintenanceAlertData data) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    // The alert is passed to the dialog as JSON, with true here where showAddDialog passes false.
    Gson gson = new Gson();
    MaintenanceAlertEditView alertDialog = MaintenanceAlertEditView
        .newInstance(gson.toJson(data, MaintenanceAlertData.class),vehicleNo,true);
    alertDialog.setListener(this);
    alertDialog.show(fragmentManager, "fragment_maintenance");
  }

  @Override
  public void onAlertSaved(ApiResponseModel data, ApiException error) {
    loader.hideLoader();
    if (error == null) {
      // After a save, the full list is fetched again rather than patched locally.
      reloadAlerts();
    } else {
      handleError(error);
    }
  }

  @Override
  public void onAlertSaveRequested(MaintenanceAlertData service) {
    loader.showLoader();
    presenter.save(service);
  }

  @Override
  public void onAlertDeleted(ApiResponseModel data, ApiException error) {
    // A successful delete needs no change, because the row was already removed on swipe. On
    // failure, the list is reloaded from the server before the error is shown.
    if (error != null) {
      reloadAlerts();
      handleError(error);
    }

  }

  public void reloadAlerts() {
    loader.showLoader();
    presenter.fetchAlerts(vehicleId);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.maintenance_alert_activity);
    // Both extras are read before anything uses them: vehicleId drives fetching and new alerts,
    // and vehicleNo goes to the edit dialog.
    vehicleId = getIntent().getStringExtra(AppConstants.vehicleIdKey);
    vehicleNo = getIntent().getStringExtra(AppConstants.vehicleNoKey);
    // Binding must follow setContentView so that the toolbar, coordinator layout and button exist.
    ButterKnife.bind(this);
    setupToolbar();
    loader = new LoaderHelper(this);
    // setup the presenter
    presenter = new MaintenancePresenter(this);

    // setup the recycler view
    RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.maintenance_alert_recycler_view);
    mRecyclerView.setHasFixedSize(true);
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(mLayoutManager);
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    // Created empty and filled later by replaceAll through the adapter.
    alerts = new ArrayList<>();
    // setup the adapter
    adapter = new MaintenanceAlertAdapter(this, alerts, this);
    mRecyclerView.setAdapter(adapter);

    //setup the swipe to delete callback
    SwipeCallback simpleItemTouchCallback = new SwipeCallback(0, ItemTouchHelper.LEFT, this);
    // Attaching the helper routes swipes on rows to onSwiped through this listener.
    new ItemTouchHelper(simpleItemTouchCallback).attachToRecyclerView(mRecyclerView);

    // The loader and presenter are set up by now, and reloadAlerts needs both.
    reloadAlerts();
  }

  @OnClick(R.id.maintenance_fab) public void showAddDialog() {
    FragmentManager fragmentManager = getSupportFragmentManager();
    Gson gson = new Gson();
    MaintenanceAlertData alertData = new MaintenanceAlertData();
    // The new alert carries this vehicle's id before it goes to the dialog.
    alertData.setVehicleOuid(vehicleId);
    MaintenanceAlertEditView alertDialog = MaintenanceAlertEditView
        .newInstance(gson.toJson(alertData, MaintenanceAlertData.class),vehicleNo,false);
    alertDialog.setListener(this);
    alertDialog.show(fragmentManager, "fragment_maintenance");
  }
}
