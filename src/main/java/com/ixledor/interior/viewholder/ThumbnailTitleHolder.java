/*
 * Holds a thumbnail image, a title text and a layout for one list row. create resolves them by id
 * once, and getters hand them to the adapter, which does all the binding.
 */
package com.ixledor.interior.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;

public class ThumbnailTitleHolder extends RecyclerView.ViewHolder {

    /* 섬네일 */
    private ImageView thumb;
    /* 타이틀 */
    private TextView title;
    private LinearLayout layout;

    /**
     * layout is the first parameter even though it is declared last among the fields. create
     * passes it first to match.
     */
    public ThumbnailTitleHolder(View itemView, LinearLayout layout, ImageView thumb,
                                TextView title) {
        super(itemView);
        this.layout = layout;
        this.thumb = thumb;
        this.title = title;
    }

    public static ThumbnailTitleHolder create(View view) {
        LinearLayout layout = view.findViewById(R.id.layout);
        ImageView thumb = view.findViewById(R.id.imgThumb);
        TextView title = view.findViewById(R.id.tvTitle);

        return new ThumbnailTitleHolder(
                view,
                layout,
                thumb,
                title
        );
    }

    public ImageView getThumb() {
        return thumb;
    }

    /**
     * Taken from the generic id R.id.layout, so the inflated row must define a LinearLayout under
     * that id.
     */
    public LinearLayout getLayout() {
        return layout;
    }

    public TextView getTitle() {
        return title;
    }
}
