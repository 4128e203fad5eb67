/*
 * Offers several preset alert layouts on one translucent dialog class and reports button taps to a
 * MessageDialogListener. Each show method sets up the dim, the no-title feature and one layout,
 * then rebinds the view fields it finds. The setters write to those fields only when they are
 * non-null, so they must follow a show method to take effect. None of the show methods calls
 * show(), which the caller does afterwards.
 */
package com.ixledor.interior.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixledor.interior.R;

public class MessageDialog extends Dialog implements View.OnClickListener {

    private MessageDialogListener listener = null;
    /**
     * Kept for reading string resources in showReportAlert.
     */
    private Context context = null;

    private TextView titleView = null;
    private TextView messageView = null;

    private TextView cancelButton = null;
    private TextView okButton = null;

    /**
     * Bound only by showCustomAlert, whose layout has a tappable background.
     */
    private RelativeLayout layoutBg;

    public MessageDialog(Context context, MessageDialogListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.listener = listener;
    }
    
    /**
     * Two-button alert with title and message views, which showTitleMessage builds on.
     * requestWindowFeature comes before setContentView because Android rejects feature requests
     * once content is set, so one instance takes a single show call.
     */
    public void showAlert() {
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.7f;
        getWindow().setAttributes(lpWindow);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alert);
        setCancelable(true);

        titleView = (TextView)findViewById(R.id.tvPopupTitle);
        messageView = (TextView)findViewById(R.id.tvPopupMessage);
        
        okButton = (TextView)findViewById(R.id.tvPopupOk);
        cancelButton = (TextView)findViewById(R.id.tvPopupCancel);
        
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Same layout as showAlert, with the OK label replaced by the report string from resources;
     * showReportDialog calls it and then fills in the title and message.
     */
    public void showReportAlert(String title) {
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.7f;
        getWindow().setAttributes(lpWindow);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alert);
        setCancelable(true);

        titleView = (TextView)findViewById(R.id.tvPopupTitle);
        messageView = (TextView)findViewById(R.id.tvPopupMessage);

        okButton = (TextView)findViewById(R.id.tvPopupOk);
        cancelButton = (TextView)findViewById(R.id.tvPopupCancel);

        okButton.setText(context.getResources().getString(R.string.title_reply_report));
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void showTitleMessage(String title, String message) {
        showAlert();
        setTitleText(title);
        setMessageText(message);
    }

    public void showReportDialog(String title, String message, String btnName) {
        showReportAlert(btnName);
        setTitleText(title);
        setMessageText(message);
    }
    
    /**
     * Title and message are applied after the layout exists, since the setters skip null view
     * fields.
     */
    public void showOneButtonAlert(String title, String message, boolean cancalable) {
        showOneButtonLayout(cancalable);
        setTitleText(title);
        setMessageText(message);
    }
    
    /**
     * Layout with only an OK button, so cancelButton is not rebound here; cancalable controls
     * whether a back press closes the dialog.
     */
    public void showOneButtonLayout(boolean cancalable) {
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.7f;
        getWindow().setAttributes(lpWindow);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alert_one_btn);
        setCancelable(cancalable);

        titleView = (TextView)findViewById(R.id.tvPopupTitle);
        messageView = (TextView)findViewById(R.id.tvPopupMessage);
        
        okButton = (TextView)findViewById(R.id.tvPopupOk);
        
        okButton.setOnClickListener(this);
    }
    
    /**
     * Message-only layout with two buttons; on a fresh instance titleView stays null, so
     * setTitleText does nothing after this call.
     */
    public void showNewAlert(String message) {
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.7f;
        getWindow().setAttributes(lpWindow);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alert_new);
        setCancelable(true);

        messageView = (TextView)findViewById(R.id.tvPopupMessage);
        
        okButton = (TextView)findViewById(R.id.tvPopupOk);
        cancelButton = (TextView)findViewById(R.id.tvPopupCancel);
        
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        
        setMessageText(message);
    }
    
    /**
     * Like showNewAlert, but it also binds layout_bg to the shared click handler.
     */
    public void showCustomAlert(String message) {
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.7f;
        getWindow().setAttributes(lpWindow);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alert_custom);
        setCancelable(true);

        layoutBg = (RelativeLayout) findViewById(R.id.layout_bg);
        messageView = (TextView)findViewById(R.id.tvPopupMessage);
        
        okButton = (TextView)findViewById(R.id.tvPopupOk);
        cancelButton = (TextView)findViewById(R.id.tvPopupCancel);
        
        layoutBg.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        
        setMessageText(message);
    }
    
    /**
     * Unlike the title and message setters, this method and setOkText pass null straight to
     * setText, so a null argument clears the label.
     */
    public void setCancelText(String cancelText) {
        if(cancelButton != null) {
            cancelButton.setText(cancelText);
        }
    }
    
    public void setMessageText(String msg) {
        if(messageView != null && msg != null) {
            messageView.setText(msg);
        }
    }
    
    public void setOkText(String okText) {
        if(okButton != null) {
            okButton.setText(okText);
        }
    }
    
    public void setTitleText(String title) {
        if(titleView != null && title != null) {
            titleView.setText(title);
        }
    }
    
    @Override
    public void onClick(View v) {
        // OK notifies before dismissing while Cancel dismisses first, so an onOk handler still
        // runs with the dialog showing.
        switch (v.getId()) {
            case R.id.layout_bg:
                // tapping the background only closes the dialog
                dismiss();
                break;

            case R.id.tvPopupOk:
                if(listener != null) {
                    listener.onOk();
                }
                dismiss();
                break;
                
            case R.id.tvPopupCancel:
                dismiss();
                if(listener != null) {
                    listener.onCancel();
                }
                break;
        }
    }

    public interface MessageDialogListener {
        void onCancel();

        void onOk();
    }

}
