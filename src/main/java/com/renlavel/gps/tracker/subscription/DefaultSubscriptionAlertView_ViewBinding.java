/*
 * Connects DefaultSubscriptionAlertView to its inflated view. It stores the close button and the
 * message view in the fragment and sends close-button clicks to onCloseClicked through a debounced
 * listener. unbind drops the fragment reference and both fields.
 */
package com.renlavel.gps.tracker.subscription;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capeso.gps.R;

public class DefaultSubscriptionAlertView_ViewBinding implements Unbinder {
    private DefaultSubscriptionAlertView target;
    private View closeView;

    public DefaultSubscriptionAlertView_ViewBinding(final DefaultSubscriptionAlertView target, View source) {
        this.target = target;

        View view;
        // The close button is both a field and a click target, so one lookup serves both; binding
        // fails with an exception if btn_close or tv_msg is missing.
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'close' and method 'onCloseClicked'");
        target.close = Utils.castView(view, R.id.btn_close, "field 'close'", Button.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClicked();
            }
        });
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local before clearing, so both fields can still be nulled.
        DefaultSubscriptionAlertView target = this.target;
        this.target = null;

        target.close = null;
        target.tvMsg = null;
    }

}
