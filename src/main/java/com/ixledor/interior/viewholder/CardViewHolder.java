/*
 * Caches the child views of one card row so a RecyclerView adapter can fill them without searching
 * the view tree on every bind. The static bind method looks each view up by resource id under the
 * given item view and passes the results, in a fixed order, to the constructor, which copies them
 * into fields. The getters then return those stored references. Views whose ids end in 2 are held
 * apart from their unsuffixed counterparts, and the type, like and divider views form a third
 * group. No state is shared beyond these per-holder references.
 */
package com.ixledor.interior.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;

/**
 * Every field starts null and is set once in the constructor. A field stays null when bind found
 * no view with its id, so callers of the getters must allow for null when the item layout lacks
 * that view.
 */
public class CardViewHolder extends RecyclerView.ViewHolder {
    /**
     * Views read from the unsuffixed ids, such as imageView, tvUserName and tvLikeCnt.
     */
    private ImageView thumbnailImage = null;
    private ImageView thumbnailImage2 = null;
    private ImageView profileBgImage = null;
    private ImageView profileBgImage2 = null;
    private TextView userNameText = null;
    private TextView titleText = null;
    private TextView commentCountText = null;
    private TextView likeCountText = null;
    private LinearLayout contentsLikeLayout = null;
    private View roundLayout = null;
    private TextView scrapNameText = null;
    private RelativeLayout scrapCardLayout = null;
    private RelativeLayout cardLayout = null;

    /**
     * Counterparts read from ids ending in 2, for example tvUserName2 and tvLikeCnt2. They are
     * distinct views from the group above, so setting userNameText does not touch userNameText2.
     */
    private RelativeLayout containerLayout2 = null;
    private TextView userNameText2 = null;
    private TextView dateText2 = null;
    private TextView likeCountText2 = null;
    private LinearLayout contentsLikeLayout2 = null;
    private View roundLayout2 = null;
    private RelativeLayout labelImageLayout2 = null;
    private ImageView boxImage = null;

    /**
     * Type label, like and divider views. typeTextView holds the view with id text_type, while
     * typeText holds the one with id typeText.
     */
    private LinearLayout contentTypeLayout = null;
    private ImageView typeIconImage = null;
    private TextView typeTextView = null;
    private LinearLayout contentsLikeContainer = null;
    private ImageView lineImage = null;
    private LinearLayout contentsTypeContainer = null;
    private ImageView typeImage = null;
    private TextView typeText = null;
    private ImageView likeButtonImage = null;



    /**
     * Arguments are matched by position only, and many neighbours share a type. Swapping, for
     * example, thumb1 and profileBg1, or likeCount and likeCount2, still compiles but binds the
     * wrong view, so keep this order in step with the call in bind.
     */
    public CardViewHolder(View itemView, LinearLayout container, ImageView thumb1, ImageView profileBg1, TextView userName, TextView date1, TextView title, TextView comment, TextView likeCount, LinearLayout contentsLike, View round1, RelativeLayout container2, ImageView thumb2, ImageView profileBg2, TextView userName2, TextView date2, TextView likeCount2, LinearLayout contentsLike2, View round2, TextView scrapName, RelativeLayout scrapCardLayout, RelativeLayout cardLayout, RelativeLayout label2, ImageView protileIcon, ImageView boxImg, ImageView remove, LinearLayout typeLayout, ImageView typeIcon, TextView typeText, TextView price, LinearLayout contentsLikeContainer, ImageView line, LinearLayout contentsTypeContainer, ImageView typeImage2, TextView typeText2, ImageView likeButton, TextView noBookingReason) {
        super(itemView);
        this.thumbnailImage = thumb1;
        this.profileBgImage = profileBg1;
        this.userNameText = userName;
        this.titleText = title;
        this.commentCountText = comment;
        this.likeCountText = likeCount;
        this.contentsLikeLayout = contentsLike;
        this.roundLayout = round1;
        this.scrapNameText = scrapName;
        this.scrapCardLayout = scrapCardLayout;
        this.cardLayout = cardLayout;
        this.containerLayout2 = container2;
        this.thumbnailImage2 = thumb2;
        this.profileBgImage2 = profileBg2;
        this.userNameText2 = userName2;
        this.dateText2 = date2;
        this.likeCountText2 = likeCount2;
        this.contentsLikeLayout2 = contentsLike2;
        this.roundLayout2 = round2;
        this.labelImageLayout2 = label2;
        this.boxImage = boxImg;
        this.contentTypeLayout = typeLayout;
        this.typeIconImage = typeIcon;
        // The parameter named typeText is the text_type view and goes to typeTextView, not to the
        // field named typeText.
        this.typeTextView = typeText;
        this.contentsLikeContainer = contentsLikeContainer;
        this.lineImage = line;
        this.contentsTypeContainer = contentsTypeContainer;
        // typeImage and typeText receive the views with ids typeImage and typeText, while typeIcon
        // (id img_type) is kept in typeIconImage.
        this.typeImage = typeImage2;
        this.typeText = typeText2;
        this.likeButtonImage = likeButton;
    }

