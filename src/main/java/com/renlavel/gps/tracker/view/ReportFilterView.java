/*
 * Built through newInstance, which stores the vehicle number used as the title. Pre-fills the
 * range fields and shows four type check boxes and an idle field. On OK it packs them into a
 * ReportFilterObject for the host and closes; Cancel only closes.
 */
package com.renlavel.gps.tracker.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.model.ReportFilterObject;
import com.renlavel.gps.tracker.util.AppConstants;
import com.renlavel.gps.tracker.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Asks the report's range, report types and idle time, and hands them to the host activity, which
 * must implement FilterListener. The range starts at today 00:00 up to now.
 */
public class ReportFilterView extends DialogFragment {
    private FilterListener listener;
    private EditText fromView;
    private EditText toView;
    private EditText idleView;
    private CheckBox[] typeViews;

    public static ReportFilterView newInstance(String vehicleNo) {
        ReportFilterView view = new ReportFilterView();
        Bundle args = new Bundle();
        args.putString(AppConstants.vehicleNoKey, vehicleNo);
        view.setArguments(args);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException at attach when the host activity does not implement
        // FilterListener.
        listener = (FilterListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.report_filter_dialog, container, false);
        // getDialog is non-null only when the fragment is shown as a dialog, so this must not be
        // embedded as a plain fragment.
        getDialog().setTitle(getArguments().getString(AppConstants.vehicleNoKey));
        fromView = view.findViewById(R.id.report_filter_from);
        toView = view.findViewById(R.id.report_filter_to);
        idleView = view.findViewById(R.id.report_filter_idle);
        // The order running, stopped, idle, overspeed decides the order of types in the joined
        // string.
        typeViews = new CheckBox[]{view.findViewById(R.id.report_type_running), view.findViewById(R.id.report_type_stopped),
                view.findViewById(R.id.report_type_idle), view.findViewById(R.id.report_type_overspeed)};
        fromView.setText(DateUtils.today() + " 00:00");
        toView.setText(DateUtils.dateTimeFormat.format(new Date()));
        view.findViewById(R.id.filter_report_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.filter_report_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOkClicked();
            }
        });
        return view;
    }

    /**
     * Types are the checked boxes' labels joined by commas. Checking the first and third boxes
     * gives "A,C" (their two labels) with no spaces, and none checked gives an empty string. The
     * idle field is passed trimmed, with no check on its value.
     */
    private void onOkClicked() {
        List<String> types = new ArrayList<>();
        for (CheckBox typeView : typeViews) {
            if (typeView.isChecked()) {
                types.add(typeView.getText().toString());
            }
        }
        // The range is both fields trimmed and joined by " - "; neither side is parsed or checked
        // here.
        String dateRange = fromView.getText().toString().trim() + " - " + toView.getText().toString().trim();
        listener.onFilterApplied(new ReportFilterObject(dateRange, TextUtils.join(",", types), idleView.getText().toString().trim()));
        dismiss();
    }

    public interface FilterListener {
        void onFilterApplied(ReportFilterObject filterObject);
    }
}
