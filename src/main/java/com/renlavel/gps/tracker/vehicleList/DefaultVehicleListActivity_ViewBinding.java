/*
 * Assigns DefaultVehicleListActivity's mToolbar from the R.id.my_toolbar view found under the
 * given root, and nulls it again on unbind. findRequiredViewAsType throws if the view is missing
 * or is not a Toolbar. Because target is cleared on the first unbind, a second call throws
 * IllegalStateException.
 */
package com.renlavel.gps.tracker.vehicleList;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capeso.gps.R;

public class DefaultVehicleListActivity_ViewBinding implements Unbinder {
    private DefaultVehicleListActivity target;

    public DefaultVehicleListActivity_ViewBinding(DefaultVehicleListActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        DefaultVehicleListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
