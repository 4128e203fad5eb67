/*
 * Holds references to the views of one follow or reaction row, looked up once by resource id so an
 * adapter can fill them through getters. The static bind method finds every view under the item
 * view and passes them by position to the constructor. The constructor keeps the follow layout,
 * the separate follow and unfollow buttons, the data layout, the profile icon, the content text
 * and the reaction time text.
 */
package com.ixledor.interior.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;

public class FollowViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout followLayout = null;
    private TextView followButton = null;
    private TextView unfollowButton = null;
    private RelativeLayout dataLayout = null;
    private ImageView profileIcon = null;
    private TextView reactionTimeText = null;
    private TextView contentText = null;


    /**
     * Parameters are positional and several share a type. followB and unfollowB are both
     * TextViews, as are content and reactionTime, so reordering either pair compiles but swaps the
     * views.
     */
    public FollowViewHolder(View itemView, RelativeLayout follow, TextView followB, TextView unfollowB, RelativeLayout data, RelativeLayout userIconL, RelativeLayout profileBgL, ImageView bgIcon, ImageView icon, ImageView urlIcon, TextView content, TextView reactionTime) {
        super(itemView);
        this.followLayout = follow;
        this.followButton = followB;
        this.unfollowButton = unfollowB;
        this.dataLayout = data;
        this.profileIcon = icon;
        this.reactionTimeText = reactionTime;
        this.contentText = content;

    }

    /**
     * Each lookup returns null when the item layout has no view with that id, and throws
     * ClassCastException when the view found is not of the declared class. The content text comes
     * from id recation_contents.
     */
    public static FollowViewHolder bind(View itemView)
    {
        RelativeLayout follow = itemView.findViewById(R.id.follow_layout);
        TextView followB = itemView.findViewById(R.id.btn_follow);
        TextView unfollowB = itemView.findViewById(R.id.btn_unfollow);
        RelativeLayout data = itemView.findViewById(R.id.data_layout);
        RelativeLayout userIconL = itemView.findViewById(R.id.imgUserIcon_layout);
        RelativeLayout profileBgL = itemView.findViewById(R.id.profileBg_layout);
        ImageView bgIcon = itemView.findViewById(R.id.imgProfileBg);
        ImageView icon = itemView.findViewById(R.id.imgProfileIcon);
        ImageView urlIcon = itemView.findViewById(R.id.imgProfileUrl);
        TextView contents = itemView.findViewById(R.id.recation_contents);
        TextView reactionTime = itemView.findViewById(R.id.reaction_time);

        return new FollowViewHolder(itemView, follow, followB, unfollowB, data, userIconL, profileBgL, bgIcon, icon, urlIcon, contents, reactionTime);
    }

    public TextView getFollowButton()
    {
        return this.followButton;
    }

    public TextView getUnfollowButton()
    {
        return this.unfollowButton;
    }

    public RelativeLayout getDataLayout()
    {
        return this.dataLayout;
    }

    public RelativeLayout getFollowLayout()
    {
        return this.followLayout;
    }

    public ImageView getProfileIcon()
    {
        return this.profileIcon;
    }

    public TextView getReactionTimeText()
    {
        return this.reactionTimeText;
    }

    public TextView getContentText()
    {
        return this.contentText;
    }
}
