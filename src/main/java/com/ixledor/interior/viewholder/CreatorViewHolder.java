/*
 * Holds the views of one creator row for a RecyclerView adapter and binds no data itself. The
 * static create method finds each child view by id in the inflated item view and passes them to
 * the constructor. The constructor keeps them in fields, and the getters hand those fields back so
 * the caller can set text, images, visibility and click handlers. findViewById returns null for an
 * id the layout lacks, and that null is stored and later returned as is.
 */
package com.ixledor.interior.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;

public class CreatorViewHolder extends RecyclerView.ViewHolder {
    private ImageView profileBackground;
    private ImageView profileBg;
    private ImageView profileIcon;
    private ImageView creatorIcon;

    private TextView viewLabel;
    private TextView likeLabel;
    private TextView followLabel;
    private TextView userName;
    private TextView userSeq;
    private TextView userDescription;

    private TextView followButton;
    private TextView creatorLevel;
    private CardView sellerCard;
    private LinearLayout followLayout;
    private ImageView checkbox;

    /**
     * The constructor only stores references and does no lookups, so it can be given views from
     * any source, but create is the path that wires them to this layout's ids.
     */
    public CreatorViewHolder(View view, ImageView profileBackground,ImageView profileBg, ImageView profileIcon, ImageView creatorIcon, TextView viewLabel, TextView likeLabel, TextView followLabel , LinearLayout followLayout,
                             TextView userName, TextView userSeq, TextView userDescription, TextView followButton,TextView creatorLevel,CardView sellerCard, LinearLayout followLayoutBtn,  ImageView checkbox) {
        super(view);

        this.profileBackground = profileBackground;
        this.profileBg = profileBg;
        this.profileIcon = profileIcon;
        this.creatorIcon = creatorIcon;

        this.viewLabel = viewLabel;
        this.likeLabel = likeLabel;
        this.followLabel = followLabel;

        this.userName = userName;
        this.userSeq = userSeq;
        this.userDescription = userDescription;

        this.followButton = followButton;
        this.creatorLevel = creatorLevel;
        this.sellerCard = sellerCard;
        // The followLayout field takes followLayoutBtn, which create finds under
        // btn_follow_layout, not the view found under follow_layout that arrives as the earlier
        // followLayout argument.
        this.followLayout = followLayoutBtn;
        this.checkbox = checkbox;

    }

    /**
     * Each lookup runs once per holder here, so the getters return stored references without
     * searching the view tree again on every bind.
     */
    public static CreatorViewHolder create(View view) {
        ImageView profileBackground = (ImageView) view.findViewById(R.id.img_profile_background);// 배경 이미지
        ImageView profileBg = (ImageView) view.findViewById(R.id.imgProfileBg);// 배경 이미지
        ImageView profileIcon = (ImageView) view.findViewById(R.id.imgProfileIcon);// 프로필 아이콘
        ImageView creatorIcon = (ImageView) view.findViewById(R.id.iv_creater);
        TextView viewLabel = (TextView) view.findViewById(R.id.text_view);// 뷰
        TextView likeLabel = (TextView) view.findViewById(R.id.text_like);// 라이크
        TextView followLabel = (TextView) view.findViewById(R.id.text_follow);// 팔로우
        LinearLayout followLayout = (LinearLayout)view.findViewById(R.id.follow_layout);
        TextView userName = (TextView) view.findViewById(R.id.userName);
        TextView userDescription = (TextView) view.findViewById(R.id.userDescription);
        TextView userSeq = (TextView) view.findViewById(R.id.userSeq);

        TextView followButton = (TextView) view.findViewById(R.id.btn_follow);
        TextView creatorLevel = (TextView) view.findViewById(R.id.creator_levelTV);
        CardView sellerCard = (CardView)view.findViewById(R.id.sellerCV);
        LinearLayout followLayoutBtn = (LinearLayout) view.findViewById(R.id.btn_follow_layout);
        ImageView checkbox = (ImageView) view.findViewById(R.id.checkboxIV);


        // The argument order must match the constructor's parameter order exactly, because many
        // neighbouring parameters share a type, and a swap would still compile but store the wrong
        // view in a field.
        return new CreatorViewHolder(view, profileBackground,profileBg, profileIcon, creatorIcon, viewLabel, likeLabel, followLabel,
                followLayout, userName, userSeq, userDescription, followButton, creatorLevel, sellerCard, followLayoutBtn,  checkbox);
    }

    public TextView getFollowButton() {
        return followButton;
    }

    /**
     * Returns the view found under btn_follow_layout, as stored by the constructor.
     */
    public LinearLayout getFollowLayout() {
        return followLayout;
    }

    public ImageView getCheckbox() {
        return checkbox;
    }

    public TextView getCreatorLevel() {
        return creatorLevel;
    }

    public ImageView getProfileBg() {
        return profileBg;
    }

    public ImageView getProfileIcon() {
        return profileIcon;
    }

    public ImageView getProfileBackground() {
        return profileBackground;
    }

    public ImageView getCreatorIcon() {
        return creatorIcon;
    }

    public CardView getSellerCard() {
        return sellerCard;
    }

    public TextView getFollowLabel() {
        return followLabel;
    }

    public TextView getLikeLabel() {
        return likeLabel;
    }

    public TextView getViewLabel() {
        return viewLabel;
    }

    public TextView getUserDescription() {
        return userDescription;
    }

    public TextView getUserName() {
        return userName;
    }

    public TextView getUserSeq() {
        return userSeq;
    }
}
