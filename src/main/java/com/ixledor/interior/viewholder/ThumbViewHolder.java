/*
 * Caches the three views of a thumbnail row: a top title, a content container and a thumbnail
 * image. bind finds them by id and the constructor stores them. The holder sets nothing on them.
 * The caller fills and shows them through the getters, and an id the layout lacks leaves the
 * matching getter returning null.
 */
package com.ixledor.interior.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;

public class ThumbViewHolder extends RecyclerView.ViewHolder {
    private TextView topTitleView;
    private LinearLayout contentLayout;
    private ImageView thumbView;


    public ThumbViewHolder(View itemView, TextView topTitleView, LinearLayout contentLayout, ImageView thumbView) {
        super(itemView);
        this.topTitleView = topTitleView;
        this.contentLayout = contentLayout;
        this.thumbView = thumbView;
    }

    public static ThumbViewHolder bind(View view) {

        TextView topTitleView =  (TextView) view.findViewById(R.id.topTitle);
        LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.layout);
        ImageView thumbView = (ImageView) view.findViewById(R.id.imgThumb);

        return new ThumbViewHolder(view, topTitleView, contentLayout, thumbView);

    }

    public ImageView getThumbView() {
        return thumbView;
    }

    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    public TextView getTopTitleView() {
        return topTitleView;
    }
}
