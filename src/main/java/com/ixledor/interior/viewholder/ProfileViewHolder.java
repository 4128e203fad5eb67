/*
 * Holds the views of a user profile header for a RecyclerView adapter and binds no data itself.
 * The static create method finds each child by id in the inflated view and passes them to the
 * constructor. The constructor keeps them in fields, and the getters hand those fields back.
 * Callers set text, visibility and click handlers on the returned views, including the three tabs,
 * the point area, the modify button and the creator and seller views.
 */
package com.ixledor.interior.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;

public class ProfileViewHolder extends RecyclerView.ViewHolder {
    private ImageView profileBackground;
    private ImageView profileIcon;

    private TextView viewLabel;
    private TextView likeLabel;
    private TextView followLabel;
    private LinearLayout followLayout;
    private TextView userName;
    private TextView userSeq;
    private TextView userDescription;

    private TextView modifyButton;
    private LinearLayout modifyLayout;

    /**
     * The three tabs each pair a text with its own layout, numbered to match the ids textTab_1 to
     * textTab_3 and textTab_1_layout to textTab_3_layout. For example, a caller marking tab 2 uses
     * getTab2Text together with getTab2Layout.
     */
    private TextView subjectText;
    private TextView tab1Text;
    private TextView tab2Text;
    private TextView tab3Text;

    private RelativeLayout tab1Layout;
    private RelativeLayout tab2Layout;
    private RelativeLayout tab3Layout;


    /**
     * The point area is a layout with two texts inside it, exposed through three separate getters
     * so a caller can hide the whole area or fill the texts on their own.
     */
    private LinearLayout pointLayout;
    private TextView pointDetail;
    private TextView pointText;

    private ImageView creatorIcon;
    private TextView creatorLevel;
    private CardView sellerCard;


    /**
     * userSeq comes near the end of the parameter list, after pointText, not beside userName and
     * userDescription. The argument list in create follows this order, and any new caller must do
     * the same.
     */
    public ProfileViewHolder(View view, ImageView profileBackground, ImageView profileBg, ImageView profileIcon,
                             TextView viewLabel, TextView likeLabel, TextView followLabel , LinearLayout followLayout,
                             TextView userName, TextView userDescription, TextView modifyButton,
                             TextView subjectText, TextView tab1Text, TextView tab2Text, TextView tab3Text,
                             LinearLayout modifyLayout, RelativeLayout tab1Layout, RelativeLayout tab2Layout, RelativeLayout tab3Layout,
                             LinearLayout pointLayout,TextView pointDetail, TextView pointText,TextView userSeq,  ImageView creatorIcon,TextView creatorLevel, CardView sellerCard) {
        super(view);

        this.profileBackground = profileBackground;
        this.profileIcon = profileIcon;
        this.viewLabel = viewLabel;
        this.likeLabel = likeLabel;
        this.followLabel = followLabel;
        this.followLayout = followLayout;
        this.userName = userName;
        this.userSeq = userSeq;
        this.userDescription = userDescription;
        this.modifyButton = modifyButton;
        this.modifyLayout = modifyLayout;

        this.subjectText = subjectText;
        this.tab1Text = tab1Text;
        this.tab2Text = tab2Text;
        this.tab3Text = tab3Text;

        this.tab1Layout = tab1Layout;
        this.tab2Layout = tab2Layout;
        this.tab3Layout = tab3Layout;

        this.pointLayout = pointLayout;
        this.pointDetail = pointDetail;
        this.pointText = pointText;

        this.creatorIcon = creatorIcon;
        this.creatorLevel = creatorLevel;
        this.sellerCard = sellerCard;

    }

