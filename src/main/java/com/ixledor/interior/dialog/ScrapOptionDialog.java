/*
 * Shows a dimmed, translucent option menu for a scrap and, after dismissing, forwards each tapped
 * entry to an OptionListener. One setup method must be called after construction. setupMenu builds
 * the rename, public, delete and share menu; setupShareMenu builds a smaller menu that shows
 * either the public entry or the rename entry. Both fill the shared view fields and register this
 * dialog as the click handler, and onClick maps each view id to one listener method.
 */
package com.ixledor.interior.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixledor.interior.R;

public class ScrapOptionDialog extends Dialog implements View.OnClickListener{

    public interface OptionListener {
        void onRename();
        void onTogglePublic();
        void onDelete();
        void onShare();
    }

    private OptionListener listener = null;
    private Context context = null;
    private TextView nameView = null;
    private TextView publicView = null;
    private TextView deleteView = null;
    private TextView shareView = null;

    private ImageView changeBar = null;
    private ImageView shareBar = null;
    public ScrapOptionDialog(Context context, OptionListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.listener = listener;
    }

    /**
     * When position is above 0, isPublic must be non-null because equalsIgnoreCase is called on
     * it. Position 0 hides the public toggle and its bar and leaves the share entry as the layout
     * defines it.
     */
    public void setupMenu(String isPublic, int position){
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();

        // FLAG_DIM_BEHIND
        lpWindow.flags = 0x00000002;
        // Dims the content behind the dialog to 70 percent on the 0 to 1 scale.
        lpWindow.dimAmount = 0.7f;

        getWindow().setAttributes(lpWindow);


        // Must precede setContentView, because Android rejects feature requests once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_option_scrap);
        setCancelable(true);
        nameView = (TextView)findViewById(R.id.scrapNameChange);
        publicView = (TextView)findViewById(R.id.scrapPublicChange);
        deleteView = (TextView)findViewById(R.id.scrapDelete);

        changeBar = (ImageView)findViewById(R.id.scrapChangeBar);

        shareView = (TextView)findViewById(R.id.scrapShareChange);

        shareBar = (ImageView)findViewById(R.id.scrapShareChangeBar);

        if(position>0) {
            publicView.setVisibility(View.VISIBLE);
            changeBar.setVisibility(View.VISIBLE);
            // The check ignores case, so "y" also counts as public. A public scrap shows the share
            // entry and the dialog_scrap_public_n label; any other value hides sharing and shows
            // dialog_scrap_public_y.
            if (isPublic.equalsIgnoreCase("Y")) {
                shareView.setVisibility(View.VISIBLE);
                shareBar.setVisibility(View.VISIBLE);
                publicView.setText(context.getResources().getString(R.string.dialog_scrap_public_n));
            } else {
                shareView.setVisibility(View.GONE);
                shareBar.setVisibility(View.GONE);
                publicView.setText(context.getResources().getString(R.string.dialog_scrap_public_y));
            }
        }else {
            publicView.setVisibility(View.GONE);
            changeBar.setVisibility(View.GONE);
        }

        nameView.setOnClickListener(this);
        publicView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        shareView.setOnClickListener(this);
    }

    /**
     * Only the name, public and share views are looked up here. deleteView and the bars keep
     * whatever an earlier setupMenu call left in them.
     */
    public void setupShareMenu(boolean isPublic){
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();

        // FLAG_DIM_BEHIND
        lpWindow.flags = 0x00000002;
        lpWindow.dimAmount = 0.7f;

        getWindow().setAttributes(lpWindow);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share_scrap);
        setCancelable(true);
        nameView = (TextView)findViewById(R.id.scrapNameChange);
        publicView = (TextView)findViewById(R.id.scrapPublicChange);
        shareView = (TextView)findViewById(R.id.scrapShareChange);

        // A public scrap offers the public entry instead of rename, and a private one offers
        // rename instead.
        if(isPublic) {
            publicView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.GONE);
        }else {
            publicView.setVisibility(View.GONE);
            nameView.setVisibility(View.VISIBLE);

        }

        nameView.setOnClickListener(this);
        publicView.setOnClickListener(this);
        shareView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case dismisses first and then calls the matching listener method, if a listener was
        // given.
        switch (v.getId()) {
            case R.id.scrapNameChange:
                dismiss();
                if (listener != null) {
                    listener.onRename();
                }
                break;
            case R.id.scrapPublicChange:
                dismiss();
                if (listener != null) {
                    listener.onTogglePublic();
                }
                break;
            case R.id.scrapDelete:
                dismiss();
                if (listener != null) {
                    listener.onDelete();
                }
                break;
            case R.id.scrapShareChange:
                dismiss();
                if (listener != null) {
                    listener.onShare();
                }
                break;

            default:
                break;
        }
    }
}
