/*
 * Feeds a staggered grid of content cards, with an optional full-width header row before them and
 * an optional progress footer after them. The flags showHeader and showFooter decide the row count
 * and which positions are header or footer, and getItemCount, getItemViewType and onBindViewHolder
 * must all agree on this mapping. Card taps go to OnItemClickListener. The like button flips the
 * item's flag at once and then posts the change through HouseApi. The header row is present when
 * showHeader is false.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.ixledor.interior.R;
import com.ixledor.interior.viewholder.BannerViewHolder;
import com.ixledor.interior.viewholder.ProgressViewHolder;
import com.ixledor.interior.viewholder.VideoViewHolder;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.PopupAnimator;
import com.ixledor.interior.common.ProfileImageMapper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.ItemList;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class MainContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When true, getItemCount adds one footer row after the items.
     */
    private boolean showFooter = true;
    /**
     * The header row exists only while this is false; the default therefore shows a header.
     */
    private boolean showHeader = false;

    private Context context = null;
    private ArrayList<ItemList> items = null;
    private int screenWidth = 0;
    private OnItemClickListener listener = null;

    /**
     * Holds the last bound header holder, whose pager and best layout are hidden on every bind.
     */
    private BannerViewHolder headerHolder = null;

    /**
     * Shared by toggleLike, the animation callback and sendLikeRequest; its value when
     * sendLikeRequest runs is what gets sent.
     */
    boolean liked;

    /**
     * onCardClick is raised by the profile photo and the nickname; onCardDetailClick is raised by
     * the thumbnail, always with a null view.
     */
    public interface OnItemClickListener {

        void onCardClick(ItemList item);

        void onCardDetailClick(ItemList item, View v);
    }

    /**
     * Keeps only the context, the list and the listener. The screen width comes from the
     * "screen_width" preference and is 0 when none is stored.
     */
    public MainContentAdapter(Context context, ArrayList<ItemList> item, OnItemClickListener listener, String queryTitle, String bannerTitle) {
        ArrayList<ItemList> bannerItems = new ArrayList<>();

        this.context = context;
        this.items = item;
        this.listener = listener;

        int spacingPx = ImageUtils.dpToPx(context, 5);
        screenWidth = PrefUtils.getIntOrDefault(context, "screen_width", 0);
    }

    /**
     * The footer sits right after the last item. With 10 items and a header row it is position 11;
     * with no header row it is position 10. An empty or null list has no footer.
     */
    private boolean isFooterPosition(int position) {
        return (items != null && items.size() > 0) && (items.size() + (showHeader ? 0 : 1) == position);
    }

    /**
     * Only position 0, and only while showHeader is false.
     */
    private boolean isHeaderPosition(int position) {
        return (position == 0) && !showHeader;
    }

    private void onItemClicked(ItemList item, View v) {
        if (listener != null) {
            listener.onCardDetailClick(item, null);
        }
    }

    private void onPhotoClicked(ItemList item, View v) {
        if (listener != null) {
            listener.onCardClick(item);
        }
    }

    private void onDetailClicked(ItemList item, View v) {
        if (listener != null) {
            listener.onCardClick(item);
        }
    }

    /**
     * The button's selected state is the source of truth here. If it was selected, the UI and the
     * item are unliked and the request goes out at once with liked set to true. Otherwise the UI
     * and the item are liked, and the request waits for the shrink animation.
     */
    private void toggleLike(VideoViewHolder holder, ItemList item, View view) {
        if (holder.likeButton.isSelected()) {
            liked = true;
            holder.likeButton.setSelected(false);
            holder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_unclick));
            item.setLikedYn(false);
            sendLikeRequest(context, item.cSeq);
        } else {
            liked = false;
            holder.likeButton.setSelected(true);
            holder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_clicked));
            item.setLikedYn(true);

            // The request is sent only when the animation tagged "like" ends, with liked reset to
            // false just before it.
            PopupAnimator.getInstance().startDismissShrink(holder.likeButton, new PopupAnimator.AnimationCallback() {
                @Override
                public void onAnimationFinished(View view, Object obj, Object param) {
                    liked = false;
                    sendLikeRequest(context, item.cSeq);
                }
            }, "like");
        }
    }

    /**
     * Copies liked into doLike at call time. The member sequence serves as the token, and the
     * result is only logged, so a failure leaves the new like state in place.
     */
    private void sendLikeRequest(Context context, String contentSeq) {
        try {
            boolean doLike = liked;

            // API
            ApiCallback callback = new ApiCallback() {
                @Override
                public void onFailed(int resultCode, String error) {
                    Logger2.logVerbose("DEV", "requestLickContents onFailed.. resultCode=" + resultCode + ", error=" + error);
                }

                @Override
                public void onSuccess(JSONObject data) {
                    try {
                        if (data != null) {
                            Logger2.logDebug("DEV", "requestLickContents onSuccess.. data=" + data);
                        }
                    } catch (Exception e) {
                        Logger2.logVerbose("DEV", "requestLickContents.. e=" + e.getMessage());
                    }
                }
            };
            String accessToken = UserSession.getMemberSeq(context);
            HouseApi.toggleLike(callback, accessToken, contentSeq, doLike);
        } catch (Exception e) {
            Logger2.logVerbose("DEV", "requestLickContents.. e=" + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, so no header or footer shows then. With 10 items and
        // the default flags: 10 plus 1 footer plus 1 header gives 12.
        return (items == null || items.size() == 0) ?
                0 : items.size() + (showFooter ? 1 : 0) + (showHeader ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first, so position 0 is a header even if it would also match the
        // footer test.
        if (isHeaderPosition(position)) {
            return 3;
        } else if (isFooterPosition(position)) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The cast assumes a StaggeredGridLayoutManager.
        StaggeredGridLayoutManager.LayoutParams params =
                (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();

        if (isHeaderPosition(position)) {
            // Define full item span; the layout manager will handle it
            params.setFullSpan(true);

            headerHolder = (BannerViewHolder) holder;

            headerHolder.getBannerPager().setVisibility(View.GONE);
            headerHolder.getBestOfBestLayout().setVisibility(View.GONE);
        } else if (isFooterPosition(position)) {
            // Define full item span; the layout manager will handle it
            params.setFullSpan(true);

            ProgressViewHolder footerHolder = (ProgressViewHolder) holder;
            // The progress bar follows showFooter at bind time. When showFooter is false the count
            // leaves out the footer row, so this branch is reached only if the flag changed after
            // the list was laid out.
            boolean footerVisible = showFooter;
            ProgressBar progressBar = footerHolder.getProgressBar();

            if (!footerVisible) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            // Make sure item does not span the full width
            params.setFullSpan(false);

            // Subtracts the header row when present, e.g. with a header, position 1 shows
            // items[0].
            int realPosition = position - (showHeader ? 0 : 1);
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            final ItemList item = items.get(realPosition);

            // Listeners are set again on every bind so that a recycled holder captures its current
            // item.
            videoHolder.thumbnail.setOnClickListener(v -> { onItemClicked(item, v); });
            videoHolder.userProfile.setOnClickListener(v -> { onPhotoClicked(item, v); });
            videoHolder.userNickname.setOnClickListener(v -> { onDetailClicked(item, v); });
            videoHolder.likeButton.setOnClickListener(v -> { toggleLike(videoHolder, item, v); });

            // thumbnail과 관련 데이터 bind
            GradientDrawable drawable = (GradientDrawable)
                    context.getDrawable(R.drawable.background_rounding);

            videoHolder.thumbnail.setBackground(drawable);
            videoHolder.thumbnail.setClipToOutline(true);

            // Cards are half the screen minus twice a 22dp padding. The height follows the item's
            // aspect ratio but is never below the width. Example with a 1080px screen and 66px
            // padding: width 408. A 400x600 item gives height 612; a 600x400 item gives 272, which
            // is raised to 408. A missing size gives a square card.
            double rate = 0.0;
            int padding = ImageUtils.dpToPx(context, 22);
            int width = (screenWidth / 2 - padding * 2);
            int height = (int)rate;

            if (item.width > 0 && item.height > 0) {
                rate =  1.0 * width * item.height / item.width;
                height = (int)rate;
            }

            if (width > rate) {
                height = width;
            }

            // The container and the thumbnail get the same height.
            videoHolder.contentLayout.getLayoutParams().height = height;
            videoHolder.contentLayout.requestLayout();

            videoHolder.thumbnail.getLayoutParams().height = height;
            videoHolder.thumbnail.requestLayout();

            if (item.isVideo) {
                Glide.with(context)
                        .load(item.imageUrl)
                        .into(videoHolder.thumbnail);

                videoHolder.videoTime.setVisibility(View.VISIBLE);
                videoHolder.videoTime.setText(item.prettyDuration);
            } else {
                Glide.with(context)
                        .load(item.imageUrl)
                        .into(videoHolder.thumbnail);

                // 재생시간
                videoHolder.videoTime.setVisibility(View.GONE);
            }

            // 구매하기
            if (item.hasGoods) {
                videoHolder.storeIcon.setVisibility(View.VISIBLE);
            } else {
                videoHolder.storeIcon.setVisibility(View.GONE);
            }

            // description
            String cDescription = item.cContents;
            // A null or empty description hides the title and clears it, so recycled text does not
            // linger.
            if (!TextUtils.isEmpty(cDescription)) {
                videoHolder.title.setText(cDescription);
                videoHolder.title.setVisibility(View.VISIBLE);
            } else {
                videoHolder.title.setText("");
                videoHolder.title.setVisibility(View.GONE);
            }

            // Profile
            String name = item.mNickname;
            videoHolder.userNickname.setText(name);

            // Member Color
            ProfileImageMapper mapper = new ProfileImageMapper();
            // The colour-based drawable is the placeholder shown until the profile URL loads.
            int profileThumbnail = mapper.getProfileDrawable(item.mColor);

            // Profile Image
            String mProfileUrl = item.thumbImageUrl;
            Glide.with(context)
                    .load(mProfileUrl)
                    .placeholder(profileThumbnail)
                    .into(videoHolder.userProfile);

            // The like state is synced from the item on each bind, because toggleLike reads the
            // button's selected state.
            videoHolder.likeButton.setSelected(item.isLikedYn());
            if (item.isLikedYn()) {
                videoHolder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_clicked));
            } else {
                videoHolder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_unclick));
            }

            // 조회수
            int readCount = item.cReadCnt;
            // Grouping follows the default locale, e.g. 1234567 becomes "1,234,567" before the
            // fixed prefix and suffix are added.
            DecimalFormat decFormat = new DecimalFormat("#,###,###,###");
            String value = decFormat.format(readCount);
            value = "조회수" + " " + value + "회";
            videoHolder.readCount.setText(value);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        // Type 1 is a card, 2 the progress footer and 3 the header; any other type throws.
        switch (viewType) {
            case 1: {
                View contentView = LayoutInflater.from(context).inflate(R.layout.item_main_content, parent, false);
                return new VideoViewHolder(contentView);
            }

            case 2: {
                return ProgressViewHolder.create(LayoutInflater.from(context).inflate(R.layout.list_view_footer, parent, false));
            }

            case 3: {
                return BannerViewHolder.create(LayoutInflater.from(context).inflate(R.layout.list_view_header_listone, parent, false));
            }
            default:
                throw new RuntimeException("There is no type that matches the type " + viewType
                        + " + make sure your using types correctly");
        }
    }

    public void setFilter(String function) {

    }

    /**
     * Changes the row count and positions but notifies nothing, so the list reflects it only after
     * a refresh.
     */
    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    /**
     * Changes the row count but notifies nothing, so the list reflects it only after a refresh.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }
}