    public static CardViewHolder bind(View itemView)
    {
        // findViewById searches itemView and its descendants and returns null when no view has the
        // id. The result is cast to the declared type at assignment, so an id naming a view of
        // another class throws ClassCastException here rather than later.
        LinearLayout container = itemView.findViewById(R.id.layoutContainer);
        ImageView thumb1 = itemView.findViewById(R.id.imageView);
        ImageView profileBg1 = itemView.findViewById(R.id.imgProfileBg);
        TextView userName = itemView.findViewById(R.id.tvUserName);
        TextView date1 = itemView.findViewById(R.id.tvDate);
        TextView title = itemView.findViewById(R.id.tvTitle);
        TextView comment = itemView.findViewById(R.id.tvCommentCnt);
        TextView likeCount = itemView.findViewById(R.id.tvLikeCnt);
        LinearLayout contentsLike = itemView.findViewById(R.id.layoutContentsLike);
        View round1 = itemView.findViewById(R.id.layoutRound);
        TextView scrapName = itemView.findViewById(R.id.scrapName);
        RelativeLayout scrapCardLayout = itemView.findViewById(R.id.layout_card_scrapview);
        RelativeLayout cardLayout = itemView.findViewById(R.id.layout_cardview);


        // Second group, read from ids ending in 2; thumb2 and profileBg2 come from imageView2 and
        // imgProfileBg2.
        RelativeLayout container2 = itemView.findViewById(R.id.layoutContainer2);
        ImageView thumb2 = itemView.findViewById(R.id.imageView2);
        ImageView profileBg2 = itemView.findViewById(R.id.imgProfileBg2);
        TextView userName2 = itemView.findViewById(R.id.tvUserName2);
        TextView date2 = itemView.findViewById(R.id.tvDate2);
        TextView likeCount2 = itemView.findViewById(R.id.tvLikeCnt2);
        LinearLayout contentsLike2 = itemView.findViewById(R.id.layoutContentsLike2);
        View round2 = itemView.findViewById(R.id.layoutRound2);
        RelativeLayout label2 = itemView.findViewById(R.id.layout_imgLabelView2);
        ImageView profileIcon = itemView.findViewById(R.id.imgProfileIcon);
        ImageView boxImg = itemView.findViewById(R.id.image_box);
        ImageView remove = itemView.findViewById(R.id.remove);

        // typeText here (id text_type) and typeText2 (id typeText) are different views that end up
        // in fields whose names look swapped against their ids.
        LinearLayout typeLayout = itemView.findViewById(R.id.contTypeLayout);
        ImageView typeIcon = itemView.findViewById(R.id.img_type);
        TextView typeText = itemView.findViewById(R.id.text_type);
        TextView price = itemView.findViewById(R.id.tvPrice);
        LinearLayout contentsLikeContainer = itemView.findViewById(R.id.layoutContentsLikeContainer);
        ImageView line = itemView.findViewById(R.id.line_view);
        LinearLayout contentsTypeContainer = itemView.findViewById(R.id.layoutContentsTypeContainer);
        ImageView typeImage2 = itemView.findViewById(R.id.typeImage);
        TextView typeText2 = itemView.findViewById(R.id.typeText);
        ImageView likeButton = itemView.findViewById(R.id.btn_like);
        TextView noBookingReason = itemView.findViewById(R.id.tvEmptyResult);

        // The argument list mirrors the constructor's parameter order exactly, so adding a view
        // means inserting it at the same position in both places.
        return new CardViewHolder(itemView, container, thumb1, profileBg1, userName, date1, title, comment, likeCount, contentsLike, round1, container2, thumb2, profileBg2, userName2, date2, likeCount2, contentsLike2, round2, scrapName, scrapCardLayout, cardLayout, label2, profileIcon, boxImg, remove, typeLayout, typeIcon, typeText, price, contentsLikeContainer, line, contentsTypeContainer, typeImage2, typeText2, likeButton, noBookingReason);
    }

