/*
 * Holds the top margin view and the ImageLabelView of one RecyclerView row, found once by id in
 * create so callers can reach them through the getters. Either field is null if the row's layout
 * lacks that id.
 */
package com.ixledor.interior.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.custom.ImageLabelView;

public class ImageLabelViewHolder extends RecyclerView.ViewHolder {

    private View topMargin = null;
    private ImageLabelView imageLabelView = null;

    public ImageLabelViewHolder(View view, View topMargin, ImageLabelView imageLabelView) {
        super(view);
        this.topMargin = topMargin;
        this.imageLabelView = imageLabelView;
    }

    public static ImageLabelViewHolder create(View view) {
        View topMargin = view.findViewById(R.id.topMargin);
        ImageLabelView imageLabelView = (ImageLabelView) view.findViewById(R.id.imgLabelView);
        return new ImageLabelViewHolder(view, topMargin, imageLabelView);
    }

    public ImageLabelView getImageLabelView() {
        return imageLabelView;
    }

    public View getTopMargin() {
        return topMargin;
    }
}
