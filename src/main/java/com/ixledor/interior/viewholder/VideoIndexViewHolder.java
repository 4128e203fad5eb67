/*
 * Caches the views of one video index entry so an adapter can fill them through getters: a
 * thumbnail, an index layout with its number text, a selection marker view and a duration text.
 * The static create method plays the role bind plays elsewhere. It looks the views up by id and
 * passes them by position to the constructor, which stores them.
 */
package com.ixledor.interior.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;

public class VideoIndexViewHolder extends RecyclerView.ViewHolder{
    private ImageView thumbImage = null;
    private RelativeLayout indexLayout = null;
    private View selectedView = null;
    private TextView indexText = null;
    private TextView durationText = null;

    /**
     * index and container are both RelativeLayouts, and indexText and duration are both TextViews,
     * so swapping either pair compiles but binds the wrong view.
     */
    public VideoIndexViewHolder(View itemView, RelativeLayout container, ImageView thumb, RelativeLayout index, View selected, TextView indexText, Button button, TextView duration) {
        super(itemView);
        this.thumbImage = thumb;
        this.indexLayout = index;
        this.selectedView = selected;
        this.indexText = indexText;
        this.durationText = duration;
    }

    public static VideoIndexViewHolder create(View itemView)
    {
        RelativeLayout container = itemView.findViewById(R.id.layout);
        ImageView thumb = itemView.findViewById(R.id.imgThumb);
        RelativeLayout indexLayout = itemView.findViewById(R.id.layoutIndex);
        View selectedView = itemView.findViewById(R.id.viewSelected);
        TextView index = itemView.findViewById(R.id.tvIndex);
        // spaceViewSelected is looked up as a Button. If the layout declares it as a view of
        // another class, this assignment throws ClassCastException.
        Button button = itemView.findViewById(R.id.spaceViewSelected);
        TextView duration = itemView.findViewById(R.id.tv_duration);

        return new VideoIndexViewHolder(itemView, container, thumb, indexLayout, selectedView, index, button, duration);
    }

    public ImageView getThumbImage()
    {
        return thumbImage;
    }

    public RelativeLayout getIndexLayout()
    {
        return indexLayout;
    }

    public TextView getDurationText()
    {
        return durationText;
    }

    public TextView getIndexText()
    {
        return indexText;
    }

    public View getSelectedView()
    {
        return selectedView;
    }
}
