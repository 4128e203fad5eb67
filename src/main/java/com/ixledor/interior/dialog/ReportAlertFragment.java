/*
 * Shows a two-button dialog that asks whether to report a video and passes the chosen button to an
 * optional AlertListener before it closes. onCreateView inflates the shared alert layout, fills
 * its four texts with the report strings and makes the fragment the click handler of both buttons.
 * onClick then matches the clicked view's id to onCancel or onOk and dismisses the dialog.
 */
package com.ixledor.interior.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixledor.interior.R;

/**
 * Asks whether to report a video. Same layout as AlertFragment, with the report texts.
 */
public class ReportAlertFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Stays null when the no-argument constructor is used; the buttons then only close the dialog.
     */
    private AlertListener listener = null;

    /**
     * The framework recreates fragments through this public no-argument constructor; an instance
     * made this way has no listener.
     */
    public ReportAlertFragment() {
    }

    public ReportAlertFragment(AlertListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvPopupCancel) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == R.id.tvPopupOk) {
            if (listener != null) {
                listener.onOk();
            }
        } else {
            // Clicks from any other view return here, so the dialog stays open; only the two
            // buttons reach dismiss.
            return;
        }
        // The listener runs first, while the dialog is still showing, and the dialog closes after
        // the callback returns.
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_alert, container, false);

        TextView title = v.findViewById(R.id.tvPopupTitle);
        TextView message = v.findViewById(R.id.tvPopupMessage);
        TextView okButton = v.findViewById(R.id.tvPopupOk);
        TextView cancelButton = v.findViewById(R.id.tvPopupCancel);

        // Texts set here replace whatever the shared layout holds, which lets one layout serve
        // several alerts.
        title.setText(R.string.video_report_title);
        message.setText(R.string.video_report_message);
        okButton.setText(R.string.video_report_ok);
        cancelButton.setText(R.string.video_report_cancel);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return v;
    }

    public interface AlertListener {
        void onCancel();

        void onOk();
    }
}
