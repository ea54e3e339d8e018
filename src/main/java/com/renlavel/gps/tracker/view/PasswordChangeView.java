/*
 * Shows a dialog with an old-password field and a new-password field and hands the typed values to
 * a listener. ButterKnife binds the views and the two button handlers in onCreateView. Cancel only
 * dismisses, while OK builds a PasswordData, passes it to the listener and then dismisses. The
 * text is passed on exactly as typed.
 */
package com.renlavel.gps.tracker.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.capeso.gps.R;
import com.renlavel.gps.tracker.model.PasswordData;

public class PasswordChangeView extends DialogFragment {
    @BindView(R.id.filter_report_cancel)
    public ImageView cancel;
    @BindView(R.id.filter_report_ok)
    public ImageView ok;
    @BindView(R.id.tv_old)
    public TextView tvOld;
    @BindView(R.id.tv_new)
    public TextView tvNew;

    public static PasswordChangeView newInstance() {
        return new PasswordChangeView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.password_change_dialog,container, false);
        ButterKnife.bind(this, view);
        // Clearing the window background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public interface PasswordChangeListener {
        void onPasswordSubmitted(PasswordData passwordData);
    }

    private PasswordChangeListener listener;

    /**
     * Must be called before OK is tapped, because onOkClicked calls the listener without a null
     * check.
     */
    public void setListener(PasswordChangeListener listener){
         this.listener = listener;
     }

    @OnClick (R.id.filter_report_cancel)
    public void onCancelClicked(){
        dismiss();
    }

    @OnClick(R.id.filter_report_ok)
    public void onOkClicked(){
        PasswordData passwordData = new PasswordData();
        passwordData.setOldPassword(tvOld.getText().toString());
        passwordData.setNewPassword(tvNew.getText().toString());
        // The confirm value is taken from the same new-password field, so it always equals the new
        // password.
        passwordData.setConfirmPassword(tvNew.getText().toString());
        listener.onPasswordSubmitted(passwordData);
        dismiss();
    }
}
