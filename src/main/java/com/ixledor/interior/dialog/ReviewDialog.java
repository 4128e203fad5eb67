/*
 * Dialog that plays a frame animation and offers two choices: one leads to the review action and
 * one is a plain confirmation. initViews must be called once to dim the background, inflate the
 * layout, start the animation and register the buttons. Clicks then reach the ReviewListener given
 * at construction.
 */
package com.ixledor.interior.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixledor.interior.R;

public class ReviewDialog extends Dialog implements View.OnClickListener {
    private ReviewListener listener = null;

    private TextView okButton = null;
    private TextView goReviewButton = null;
    private ImageView reviewImage = null;

    private AnimationDrawable animation = null;

    public ReviewDialog(Context ctx, ReviewListener l) {
        super(ctx, android.R.style.Theme_Translucent_NoTitleBar);

        listener = l;
    }

    public void initViews() {
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wlp.dimAmount = 0.7f;
        getWindow().setAttributes(wlp);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_new_review);
        setCancelable(true);

        okButton = (TextView) findViewById(R.id.tvPopupOk);
        goReviewButton = (TextView) findViewById(R.id.go_review);
        reviewImage = (ImageView)findViewById(R.id.review_anim);

        // The ImageView's background in the layout must be an AnimationDrawable, or this cast
        // throws ClassCastException. The animation starts as soon as the views are built.
        animation = (AnimationDrawable)reviewImage.getBackground();
        animation.start();

        okButton.setOnClickListener(this);
        goReviewButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The go-review path dismisses before calling the listener, while the OK path calls
            // the listener first and dismisses after.
            case R.id.go_review:
                this.dismiss();

                if (listener != null) {
                    listener.onGoReview();
                }

                break;

            case R.id.tvPopupOk:
                if(listener != null) {
                    listener.onOk();
                }

                this.dismiss();

                break;
        }
    }

    public interface ReviewListener {
        public void onGoReview();
        public void onOk();
    }
}
