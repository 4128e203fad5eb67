/*
 * Holds the views of one feed card so an adapter can bind them without searching the view tree
 * again. create resolves every view by id from the inflated card and passes them to the
 * constructor. After that the holder only hands them back through getters; it has no bind logic or
 * state of its own. A view whose id is absent from the inflated layout is stored as null, and its
 * getter then returns null.
 */
package com.ixledor.interior.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.custom.CustomViewPager;

import me.relex.circleindicator.CircleIndicator;

/**
 * Fields are set only in the constructor and never reassigned. Each getter therefore returns the
 * same view for the holder's whole life, including after RecyclerView reuses it for another item.
 */
public class FeedCardHolder extends RecyclerView.ViewHolder {

    /* 구분선 */
    private View topLine = null;
    /* 뷰 카운트 */
    private TextView viewCount = null;
    /* 코멘트 카운트 */
    private TextView commentCount = null;
    /* 좋아요 카운트 */
    private TextView likeCount = null;
    /* 타이틀 */
    private TextView title = null;
    /* 사용자 이름 */
    private TextView userName = null;
    /* 일자 */
    private TextView date = null;
    /* 프로필 */
    private LinearLayout profileLayout = null;
    /* 팔로우 버튼 */
    private TextView follow;
    /**
     * Held apart from follow: btn_follow_layout and btn_follow are distinct ids, each with its own
     * getter.
     */
    private RelativeLayout followLayout;
    /* 좋아요 버튼 */
    private ImageView likeButton = null;
    private RelativeLayout likeLayout;
    /* 섬네일 */
    private ImageView thumb = null;
    /**
     * Resolved from imgLabelView, a different view from thumb's thumbImageView.
     */
    private ImageView labelImage;
    /* 스크랩 버튼 */
    private ImageView scrapButton = null;
    /* 추천 레이아웃 */
    private RelativeLayout recommendLayout = null;
    /* 배지 레이아웃 */
    private RelativeLayout badgeLayout = null;
    /* 별점 */
    private TextView reviewStar = null;
    /* 컨테이너 */
    private LinearLayout container = null;
    /* 이미지들 */
    private CustomViewPager imagePager = null;
    /**
     * Page indicator for imagePager. The holder does not link the two, so the binding code has to
     * attach the indicator to the pager itself.
     */
    private CircleIndicator indicator;
    /**
     * The reply layout, icon and text come from the ids ending in _two, as do the indicator and
     * the page-count text.
     */
    private LinearLayout replyLayout;
    private ImageView replyIcon;
    private TextView replyText;
    /**
     * Text for the photo page count, read from photo_page_count_two_text.
     */
    private TextView pageCountText;

    /**
     * Parameter order must match the call in create exactly. Many neighbouring parameters share a
     * type (title, userName and date are all TextView), so swapping two arguments still compiles
     * but binds the wrong view.
     */
    public FeedCardHolder(View itemView,
                          View topLine,
                          TextView viewCount,
                          TextView commentCount,
                          TextView likeCount,
                          TextView title,
                          TextView userName,
                          TextView date,
                          LinearLayout profileLayout,
                          TextView follow,
                          RelativeLayout followLayout,
                          ImageView likeButton,
                          ImageView thumb,
                          ImageView labelImage,
                          ImageView scrapButton,
                          RelativeLayout likeLayout,
                          RelativeLayout recommendLayout,
                          RelativeLayout badgeLayout,
                          TextView reviewStar,
                          LinearLayout container,
                          CustomViewPager imagePager,
                          CircleIndicator indicator,
                          LinearLayout replyLayout,
                          ImageView replyIcon,
                          TextView replyText,
                          LinearLayout pageCountLayout,
                          TextView pageCountText) {
        // The superclass keeps itemView; the fields below only cache views found inside it.
        super(itemView);
        this.topLine = topLine;
        this.viewCount = viewCount;
        this.commentCount = commentCount;
        this.likeCount = likeCount;
        this.title = title;
        this.userName = userName;
        this.date = date;
        this.profileLayout = profileLayout;
        this.follow = follow;
        this.followLayout = followLayout;
        this.likeButton = likeButton;
        this.thumb = thumb;
        this.labelImage = labelImage;
        this.scrapButton = scrapButton;
        this.likeLayout = likeLayout;
        this.recommendLayout = recommendLayout;
        this.badgeLayout = badgeLayout;
        this.reviewStar = reviewStar;
        this.container = container;
        this.imagePager = imagePager;
        this.indicator = indicator;
        this.replyLayout = replyLayout;
        this.replyIcon = replyIcon;
        this.replyText = replyText;
        this.pageCountText = pageCountText;
    }

