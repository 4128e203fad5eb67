/*
 * Caches the views of a profile header row: the user's images and name, a date, follow controls, a
 * labelled image, a title and a nested tag list. bind finds each view by id and the constructor
 * stores them. The holder binds no data and sets no listeners. The caller fills the views through
 * the getters and decides which of the two follow buttons to show.
 */
package com.ixledor.interior.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.custom.ImageLabelView;

public class ProfileViewHolder2 extends RecyclerView.ViewHolder {

    private RelativeLayout userNameLayout;
    private ImageView profileBgView;
    private ImageView profileIconView;
    private TextView userNameView;
    private TextView dateView;
    /**
     * Both the follow and the unfollow button are kept. Nothing here changes their visibility, so
     * choosing between them is left to the caller.
     */
    private RelativeLayout followLayout;
    private TextView followButton;
    private TextView unfollowButton;
    private ImageLabelView labelView;
    private TextView titleView;
    /**
     * tagList is handed out without a layout manager or adapter. Unlike the nested lists in
     * ListSectionViewHolder and SectionViewHolder, the caller must set both before it can show
     * anything.
     */
    private RecyclerView tagList;

    /**
     * profileBgLayout is passed in but not stored, so only the background image is reachable,
     * through getProfileBgView.
     */
    public ProfileViewHolder2(View itemView, RelativeLayout userNameLayout, RelativeLayout profileBgLayout, ImageView profileBgView, ImageView profileIconView, TextView userNameView, TextView dateView,
                              RelativeLayout followLayout, TextView followButton, TextView unfollowButton,
                              ImageLabelView labelView,
                              TextView titleView,
                              RecyclerView tagList){
        super(itemView);

        this.userNameLayout = userNameLayout;
        this.profileBgView = profileBgView;
        this.profileIconView = profileIconView;
        this.userNameView = userNameView;
        this.dateView = dateView;
        this.followLayout = followLayout;
        this.followButton = followButton;
        this.unfollowButton = unfollowButton;
        this.labelView = labelView;
        this.titleView = titleView;
        this.tagList = tagList;
    }

    /**
     * Looks up all twelve ids in the row, including profileBg_layout, which the constructor then
     * drops, and returns a holder over them. findViewById gives null for an id the layout lacks,
     * and that null is stored and surfaces only when the caller uses the matching getter.
     */
    public static ProfileViewHolder2 bind(View view) {
        RelativeLayout userNameLayout = (RelativeLayout) view.findViewById(R.id.userName_layout);
        RelativeLayout profileBgLayout =  (RelativeLayout) view.findViewById(R.id.profileBg_layout);
        ImageView profileBgView = (ImageView) view.findViewById(R.id.imgProfileBg);
        ImageView profileIconView = (ImageView) view.findViewById(R.id.imgProfileIcon);
        TextView userNameView = (TextView) view.findViewById(R.id.tvUserName);
        TextView dateView = (TextView) view.findViewById(R.id.tvDate);
        RelativeLayout follwLayout = (RelativeLayout) view.findViewById(R.id.follow_btn_layout);
        TextView follwButton = (TextView) view.findViewById(R.id.btn_follow);
        TextView unfollwButton = (TextView) view.findViewById(R.id.btn_unfollow);
        ImageLabelView labelView = (ImageLabelView) view.findViewById(R.id.imgLabelView);
        TextView titleView = (TextView) view.findViewById(R.id.tvTitle);
        RecyclerView tagList = (RecyclerView) view.findViewById(R.id.listView_tag_01);

        return new ProfileViewHolder2(view,userNameLayout, profileBgLayout, profileBgView, profileIconView, userNameView, dateView, follwLayout, follwButton, unfollwButton,
                labelView, titleView, tagList);
    }

    public TextView getFollowButton() {
        return followButton;
    }

    public TextView getUnfollowButton() {
        return unfollowButton;
    }

    public RelativeLayout getFollowLayout() {
        return followLayout;
    }

    public ImageLabelView getLabelView() {
        return labelView;
    }

    public ImageView getProfileBgView() {
        return profileBgView;
    }

    public ImageView getProfileIconView() {
        return profileIconView;
    }

    public RecyclerView getTagList() {
        return tagList;
    }

    public TextView getDateView() {
        return dateView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getUserNameView() {
        return userNameView;
    }

    public RelativeLayout getUserNameLayout() {
        return userNameLayout;
    }
}
