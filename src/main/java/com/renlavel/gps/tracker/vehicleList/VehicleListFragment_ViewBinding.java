/*
 * Binds the status-filter views of a VehicleListFragment once the parent binding has done its
 * part. It looks up seven status TextViews into the fragment's fields and wires seven status
 * containers so that a click calls filterByStatus with the clicked view. Each lookup is required,
 * so a layout lacking any of these ids fails when the binding is built rather than at first use.
 * The container views are also kept in fields of this binding.
 */
package com.renlavel.gps.tracker.vehicleList;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capeso.gps.R;

public class VehicleListFragment_ViewBinding extends DefaultVehicleListFragment_ViewBinding {
  private VehicleListFragment target;

  private View viewOverspeed;

  private View viewRunning;

  private View viewIdle;

  private View viewStop;

  private View viewUnr;

  private View viewAll;

  private View viewNodata;

  public VehicleListFragment_ViewBinding(final VehicleListFragment target, View source) {
    // The parent binding runs first, so inherited fields are bound before this subclass's views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException if the id is absent or the view has
    // another type; the quoted text names the field in that message.
    target.tvOverspeed = Utils.findRequiredViewAsType(source, R.id.tv_overspeed, "field 'tvOverspeed'", TextView.class);
    target.tvRunning = Utils.findRequiredViewAsType(source, R.id.tv_running, "field 'tvRunning'", TextView.class);
    target.tvIdle = Utils.findRequiredViewAsType(source, R.id.tv_idle, "field 'tvIdle'", TextView.class);
    target.tvStop = Utils.findRequiredViewAsType(source, R.id.tv_stop, "field 'tvStop'", TextView.class);
    target.tvUnr = Utils.findRequiredViewAsType(source, R.id.tv_unr, "field 'tvUnr'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    // The quoted text names the method in the exception thrown when fl_overspeed is missing.
    view = Utils.findRequiredView(source, R.id.fl_overspeed, "method 'filterByStatus'");
    viewOverspeed = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap filters only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every container calls the same method; filterByStatus tells the statuses apart only by
        // the view passed in.
        target.filterByStatus(v);
      }
    });
    // fl_running follows the same pattern: required lookup, field kept, debounced click to
    // filterByStatus.
    view = Utils.findRequiredView(source, R.id.fl_running, "method 'filterByStatus'");
    viewRunning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.filterByStatus(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_idle, "method 'filterByStatus'");
    viewIdle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.filterByStatus(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_stop, "method 'filterByStatus'");
    viewStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.filterByStatus(v);
      }
    });
    // fl_unr is wired like the others; its view reaches filterByStatus unchanged.
    view = Utils.findRequiredView(source, R.id.fl_unr, "method 'filterByStatus'");
    viewUnr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.filterByStatus(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_all, "method 'filterByStatus'");
    viewAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.filterByStatus(v);
      }
    });
    // Last of the seven containers; a new status filter needs its own lookup and listener in this
    // same pattern.
    view = Utils.findRequiredView(source, R.id.fl_nodata, "method 'filterByStatus'");
    viewNodata = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.filterByStatus(v);
      }
    });
  }
}
