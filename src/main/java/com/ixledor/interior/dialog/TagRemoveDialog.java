/*
 * Shows a confirm/cancel popup in a translucent, dimmed window. The caller builds it with an
 * OnConfirmListener and must call setupViews before showing it, so that the layout and button
 * handlers are in place. OK dismisses and then notifies the listener; cancel only dismisses.
 */
package com.ixledor.interior.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixledor.interior.R;

public class TagRemoveDialog extends Dialog implements View.OnClickListener {

    private OnConfirmListener listener = null;
    private TextView okButton = null;
    private TextView cancelButton = null;

    public TagRemoveDialog(Context context, OnConfirmListener listener) {
        // Dialog 배경을 투명 처리
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.listener = listener;
    }

    /**
     * Window attributes are set first. requestWindowFeature must come before setContentView, or
     * Android throws. dimAmount 0.7 darkens most of what lies behind the popup.
     */
    public void setupViews() {
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.7f;
        getWindow().setAttributes(lpWindow);
        // 다이얼로그 타이틀 없음
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tag_remove_popup);
        // 다이얼로그 백키 동작 가능
        setCancelable(true);

        EditText editText = this.findViewById(R.id.editPopupInputTag);
        EditText editText2 = this.findViewById(R.id.editPopupInputLink);

        okButton = this.findViewById(R.id.ok);
        cancelButton = this.findViewById(R.id.cancel);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }


    /**
     * Dispatches on the clicked view's id. A null listener makes OK behave like cancel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                // yes
                this.dismiss();
                if (null != this.listener) this.listener.onConfirm();
                break;
            case R.id.cancel:
                // no
                this.dismiss();
                break;
        }
    }


    /**
     * Called once, after OK has dismissed the dialog.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
