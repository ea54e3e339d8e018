/*
 * Connects SettingsActivity to its layout. It finds the two switches and the toolbar and stores
 * them in the activity's fields. It also sends clicks on both switches and on the password label
 * to the matching activity methods through debounced listeners. unbind clears the activity
 * reference and the three view fields.
 */
package com.renlavel.gps.tracker.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capeso.gps.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;
    private View notificationView;
    private View sortView;
    private View passwordView;

    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        // The notification switch is both a field and a click target, so one lookup serves both; a
        // missing id or a view that is not a Switch stops binding with an exception naming the
        // field.
        view = Utils.findRequiredView(source, R.id.switch_notification, "field 'notificationBtn' and method 'onNotificationClicked'");
        target.notificationBtn = Utils.castView(view, R.id.switch_notification, "field 'notificationBtn'", Switch.class);
        notificationView = view;
        // Clicks that come too soon after the previous one are dropped, so a fast double tap does
        // not send two notification requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNotificationClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_sort, "field 'sortBtn' and method 'onSortClicked'");
        target.sortBtn = Utils.castView(view, R.id.switch_sort, "field 'sortBtn'", Switch.class);
        sortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSortClicked();
            }
        });
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mToolbar'", Toolbar.class);
        // The password label is bound only for its click; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.lbl_password, "method 'onPasswordChangeClicked'");
        passwordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPasswordChangeClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before clearing, so the fields below can still be nulled.
        SettingsActivity target = this.target;
        this.target = null;

        target.notificationBtn = null;
        target.sortBtn = null;
        target.mToolbar = null;
    }

}
