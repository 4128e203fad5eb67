/*
 * Holds the views of a profile header: background and user-info layouts, a profile icon, follow
 * and unfollow buttons, the user name, like and follow texts, and a description. create looks up
 * every view by id once and passes them to the constructor, which stores them. Getters then return
 * them for the caller to bind; the holder has no logic of its own.
 */
package com.ixledor.interior.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;

public class ProfileHolder extends RecyclerView.ViewHolder {
    private RelativeLayout profileBgLayout;
    private RelativeLayout userInfoLayout;
    /**
     * followLayout, follow and unfollow are three separate views. Nothing here switches between
     * follow and unfollow, so any such switching is left to the caller.
     */
    private RelativeLayout followLayout;
    private ImageView profileIcon;
    private TextView follow;
    private TextView unfollow;
    private TextView userName;
    private TextView likeText;
    private TextView followText;
    private TextView description;

    /**
     * Parameters must stay in the order create passes them. follow, unfollow, userName, likeText,
     * followText and description are all TextView, so a swap compiles but binds the wrong text.
     */
    public ProfileHolder(View itemView,
                         RelativeLayout profileBgLayout,
                         RelativeLayout userInfoLayout,
                         RelativeLayout followLayout,
                         ImageView profileBgImage,
                         ImageView profileIcon,
                         TextView follow,
                         TextView unfollow,
                         TextView userName,
                         TextView likeText,
                         TextView followText,
                         TextView description) {
        super(itemView);
        this.profileBgLayout = profileBgLayout;
        this.userInfoLayout = userInfoLayout;
        this.followLayout = followLayout;
        this.profileIcon = profileIcon;
        this.follow = follow;
        this.unfollow = unfollow;
        this.userName = userName;
        this.likeText = likeText;
        this.followText = followText;
        this.description = description;
    }

    public static ProfileHolder create(View view) {
        RelativeLayout profileBgLayout = view.findViewById(R.id.profileBg_layout);
        RelativeLayout userInfoLayout = view.findViewById(R.id.userInfo_layout);
        RelativeLayout followLayout = view.findViewById(R.id.follow_layout);
        ImageView profileBgImage = view.findViewById(R.id.imgProfileBg);
        ImageView profileIcon = view.findViewById(R.id.imgProfileIcon);
        // btn_follow is also the id FeedCardHolder reads for its follow text, so each of those
        // layouts defines a view under that name.
        TextView follow = view.findViewById(R.id.btn_follow);
        TextView unfollow = view.findViewById(R.id.btn_unfollow);
        TextView userName = view.findViewById(R.id.userName);
        TextView likeText = view.findViewById(R.id.textView_like);
        TextView followText = view.findViewById(R.id.textView_follow);
        TextView description = view.findViewById(R.id.description);

        return new ProfileHolder(
                view,
                profileBgLayout,
                userInfoLayout,
                followLayout,
                profileBgImage,
                profileIcon,
                follow,
                unfollow,
                userName,
                likeText,
                followText,
                description
        );

    }

    /**
     * Getters return the stored views as they are. Any text, visibility or listener set through
     * them stays with the view when the holder is recycled for another item.
     */
    public TextView getFollow() {
        return follow;
    }

    public TextView getUnfollow() {
        return unfollow;
    }

    public TextView getDescription() {
        return description;
    }

    public RelativeLayout getFollowLayout() {
        return followLayout;
    }

    public ImageView getProfileIcon() {
        return profileIcon;
    }

    public RelativeLayout getProfileBgLayout() {
        return profileBgLayout;
    }

    public TextView getFollowText() {
        return followText;
    }

    public TextView getLikeText() {
        return likeText;
    }

    public RelativeLayout getUserInfoLayout() {
        return userInfoLayout;
    }

    public TextView getUserName() {
        return userName;
    }
}
