/*
 * Dialog that shows a scrollable subscription message with a single close button. The message text
 * comes from getSubscriptionMessage in the base class. newInstance puts the given string in the
 * arguments under "subscriptionJson". setupCloseButton relabels the button as Logout, and the
 * click either logs out through the host activity or dismisses the dialog, depending on
 * logoutOnClose.
 */
package com.renlavel.gps.tracker.subscription;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.view.BaseDialogFragment;

public class DefaultSubscriptionAlertView extends BaseDialogFragment {
    // region Attributes

    @BindView(R.id.btn_close)
    public Button close;

    @BindView(R.id.tv_msg)
    public TextView tvMsg;
    // endregion

    public static DefaultSubscriptionAlertView newInstance(String subscriptionStr) {
        // The string travels in the arguments bundle because Android recreates fragments with the
        // no-argument constructor and restores their arguments.
        DefaultSubscriptionAlertView fragment = new DefaultSubscriptionAlertView();
        Bundle args = new Bundle();
        args.putString("subscriptionJson", subscriptionStr);
        fragment.setArguments(args);
        return fragment;
    }

    // region Fragment Base Methods

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subscription_alert_dialog, container, false);
        // Binding must happen before tvMsg is used, because the fields are null until then.
        ButterKnife.bind(this, view);
        // ScrollingMovementMethod lets a long message scroll inside the TextView.
        tvMsg.setMovementMethod(new ScrollingMovementMethod());
        tvMsg.setText(getSubscriptionMessage());
        return view;
    }

    // endregion


    @Override
    public void setupCloseButton() {
        // Only the label changes here; what the click does still depends on logoutOnClose.
        close.setText("Logout");
    }

    @OnClick(R.id.btn_close)
    public void onCloseClicked() {
        // logs out when the close button was turned into a logout button, otherwise just closes
        if (logoutOnClose) {
            hostActivity.logout();
        } else {
            dismiss();
        }
    }


}
