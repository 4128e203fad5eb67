/*
 * Shows one banner image in a list row. When a url is present, bind sizes the image to the given
 * width at a 1080:540 ratio, loads it with Glide at that size, and routes taps to the listener's
 * footer-click callback. Otherwise it hides the image.
 */
package com.ixledor.interior.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixledor.interior.R;
import com.ixledor.interior.adapter.VideoListAdapter;
import com.ixledor.interior.common.UserSession;

public class BannerHolder extends RecyclerView.ViewHolder {
    private ImageView banner = null;

    public BannerHolder(View itemView, ImageView banner) {
        super(itemView);
        this.banner = banner;
    }

    public static BannerHolder create(View view) {
        ImageView banner = view.findViewById(R.id.bannerImageView);
        return new BannerHolder(view, banner);
    }

    public void bind(Context context, int width, final String url, final VideoListAdapter.VideoClickListener listener) {
        if(!UserSession.getInstance().isEmpty(url)) {
            // The height is half the width, with integer truncation: a width of 1080 gives 540,
            // and 721 gives 360 (389340 / 1080 = 360.5, truncated).
            int height = (width * 540) / 1080;

            // VISIBLE is set explicitly because a recycled holder may have been hidden by the else
            // branch on an earlier bind.
            banner.setVisibility(View.VISIBLE);
            banner.getLayoutParams().width = width;
            banner.getLayoutParams().height = height;

            Glide.with(context).load(url)
                    .apply(new RequestOptions().override(width, height))
                    .into(this.banner);

            // Each bind replaces the previous listener. A null listener is checked only at tap
            // time, so taps then do nothing.
            banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onFooterClick();
                }
            });
        }
        else
            banner.setVisibility(View.GONE);
    }
}
