package com.renlavel.gps.tracker.view;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.capeso.gps.R;

/**
 * Binds each annotated field of MaintenanceAlertEditView to its view by id, and the quoted text
 * names the field. cancelButton and okButton are not bound here; the fragment looks them up itself
 * after the view is created.
 */
public class MaintenanceAlertEditView_ViewBinding implements Unbinder {
    private MaintenanceAlertEditView target;

    public MaintenanceAlertEditView_ViewBinding(MaintenanceAlertEditView target, View source) {
        this.target = target;

        target.fromDate = b_2.b(source, R.id.filter_date_from_date, "field 'fromDate'", TextView.class);
        target.toDate = b_2.b(source, R.id.filter_date_to_date, "field 'toDate'", TextView.class);
        target.title = b_2.b(source, R.id.filter_title, "field 'title'", TextView.class);

        target.tvServiceLastDate = b_2.b(source, R.id.tv_last_date, "field 'tvServiceLastDate'", TextView.class);
        target.tvOdometer = b_2.b(source, R.id.tv_odometer, "field 'tvOdometer'", EditText.class);

        target.dateLayout = b_2.b(source, R.id.rl_date,"field 'dateLayout'", RelativeLayout.class);
        target.serviceLayout = b_2.b(source, R.id.rl_service,"field 'serviceLayout'", RelativeLayout.class);

        target.mSpinnerType = b_2.b(source, R.id.spnr_type,"field 'mSpinnerType'", Spinner.class);
        target.typeLayout = b_2.b(source, R.id.rl_type,"field 'typeLayout'", RelativeLayout.class);

    }
}
