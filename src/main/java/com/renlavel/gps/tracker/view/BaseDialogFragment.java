/*
 * Gives dialogs a typed link to their host activity and a subscription message built from the JSON
 * arguments. Building the message sets logoutOnClose when any entry has ended. onViewCreated then
 * makes the dialog non-cancelable and asks the subclass for its close button. The message must
 * therefore be built before the view is created, for instance in onCreateView.
 */
package com.renlavel.gps.tracker.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.google.gson.Gson;
import com.renlavel.gps.tracker.home.BaseActivity;
import com.renlavel.gps.tracker.model.SubscriptionDataModels;

/**
 * Base of the app's dialogs. A subscription dialog reads its entries from the "subscriptionJson"
 * argument; when one has ended, closing logs out instead of dismissing.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public BaseActivity hostActivity;
    public boolean logoutOnClose;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the dialog is attached to an activity that is not a
        // BaseActivity.
        hostActivity = (BaseActivity) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (logoutOnClose) {
            setCancelable(false);
            setupCloseButton();
        }
    }

    /**
     * One line per vehicle: ended, or ending on its date.
     */
    public String getSubscriptionMessage() {
        SubscriptionDataModels[] entries = new Gson().fromJson(getArguments().getString("subscriptionJson"), SubscriptionDataModels[].class);
        StringBuilder message = new StringBuilder();
        for (SubscriptionDataModels entry : entries) {
            if (entry.isEnded()) {
                // One ended entry is enough, and nothing here sets the flag back to false.
                logoutOnClose = true;
                // For an ended vehicle AB12 the line reads "The subscription of AB12 ended on ",
                // then its end date and a period.
                message.append("The subscription of ").append(entry.getVehicleNo()).append(" ended on ");
            } else {
                message.append("The subscription of ").append(entry.getVehicleNo()).append(" ends on ");
            }
            message.append(entry.getEndDate()).append(".\n");
        }
        // trim drops the newline after the last entry, and an empty array gives an empty string.
        return message.toString().trim();
    }

    public abstract void setupCloseButton();
}
