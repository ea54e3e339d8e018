/*
 * Assigns DefaultVehicleListFragment's mSwipeRefreshLayout and mRecyclerView from the given root
 * view, and nulls both on unbind. Each lookup throws if the id is absent or the view has another
 * type. Since target is cleared by the first unbind, a second call throws IllegalStateException.
 */
package com.renlavel.gps.tracker.vehicleList;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.view.EmptyRecyclerView;

public class DefaultVehicleListFragment_ViewBinding implements Unbinder {
    private DefaultVehicleListFragment target;

    public DefaultVehicleListFragment_ViewBinding(DefaultVehicleListFragment target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_vehicleList, "field 'mRecyclerView'", EmptyRecyclerView.class);
    }

    @Override
    public void unbind() {
        DefaultVehicleListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
