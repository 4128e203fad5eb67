/*
 * Binds one content item to a feed card and picks one of three looks by the item's contType. "P"
 * shows a portfolio image with price and area, "S" shows a product with name, price and discount,
 * and any other value shows a post with author text, like and comment counts. create looks every
 * child view up by id once, and bind then sets visibility, text, image and click handlers on each
 * call, because a recycled holder still carries what the previous item set. Taps go to the
 * VideoClickListener passed to bind, and a like tap also writes the row position to a static field
 * on MainContentsActivity.
 */
package com.ixledor.interior.viewholder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.adapter.VideoListAdapter;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.ItemList;

import java.text.DecimalFormat;

public class ContentItemViewHolder extends RecyclerView.ViewHolder {

    RelativeLayout clickLayout = null;
    RelativeLayout recommendLayout = null;
    RelativeLayout priceLayout = null;
    RelativeLayout reviewLayout = null;
    RelativeLayout likeLayout = null;
    LinearLayout infoLayout = null;

    ImageView contentImage = null;
    ImageView categoryIcon = null;
    ImageView priceIcon = null;
    ImageView likeButton = null;

    TextView categoryText = null;
    TextView titleText = null;
    TextView descriptionText = null;
    TextView percentText = null;
    TextView likeCountText = null;
    TextView commentCountText = null;
    TextView discountText = null;
    TextView priceText = null;

    LinearLayout remodelingLayout = null;
    TextView reviewText = null;
    TextView priceInfoText = null;
    LinearLayout tagLayout;

    public ContentItemViewHolder(View view
    , RelativeLayout clickLayout, RelativeLayout recommendLayout, RelativeLayout priceLayout, RelativeLayout reviewLayout, RelativeLayout likeLayout, LinearLayout infoLayout
    , ImageView contentImage, ImageView categoryIcon, ImageView priceIcon, ImageView likeButton
    , TextView categoryText, TextView titleText, TextView descriptionText, TextView percentText, TextView likeCountText, TextView commentCountText, TextView discountText, TextView priceText
    , LinearLayout remodelingLayout, TextView reviewText, TextView priceInfoText, LinearLayout tagLayout) {
        super(view);
        this.clickLayout = clickLayout;
        this.recommendLayout = recommendLayout;
        this.priceLayout = priceLayout;
        this.contentImage = contentImage;
        this.reviewLayout = reviewLayout;
        this.likeLayout = likeLayout;
        this.infoLayout = infoLayout;
        this.categoryIcon = categoryIcon;
        this.priceIcon = priceIcon;
        this.likeButton = likeButton;
        this.categoryText = categoryText;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.percentText = percentText;
        this.likeCountText = likeCountText;
        this.commentCountText = commentCountText;
        this.discountText = discountText;
        this.priceText = priceText;
        this.remodelingLayout = remodelingLayout;
        this.reviewText = reviewText;
        this.priceInfoText = priceInfoText;
        this.tagLayout = tagLayout;
    }

    /**
     * Field names do not match the ids they come from, so go by this method: priceLayout holds
     * reviewRelativeLayout, reviewLayout holds categoryRelativeLayout, priceIcon holds
     * reviewImageView, percentText holds reviewTextView, discountText holds percentTextView, and
     * reviewText and priceInfoText hold the remodeling title and description views.
     */
    public static ContentItemViewHolder create(View view) {
        RelativeLayout clickLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
        RelativeLayout recommendLayout = (RelativeLayout) view.findViewById(R.id.recommendRelativeLayout);
        RelativeLayout priceLayout = (RelativeLayout) view.findViewById(R.id.reviewRelativeLayout);
        RelativeLayout reviewLayout = (RelativeLayout) view.findViewById(R.id.categoryRelativeLayout);
        RelativeLayout likeLayout = (RelativeLayout) view.findViewById(R.id.likeRelativeLayout);
        LinearLayout infoLayout = (LinearLayout) view.findViewById(R.id.likeLinearLayout);

        ImageView contentImage = (ImageView) view.findViewById(R.id.contentImageView);
        ImageView categoryIcon = (ImageView) view.findViewById(R.id.categoryIconImageView);
        ImageView priceIcon = (ImageView) view.findViewById(R.id.reviewImageView);
        ImageView likeButton = (ImageView) view.findViewById(R.id.likeBtn);

        TextView categoryText = (TextView) view.findViewById(R.id.categoryTextView);
        TextView titleText = (TextView) view.findViewById(R.id.userNameTextView_list);
        TextView descriptionText = (TextView) view.findViewById(R.id.contentTextView_list);
        TextView percentText = (TextView) view.findViewById(R.id.reviewTextView);
        TextView likeCountText = (TextView) view.findViewById(R.id.likeCntTextView);
        TextView commentCountText = (TextView) view.findViewById(R.id.commentCntTextView);
        TextView discountText = (TextView) view.findViewById(R.id.percentTextView);
        TextView priceText = (TextView) view.findViewById(R.id.priceTextView);

        LinearLayout remodelingLayout = (LinearLayout) view.findViewById(R.id.remodelingLinearLayout);
        TextView reviewText = (TextView) view.findViewById(R.id.remodelingTitleTextView);
        TextView priceInfoText = (TextView) view.findViewById(R.id.remodelingDescTextView);

        LinearLayout tagView = (LinearLayout) view.findViewById(R.id.ic_tag_shop_icon_layout);

        return new ContentItemViewHolder(view, clickLayout,
                                         recommendLayout, priceLayout, reviewLayout, likeLayout, infoLayout,
                                         contentImage, categoryIcon, priceIcon, likeButton,
                                         categoryText, titleText, descriptionText, percentText, likeCountText, commentCountText, discountText, priceText,
                                         remodelingLayout, reviewText, priceInfoText, tagView );
    }

