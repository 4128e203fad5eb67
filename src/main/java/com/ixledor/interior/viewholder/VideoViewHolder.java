/*
 * Holds the views of one video card. The views are looked up directly in the constructor, with no
 * static create method, and exposed as public fields that callers read and assign without getters.
 * The holder binds no data and sets no listeners.
 */
package com.ixledor.interior.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoViewHolder extends RecyclerView.ViewHolder {

    /**
     * Public and mutable, so any caller can read these fields or replace them. Each one stays null
     * only if its id is absent from the layout.
     */
    public ImageView thumbnail = null;
    public TextView videoTime = null;
    public ImageView storeIcon = null;
    public TextView title = null;

    /**
     * Cast to CircleImageView, so the layout must declare that type under iv_user_profile, or the
     * constructor throws ClassCastException.
     */
    public CircleImageView userProfile = null;
    public TextView userNickname = null;
    public TextView readCount = null;
    public ImageView likeButton = null;

    public FrameLayout contentLayout = null;
    public FrameLayout textLayout = null;

    public VideoViewHolder(View view) {
        super(view);
        contentLayout = (FrameLayout) view.findViewById(R.id.layout_content);
        thumbnail = (ImageView) view.findViewById(R.id.iv_thumbnail);
        videoTime = (TextView) view.findViewById(R.id.tv_video_time);
        storeIcon = (ImageView) view.findViewById(R.id.iv_store);
        title = (TextView) view.findViewById(R.id.tv_title);

        // This lookup goes to a local variable, so the layout_2 view cannot be reached through the
        // holder.
        RelativeLayout textLinearLayout = (RelativeLayout) view.findViewById(R.id.layout_2);
        userProfile = (CircleImageView) view.findViewById(R.id.iv_user_profile);
        textLayout =  (FrameLayout) view.findViewById(R.id.layout_text);
        userNickname = (TextView) view.findViewById(R.id.tv_user_nickname);
        readCount = (TextView) view.findViewById(R.id.tv_read_count);
        likeButton = (ImageView) view.findViewById(R.id.btn_like);
    }
}
