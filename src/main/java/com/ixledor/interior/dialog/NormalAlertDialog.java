/*
 * Shows custom-styled alerts in three layouts (single button, two buttons, and a vertical
 * two-button layout with an optional text field) and maps every button to onPositive or
 * onNegative. Each show method sets its own content view and binds views into locals, so nothing
 * is kept between calls. The caller must call show() afterwards.
 */
package com.ixledor.interior.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixledor.interior.R;

public class NormalAlertDialog extends Dialog implements View.OnClickListener {

    private NormalAlertListener listener = null;

    public NormalAlertDialog(Context context, NormalAlertListener listener) {
        super(context, R.style.CustomAlertDialog);
        this.listener = listener;
    }

    /**
     * Only this method sets the 0.7 dim and requests the no-title feature; the other two rely on
     * the CustomAlertDialog style.
     */
    public void showAlert(String title, String message, String btnText) {
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.7f;
        getWindow().setAttributes(lpWindow);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_normal_alert);
        setCancelable(true);

        TextView titleTV = (TextView) findViewById(R.id.titleTV);
        TextView messageTV = (TextView) findViewById(R.id.popupMessageTV);
        Button okBT = (Button) findViewById(R.id.positiveBT);

        // A null or empty message marks the message view GONE, so for "" the layout keeps only the
        // title and button.
        if (message == null || message.equals(""))
            messageTV.setVisibility(View.GONE);

        titleTV.setText(title);
        messageTV.setText(message);
        okBT.setText(btnText);

        okBT.setOnClickListener(this);
    }

    public void showTwoButtonAlert(String title, String message, String positiveBtnText, String negativeBtnText) {
        setContentView(R.layout.dialog_different_alert);
        setCancelable(true);

        TextView titleTV = (TextView)findViewById(R.id.titleTV);
        TextView messageTV = (TextView)findViewById(R.id.popupMessageTV);
        Button positiveBT = (Button) findViewById(R.id.positiveBT);
        Button negativeBT = (Button) findViewById(R.id.negativeBT);

        titleTV.setText(title);
        messageTV.setText(message);
        positiveBT.setText(positiveBtnText);
        negativeBT.setText(negativeBtnText);

        positiveBT.setOnClickListener(this);
        negativeBT.setOnClickListener(this);

    }

    /**
     * With isEditText true, the edit field shows and the message is hidden and ignored; otherwise
     * the message is shown. The dialog is not cancelable, so one button must be tapped: btn1
     * reports onPositive and btn2 onNegative.
     */
    public void showVerticalAlert(boolean isEditText, String title, String message, String btnText1, String btnText2) {
        setContentView(R.layout.dialog_vertical_normal_alert);
        setCancelable(false);

        TextView titleTV = (TextView)findViewById(R.id.titleTV);
        EditText editText = (EditText) findViewById(R.id.popupEditET);
        TextView messageTV = (TextView)findViewById(R.id.popupMessageTV);
        Button btn1 = (Button)findViewById(R.id.positiveBT);
        Button btn2 = (Button)findViewById(R.id.negativeBT);

        if(isEditText) {
            editText.setVisibility(View.VISIBLE);
            messageTV.setVisibility(View.GONE);
        } else {
            editText.setVisibility(View.GONE);
            messageTV.setVisibility(View.VISIBLE);
            messageTV.setText(message);
        }

        titleTV.setText(title);
        btn1.setText(btnText1);
        btn2.setText(btnText2);

        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tvPopup ids and the positive/negative button ids share cases, so every layout
        // reaches the same callbacks; positive notifies then dismisses, negative dismisses then
        // notifies.
        switch (v.getId()) {
            case R.id.tvPopupOk:
            case R.id.positiveBT:
                if (listener != null) listener.onPositive();
                dismiss();
                break;

            case R.id.tvPopupCancel:
            case R.id.negativeBT:
                dismiss();
                if (listener != null) listener.onNegative();
                break;
        }
    }

    public interface NormalAlertListener {
        void onPositive();

        void onNegative();
    }
}
