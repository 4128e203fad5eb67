/*
 * Shows a fixed confirmation popup as a support-library DialogFragment and reports which of its
 * two text buttons was tapped. onCreateView inflates the layout, fills the title, message and both
 * button labels from string resources, and registers this fragment as the click handler. onClick
 * then calls the optional AlertListener and dismisses the dialog.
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

public class AlertFragment2 extends DialogFragment implements View.OnClickListener {
	private TextView titleView = null;
	private TextView messageView = null;
	private TextView okButton = null;
	private TextView cancelButton = null;
	
	private AlertListener listener = null;
	
	public AlertFragment2() {}
	
	/**
	 * Only this constructor sets the listener; with the no-argument one, taps still dismiss the
	 * popup but report to no one.
	 */
	public AlertFragment2(AlertListener l) {
		listener = l;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.tvPopupOk:
				Logger2.logDebug("NHS", "ok");
				if(listener != null) {
					listener.onOk();
				}
				
				break;
			case R.id.tvPopupCancel:
				Logger2.logDebug("NHS", "cancel");
				if(listener != null) {
					listener.onCancel();
				}

				break;
			// Clicks from any other view return early, so the dialog stays open.
			default:
				return;
		}

		dismiss();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		View rootView = inflater.inflate(R.layout.dialog_fragment_alert, container, false);
		
		titleView = (TextView)rootView.findViewById(R.id.tvPopupTitle);
		messageView = (TextView)rootView.findViewById(R.id.tvPopupMessage);
		okButton = (TextView)rootView.findViewById(R.id.tvPopupOk);
		cancelButton = (TextView)rootView.findViewById(R.id.tvPopupCancel);
		
		// All four texts come from fixed resources, so every instance shows the same title,
		// message and labels.
		titleView.setText(getResources().getString(R.string.title_reply_report));
		messageView.setText(getResources().getString(R.string.message_report_contents));
		okButton.setText(getResources().getString(R.string.button_ok));
		cancelButton.setText(getResources().getString(R.string.button_cancel));
		
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		return rootView;
	}

	public interface AlertListener {
		public void onCancel();
		public void onOk();
	}
}
