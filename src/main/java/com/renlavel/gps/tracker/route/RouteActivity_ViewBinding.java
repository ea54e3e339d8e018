/*
 * Wires a RouteActivity to its inflated layout. The constructor looks up each view by id in the
 * given root and stores it in the activity's fields. It also attaches click listeners that call
 * routePlayPause, onSatelliteClicked and showEditDialog on the activity. unbind later drops the
 * activity reference and nulls the same fields. Every lookup is required, so a missing id ends
 * construction with an exception.
 */
package com.renlavel.gps.tracker.route;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capeso.gps.R;

/**
 * Holds the bound activity so unbind can reach it; the three View fields keep the views that were
 * given click listeners.
 */
public class RouteActivity_ViewBinding implements Unbinder {
    private RouteActivity target;
    private View ivPlayView;
    private View ivSatelliteView;
    private View ivFilterView;

    /**
     * target is final so the anonymous click listeners below can capture it and call the
     * activity's methods directly.
     */
    public RouteActivity_ViewBinding(final RouteActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType both finds and casts; the quoted text names the field in the
        // exception raised when the id is absent or the view has another type.
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.route_pace_seekBar, "field 'seekBar'", SeekBar.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mToolbar'", Toolbar.class);
        View view;
        // iv_play is both a field and a click target, so it is fetched once as a plain View, cast
        // for the field and reused for the listener; the shared local view is reassigned for each
        // such control.
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'routePlayPause'");
        target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        ivPlayView = view;
        // DebouncingOnClickListener drops clicks that come too soon after the previous one, which
        // keeps a quick double tap from calling routePlayPause twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.routePlayPause();
            }
        });
        target.tvKm = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'tvKm'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_satellite, "field 'ivSatellite' and method 'onSatelliteClicked'");
        target.ivSatellite = Utils.castView(view, R.id.iv_satellite, "field 'ivSatellite'", ImageView.class);
        ivSatelliteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSatelliteClicked();
            }
        });

        // The stoppage panel and its text fields are bound here, and any of these ids missing from
        // the layout fails the whole binding.
        target.llStoppageBottom = Utils.findRequiredViewAsType(source, R.id.ll_stoppage_bottom, "field 'llStoppageBottom'", RelativeLayout.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.tv_stoppage_address, "field 'address'", TextView.class);
        target.parking = Utils.findRequiredViewAsType(source, R.id.tv_stoppage_parking, "field 'parking'", TextView.class);
        target.spd = Utils.findRequiredViewAsType(source, R.id.tv_stoppage_spd, "field 'spd'", TextView.class);
        target.arrival = Utils.findRequiredViewAsType(source, R.id.tv_stoppage_arrival, "field 'arrival'", TextView.class);
        target.departure = Utils.findRequiredViewAsType(source, R.id.tv_stoppage_departure, "field 'departure'", TextView.class);
        target.lastDistance = Utils.findRequiredViewAsType(source, R.id.tv_stoppage_last_distance, "field 'lastDistance'", TextView.class);
        target.totalDistance = Utils.findRequiredViewAsType(source, R.id.tv_stoppage_total_distance, "field 'totalDistance'", TextView.class);
        target.lastDuration = Utils.findRequiredViewAsType(source, R.id.tv_stoppage_last_duration, "field 'lastDuration'", TextView.class);
        target.totalDuration = Utils.findRequiredViewAsType(source, R.id.tv_stoppage_total_duration, "field 'totalDuration'", TextView.class);
        target.index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'index'", TextView.class);

        // iv_filter has no field in the activity: only its click is bound, and the view is kept in
        // ivFilterView.
        view = Utils.findRequiredView(source, R.id.iv_filter, "method 'showEditDialog'");
        ivFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showEditDialog();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the nulling below still
        // reaches the activity while the binding itself lets go of it.
        RouteActivity target = this.target;
        this.target = null;

        // Only view fields are cleared; iv_filter had no field, so it has no line here.
        target.seekBar = null;
        target.mToolbar = null;
        target.ivPlay = null;
        target.tvKm = null;
        target.tvTime = null;
        target.tvSpeed = null;
        target.ivSatellite = null;
        target.llStoppageBottom = null;
        target.address = null;
        target.parking = null;
        target.spd = null;
        target.arrival = null;
        target.departure = null;
        target.lastDistance = null;
        target.totalDistance = null;
        target.lastDuration = null;
        target.totalDuration = null;
        target.index = null;
    }

}
