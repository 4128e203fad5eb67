/*
 * Builds a translucent, dimmed text-entry dialog in a plain or a password layout and reports the
 * typed text to an InputListener. The caller first picks showInput or showPasswordInput, which
 * inflate the layout and bind the view fields. The setter methods only act once those fields are
 * set, and neither show method displays the dialog itself. OK hands the current text to the
 * listener and leaves the dialog open, while Cancel closes it before notifying.
 */
package com.ixledor.interior.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixledor.interior.R;
import com.ixledor.interior.common.UserSession;

public class InputPopup extends Dialog implements View.OnClickListener {
    private InputListener listener = null;

    private TextView title = null;
    private EditText input = null;
    private TextView subtitle = null;

    private TextView cancelButton = null;
    private TextView okButton = null;
    
    public InputPopup(Context context, InputListener listener) {
        // The translucent no-title theme lets the dimmed window set up in the show methods sit
        // over the caller's screen.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.listener = listener;
    }
    
    /**
     * requestWindowFeature comes before setContentView because Android only accepts feature
     * requests before content is added, so each instance should be set up by a single show call.
     */
    public void showInput() {
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        // Dims the screen behind the dialog with a dim amount of 0.7 on the 0 to 1 scale.
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.7f;
        getWindow().setAttributes(lpWindow);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input_popup);
        setCancelable(true);
        
        title = (TextView)findViewById(R.id.tvPopupTitle);
        input = (EditText)findViewById(R.id.editPopupInput);
        subtitle = (TextView)findViewById(R.id.tvPopupSubTitle);
        
        cancelButton = (TextView)findViewById(R.id.tvPopupCancel);
        okButton = (TextView)findViewById(R.id.tvPopupOk);
        
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        
        input.addTextChangedListener(textWatcher);
        // When the field gains focus the soft keyboard is forced visible; losing focus changes
        // nothing.
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
    }

    /**
     * Same setup as showInput but with the password layout, which binds no subtitle; titleText
     * becomes the title and editText is used only as the field hint, not as its content.
     */
    public void showPasswordInput(String titleText, String editText) {
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.7f;
        getWindow().setAttributes(lpWindow);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input_popup_password);
        setCancelable(true);

        title = (TextView) findViewById(R.id.tvPopupTitle);
        input = (EditText) findViewById(R.id.editPopupInput);

        cancelButton = (TextView) findViewById(R.id.tvPopupCancel);
        okButton = (TextView) findViewById(R.id.tvPopupOk);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        title.setText(titleText);
        input.setHint(editText);

        input.addTextChangedListener(textWatcher);
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
    }
    
    public void setInputHint(String text) {
        if(input != null && text != null) {
            input.setHint(text);
        }
    }
    
    /**
     * Needs the layout from showInput, the only one that binds subtitle. setFilters replaces every
     * earlier filter on the field with the character filter plus a 13-character cap, so pasting 20
     * characters keeps only the first 13.
     */
    public void setTitleWithLimit(String text) {
        if(title != null && text != null) {
            title.setText(text);
            subtitle.setVisibility(View.VISIBLE);
            
            InputFilter.LengthFilter limiFilter = new InputFilter.LengthFilter(13);
            input.setFilters(new InputFilter[] {new UserSession.CharacterFilter(), limiFilter});
        }
    }
    
    public void setInputText(String text) {
        if(input != null && text != null) {
            input.setText(text);
        }
    }
    
    public void setTitleText(String text) {
        if(title != null && text != null) {
            title.setText(text);
        }
    }
    
    @Override
    public void onClick(View v) {
        // OK does not dismiss, so the listener decides whether to close the dialog, for example
        // after checking the text; Cancel dismisses first and then calls onCancel.
        switch (v.getId()) {
            case R.id.tvPopupOk:
                if(listener != null) {
                    listener.onConfirm(input.getText().toString());
                }
                break;
                
            case R.id.tvPopupCancel:
                dismiss();
                if(listener != null) {
                    listener.onCancel();
                }
                break;
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence input, int start, int before, int count) {
            
        }
        
        @Override
        public void beforeTextChanged(CharSequence input, int start, int count, int after) {
            
        }
        
        @Override
        public void afterTextChanged(Editable input) {
        
        }
    };
    
    public interface InputListener {
        void onConfirm(String inputText);

        void onCancel();
    }
}
