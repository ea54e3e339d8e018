package com.renlavel.gps.tracker.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.capeso.gps.R;

/**
 * Binds both buttons and both text fields of PasswordChangeView by id, and wires the button clicks
 * to onCancelClicked and onOkClicked.
 */
public class PasswordChangeView_ViewBinding implements Unbinder {
    private PasswordChangeView target;

    private View cancelView;
    private View okView;

    public PasswordChangeView_ViewBinding(final PasswordChangeView target, View source) {
        this.target = target;

        View view;
        view = b_2.a(source, R.id.filter_report_cancel, "field 'cancel' and method 'onCancelClicked'");
        target.cancel = b_2.c(view, R.id.filter_report_cancel, "field 'cancel'", ImageView.class);
        // The clicked views are kept in cancelView and okView alongside the target.
        cancelView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.onCancelClicked();
            }
        });
        view = b_2.a(source, R.id.filter_report_ok, "field 'ok' and method 'onOkClicked'");
        target.ok = b_2.c(view, R.id.filter_report_ok, "field 'ok'", ImageView.class);
        okView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.onOkClicked();
            }
        });
        target.tvOld = b_2.b(source, R.id.tv_old, "field 'tvOld'", TextView.class);
        target.tvNew = b_2.b(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    }
}
