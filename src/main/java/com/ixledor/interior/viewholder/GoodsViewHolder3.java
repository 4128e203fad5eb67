/*
 * Holds the views of one RecyclerView item so that an adapter can bind data without searching the
 * view tree each time. create looks up every view by ID once and passes them to the constructor in
 * a fixed order. The getters then return those stored references. Fields are assigned only in the
 * constructor, so a holder keeps pointing at the views of the itemView it was created with for as
 * long as RecyclerView recycles it.
 */
package com.ixledor.interior.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;

public class GoodsViewHolder3 extends RecyclerView.ViewHolder {
    private ImageView imgLabel;
    private RelativeLayout profileBgLayout;
    /**
     * This is the R.id.imgProfileIcon image, which the constructor receives as profileIconImage.
     */
    private ImageView profileIcon;
    /**
     * The like and scrap images come from R.id.imageView_like_today_pick and
     * R.id.imageView_scrap_today_pick; the constructor receives them as likePickImage and
     * pickScrapImage.
     */
    private ImageView likeTodayPick;
    private ImageView scrapTodayPick;
    private ImageView profileBgImage;
    private TextView userName;
    private TextView likeCount;
    private TextView commentCount;
    private TextView readCount;
    /**
     * These are two separate layouts: todayMoreRelativeLayout is R.id.todayMoreRelativeLayout, and
     * todayMoreLayout is R.id.today_more_layout.
     */
    private RelativeLayout todayMoreRelativeLayout;
    private RelativeLayout todayMoreLayout;
    private RelativeLayout badgeLayout;
    private View spaceView;
    private TextView reviewStarText;
    /**
     * contentReviewGoodsLayout (R.id.content_review_goods_layout) and reviewGoodsLayout
     * (R.id.review_goods_layout) are distinct views, so choose the getter by ID.
     */
    private RelativeLayout contentReviewGoodsLayout;
    private RelativeLayout reviewGoodsLayout;
    private ImageView reviewGoodsImage;
    private TextView reviewGoodsTitle;
    private TextView reviewGoodsDiscount;
    private TextView reviewGoodsPrice;
    private TextView reviewGoodsOriginPrice;
    private LinearLayout reviewStarLayout;
    private TextView reviewGoodsAvgStar;
    private RelativeLayout userInfoLayout;
    private RelativeLayout recommendLayout;
    /**
     * Found under R.id.contentsTextView.
     */
    private TextView contentsText;

    /**
     * Parameters are positional and many share a type. Swapping two TextViews in create, such as
     * likeCount and commentCount, would still compile and bind the counts to the wrong views, so
     * keep this order matched to create.
     */
    public GoodsViewHolder3(View itemView,
                             ImageView imgLabel,
                             RelativeLayout profileBgLayout,
                             ImageView profileBgImage,
                             ImageView profileIconImage,
                             RelativeLayout likeTodayLayout,
                             ImageView likePickImage,
                             ImageView pickScrapImage,
                             TextView userName,
                             TextView likeCount,
                             TextView commentCount,
                             TextView readCount,
                             RelativeLayout todayMoreRelativeLayout,
                             RelativeLayout todayMoreLayout,
                             RelativeLayout badgeLayout,
                             View spaceView,
                             ImageView reviewStarImage,
                             TextView reviewStarText,
                             RelativeLayout contentReviewGoodsLayout,
                             RelativeLayout reviewGoodsLayout,
                             ImageView reviewGoodsImage,
                             TextView reviewGoodsTitle,
                             TextView reviewGoodsDiscount,
                             TextView reviewGoodsPrice,
                             TextView reviewGoodsOriginPrice,
                             LinearLayout reviewStarLayout,
                             TextView reviewGoodsAvgStar,
                             RelativeLayout userInfoLayout,
                             RelativeLayout recommendLayout,
                             TextView contentsText) {
        // The base class stores itemView, which RecyclerView uses to recycle and position this
        // holder.
        super(itemView);
        this.imgLabel = imgLabel;
        this.profileBgLayout = profileBgLayout;
        this.profileBgImage = profileBgImage;
        this.profileIcon = profileIconImage;
        this.likeTodayPick = likePickImage;
        this.scrapTodayPick = pickScrapImage;
        this.userName = userName;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        this.readCount = readCount;
        this.todayMoreRelativeLayout = todayMoreRelativeLayout;
        this.todayMoreLayout = todayMoreLayout;
        this.badgeLayout = badgeLayout;
        this.spaceView = spaceView;
        this.reviewStarText = reviewStarText;
        this.contentReviewGoodsLayout = contentReviewGoodsLayout;
        this.reviewGoodsLayout = reviewGoodsLayout;
        this.reviewGoodsImage = reviewGoodsImage;
        this.reviewGoodsTitle = reviewGoodsTitle;
        this.reviewGoodsDiscount = reviewGoodsDiscount;
        this.reviewGoodsPrice = reviewGoodsPrice;
        this.reviewGoodsOriginPrice = reviewGoodsOriginPrice;
        this.reviewStarLayout = reviewStarLayout;
        this.reviewGoodsAvgStar = reviewGoodsAvgStar;
        this.userInfoLayout = userInfoLayout;
        this.recommendLayout = recommendLayout;
        this.contentsText = contentsText;
    }

