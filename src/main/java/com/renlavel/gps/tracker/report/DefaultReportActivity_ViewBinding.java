/*
 * Connects DefaultReportActivity's toolbar and floating menu fields to their views and routes
 * clicks on that menu to showEditDialog. One lookup of the menu view serves both the field and the
 * click listener. The view is kept in fabView so unbind can detach the listener as well as null
 * the fields. A second unbind throws.
 */
package com.renlavel.gps.tracker.report;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capeso.gps.R;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

public class DefaultReportActivity_ViewBinding implements Unbinder {
  private DefaultReportActivity target;

  private View fabView;

  public DefaultReportActivity_ViewBinding(DefaultReportActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mToolbar'", Toolbar.class);
    View focusView;
    target.menuMultipleActions = Utils.castView(focusView = Utils.findRequiredView(source, R.id.report_fab_menu, "field 'menuMultipleActions' and method 'showEditDialog'"), R.id.report_fab_menu, "field 'menuMultipleActions'", FloatingActionsMenu.class);
    fabView = focusView;
    // A debouncing listener, so rapid repeat taps are dropped instead of opening several dialogs.
    focusView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showEditDialog();
      }
    });
  }

  @Override
  public void unbind() {
    DefaultReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.menuMultipleActions = null;

    // Removing the listener breaks the view's hold on the activity through the click callback.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
