/*
 * Shows a full-screen, title-less dialog where the user types a scrap title and sets a public
 * flag, then passes both to a CreateListener. setupViews must be called after construction: it
 * inflates the layout and wires the listeners, and until then every view field is null. The text
 * watcher keeps the make button's selected state equal to "title is non-empty", and onClick reads
 * that state to choose between onSubmit and a toast. The public button flips publicFlag between
 * "Y" and "N" in step with its own selected state.
 */
package com.ixledor.interior.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixledor.interior.R;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ToastHelper;

public class ScrapCreateDialog2 extends Dialog implements View.OnClickListener {
    public static int positions = 0;

    public interface CreateListener {
        void onClose();

        /**
         * Receives the raw title text and publicFlag, which is "Y" or "N".
         */
        void onSubmit(String title, String publicChange);
    }

    private CreateListener listener = null;
    private Context context = null;
    private EditText titleEdit = null;
    private ImageView publicButton = null;
    private ImageView makeButton = null;
    private ImageView closeButton = null;
    /**
     * onClick keeps this at "Y" while the public button is unselected and "N" while it is
     * selected.
     */
    private String publicFlag = "Y";
    private LinearLayout rootLayout = null;

    /**
     * Only stores the context and listener; views are created later by setupViews.
     */
    public ScrapCreateDialog2(Context context, CreateListener listener, String tag, String tag2) {
        super(context, R.style.CategoryDialog);
        this.context = context;
        this.listener = listener;
    }

    public void setupViews() {
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_scrap_create);
        setCancelable(true);

        Logger2.log("scraptime", "init : "+ HouseApplication.formatTime(System.currentTimeMillis()));

        rootLayout = (LinearLayout)findViewById(R.id.root_layout);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)rootLayout.getLayoutParams();
        param.width = PrefUtils.getInt(context,"screen_width");
        // The height is the stored screen height minus the pixel value ImageUtils.dpToPx returns
        // for 25.
        param.height = PrefUtils.getInt(context,"screen_height") - ImageUtils.dpToPx(context,25);
        rootLayout.setLayoutParams(param);

        titleEdit = (EditText) findViewById(R.id.editText);
        publicButton = (ImageView) findViewById(R.id.scrap_public);
        makeButton = (ImageView) findViewById(R.id.scrap_make);
        closeButton = (ImageView)findViewById(R.id.close);

        titleEdit.addTextChangedListener(addTextChangeListener);
        closeButton.setOnClickListener(this);
        makeButton.setOnClickListener(this);
        publicButton.setOnClickListener(this);
    }

    // The make button is only active while a title has been entered.
    private TextWatcher addTextChangeListener = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if(s.length() > 0) {
                makeButton.setSelected(true);
            }else {
                makeButton.setSelected(false);
            }
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.close:
                dismiss();
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.scrap_make:
                // The make button's selected state stands in for "title entered". The text is not
                // trimmed, so a title of only spaces passes.
                if(makeButton.isSelected()) {
                    if (listener != null) {
                        // The dialog stays open after onSubmit; closing it is left to the
                        // listener.
                        listener.onSubmit(titleEdit.getText().toString(), publicFlag);
                    }
                }else {
                    ToastHelper toastHelper = new ToastHelper(context);
                    toastHelper.show(context.getResources().getString(R.string.scrap_insert_title), Toast.LENGTH_LONG);
                }
                break;
            case R.id.scrap_public:
                // Toggling sets the flag and the button state together, so the two stay
                // consistent.
                if(publicButton.isSelected())
                {
                    publicFlag = "Y";
                    publicButton.setSelected(false);
                }else {
                    publicFlag = "N";
                    publicButton.setSelected(true);
                }
                break;



            case R.id.btnPopupCancel:
                dismiss();
                if (listener != null) {
                    listener.onClose();
                }
                break;
            default:
                break;
        }
    }
}