    /**
     * Pass a view inflated from a layout that has these IDs. findViewById returns null for an
     * absent ID, so that field stays null and only fails when an adapter uses it. Lookups search
     * the whole subtree of itemView, and the first match wins when an ID repeats.
     */
    public static GoodsViewHolder3 create(View itemView) {

        // The explicit casts and the generic findViewById calls behave alike here: a view whose
        // class differs from the declared type throws ClassCastException during create rather than
        // during binding.
        ImageView imgLabel = (ImageView) itemView.findViewById(R.id.imgLabelView);
        RelativeLayout profileBgLayout = itemView.findViewById(R.id.profileBg_layout);
        RelativeLayout likeLayout = itemView.findViewById(R.id.like_layout);
        ImageView profileBgImage = (ImageView) itemView.findViewById(R.id.imgProfileBg);
        ImageView profileIconImage = (ImageView) itemView.findViewById(R.id.imgProfileIcon);
        ImageView likePickImage = (ImageView) itemView.findViewById(R.id.imageView_like_today_pick);
        ImageView pickScrapImage = (ImageView) itemView.findViewById(R.id.imageView_scrap_today_pick);
        TextView userName = (TextView) itemView.findViewById(R.id.userName);
        TextView likeCount = itemView.findViewById(R.id.tvLikeCnt);
        TextView commentCount = itemView.findViewById(R.id.tvCommentCnt);
        TextView readCount = itemView.findViewById(R.id.tvReadCnt);
        RelativeLayout todayMoreRelativeLayout = itemView.findViewById(R.id.todayMoreRelativeLayout);
        RelativeLayout todayMoreLayout = itemView.findViewById(R.id.today_more_layout);
        RelativeLayout badgeLayout = itemView.findViewById(R.id.list_badge_layout);
        View spaceView = itemView.findViewById(R.id.spaceView);
        ImageView reviewStarImage = itemView.findViewById(R.id.img_star);
        TextView reviewStarText = itemView.findViewById(R.id.textView_review_star);
        RelativeLayout contentReviewGoodsLayout = itemView.findViewById(R.id.content_review_goods_layout);
        RelativeLayout reviewGoodsLayout = itemView.findViewById(R.id.review_goods_layout);
        ImageView reviewGoodsImageView = itemView.findViewById(R.id.review_goods_imageView);
        TextView reviewGoodsTitle = itemView.findViewById(R.id.review_goods_title);
        TextView reviewGoodsDiscount = itemView.findViewById(R.id.review_goods_discount);
        TextView reviewGoodsPrice = itemView.findViewById(R.id.review_goods_price);
        TextView reviewGoodsOriginPrice = itemView.findViewById(R.id.review_goods_originPrice);
        LinearLayout reviewStarLayout = itemView.findViewById(R.id.review_star_layout);
        TextView reviewGoodsAvgStar = itemView.findViewById(R.id.review_goods_avgStar);
        RelativeLayout userInfoLayout = itemView.findViewById(R.id.user_info_layout);
        RelativeLayout recommendLayout = itemView.findViewById(R.id.recommend_layout);
        TextView contentsText = itemView.findViewById(R.id.contentsTextView);


        // Arguments follow the constructor's parameter list one for one.
        return new GoodsViewHolder3(
                itemView,
                imgLabel,
                profileBgLayout,
                profileBgImage,
                profileIconImage,
                likeLayout,
                likePickImage,
                pickScrapImage,
                userName,
                likeCount,
                commentCount,
                readCount,
                todayMoreRelativeLayout,
                todayMoreLayout,
                badgeLayout,
                spaceView,
                reviewStarImage,
                reviewStarText,
                contentReviewGoodsLayout,
                reviewGoodsLayout,
                reviewGoodsImageView,
                reviewGoodsTitle,
                reviewGoodsDiscount,
                reviewGoodsPrice,
                reviewGoodsOriginPrice,
                reviewStarLayout,
                reviewGoodsAvgStar,
                userInfoLayout,
                recommendLayout,
                contentsText);
    }

