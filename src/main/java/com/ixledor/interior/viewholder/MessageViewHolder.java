/*
 * Caches the views of one message row so an adapter can fill them through getters: the container,
 * message text, date text, thumbnail and profile icon. bind looks each view up by id and calls the
 * constructor, which stores the references.
 */
package com.ixledor.interior.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;

public class MessageViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout containerLayout = null;
    private TextView messageText = null;
    private TextView dateText = null;
    private ImageView thumbImage = null;
    private ImageView profileIcon = null;

    /**
     * message, contents and date are all TextViews taken by position, so the date view must be the
     * fourth argument. Passing the three in another order compiles but shows text in the wrong
     * place.
     */
    public MessageViewHolder(View itemView, LinearLayout container, TextView message, TextView contents, TextView date, ImageView thumb, ImageView icon) {
        super(itemView);
        this.containerLayout = container;
        this.messageText = message;
        this.dateText = date;
        this.thumbImage = thumb;
        this.profileIcon = icon;
    }

    public static MessageViewHolder bind(View itemView)
    {
        // The container is looked up with the id layout. If that view is not a LinearLayout, the
        // assignment throws ClassCastException.
        LinearLayout container = itemView.findViewById(R.id.layout);
        TextView message = itemView.findViewById(R.id.tvMessage);
        TextView contents = itemView.findViewById(R.id.tvContents);
        TextView date = itemView.findViewById(R.id.tvDate);
        ImageView thumb = itemView.findViewById(R.id.imgThumb);
        ImageView icon = itemView.findViewById(R.id.imgProfileIcon);

        return new MessageViewHolder(itemView, container, message, contents, date, thumb, icon);
    }

    public ImageView getProfileIcon()
    {
        return profileIcon;
    }

    public ImageView getThumbImage()
    {
        return thumbImage;
    }

    public LinearLayout getContainerLayout() {
        return containerLayout;
    }

    public TextView getDateText() {
        return dateText;
    }

    public TextView getMessageText() {
        return messageText;
    }
}
