/*
 * Built through newInstance with the vehicle number, which becomes the title and is passed on with
 * the range. OK builds a RouteFilterObject for the host activity and closes; Cancel only closes.
 */
package com.renlavel.gps.tracker.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.model.RouteFilterObject;
import com.renlavel.gps.tracker.util.AppConstants;
import com.renlavel.gps.tracker.util.DateUtils;

import java.util.Date;

/**
 * Asks the range of a route replay and hands it to the host activity, which must implement
 * FilterListener. The range starts at today 00:00 up to now.
 */
public class RouteFilterView extends DialogFragment {
    private FilterListener listener;
    private EditText fromView;
    private EditText toView;

    public static RouteFilterView newInstance(String vehicleNo) {
        RouteFilterView view = new RouteFilterView();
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
        View view = inflater.inflate(R.layout.route_filter_dialog, container, false);
        // Needs the fragment to be shown as a dialog, since getDialog is null otherwise.
        getDialog().setTitle(getArguments().getString(AppConstants.vehicleNoKey));
        fromView = view.findViewById(R.id.route_filter_from);
        toView = view.findViewById(R.id.route_filter_to);
        // Both fields are editable text, and nothing here checks the format they end up holding.
        fromView.setText(DateUtils.today() + " 00:00");
        toView.setText(DateUtils.dateTimeFormat.format(new Date()));
        view.findViewById(R.id.filter_route_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.filter_route_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both sides are trimmed and joined by " - ", so "a " and " b" give "a - b".
                String dateRange = fromView.getText().toString().trim() + " - " + toView.getText().toString().trim();
                // Reads the vehicle number from the arguments again, so it survives re-creation
                // along with the fragment's arguments.
                listener.onFilterApplied(new RouteFilterObject(dateRange, getArguments().getString(AppConstants.vehicleNoKey)));
                dismiss();
            }
        });
        return view;
    }

    public interface FilterListener {
        void onFilterApplied(RouteFilterObject filterObject);
    }
}
