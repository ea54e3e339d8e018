/*
 * Fills a maintenance row holder's type and date text, status icon, and foreground and background
 * layouts from its row view by id. A missing id or a wrong view type throws at once and names the
 * field. unbind nulls the same five fields, and a second call throws IllegalStateException because
 * target is already null.
 */
package com.renlavel.gps.tracker.maintenance;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capeso.gps.R;

public class MaintenanceAlertAdapter$DataObjectHolder_ViewBinding implements Unbinder {
  private MaintenanceAlertAdapter.DataObjectHolder target;

  public MaintenanceAlertAdapter$DataObjectHolder_ViewBinding(MaintenanceAlertAdapter.DataObjectHolder target,
      View source) {
    this.target = target;

    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'status'", ImageView.class);
    target.viewForeground = Utils.findRequiredViewAsType(source, R.id.view_foreground, "field 'viewForeground'", RelativeLayout.class);
    target.viewBackground = Utils.findRequiredViewAsType(source, R.id.view_background, "field 'viewBackground'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MaintenanceAlertAdapter.DataObjectHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind fail instead of running again.
    this.target = null;

    target.type = null;
    target.date = null;
    target.status = null;
    target.viewForeground = null;
    target.viewBackground = null;
  }
}
