/*
 * Menu popup for one reply that offers delete, modify, report, copy and reply actions. After
 * construction the caller runs initViews to inflate the layout and attach this dialog as the click
 * handler, then setMenuMode to show either the owner or the non-owner button set. Each action
 * dismisses the dialog before the matching ReplyMenuListener callback, and a tap on the background
 * layout only dismisses.
 */
package com.ixledor.interior.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixledor.interior.R;

public class ReplyMenuDialog extends Dialog implements View.OnClickListener {
	private LinearLayout layout = null;

	private TextView deleteButton = null;
	private TextView modifyButton = null;
	private TextView reportButton = null;
	private TextView copyButton = null;
	private TextView replyButton = null;

	private ReplyMenuListener listener = null;

	public interface ReplyMenuListener {
		public void onDelete();
		public void onReply();
		public void onCopy();
		public void onReport();
		public void onModify();
	}

	public ReplyMenuDialog(Context ctx, ReplyMenuListener l) {
		super(ctx, android.R.style.Theme_Translucent_NoTitleBar);
		listener = l;
	}
	
	/**
	 * Must run before setMenuMode, which uses the button fields found here.
	 */
	public void initViews() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.dialog_alert_reply_menu);
		setCancelable(true);
		// Touches outside the window cancel as well, in addition to the back key allowed by
		// setCancelable.
		setCanceledOnTouchOutside(true);
		
		layout = (LinearLayout)findViewById(R.id.layout_bg);

		deleteButton = (TextView)findViewById(R.id.btn_menu_delete);
		modifyButton = (TextView)findViewById(R.id.btn_menu_modify);
		reportButton = (TextView)findViewById(R.id.btn_menu_report);
		copyButton = (TextView)findViewById(R.id.btn_menu_text_copy);
		replyButton = (TextView)findViewById(R.id.btn_menu_reply_write);
		
		layout.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		modifyButton.setOnClickListener(this);
		reportButton.setOnClickListener(this);
		copyButton.setOnClickListener(this);
		replyButton.setOnClickListener(this);
	}

	/**
	 * Owners see delete and modify, everyone else sees report and copy; the reply button is shown
	 * in both modes.
	 */
	public void setMenuMode(boolean is_owner) {
		if (is_owner) {
			deleteButton.setVisibility(View.VISIBLE);
			modifyButton.setVisibility(View.VISIBLE);
			reportButton.setVisibility(View.GONE);
			copyButton.setVisibility(View.GONE);
		} else {
			deleteButton.setVisibility(View.GONE);
			modifyButton.setVisibility(View.GONE);
			reportButton.setVisibility(View.VISIBLE);
			copyButton.setVisibility(View.VISIBLE);
		}

		replyButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			// The background layout also receives clicks, so tapping it closes the menu without
			// any callback.
			case R.id.layout_bg:
				dismiss();
				break;
			case R.id.btn_menu_delete:
				// Dismiss runs before each callback, so the menu is already closing when the
				// listener acts.
				dismiss();

				if(listener != null) {
					listener.onDelete();
				}
				break;
			case R.id.btn_menu_modify:
				dismiss();

				if(listener != null) {
					listener.onModify();
				}
				break;
			case R.id.btn_menu_report:
				dismiss();

				if(listener != null) {
					listener.onReport();
				}
				break;
			case R.id.btn_menu_text_copy:
				dismiss();

				if(listener != null) {
					listener.onCopy();
				}
				break;
			case R.id.btn_menu_reply_write:
				dismiss();

				if(listener != null) {
					listener.onReply();
				}
				break;
		}
	}
}
