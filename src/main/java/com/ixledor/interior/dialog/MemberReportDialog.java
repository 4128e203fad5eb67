/*
 * Plain Dialog that lets the user pick one of five reasons from a radio group and then report or
 * cancel. The caller must run initViews to set up the window and wire the views, and setListener
 * to receive callbacks. Each radio change is mapped to a reason number from 1 to 5 and forwarded
 * at once; this class keeps no selection of its own.
 */
package com.ixledor.interior.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixledor.interior.R;

public class MemberReportDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private RadioGroup reportGroup = null;
	private TextView cancelButton = null;
	private TextView reportButton = null;

	private MemberReportListener listener = null;

	public interface MemberReportListener {
		public void onCancel();
		public void onReport();
		public void onReasonSelected(int reason);
	}

	public MemberReportDialog(Context ctx) {
		super(ctx, android.R.style.Theme_Translucent_NoTitleBar);
	}
	
	public void initViews() {
		// The window attributes are replaced with a fresh set that dims what lies behind at 0.7.
		// requestWindowFeature must run before setContentView, or the platform throws.
		WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
		wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wlp.dimAmount = 0.7f;
		getWindow().setAttributes(wlp);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.dialog_member_report);
		setCancelable(true);
		
		reportGroup = (RadioGroup)findViewById(R.id.radio_group);
		cancelButton = (TextView)findViewById(R.id.btn_cancel);
		reportButton = (TextView)findViewById(R.id.btn_member_report);

		reportGroup.setOnCheckedChangeListener(this);
		cancelButton.setOnClickListener(this);
		reportButton.setOnClickListener(this);
	}

	public void setListener(MemberReportListener l) {
		listener = l;
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int i) {
		// The checked button id becomes a 1-based reason, e.g. radio_button_3 sends 3. Any other
		// id, such as -1 when the group is cleared, sends nothing.
		switch(i){
			case R.id.radio_button_1:
				if(listener != null) {
					listener.onReasonSelected(1);
				}
				break;
			case R.id.radio_button_2:
				if(listener != null) {
					listener.onReasonSelected(2);
				}
				break;
			case R.id.radio_button_3:
				if(listener != null) {
					listener.onReasonSelected(3);
				}
				break;
			case R.id.radio_button_4:
				if(listener != null) {
					listener.onReasonSelected(4);
				}
				break;
			case R.id.radio_button_5:
				if(listener != null) {
					listener.onReasonSelected(5);
				}

				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			// Cancel dismisses first and then notifies the listener.
			case R.id.btn_cancel:
				dismiss();
				
				if(listener != null) {
					listener.onCancel();
				}
				break;
			// Report does not dismiss, so the dialog stays up until the listener or the user
			// closes it.
			case R.id.btn_member_report:
				if(listener != null) {
					listener.onReport();
				}
				break;
		}
	}
}
