/*
 * Wraps one image-and-caption row together with two padding views, so an adapter can change the
 * image, the caption and the padding views through getters. bind finds the four views by id under
 * the item view, and the constructor stores them.
 */
package com.ixledor.interior.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;

public class ImageTextViewHolder extends RecyclerView.ViewHolder  {
    private ImageView rowImage = null;
    private TextView captionText = null;
    private View paddingView1 = null;
    private View paddingView2 = null;

    /**
     * The two padding views share a type, so swapping padding1 and padding2 compiles but flips them.
     */
    public ImageTextViewHolder(View itemView, ImageView image, TextView text, View padding1, View padding2) {
        super(itemView);
        this.rowImage = image;
        this.captionText = text;
        this.paddingView1 = padding1;
        this.paddingView2 = padding2;
    }

    /**
     * padding1 is the view with id pading_layout_01_128 and padding2 the one with
     * pading_layout_02_128. A missing id leaves the matching field null.
     */
    public static ImageTextViewHolder bind(View itemView)
    {
        ImageView image = itemView.findViewById(R.id.row_view);
        TextView text = itemView.findViewById(R.id.image_128_text);
        View padding1 = itemView.findViewById(R.id.pading_layout_01_128);
        View padding2 = itemView.findViewById(R.id.pading_layout_02_128);

        return new ImageTextViewHolder(itemView, image, text, padding1, padding2);
    }

    public TextView getCaptionText()
    {
        return captionText;
    }

    public View getPaddingView1()
    {
        return paddingView1;
    }

    public View getPaddingView2()
    {
        return paddingView2;
    }

    public ImageView getRowImage()
    {
        return rowImage;
    }
}
