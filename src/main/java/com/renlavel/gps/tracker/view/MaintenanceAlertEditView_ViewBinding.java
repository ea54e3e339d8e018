/*
 * Assigns the dialog's annotated view fields by looking each id up in the inflated view and
 * casting it to the field's type, and clears them again on unbind. findRequiredViewAsType throws
 * when an id is absent or the view has another type, and names the field in the message. The two
 * image buttons are not assigned here; the fragment finds them itself in onViewCreated.
 */
package com.renlavel.gps.tracker.view;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capeso.gps.R;

public class MaintenanceAlertEditView_ViewBinding implements Unbinder {
    private MaintenanceAlertEditView target;

    public MaintenanceAlertEditView_ViewBinding(MaintenanceAlertEditView target, View source) {
        this.target = target;

        target.fromDate = Utils.findRequiredViewAsType(source, R.id.filter_date_from_date, "field 'fromDate'", TextView.class);
        target.toDate = Utils.findRequiredViewAsType(source, R.id.filter_date_to_date, "field 'toDate'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.filter_title, "field 'title'", TextView.class);

        target.tvServiceLastDate = Utils.findRequiredViewAsType(source, R.id.tv_last_date, "field 'tvServiceLastDate'", TextView.class);
        target.tvOdometer = Utils.findRequiredViewAsType(source, R.id.tv_odometer, "field 'tvOdometer'", EditText.class);

        target.dateLayout = Utils.findRequiredViewAsType(source, R.id.rl_date,"field 'dateLayout'", RelativeLayout.class);
        target.serviceLayout = Utils.findRequiredViewAsType(source, R.id.rl_service,"field 'serviceLayout'", RelativeLayout.class);

        target.mSpinnerType = Utils.findRequiredViewAsType(source, R.id.spnr_type,"field 'mSpinnerType'", Spinner.class);
        target.typeLayout = Utils.findRequiredViewAsType(source, R.id.rl_type,"field 'typeLayout'", RelativeLayout.class);

    }

    @Override
    public void unbind() {
        MaintenanceAlertEditView target = this.target;
        // A second unbind throws, since the first call clears target to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fromDate = null;
        target.toDate = null;
        target.title = null;
        target.tvServiceLastDate = null;
        target.tvOdometer = null;
        target.dateLayout = null;
        target.serviceLayout = null;
        target.mSpinnerType = null;
        target.typeLayout = null;
    }
}