    /**
     * Each findViewById runs once per holder. A missing id gives null, and the matching getter
     * then returns null. A view of another type under an id throws ClassCastException here.
     */
    public static ProfileViewHolder create(View view) {
        ImageView profileBackground = (ImageView) view.findViewById(R.id.img_profile_background);// 배경 이미지
        ImageView profileBg = (ImageView) view.findViewById(R.id.imgProfileBg);// 배경 이미지
        ImageView profileIcon = (ImageView) view.findViewById(R.id.imgProfileIcon);// 프로필 아이콘
        TextView viewLabel = (TextView) view.findViewById(R.id.text_view);// 뷰
        TextView likeLabel = (TextView) view.findViewById(R.id.text_like);// 라이크
        TextView followLabel = (TextView) view.findViewById(R.id.text_follow);// 팔로우
        LinearLayout followLayout = (LinearLayout)view.findViewById(R.id.follow_layout);
        TextView userName = (TextView) view.findViewById(R.id.userName);
        TextView userDescription = (TextView) view.findViewById(R.id.userDescription);
        TextView modifyButton = (TextView) view.findViewById(R.id.btn_modify);

        TextView subjectText = (TextView) view.findViewById(R.id.subjectTV);
        TextView tab1Text = (TextView) view.findViewById(R.id.textTab_1);
        TextView tab2Text = (TextView) view.findViewById(R.id.textTab_2);
        TextView tab3Text = (TextView) view.findViewById(R.id.textTab_3);
        RelativeLayout tab1Layout = (RelativeLayout) view.findViewById(R.id.textTab_1_layout);
        RelativeLayout tab2Layout = (RelativeLayout) view.findViewById(R.id.textTab_2_layout);
        RelativeLayout tab3Layout = (RelativeLayout) view.findViewById(R.id.textTab_3_layout);
        // btn_modify_layout is cast to LinearLayout here, while MemberEditViewHolder casts the
        // same id name to RelativeLayout. Each holder's layout must declare the type its own cast
        // expects.
        LinearLayout modifyLayout = (LinearLayout)view.findViewById(R.id.btn_modify_layout);
        LinearLayout pointLayout = (LinearLayout)view.findViewById(R.id.point_layout);
        TextView pointDetail = (TextView) view.findViewById(R.id.point_detail);
        TextView pointText = (TextView) view.findViewById(R.id.point_text);

        TextView userSeq = (TextView) view.findViewById(R.id.userSeq);
        ImageView creatorIcon = (ImageView) view.findViewById(R.id.iv_creater);
        TextView creatorLevel = (TextView) view.findViewById(R.id.creator_levelTV);
        CardView sellerCard = (CardView)view.findViewById(R.id.sellerCV);

        // Arguments must follow the constructor's parameter order, where userSeq, creatorIcon,
        // creatorLevel and sellerCard come last. Adjacent TextView parameters would accept a
        // swapped pair without any compile error.
        return new ProfileViewHolder(view, profileBackground, profileBg, profileIcon, viewLabel, likeLabel, followLabel,
                followLayout, userName, userDescription, modifyButton, subjectText, tab1Text, tab2Text, tab3Text,
                modifyLayout,tab1Layout, tab2Layout, tab3Layout, pointLayout,pointDetail, pointText, userSeq, creatorIcon, creatorLevel, sellerCard);
    }


    public TextView getModifyButton() {
        return modifyButton;
    }

    public LinearLayout getModifyLayout() {
        return modifyLayout;
    }

    public TextView getCreatorLevel() {
        return creatorLevel;
    }

    public LinearLayout getFollowLayout() {
        return followLayout;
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

    public TextView getPointDetail() {
        return pointDetail;
    }

    public LinearLayout getPointLayout() {
        return pointLayout;
    }

    public TextView getPointText() {
        return pointText;
    }

    public CardView getSellerCard() {
        return sellerCard;
    }

    public TextView getSubjectText() {
        return subjectText;
    }

    public TextView getTab1Text() { return tab1Text;  }

    public RelativeLayout getTab1Layout() {
        return tab1Layout;
    }

    public TextView getTab2Text() {

        return tab2Text;
    }

    public RelativeLayout getTab2Layout() {
        return tab2Layout;
    }

    public TextView getTab3Text() {
        return tab3Text;
    }

    public RelativeLayout getTab3Layout() {
        return tab3Layout;
    }

    /**
     * Named getFollowText but returns the followLabel field, the view found under text_follow.
     */
    public TextView getFollowText() { return followLabel; }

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