    public TextView getTitleText()
    {
        return this.titleText;
    }

    public TextView getUserNameText()
    {
        return this.userNameText;
    }

    public TextView getUserNameText2()
    {
        return this.userNameText2;
    }

    public ImageView getTypeImage()
    {
        return this.typeImage;
    }

    /**
     * Returns the view with id typeText; for the text_type view use getTypeTextView.
     */
    public TextView getTypeText()
    {
        return this.typeText;
    }

    public ImageView getLikeButtonImage()
    {
        return this.likeButtonImage;
    }

    public LinearLayout getContentTypeLayout()
    {
        return this.contentTypeLayout;
    }

    public ImageView getBoxImage()
    {
        return this.boxImage;
    }

    public ImageView getThumbnailImage()
    {
        return this.thumbnailImage;
    }

    public ImageView getThumbnailImage2()
    {
        return this.thumbnailImage2;
    }

    public ImageView getProfileBgImage()
    {
        return this.profileBgImage;
    }

    public ImageView getProfileBgImage2()
    {
        return this.profileBgImage2;
    }

    public ImageView getTypeIconImage()
    {
        return this.typeIconImage;
    }

    public RelativeLayout getContainerLayout2()
    {
        return this.containerLayout2;
    }

    public LinearLayout getContentsLikeLayout()
    {
        return this.contentsLikeLayout;
    }

    public LinearLayout getContentsLikeLayout2()
    {
        return this.contentsLikeLayout2;
    }

    public LinearLayout getContentsLikeContainer() { return this.contentsLikeContainer; }

    public LinearLayout getContentsTypeContainer()
    {
        return this.contentsTypeContainer;
    }

    public View getRoundLayout()
    {
        return this.roundLayout;
    }

    public View getRoundLayout2()
    {
        return this.roundLayout2;
    }

    public RelativeLayout getScrapCardLayout()
    {
        return this.scrapCardLayout;
    }

    public RelativeLayout getCardLayout()
    {
        return this.cardLayout;
    }

    public RelativeLayout getLabelImageLayout2()
    {
        return this.labelImageLayout2;
    }

    public ImageView getLineImage()
    {
        return this.lineImage;
    }

    public TextView getScrapNameText()
    {
        return this.scrapNameText;
    }

    /**
     * Returns the text_type view, which the constructor received as typeText; it is kept apart
     * from getTypeText.
     */
    public TextView getTypeTextView()
    {
        return this.typeTextView;
    }

    public TextView getCommentCountText()
    {
        return this.commentCountText;
    }

    public TextView getDateText2()
    {
        return this.dateText2;
    }

    public TextView getLikeCountText() {return this.likeCountText;}

    public TextView getLikeCountText2() {return this.likeCountText2;}
}