    /**
     * width is combined with a dp-to-px margin, so it is taken as pixels; position is captured by
     * the click handlers as it is at bind time. A null item returns at once and leaves the row as
     * its previous binding set it.
     */
    public void bind(final Context context, int width, final int position, final ItemList item, boolean categoryVisible, final VideoListAdapter.VideoClickListener listener) {

        if(item == null) {
            return;
        }

        // The rounded background together with setClipToOutline clips the loaded picture to that
        // drawable's outline.
        GradientDrawable drawable = (GradientDrawable) context.getDrawable(R.drawable.background_rounding);
        contentImage.setBackground(drawable);
        contentImage.setClipToOutline(true);

        int margin = ImageUtils.dpToPx(context, 22);
        // The card is half of width minus 22 dp on each side, using integer division: width 1080
        // with a 66 px margin gives 540 - 132 = 408. The height follows the item's aspect ratio,
        // so 800x1200 gives 408 * 1200 / 800 = 612. It is raised to at least the width, so a
        // 1200x800 item (272) loads as 408x408, and an item without a size also gets a square.
        double conWidth = width / 2 - margin * 2;
        double conHeight = 0;

        if(item.width> 0 && item.height > 0)
        {
            conHeight = conWidth * item.height / item.width;
        }
        if(conWidth > conHeight)
            conHeight = conWidth;

        // Clearing the image when there is no URL stops a recycled card from showing the previous
        // item's picture.
        if(!UserSession.getInstance().isEmpty(item.imageUrl)) {
            Glide.with(context).load(item.imageUrl).apply(new RequestOptions().override((int) conWidth, (int) conHeight)).into(contentImage);
        } else {
            Glide.with(context).clear(contentImage);
        }

        // Both badges start hidden, so each branch below only turns on the one it needs.
        recommendLayout.setVisibility(View.GONE);
        priceLayout.setVisibility(View.GONE);

        // P items use the rating slot for a fixed label with no icon. Other items show the star
        // value there, unless it is empty, "0" or "0.0". In that case the slot stays hidden and
        // only F items show the recommend badge instead.
        if(item.contType.equalsIgnoreCase("P"))
        {
            priceLayout.setVisibility(View.VISIBLE);
            priceIcon.setVisibility(View.GONE);
            percentText.setText("리모델링");
        }
        else
        {
            if (UserSession.getInstance().isEmpty(item.star)) {
                if(item.contType.equalsIgnoreCase("F")) {
                    recommendLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (item.star.equals("0") || item.star.equals("0.0")) {
                    if(item.contType.equalsIgnoreCase("F")) {
                        recommendLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    priceLayout.setVisibility(View.VISIBLE);
                    priceIcon.setVisibility(View.VISIBLE);
                    percentText.setText(item.star);
                }
            }
        }

        // params is the title's own layout params object, changed in place. The top margin is 0
        // when the category row sits above the title and 10 dp otherwise; the P and S branches
        // below set 10 dp again.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleText.getLayoutParams();
        int topMargin = ImageUtils.dpToPx(context, 10);
        if (categoryVisible) {
            // 카테고리 필요하면
            reviewLayout.setVisibility(View.VISIBLE);
            params.setMargins(0, 0, 0, 0);

            // Each of the ten type codes picks its own circle colour and subject string; any other
            // code gets the same look as 1601.
            switch (item.type) {
                case "1601":
                    categoryIcon.setBackground(context.getResources().getDrawable(R.drawable.icon_circle_red));
                    categoryText.setText(context.getResources().getString(R.string.subject_1));
                    break;
                case "1602":
                    categoryIcon.setBackground(context.getResources().getDrawable(R.drawable.icon_circle_blue));
                    categoryText.setText(context.getResources().getString(R.string.subject_2));
                    break;
                case "1603":
                    categoryIcon.setBackground(context.getResources().getDrawable(R.drawable.icon_circle_purple));
                    categoryText.setText(context.getResources().getString(R.string.subject_3));
                    break;
                case "1604":
                    categoryIcon.setBackground(context.getResources().getDrawable(R.drawable.icon_circle_green));
                    categoryText.setText(context.getResources().getString(R.string.subject_4));
                    break;
                case "1605":
                    categoryIcon.setBackground(context.getResources().getDrawable(R.drawable.icon_circle_yellow));
                    categoryText.setText(context.getResources().getString(R.string.subject_5));
                    break;
                case "1606":
                    categoryIcon.setBackground(context.getResources().getDrawable(R.drawable.icon_circle_wine));
                    categoryText.setText(context.getResources().getString(R.string.subject_6));
                    break;
                case "1607":
                    categoryIcon.setBackground(context.getResources().getDrawable(R.drawable.icon_circle_yellowgreen));
                    categoryText.setText(context.getResources().getString(R.string.subject_7));
                    break;
                case "1608":
                    categoryIcon.setBackground(context.getResources().getDrawable(R.drawable.icon_circle_orange));
                    categoryText.setText(context.getResources().getString(R.string.subject_8));
                    break;
                case "1609":
                    categoryIcon.setBackground(context.getResources().getDrawable(R.drawable.icon_circle_indiepink));
                    categoryText.setText(context.getResources().getString(R.string.subject_9));
                    break;
                case "1610":
                    categoryIcon.setBackground(context.getResources().getDrawable(R.drawable.icon_circle_deepgreen));
                    categoryText.setText(context.getResources().getString(R.string.subject_10));
                    break;
                default:
                    categoryIcon.setBackground(context.getResources().getDrawable(R.drawable.icon_circle_red));
                    categoryText.setText(context.getResources().getString(R.string.subject_1));
                    break;
            }
        } else {
            reviewLayout.setVisibility(View.GONE);
            params.setMargins(0, topMargin, 0, 0);
        }

        // P cards hide the title, description, price and info views and show the remodeling block
        // instead. Its texts and click handler are reset first, so a recycled card keeps nothing
        // from an earlier item. They stay empty and untappable when itemPickPortfolio is null.
        if (item.contType.equalsIgnoreCase("P")) { //-- 리모델링
            remodelingLayout.setVisibility(View.VISIBLE);
            reviewLayout.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            descriptionText.setVisibility(View.GONE);
            discountText.setVisibility(View.GONE);
            priceText.setVisibility(View.GONE);

            infoLayout.setVisibility(View.GONE);
            params.setMargins(0, topMargin, 0, 0);

            reviewText.setText("");
            priceInfoText.setText("");
            clickLayout.setOnClickListener(null);
            if (item.itemPickPortfolio != null) {
                // Replaces the image loaded above with the portfolio's own image at the same size.
                Glide.with(context).load(item.itemPickPortfolio.imageUrl).apply(new RequestOptions().override((int)conWidth, (int)conHeight)).into(contentImage);
                if (!UserSession.getInstance().isEmpty(item.itemPickPortfolio.title))
                    reviewText.setText(item.itemPickPortfolio.title);

                // 금액 + 면적 표시
                if (UserSession.getInstance().isEmpty(item.itemPickPortfolio.price) || UserSession.getInstance().isEmpty(item.itemPickPortfolio.surface))
                    ;
                else {
                    // Reached only when both price and surface are present. The price is parsed as
                    // an int and grouped by thousands, so price "12000" with surface "84" gives
                    // "12,000만원 84㎡"; surface is used as given.
                    int amount = Integer.parseInt(item.itemPickPortfolio.price);
                    DecimalFormat formatter = new DecimalFormat("#,###,###,###");
                    String priceInfo = String.format("%s만원 %s㎡", formatter.format(amount), item.itemPickPortfolio.surface);

                    priceInfoText.setText(priceInfo);
                }

                // 콘텐츠 클릭 이벤트
                clickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The portfolio URL is read when the click happens, not at bind time.
                        try {
                            // Forwards the portfolio's landing URL to onSearch; a
                            // NullPointerException from the chain is caught and printed, so the
                            // tap does nothing instead of crashing.
                            if (listener != null)
                                listener.onSearch(item.itemPickPortfolio.landingUrl);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        } else if (item.contType.equalsIgnoreCase("S")) {
            // S cards hide the category, remodeling and info views. Title and description show
            // byName and goodsNm only when they are non-empty, so a missing value removes its line
            // instead of leaving it blank.
            params.setMargins(0, topMargin, 0, 0);
            reviewLayout.setVisibility(View.GONE);
            remodelingLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            if (!UserSession.getInstance().isEmpty(item.byName)) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(item.byName);
            } else
                titleText.setVisibility(View.GONE);

            if (!UserSession.getInstance().isEmpty(item.goodsNm)) {
                descriptionText.setVisibility(View.VISIBLE);
                descriptionText.setText(item.goodsNm);
            } else
                descriptionText.setVisibility(View.GONE);

            // item.price is grouped by thousands and gets 원 appended, so 1234567 becomes
            // "1,234,567원". The text size 13 is in sp.
            int amount = item.price;
            DecimalFormat formatter = new DecimalFormat("#,###,###,###");
            String priceStr = formatter.format(amount);

            // discountYn must equal "Y" exactly (case-sensitive) for the rate to show; the
            // trailing space separates it from the price text.
            if (item.discountYn.equals("Y")) {
                discountText.setVisibility(View.VISIBLE);
                discountText.setText(item.discountRate + " ");
            } else {
                discountText.setVisibility(View.GONE);
            }


            priceText.setVisibility(View.VISIBLE);
            priceText.setTextSize(13);
            priceText.setTextColor(context.getResources().getColor(R.color.house_black));
            priceText.setText(priceStr + "원");

            // Tapping an S card passes the whole item to onBookmarkClick.
            clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (listener != null)
                            listener.onBookmarkClick(item);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {

            // Any other contType is a post: the remodeling, discount and price views are hidden
            // and the like and comment info row is shown.
            remodelingLayout.setVisibility(View.GONE);
            discountText.setVisibility(View.GONE);
            priceText.setVisibility(View.GONE);
            infoLayout.setVisibility(View.VISIBLE);

            // The title gets the nickname but is hidden right after; the nickname appears instead
            // in bold at the head of the description.
            if(!UserSession.getInstance().isEmpty(item.mNickname))
                titleText.setText(item.mNickname);
            titleText.setVisibility(View.GONE);

            String descContent = "";

            // Both parts are HTML-escaped before Html.fromHtml, so markup characters in user text
            // show as text and only the added <b> tag takes effect. For example, nickname "a<b"
            // and content "hi" show as a bold "a<b" followed by " hi".
            if(!UserSession.getInstance().isEmpty(item.mNickname))
                descContent += "<b>" + TextUtils.htmlEncode(item.mNickname) + "</b> ";

            if(!UserSession.getInstance().isEmpty(item.cContents))
                descContent += TextUtils.htmlEncode(item.cContents);

            // With neither nickname nor content the description is hidden, so no empty line is
            // left.
            if((UserSession.getInstance().isEmpty(item.mNickname)) && (UserSession.getInstance().isEmpty(item.cContents)))
                descriptionText.setVisibility(View.GONE);
            else {
                descriptionText.setText(Html.fromHtml(descContent));
                descriptionText.setVisibility(View.VISIBLE);
            }

            // Counts are written with %d and no grouping, so 12345 shows as 12345.
            likeCountText.setText(String.format("%d", item.cLikeCnt));
            commentCountText.setText(String.format("%d", item.cReplyCnt));

            // 좋아요 버턴
            boolean myItem = PrefUtils.getString(context, "member_mseq").equals(item.mSeq);
            if(myItem)
            {
                likeLayout.setVisibility(View.GONE);
            }
            else
            {
                likeLayout.setVisibility(View.VISIBLE);
            }
            // The selected state is set in both cases, so a recycled button does not keep the
            // previous item's liked state.
            if(item.likedYn)
            {
                likeButton.setSelected(true);
            }
            else
            {
                likeButton.setSelected(false);
            }

            // Handlers are attached only when a listener is given; the null checks inside the
            // handlers repeat this guard.
            if(listener != null) {
                clickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A plain tap on the card is reported through onItemLongClick, with a null
                        // view and the bind-time position.
                        try {
                            if(listener != null)
                                listener.onItemLongClick(item, null, position);
                        }
                        catch (NullPointerException e) { e.printStackTrace(); }

                    }
                });

                likeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The like tap goes to onImageLoaded with the position and the button.
                            // It then stores the position in
                            // MainContentsActivity.clickContentItemIndex, a static field shared
                            // across the app.
                            if(listener != null) {
                                listener.onImageLoaded(position, likeButton); //-- 좋아요 처리
                                MainContentsActivity.clickContentItemIndex = position;
                            }
                        }
                        catch (NullPointerException e) { e.printStackTrace(); }

                    }
                });
            }
        }

        // The tag icon row depends only on sHasGoodsYn being exactly "Y", and is set for every
        // contType.
        if (item.sHasGoodsYn.equals("Y")) {
            tagLayout.setVisibility(View.VISIBLE);
        } else{
            tagLayout.setVisibility(View.GONE);
        }
    }
}
