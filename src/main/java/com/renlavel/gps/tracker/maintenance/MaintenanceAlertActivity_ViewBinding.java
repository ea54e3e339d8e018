/*
 * Connects MaintenanceAlertActivity to its layout. The toolbar and coordinator layout are looked
 * up by id and stored in the activity, and taps on the add button call showAddDialog through a
 * listener that drops rapid repeat taps. unbind clears those fields and the listener, and it
 * throws if called a second time.
 */
package com.renlavel.gps.tracker.maintenance;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capeso.gps.R;

public class MaintenanceAlertActivity_ViewBinding implements Unbinder {
  private MaintenanceAlertActivity target;

  /**
   * Kept only so unbind can remove the click listener, since the activity has no field for this
   * button.
   */
  private View fabView;

  public MaintenanceAlertActivity_ViewBinding(final MaintenanceAlertActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mToolbar'", Toolbar.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.maintenance_fab, "method 'showAddDialog'");
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showAddDialog();
      }
    });
  }

  @Override
  public void unbind() {
    MaintenanceAlertActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.coordinatorLayout = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
