/*
 * Assigns the dialog's four view fields and routes clicks on the two buttons to onCancelClicked
 * and onOkClicked, then undoes both on unbind. The button views are kept in cancelView and okView
 * so unbind can still detach their listeners after the target's fields are cleared.
 */
package com.renlavel.gps.tracker.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capeso.gps.R;

public class PasswordChangeView_ViewBinding implements Unbinder {
    private PasswordChangeView target;

    private View cancelView;
    private View okView;

    public PasswordChangeView_ViewBinding(final PasswordChangeView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent and castView throws if the view is not an
        // ImageView; the description names the field and method in that message.
        view = Utils.findRequiredView(source, R.id.filter_report_cancel, "field 'cancel' and method 'onCancelClicked'");
        target.cancel = Utils.castView(view, R.id.filter_report_cancel, "field 'cancel'", ImageView.class);
        cancelView = view;
        // DebouncingOnClickListener ignores a click that arrives before the main thread has run
        // the re-enable it posts after the previous click, so a double tap within that window runs
        // the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_report_ok, "field 'ok' and method 'onOkClicked'");
        target.ok = Utils.castView(view, R.id.filter_report_ok, "field 'ok'", ImageView.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOkClicked();
            }
        });
        target.tvOld = Utils.findRequiredViewAsType(source, R.id.tv_old, "field 'tvOld'", TextView.class);
        target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    }

    @Override
    public void unbind() {
        PasswordChangeView target = this.target;
        // A second unbind throws because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cancel = null;
        target.ok = null;
        target.tvOld = null;
        target.tvNew = null;

        // Removing the listeners stops a later click from calling into the unbound fragment.
        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
