/*
 * Dialog that asks for a scrap title, prefilled with the given text, and hands any non-empty entry
 * to ScrapTitleListener. showWithText builds the window and views each time it is called but does
 * not call show() itself.
 */
package com.ixledor.interior.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixledor.interior.R;
import com.ixledor.interior.common.ToastHelper;

public class ScrapTitleDialog extends Dialog implements View.OnClickListener {
	private ScrapTitleListener listener = null;

	private Context context = null;
	
	private TextView okButton = null;
	private TextView cancelButton = null;
	private EditText inputField = null;

	public ScrapTitleDialog(Context ctx, ScrapTitleListener l) {
		super(ctx, android.R.style.Theme_Translucent_NoTitleBar);
		
		context = ctx;
		listener = l;
	}
	
	/**
	 * Replaces the window attributes with a 0.7 dim and requests no title; the feature request
	 * must come before setContentView.
	 */
	public void showWithText(String text) {
		WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
		wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wlp.dimAmount = 0.7f;
		getWindow().setAttributes(wlp);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.dialog_create_scrap);		
		setCancelable(true);
		
		okButton = (TextView)findViewById(R.id.btnPopupOk);
		cancelButton = (TextView)findViewById(R.id.btnPopupCancel);
		inputField = (EditText)findViewById(R.id.editPopupInput);
		
		// Passing null or empty text leaves the field blank.
		inputField.setText(text);
		
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btnPopupOk:				
				String inputString = inputField.getText().toString();
				
				// Any non-empty string is confirmed, including one made only of whitespace. An
				// empty string shows a long toast and keeps the dialog open.
				if(inputString != null && inputString.length() > 0) {
					if(listener != null) {
						// Confirm notifies the listener before dismissing, whereas cancel
						// dismisses first.
						listener.onConfirm(inputString);
					}
					
					dismiss();
				} else {
					new ToastHelper(context).showToast("제목을 입력해 주세요", Toast.LENGTH_LONG);
				}
				
				break;
			case R.id.btnPopupCancel:
				dismiss();				
				if(listener != null) {
					listener.onCancel();
				}

				break;
		}
	}

	public interface ScrapTitleListener {
		public void onCancel();
		public void onConfirm(String title);
	}
}
