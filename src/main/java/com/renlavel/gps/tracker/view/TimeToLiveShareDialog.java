/*
 * Shows four duration options for the vehicle named in its arguments. One click handler finds the
 * tapped option's index, reports the matching minutes and closes.
 */
package com.renlavel.gps.tracker.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.util.AppConstants;

/**
 * Asks for how long a vehicle's shared location stays valid and hands the minutes to the listener.
 */
public class TimeToLiveShareDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Parallel to OPTION_MINUTES: the id at index i stands for the minutes at index i, so both
     * arrays must change together.
     */
    private static final int[] OPTION_IDS = {R.id.tv_share_15, R.id.tv_share_30, R.id.tv_share_60, R.id.tv_share_120};
    private static final long[] OPTION_MINUTES = {15, 30, 60, 120};

    private Listener listener;

    public static TimeToLiveShareDialog newInstance(String vehicleNo) {
        TimeToLiveShareDialog dialog = new TimeToLiveShareDialog();
        Bundle args = new Bundle();
        args.putString(AppConstants.vehicleNoKey, vehicleNo);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.time_to_live_share_dialog, container, false);
        ((TextView) view.findViewById(R.id.tv_share_title)).setText(
                getString(R.string.share_location_for, getArguments().getString(AppConstants.vehicleNoKey)));
        for (int id : OPTION_IDS) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < OPTION_IDS.length; i++) {
            // Tapping tv_share_60 matches index 2 and reports 60; with no listener set nothing is
            // reported, yet the dialog still closes.
            if (v.getId() == OPTION_IDS[i] && listener != null) {
                listener.onDurationSelected(OPTION_MINUTES[i]);
            }
        }
        // Sits outside the loop, so the dialog always closes after a click on any registered
        // option.
        dismiss();
    }

    public interface Listener {
        void onDurationSelected(long minutes);
    }
}