    /**
     * Looks up each view once, when the holder is created. findViewById returns null for an id not
     * present in this layout, and that null is stored as is.
     */
    public static FeedCardHolder create(View view) {
        View topLine = view.findViewById(R.id.topLineView);
        TextView viewCount = view.findViewById(R.id.tvViewCnt);
        TextView commentCount = view.findViewById(R.id.tvCommentCnt);
        TextView likeCount = view.findViewById(R.id.tvLikeCnt);
        TextView title = view.findViewById(R.id.tvTitle);
        TextView userName = view.findViewById(R.id.tvUserName);
        TextView date = view.findViewById(R.id.tvDate);
        LinearLayout profileLayout = view.findViewById(R.id.profileLinearLayout);
        TextView follow = view.findViewById(R.id.btn_follow);
        RelativeLayout followLayout = view.findViewById(R.id.btn_follow_layout);
        ImageView likeButton = view.findViewById(R.id.btn_like);
        ImageView thumb = view.findViewById(R.id.thumbImageView);
        ImageView labelImage = view.findViewById(R.id.imgLabelView);
        ImageView scrapButton = view.findViewById(R.id.scrapBtn);
        RelativeLayout likeLayout = view.findViewById(R.id.btn_like_layout);
        RelativeLayout recommendLayout = view.findViewById(R.id.recommend_layout);
        RelativeLayout badgeLayout = view.findViewById(R.id.list_badge_layout);
        TextView reviewStar = view.findViewById(R.id.textView_review_star);
        LinearLayout container = view.findViewById(R.id.layoutContainer);
        CustomViewPager imagePager = view.findViewById(R.id.imgLabelView3_viewpager);
        CircleIndicator indicator = view.findViewById(R.id.circleIndicator_indicator_two);
        LinearLayout replyLayout = view.findViewById(R.id.reply_layout_list_two);
        ImageView replyIcon = view.findViewById(R.id.reply_imgProfileIcon_two);
        TextView replyText = view.findViewById(R.id.reply_textview_list_two);
        LinearLayout pageCountLayout = view.findViewById(R.id.photo_page_count_two_layout);
        TextView pageCountText = view.findViewById(R.id.photo_page_count_two_text);

        // Arguments follow the constructor's parameter list one for one.
        return new FeedCardHolder(
                view,
                topLine,
                viewCount,
                commentCount,
                likeCount,
                title,
                userName,
                date,
                profileLayout,
                follow,
                followLayout,
                likeButton,
                thumb,
                labelImage,
                scrapButton,
                likeLayout,
                recommendLayout,
                badgeLayout,
                reviewStar,
                container,
                imagePager,
                indicator,
                replyLayout,
                replyIcon,
                replyText,
                pageCountLayout,
                pageCountText
        );

    }

    /**
     * Getters return the stored views directly. Text, visibility or listeners set through them
     * stay on the view when the holder is recycled, so binding code has to set them again for
     * every item.
     */
    public ImageView getLikeButton() {
        return likeButton;
    }

    public RelativeLayout getLikeLayout() {
        return likeLayout;
    }

    public CircleIndicator getIndicator() {
        return indicator;
    }

    public RelativeLayout getFollowLayout() {
        return followLayout;
    }

    public ImageView getLabelImage() {
        return labelImage;
    }

    public CustomViewPager getImagePager() {
        return imagePager;
    }

    public LinearLayout getContainer() {
        return container;
    }

    public RelativeLayout getBadgeLayout() {
        return badgeLayout;
    }

    /**
     * The page-count text and the indicator are separate views, and nothing in this holder updates
     * either one when the pager changes page.
     */
    public TextView getPageCountText() {
        return pageCountText;
    }

    public LinearLayout getProfileLayout() {
        return profileLayout;
    }

    public RelativeLayout getRecommendLayout() {
        return recommendLayout;
    }

    public ImageView getReplyIcon() {
        return replyIcon;
    }

    public LinearLayout getReplyLayout() {
        return replyLayout;
    }

    public TextView getReplyText() {
        return replyText;
    }

    public ImageView getScrapButton() {
        return this.scrapButton;
    }

    public TextView getReviewStar() {
        return reviewStar;
    }

    /**
     * getFollow returns the btn_follow text; getFollowLayout returns the separate
     * btn_follow_layout view.
     */
    public TextView getFollow() { return follow; }

    public ImageView getThumb() {
        return thumb;
    }

    /**
     * topLine is a plain View, not a TextView or ImageView, so without a cast only generic View
     * calls such as setVisibility apply to it.
     */
    public View getTopLine() {
        return topLine;
    }

    public TextView getCommentCount() {
        return commentCount;
    }

    public TextView getDate() {
        return date;
    }

    public TextView getLikeCount() {
        return likeCount;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getUserName() {
        return userName;
    }

    public TextView getViewCount() {
        return viewCount;
    }
}
