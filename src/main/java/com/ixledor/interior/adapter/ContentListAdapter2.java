/*
 * Drives a staggered-grid profile page: row 0 is a header filled from values stored by
 * setHeaderData, and the rows after it are content cards built from a list of ItemListForProfile.
 * When setHasLineItems is on, entries typed "S" become scrap cards and a line row marks where the
 * list type changes; while the footer is enabled, a trailing line row is added. getItemViewType,
 * getItemCount and onBindViewHolder each repeat the same position tests, so a change to one must
 * be mirrored in the others. Taps go to an ItemActionListener. A like tap flips the button and the
 * item's liked state locally, then sends HouseApi.toggleLike.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixledor.interior.R;
import com.ixledor.interior.viewholder.CardViewHolder;
import com.ixledor.interior.viewholder.CreatorViewHolder;
import com.ixledor.interior.viewholder.ProgressViewHolder;
import com.ixledor.interior.viewholder.VideoViewHolder;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PopupAnimator;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ProfileImageMapper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.ItemList;
import com.ixledor.interior.model.ItemListForProfile;

import java.text.DecimalFormat;
import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONObject;

public class ContentListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; the values
     * only need to be distinct from each other.
     */
    private static final int HEADER_TYPE = 2;

    private static final int ITEM_TYPE = 1;

    private static final int SCRAP_TYPE = 5;

    /**
     * May stay null; every callback path in this adapter checks it before calling.
     */
    private ItemActionListener itemActionListener = null;

    private static final int LINE_TYPE = 4;
    private String subtitle;
    private String coverUrl;
    private String imageUrl;
    private String headerTitle;
    private String hashtag;
    /**
     * Together with showBadge and badgeColor, set by setHeaderData and read only when the header
     * row is bound.
     */
    public String scoreText;
    public boolean showBadge;
    public String badgeColor;

    private String followFlag;

    private Context context;
    private ArrayList<ItemListForProfile> items;

    private String followingCount;
    private String postCount;

    /**
     * Key handed to ProfileImageMapper for the header's fallback drawable when imageUrl is empty.
     */
    private String defaultImageRes;

    /**
     * True by default, so a fresh adapter counts one extra trailing row that binds as a line row.
     */
    private boolean showFooter = true;
    /**
     * Written by onLikeClick and copied by requestLike as the flag sent with the like request.
     */
    private boolean likedFlag;
    private String followerCount;
    private boolean showHeaderFlag;

    public interface ItemActionListener {
        void onItemSelected(ItemList item, int position);

        void onFollowClick();
        void onTab1Click();
        void onTab2Click();
        void onTab3Click();

        void onScrapClick(ItemList item);
    }

    /**
     * Converts a 5dp margin to pixels, reads the stored screen width, and prebuilds scrap card
     * layout params when that width is known. Stable ids are enabled last.
     */
    public ContentListAdapter2(Context context
                      , ArrayList<ItemListForProfile> items
                      , ItemActionListener listener
                      , String contentType) {
        this.context = context;
        this.items = items;
        this.itemActionListener = listener;
        margin = ImageUtils.dpToPx(context, 5);
        ImageUtils.dpToPx(context, 1);

        // Defaults to 0 when the preference is absent. A zero width skips the scrap sizing both
        // here and in the scrap bind branch.
        screenWidth = PrefUtils.getIntOrDefault(context, "screen_width", 0);

        new RoundedCornersTransformation(ImageUtils.dpToPx(this.context, 80), 0);

        if (screenWidth > 0) {
            int width = (screenWidth - margin * 6) / 2;
            int height = (screenWidth) * 3 / 4;
            new FrameLayout.LayoutParams(width, height);

            // The scrap card height is three quarters of the screen width, for example 1080 px
            // gives 810 px. The card fills the parent's width, with the 5dp margin on the left,
            // right and top.
            scrapLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            scrapLayoutParams.leftMargin = margin;
            scrapLayoutParams.rightMargin = margin;
            scrapLayoutParams.topMargin = margin;
        }

        // Ids come from getItemId, which returns the position itself.
        setHasStableIds(true);
    }

    /**
     * Field initializers run before the constructor body, so the values assigned in the
     * constructor replace these defaults.
     */
    private int screenWidth = 0;
    private int margin = 5;

    /**
     * The id equals the adapter position, so it follows the row slot, not the item shown there.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first. Scrap and line types exist only when hasLineItems is set,
        // and a scrap position takes precedence over a line position. The footer, the last row
        // while it is enabled, is a line row too: its progress bar stands for the next page.
        if(isHeaderPosition(position)) {
            return HEADER_TYPE;
        } else if(hasLineItems && isScrapPosition(position)) {
            return SCRAP_TYPE;
        } else if((hasLineItems && isLinePosition(position)) || (showFooter && position == getItemCount() - 1)) {
            return LINE_TYPE;
        }

        return ITEM_TYPE;
    }

    /**
     * The header is always row 0, even when the list is null or empty.
     */
    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    /**
     * A row is a line row when the item at position-1 has a different listViewType (ignoring case)
     * than the item at position-2. For example, types S,S,N give true at position 3. At position 1
     * the lookup of index -1 throws and is caught, so the result is false.
     */
    private boolean isLinePosition(int position) {
        try {
            // The debug log indexes the list before the null and size checks. A null list or a
            // position past the end therefore lands in the catch and returns false.
            Logger2.logDebug("isPositionLine", "position = " + position + "  :  " + items.get(position - 1).listViewType);
            if (items != null
                    && items.size() > 1 && !items.get(position - 1).listViewType.equalsIgnoreCase(items.get(position - 2).listViewType))
                return true;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Only the upper bound is checked. Position 0 never gets here because the header test runs
     * first in both callers.
     */
    private boolean isScrapPosition(int position) {
        if(items != null && items.size() > position - 1) {
            return items.get(position - 1).listViewType.equalsIgnoreCase("S");
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // A null or empty list still yields one row, the header at position 0. Otherwise the count
        // is the items plus the header, plus the line row when there are line items and the list
        // goes on from the scraps to other items, plus one more row when the footer is enabled.
        if(items == null || items.size() == 0) {
            return 1;
        } else {
            return items.size() + 1 + (hasLineItems && !items.get(0).listViewType.equalsIgnoreCase(items.get(items.size() - 1).listViewType) ? 1 : 0) + (showFooter ? 1 : 0);
        }
    }

    /**
     * Each of the four view type ids maps to its own layout and holder. Any other id throws a
     * RuntimeException.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View v;
        if (viewType == ITEM_TYPE) {
            v = LayoutInflater.from(context).inflate(R.layout.item_main_content, parent, false);
            return new VideoViewHolder(v);
        } else if (viewType == HEADER_TYPE) {
            v = LayoutInflater.from(context).inflate(R.layout.list_view_user_profile_header, parent, false);
            return CreatorViewHolder.create(v);
        } else if (viewType == SCRAP_TYPE) {
            v = LayoutInflater.from(context).inflate(R.layout.list_view_card_scrap, parent, false);
            return CardViewHolder.bind(v);
        } else if (viewType == LINE_TYPE) {
            v = LayoutInflater.from(context).inflate(R.layout.list_view_line, parent, false);
            return ProgressViewHolder.create(v);
        } else {
            throw new RuntimeException("There is no type that matches the type "
                    + viewType + " + make sure your using types correctly");
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mHolder, int position) {
        // This cast requires a StaggeredGridLayoutManager. The header and line rows are set to
        // full span and scrap cards to a single column. Content item rows keep whatever span their
        // params already had.
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams)mHolder.itemView.getLayoutParams();

        if(isHeaderPosition(position)) {
            lp.setFullSpan(true);

            Logger2.logDebug("1111111111111", "position = " + position + "  :   " + "isPositionHeader");

            CreatorViewHolder holder = (CreatorViewHolder)mHolder;

            holder.getUserSeq().setText("#" + hashtag);
            holder.getUserName().setText(headerTitle);

            // The seller card is shown or hidden by the showHeaderFlag value passed to
            // setHeaderData.
            if(showHeaderFlag) {
                holder.getSellerCard().setVisibility(View.VISIBLE);
            } else {
                holder.getSellerCard().setVisibility(View.GONE);
            }

            // Color.parseColor throws IllegalArgumentException if normalizeColor returns a string
            // it cannot parse.
            if(showBadge) {
                holder.getCreatorIcon().setVisibility(View.VISIBLE);
                holder.getCreatorLevel().setVisibility(View.VISIBLE);
                holder.getCreatorIcon().setColorFilter(Color.parseColor(UserSession.normalizeColor(badgeColor)) , PorterDuff.Mode.SRC_IN);
                holder.getCreatorLevel().setText("" + scoreText);
            } else {
                holder.getCreatorIcon().setVisibility(View.GONE);
                holder.getCreatorLevel().setVisibility(View.GONE);
            }

            if(subtitle != null && subtitle.length() > 0) {
                holder.getUserDescription().setVisibility(View.VISIBLE);
                holder.getUserDescription().setText(subtitle);
            } else
                holder.getUserDescription().setVisibility(View.GONE);

            // The cover is loaded only for a non-empty URL. Otherwise the background view keeps
            // whatever it already showed.
            if(coverUrl != null && coverUrl.length() > 0) {
                Glide.with(context)
                        .load(coverUrl)
                        .apply(new RequestOptions().transform(new CenterCrop()))
                        .into(holder.getProfileBackground());
            }

            // The profile image is center-cropped with 40dp rounded corners. Without a URL, the
            // icon is hidden and a drawable picked from defaultImageRes is set on the profile
            // background view instead.
            if(imageUrl != null && imageUrl.length() > 0) {
                holder.getProfileIcon().setVisibility(View.VISIBLE);

                Glide.with(context)
                        .load(imageUrl)
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(ImageUtils.dpToPx(context,40))))
                        .into(holder.getProfileIcon());
            } else {
                holder.getProfileIcon().setVisibility(View.GONE);
                holder.getProfileBg().setImageResource(ProfileImageMapper.getInstance().getProfileDrawableAlt(defaultImageRes));
            }

            // A null count is treated as 0, but a non-numeric string throws NumberFormatException
            // out of the bind. Values below 9999 are shown as the raw string. Larger values use
            // integer division: 12345 becomes "12k" and 2500000 becomes "2m". followerCount fills
            // the view label, followingCount the like label, and postCount the follow label.
            int cnt = Integer.parseInt(followerCount == null ? "0" : followerCount);
            if (cnt < 9999)
                holder.getViewLabel().setText(followerCount);
            else {
                if (cnt < 999999) {
                    cnt = cnt / 1000;
                    holder.getViewLabel().setText(Math.round(cnt) + "k") ;
                } else {
                    cnt = cnt / 1000000;
                    holder.getViewLabel().setText(Math.round(cnt) + "m") ;
                }
            }

            // view, like, follow cnt
            cnt = Integer.parseInt(followingCount == null ? "0" : followingCount);
            if (cnt < 9999)
                holder.getLikeLabel().setText(followingCount);
            else {
                if (cnt < 999999) {
                    cnt = cnt / 1000;
                    holder.getLikeLabel().setText(Math.round(cnt) + "k") ;
                } else {
                    cnt = cnt / 1000000;
                    holder.getLikeLabel().setText(Math.round(cnt) + "m") ;
                }
            }
            cnt = Integer.parseInt(postCount == null ? "0" : postCount);
            if (cnt < 9999)
                holder.getFollowLabel().setText(postCount);
            else {
                if (cnt < 999999) {
                    cnt = cnt / 1000;
                    holder.getFollowLabel().setText(Math.round(cnt) + "k") ;
                } else {
                    cnt = cnt / 1000000;
                    holder.getFollowLabel().setText(Math.round(cnt) + "m") ;
                }
            }

            // A flag of "Y" (ignoring case) shows the check mark and the second follow text.
            // Anything else, including null, hides the mark and shows the first text. Both
            // branches use the same text color.
            if(followFlag != null && followFlag.equalsIgnoreCase("Y")) {
                holder.getFollowButton().setTextColor(context.getResources().getColor(R.color.h008));
                holder.getCheckbox().setVisibility(View.VISIBLE);
                holder.getFollowButton().setText(context.getResources().getString(R.string.follow_txt_2));
            } else {
                holder.getFollowButton().setTextColor(context.getResources().getColor(R.color.h008));
                holder.getCheckbox().setVisibility(View.GONE);
                holder.getFollowButton().setText(context.getResources().getString(R.string.follow_txt_1));
            }

            // The same shared listener instance is attached on every header bind.
            holder.getFollowLayout().setOnClickListener(followClickListener);
        } else if(hasLineItems && isScrapPosition(position)) {
            lp.setFullSpan(false);

            Logger2.logDebug("1111111111111", "position = " + position + "  :   " + "isPositionScrap");

            CardViewHolder holder = (CardViewHolder)mHolder;
            // The item for this row sits at position-1, one behind the adapter position because of
            // the header. If the row is out of range, binding stops early.
            ItemListForProfile data = null;
            if(items.size() > position - 1)
                data = items.get(position - 1);
            if(data == null)
                return;

            ItemList card = data.item;

            holder.getCardLayout().setVisibility(View.GONE);
            holder.getScrapCardLayout().setVisibility(View.VISIBLE);

            // Clearing the old bitmap and Glide's memory cache before loading keeps a recycled
            // holder from briefly showing the previous scrap image.
            holder.getThumbnailImage2().setImageBitmap(null);
            Glide.get(context).clearMemory();

            int width = 0;
            int height = 0;
            // With a known screen width and positive card dimensions, the image is half the screen
            // wide with a 3:4 height. For example, 1080 px gives a 540 by 405 image, and the
            // rounded frame gets that height with the 5dp margins.
            if(screenWidth > 0 && card.width > 0 && card.height > 0) {
                width = screenWidth / 2;
                height = (width) * 3 / 4;
                scrapImageParams = new RelativeLayout.LayoutParams(width, height);

                holder.getLabelImageLayout2().setLayoutParams(scrapImageParams);

                scrapLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                scrapLayoutParams.leftMargin = margin;
                scrapLayoutParams.rightMargin = margin;
                scrapLayoutParams.topMargin = margin;
                holder.getRoundLayout2().setLayoutParams(scrapLayoutParams);
            }

            // The override to the computed size is applied only when sizing ran, which is when the
            // width times height product is positive.
            if(card.imageUrl.length() > 0) {
                if(width * height > 0) {
                    Glide.with(context)
                            .load(card.imageUrl)
                            .apply(RequestOptions.overrideOf(width, height))
                            .into(holder.getThumbnailImage2());
                } else {
                    Glide.with(context)
                            .load(card.imageUrl)
                            .into(holder.getThumbnailImage2());
                }
            }

            holder.getProfileBgImage2().setImageResource(ProfileImageMapper.getInstance().getProfileDrawableAlt(card.mColor));
            holder.getUserNameText2().setText(card.mNickname);
            holder.getDateText2().setText(UserSession.getInstance().formatDate(context, card.regDt));

            holder.getLikeCountText2().setText(card.followingCount);
            holder.getLikeCountText2().setSelected(card.likedYn);
            holder.getContentsLikeLayout2().setSelected(card.likedYn);

            holder.getScrapNameText().setText(card.title);

            // The card travels on the view's tag, and the click handler reads it back, so the
            // scrap callback gets the card from the latest bind.
            holder.getContainerLayout2().setTag(card);
            holder.getContainerLayout2().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemList data = (ItemList)v.getTag();

                    if (itemActionListener != null)
                        itemActionListener.onScrapClick(data);
                }
            });
        } else if((hasLineItems && isLinePosition(position)) || (showFooter && position == getItemCount() - 1)) {
            // Line and footer rows carry no data. Only their full span is set here.
            lp.setFullSpan(true);

            Logger2.logDebug("1111111111111", "position = " + position + "  :   " + "isPositionLine");
        } else {
            // The list index skips the header and, when line items are on, one line row. For
            // example, with hasLineItems true, position 2 maps to index 0.
            int index = position - (hasLineItems ? 1 : 0) - 1;
            if(items != null && items.size() > index) {
                final ItemListForProfile data = items.get(index);
                if(data != null) {
                    final VideoViewHolder holder = (VideoViewHolder) mHolder;
                    // The item callback receives the list index, not the adapter position.
                    holder.thumbnail.setOnClickListener(view -> onItemClick(data, index, view));
                    holder.likeButton.setOnClickListener(view -> onLikeClick(holder, data, view));

                    // The rounded background plus clipping to the outline makes the thumbnail's
                    // corners follow the drawable's shape.
                    GradientDrawable shape = (GradientDrawable)context.getDrawable(R.drawable.background_rounding);
                    holder.thumbnail.setBackground(shape);
                    holder.thumbnail.setClipToOutline(true);

                    int contentHeight;
                    int padding = ImageUtils.dpToPx(context, 22);

                    // the larger of the column width and the aspect-scaled height
                    double width = screenWidth / 2 - padding * 2;
                    // For example, with a 1080 px screen and 22dp equal to 66 px, the column width
                    // is 540 - 132 = 408. A 1000x1500 item gives a height of 612, while a 1600x900
                    // item gives 229.5, so 408 is used for it.
                    double height = data.item.height * width / data.item.width;
                    if(width > height)
                        contentHeight = (int)width;
                    else
                        contentHeight = (int)height;

                    // The content layout and the thumbnail get the same computed height, and each
                    // then requests a new layout pass.
                    ViewGroup.LayoutParams contentParams = holder.contentLayout.getLayoutParams();
                    contentParams.height = contentHeight;
                    holder.contentLayout.requestLayout();

                    ViewGroup.LayoutParams frameParams = holder.thumbnail.getLayoutParams();
                    frameParams.height = contentHeight;
                    holder.thumbnail.requestLayout();

                    // Video and image items load the same imageUrl. The only difference is whether
                    // the duration label is shown.
                    if (data.item.isVideo) {
                        Glide.with(context)
                                .load(data.item.imageUrl)
                                .into(holder.thumbnail);


                        holder.videoTime.setVisibility(View.VISIBLE);
                        holder.videoTime.setText(data.item.prettyDuration);
                    } else {
                        Glide.with(context)
                                .load(data.item.imageUrl)
                                .into(holder.thumbnail);

                        holder.videoTime.setVisibility(View.GONE);
                    }

                    if (data.item.hasGoods)
                        holder.storeIcon.setVisibility(View.VISIBLE);
                    else
                        holder.storeIcon.setVisibility(View.GONE);

                    final String title = data.item.cContents;
                    if(!TextUtils.isEmpty(title)) {
                        holder.title.setText(title);
                        holder.title.setVisibility(View.VISIBLE);
                    } else {
                        holder.title.setText("");
                        holder.title.setVisibility(View.GONE);
                    }

                    final String nickName = data.item.mNickname;
                    holder.userNickname.setText(nickName);
                    // The drawable picked from the item's color shows as a placeholder until the
                    // thumbImageUrl load completes.
                    int resId = new ProfileImageMapper().getProfileDrawable(data.item.mColor);

                    Glide.with(context)
                            .load(data.item.thumbImageUrl)
                            .placeholder(resId)
                            .into(holder.userProfile);

                    // The selected state and the icon both mirror isLikedYn. onLikeClick later
                    // reads the selected state to decide which way to toggle.
                    holder.likeButton.setSelected(data.item.isLikedYn());
                    if(data.item.isLikedYn()) {
                        holder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_clicked));
                    } else {
                        holder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_unclick));
                    }

                    // The read count is grouped by thousands, so 1234567 is shown as "1,234,567"
                    // between the label's prefix and suffix text.
                    String views = "조회수 " +
                            new DecimalFormat("#,###,###,###").format(data.item.cReadCnt) + "회";

                    holder.readCount.setText(views);
                }
            }
        }
    }

    private void onItemClick(ItemListForProfile data, int position, View v) {
        if (itemActionListener != null) {
            itemActionListener.onItemSelected(data.item, position);
        }
    }

    /**
     * The button's selected state decides the direction of the toggle. A liked button is unliked,
     * sending true, with no animation. An unliked button is liked, sending false, after the shrink
     * animation finishes. In both cases the icon and data.item change before the request goes out.
     */
    private void onLikeClick(VideoViewHolder holder, final ItemListForProfile data, View v) {
        if(holder.likeButton.isSelected()) {
            likedFlag = true;

            holder.likeButton.setSelected(false);
            holder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_unclick));
            data.item.setLikedYn(false);
            requestLike(context, data.item.cSeq);
        } else {
            likedFlag = false;

            holder.likeButton.setSelected(true);
            holder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_clicked));
            data.item.setLikedYn(true);
            // The like request waits until the animation finishes. likedFlag is set back to false
            // just before it, so a tap in between on another item does not change the flag sent.
            PopupAnimator.getInstance().startDismissShrink(holder.likeButton, new PopupAnimator.AnimationCallback() {
                @Override
                public void onAnimationFinished(View v, Object object1, Object object2) {
                    likedFlag = false;
                    requestLike(context, data.item.cSeq);
                }
            }, "like");
        }
    }

    /**
     * The flag is copied into a final local variable before the asynchronous call, so later writes
     * to likedFlag do not change what this request sends. The request carries the member sequence
     * from UserSession and the content sequence.
     */
    private void requestLike(Context context, String consSeq) {
        try {
            final boolean likeFlag = likedFlag;

            HouseApi.toggleLike(new ApiCallback() {
                @Override
                public void onFailed(int resultCode, String errorMsg) {
                    // Failures are only logged. The button and data.item were already updated
                    // before the call and are left as they are.
                    Logger2.logVerbose("NHS", "requestLickContents onFailed.. resultCode="+resultCode+", error="+errorMsg);
                }

                @Override
                public void onSuccess(JSONObject data) {
                    if (data != null) {
                        try {
                            Logger2.logDebug("NHS", "requestLickContents onSuccess.. data=" + data);
                        } catch (Exception e) {
                            Logger2.logVerbose("NHS", "requestLickContents.. e=" + e.getMessage());
                        }
                    }
                }
            }, UserSession.getMemberSeq(context), consSeq, likeFlag);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "requestLickContents.. e=" + e.getMessage());
        }
    }

    /**
     * Changes both the count and the type of the last row. The adapter does not notify the
     * RecyclerView, so the caller has to.
     */
    public void setShowFooterItem(boolean b) {
        showFooter = b;
    }

    /**
     * Stores header values for the next bind of row 0. count1 goes to followingCount, count3 to
     * postCount, viewCount to followerCount, image3 to the fallback drawable key, and flag2 to the
     * seller card visibility.
     */
    public void setHeaderData(String title,
                              String imgUrl1,
                              String imgUrl2,
                              String description,
                              String count1,
                              String count2,
                              String count3,
                              String flag,
                              String image3,
                              boolean badgeFlag,
                              String badgeDesc,
                              String badgeTxt,
                              String hash,
                              String viewCount,
                              boolean flag2) {

        headerTitle = title;
        imageUrl = imgUrl1;
        coverUrl = imgUrl2;
        subtitle = description;
        followingCount = count1;
        postCount = count3;
        followFlag = flag;
        defaultImageRes = image3;
        showBadge = badgeFlag;
        badgeColor = badgeDesc;
        scoreText = badgeTxt;
        hashtag = hash;

        followerCount = viewCount;
        showHeaderFlag = flag2;
    }

    /**
     * Only the field is updated. The follow button changes the next time row 0 is bound.
     */
    public void setFollowFlag(String flag) {
        followFlag = flag;
    }

    /**
     * False by default, which turns off scrap cards, line rows, and the extra line row in the
     * count.
     */
    private boolean hasLineItems = false;
    /**
     * Prebuilt in the constructor and rebuilt on each sized scrap bind, then assigned to that
     * holder's rounded layout.
     */
    private RelativeLayout.LayoutParams scrapLayoutParams;
    private RelativeLayout.LayoutParams scrapImageParams;
    /**
     * hasLine switches scrap and line rows on or off in getItemViewType, getItemCount and
     * onBindViewHolder. The caller must notify the RecyclerView afterwards.
     */
    public void setHasLineItems(int titleRes, int dividerRes, String dividerText, int imgRes, boolean hasLine) {
        hasLineItems = hasLine;
    }

    /**
     * Routes clicks by view id. The follow layout id and the three tab layout ids each forward to
     * their own listener callback, and any other id does nothing. In this adapter, it is attached
     * to the header's follow layout.
     */
    public View.OnClickListener followClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_follow_layout:
                    if (itemActionListener != null)
                        itemActionListener.onFollowClick();
                    break;

                case R.id.textTab_1_layout:
                    if (itemActionListener != null)
                        itemActionListener.onTab1Click();
                    break;
                case R.id.textTab_2_layout:
                    if (itemActionListener != null)
                        itemActionListener.onTab2Click();
                    break;
                case R.id.textTab_3_layout:
                    if (itemActionListener != null)
                        itemActionListener.onTab3Click();
                    break;
            }
        }
    };

    public enum ContentType
    {
        MY_CONTENT, MY_SCRAP, LIKE_CONTENT
    }
}
