/*
 * Shows a fixed delete-confirmation dialog as a fragment, with its title, message and button
 * labels all read from string resources in onCreateView. Taps on either button go through onClick,
 * which reports to the optional listener and then dismisses the fragment.
 */
package com.ixledor.interior.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixledor.interior.R;
import com.ixledor.interior.common.Logger2;

public class AlertFragment extends DialogFragment implements View.OnClickListener{


    private TextView title;
    private TextView message;
    private TextView okButton;
    private TextView cancelButton;

    private AlertFragmentListener listener = null;

    /**
     * The public no-argument constructor lets the framework re-create the fragment, but an
     * instance made this way has no listener, so its buttons only dismiss.
     */
    public AlertFragment(){

    }

    public AlertFragment(AlertFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Only the two button ids reach dismiss(); any other view id returns early and leaves the
        // dialog open.
        switch (view.getId()) {
            case R.id.tvPopupCancel:
                Logger2.logDebug("NHS", "cancel");
                if(listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.tvPopupOk:
                Logger2.logDebug("NHS", "ok");
                if(listener != null) {
                    listener.onConfirm();
                }
                break;
            default:
                return;
        }
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_alert, container, false);

        title = (TextView) v.findViewById(R.id.tvPopupTitle);
        message = (TextView) v.findViewById(R.id.tvPopupMessage);
        okButton = (TextView) v.findViewById(R.id.tvPopupOk);
        cancelButton = (TextView) v.findViewById(R.id.tvPopupCancel);

        title.setText(getResources().getString(R.string.title_reply_delete));
        message.setText(getResources().getString(R.string.message_delete_contents));
        okButton.setText(getResources().getString(R.string.button_ok));
        cancelButton.setText(getResources().getString(R.string.button_cancel));

        // Both buttons share one handler, which tells them apart by view id.
        okButton.setOnClickListener(this::onClick);
        cancelButton.setOnClickListener(this::onClick);

        return v;
    }




    /**
     * Each callback runs before the fragment is dismissed.
     */
    public interface AlertFragmentListener {

        void onCancel();

        void onConfirm();
    }
}
