/*
 * Shows an address field with Cancel and Send buttons. Send trims the text, passes it to the
 * listener given through setListener and closes; Cancel only closes.
 */
package com.renlavel.gps.tracker.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.capeso.gps.R;

/**
 * Asks the address the report goes to and hands it, unchecked, to the listener.
 */
public class EmailDialog extends DialogFragment {
    /**
     * A plain field, so it must be set on each instance before Send is pressed, including after
     * the fragment is re-created.
     */
    private EmailListener listener;

    public static EmailDialog newInstance() {
        return new EmailDialog();
    }

    public void setListener(EmailListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.email_dialog, container, false);
        final EditText emailView = view.findViewById(R.id.email_address);
        view.findViewById(R.id.email_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.email_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEmailEntered(emailView.getText().toString().trim());
                dismiss();
            }
        });
        return view;
    }

    public interface EmailListener {
        void onEmailEntered(String email);
    }
}