    /**
     * Each getter returns the same view object on every call and may return null if its ID was
     * missing. Text or visibility set through a getter stays on the view when the holder is
     * recycled for another item, unless the next bind resets it.
     */
    public TextView getUserName() {
        return userName;
    }

    public RelativeLayout getUserInfoLayout() {
        return userInfoLayout;
    }

    public RelativeLayout getContentReviewGoodsLayout() {
        return contentReviewGoodsLayout;
    }

    public TextView getContentsText() {
        return contentsText;
    }

    /**
     * The like and scrap images come from the today-pick IDs noted at their fields.
     */
    public ImageView getLikeTodayPick() {
        return likeTodayPick;
    }

    public ImageView getScrapTodayPick() {
        return scrapTodayPick;
    }

    public ImageView getImgLabel() {
        return imgLabel;
    }

    public ImageView getProfileBgImage() {
        return profileBgImage;
    }

    public ImageView getProfileIcon() {
        return profileIcon;
    }

    public RelativeLayout getBadgeLayout() {
        return badgeLayout;
    }

    public RelativeLayout getProfileBgLayout() {
        return profileBgLayout;
    }

    public RelativeLayout getRecommendLayout() {
        return recommendLayout;
    }

    /**
     * The review goods getters return the views whose IDs start with review_goods_; this one is
     * R.id.review_goods_avgStar.
     */
    public TextView getReviewGoodsAvgStar() {
        return reviewGoodsAvgStar;
    }

    public TextView getReviewGoodsDiscount() {
        return reviewGoodsDiscount;
    }

    public ImageView getReviewGoodsImage() {
        return reviewGoodsImage;
    }

    public RelativeLayout getReviewGoodsLayout() {
        return reviewGoodsLayout;
    }

    public TextView getReviewGoodsOriginPrice() {
        return reviewGoodsOriginPrice;
    }

    public TextView getReviewGoodsPrice() {
        return reviewGoodsPrice;
    }

    public TextView getReviewGoodsTitle() {
        return reviewGoodsTitle;
    }

    public LinearLayout getReviewStarLayout() {
        return reviewStarLayout;
    }

    /**
     * This is a plain View from R.id.spaceView, so only View methods apply without a cast.
     */
    public View getSpaceView() {
        return spaceView;
    }

    public TextView getReviewStarText() {
        return reviewStarText;
    }

    public RelativeLayout getTodayMoreRelativeLayout() {
        return todayMoreRelativeLayout;
    }

    /**
     * Not to be confused with getTodayMoreRelativeLayout; this one is R.id.today_more_layout.
     */
    public RelativeLayout getTodayMoreLayout() {
        return todayMoreLayout;
    }

    /**
     * The three count views come from R.id.tvCommentCnt, R.id.tvLikeCnt and R.id.tvReadCnt.
     * Numbers must be turned into strings before setText, because setText(int) treats the value as
     * a string resource ID.
     */
    public TextView getCommentCount() {
        return commentCount;
    }

    public TextView getLikeCount() {
        return likeCount;
    }

    public TextView getReadCount() {
        return readCount;
    }
}
