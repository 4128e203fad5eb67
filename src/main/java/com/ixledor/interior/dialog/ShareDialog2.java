/*
 * Presents a dimmed share sheet with a message, a link text and share buttons, and forwards each
 * button tap to a ShareListener. showShare inflates the layout and runs the URL text through
 * linkify, which turns any links Linkify finds into spans that open an ACTION_VIEW intent in a new
 * task. Share buttons leave the dialog open, while the close button dismisses it before calling
 * onClose.
 */
package com.ixledor.interior.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixledor.interior.R;

public class ShareDialog2 extends Dialog implements View.OnClickListener {

    private ShareListener listener = null;

    private TextView messageView = null;
    private TextView urlView = null;

    private ImageButton cancelButton = null;
    private ImageButton kakaoTalkButton = null;
    private ImageButton kakaoStoryButton = null;
    private ImageButton facebookButton = null;
    private ImageButton clipboardButton = null;

    /**
     * Keeps the last non-null linkify result, which is shown in preference to the raw URL text.
     */
    private Spannable linkText = null;

    public ShareDialog2(Context context, ShareListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.listener = listener;
        
    }

    public void showShare(String msgText, String urlText) {
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.7f;
        getWindow().setAttributes(lpWindow);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_event_popup);
        setCancelable(true);
        
        messageView = (TextView)findViewById(R.id.tvMsg);
        // A null or empty message leaves the layout's default text in place.
        if(msgText != null && msgText.length() > 0) {
            messageView.setText(msgText);
        }
        
        urlView = (TextView)findViewById(R.id.tvUrl);
        // linkify returns null only when it throws, for example on a null urlText; the raw text is
        // then shown if it is non-empty.
        if(linkify(urlText) != null) {
            linkText = linkify(urlText);
        }
        
        if(linkText != null) {
            urlView.setText(linkText);
        }
        else {
            if(urlText != null && urlText.length() > 0) {
                urlView.setText(urlText);
            }
        }
        
        kakaoTalkButton = (ImageButton)findViewById(R.id.kakaotalk);
        kakaoStoryButton = (ImageButton)findViewById(R.id.kakaostory);
        facebookButton = (ImageButton)findViewById(R.id.facebook);
        clipboardButton = (ImageButton)findViewById(R.id.clipboard);
        cancelButton = (ImageButton)findViewById(R.id.btnPopupCancel);
        
        cancelButton.setOnClickListener(this);
        kakaoTalkButton.setOnClickListener(this);
        kakaoStoryButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        clipboardButton.setOnClickListener(this);
    }

    /**
     * Builds a spannable copy of rawText, lets Linkify.ALL mark the web, email, phone and map
     * matches, and swaps each resulting URLSpan for one with a custom click. For a text with two
     * detected addresses, the loop removes both spans and sets replacements over the same start
     * and end ranges. Any exception makes it return null.
     */
    public static Spannable linkify(String rawText) {
        try {
            Spannable spannable = new SpannableStringBuilder(rawText);
            Linkify.addLinks(spannable, Linkify.ALL);

            URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);

            for (URLSpan url : spans) {
                int start = spannable.getSpanStart(url);
                int end = spannable.getSpanEnd(url);

                // A span without a position stops the loop and returns the text as modified so
                // far.
                if(start < 0 || end < 0) return spannable;

                String utf8UtlStr = url.getURL();

                spannable.removeSpan(url);
                URLSpan span = new URLSpan(utf8UtlStr) {
                    @Override
                    public void onClick(View widget) {
                        Uri uri = Uri.parse(getURL());
                        Context context = widget.getContext();
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // The extra tags the intent with this app's package name, and
                        // FLAG_ACTIVITY_NEW_TASK is needed because the view's context may not be
                        // an Activity.
                        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                };
                spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannable;
        }
        catch (Exception e) {}
        return null;
    }
    
    @Override
    public void onClick(View v) {
        // Close and tag-delete dismiss before notifying; the share cases only notify, leaving the
        // dialog up for further taps.
        switch (v.getId()) {
        case R.id.btnPopupCancel:
            dismiss();
            if(listener != null)
                listener.onClose();
            break;
        case R.id.tvTagDelete:
            dismiss();
            if(listener != null)
                listener.onTagDelete();
            break;
        case R.id.kakaotalk:
            if(listener != null)
                listener.onKakaoTalk();
            break;
        case R.id.kakaostory:
            if(listener != null)
                listener.onKakaoStory();
            break;
        case R.id.facebook:
            if(listener != null)
                listener.onFacebook();
            break;
        case R.id.clipboard:
            if(listener != null)
                listener.onClipboard();
            break;
        }
    }
    
    public interface ShareListener {
        void onKakaoTalk();

        void onKakaoStory();

        void onFacebook();

        void onClipboard();

        void onClose();

        void onTagDelete();
    }


}
