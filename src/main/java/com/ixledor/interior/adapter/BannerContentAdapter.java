/*
 * Feeds a staggered grid whose first row is a full-width banner and whose other rows are content
 * cards built from ItemList entries. getItemViewType picks the row type from the position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it: the banner
 * through BannerHolder.bind with the title and screen width, a card with a sized thumbnail,
 * labels, profile image and like state. Card taps go to the VideoClickListener given to the
 * constructor. The like button flips the item's flag at once and then posts the change through
 * HouseApi. setItems and setTitle only store values and notify nothing.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.ixledor.interior.R;
import com.ixledor.interior.viewholder.BannerHolder;
import com.ixledor.interior.viewholder.VideoViewHolder;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PopupAnimator;
import com.ixledor.interior.common.ProfileImageMapper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.ItemList;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class BannerContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context = null;
    private VideoListAdapter.VideoClickListener listener = null;
    private ArrayList<ItemList> items = null;

    /**
     * Banner title passed to BannerHolder.bind; stays empty until setTitle is called.
     */
    private String title = "";

    /**
     * Screen width in pixels, used both by the banner and to size each card's thumbnail.
     */
    private int screenWidth = 0;

    /**
     * Shared by toggleLike, the animation callback and sendLikeRequest; its value at the moment
     * sendLikeRequest runs is what gets sent.
     */
    boolean liked;

    public BannerContentAdapter(Context context, VideoListAdapter.VideoClickListener listener, int screenWidth) {
        this.context = context;
        this.listener = listener;
        this.screenWidth = screenWidth;
    }

    /**
     * Never returns less than 1, so the banner row is shown even when the list is null or empty;
     * with 5 items the adapter reports 5 rows.
     */
    private int countItems() {
        return (items != null && items.size() > 0) ? items.size() : 1;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A thumbnail tap is reported as onItemLongClick, with a null view and the adapter position.
     */
    private void onItemClickedAt(ItemList item, int position, View v) {
        if (listener != null) {
            listener.onItemLongClick(item, null, position);
        }
    }

    /**
     * The profile photo and the nickname both end in onProfileClick with the same item.
     */
    private void onPhotoClicked(ItemList item, View v) {
        if (listener != null) {
            listener.onProfileClick(item);
        }
    }

    private void onDetailClicked(ItemList item, View v) {
        if (listener != null) {
            listener.onProfileClick(item);
        }
    }

    /**
     * The button's selected state is the source of truth here. If it was selected, the UI and the
     * item are unliked and the request goes out at once with liked set to true. Otherwise the UI
     * and the item are liked, and the request waits for the animation.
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

            // The request is sent only when the shrink animation tagged "like" finishes, and liked
            // is reset to false just before it.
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
     * Copies liked into doLike when called, so later changes to the field do not alter this
     * request. The result is only logged: a failure leaves the button and the item in their new
     * state, and any exception while building the call is caught and logged.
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
            // The member sequence from UserSession is what is passed to HouseApi as the access
            // token.
            String accessToken = UserSession.getMemberSeq(context);
            HouseApi.toggleLike(callback, accessToken, contentSeq, doLike);
        } catch (Exception e) {
            Logger2.logVerbose("DEV", "requestLickContents.. e=" + e.getMessage());
        }
    }

    public void setItems(ArrayList<ItemList> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return countItems();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the banner (type 0); every other position is a card (type 1).
        switch (position) {
            case 0:
                return 0;

            default:
                return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast assumes the RecyclerView uses a StaggeredGridLayoutManager; any other layout
        // manager makes it fail.
        StaggeredGridLayoutManager.LayoutParams params =
                (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();

        if (getItemViewType(position) == 0) {
            // Define full item span; the layout manager will handle it
            params.setFullSpan(true);

            BannerHolder headerHolder = (BannerHolder) holder;

            headerHolder.bind(context, screenWidth, title, listener);
        } else if (getItemViewType(position) == 1) {
            // Make sure item does not span the full width
            params.setFullSpan(false);

            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            // The adapter position is used directly as the list index, so index 0 belongs to the
            // banner row and cards show indices 1 onward.
            final ItemList item = items.get(position);

            // Listeners are set again on every bind so that a recycled holder captures the item it
            // now shows.
            videoHolder.thumbnail.setOnClickListener(v -> { onItemClickedAt(item, position, v); });
            videoHolder.userProfile.setOnClickListener(v -> { onPhotoClicked(item, v); });
            videoHolder.userNickname.setOnClickListener(v -> { onDetailClicked(item, v); });
            videoHolder.likeButton.setOnClickListener(v -> { toggleLike(videoHolder, item, v); });

            // thumbnail과 관련 데이터 bind
            GradientDrawable drawable = (GradientDrawable)
                    context.getDrawable(R.drawable.background_rounding);

            videoHolder.thumbnail.setBackground(drawable);
            videoHolder.thumbnail.setClipToOutline(true);

            double rate = 0.0;
            // Cards are half the screen minus twice a 22dp padding. The height scales by the
            // item's aspect ratio but is never smaller than the width. Example with a 1080px
            // screen and 66px padding: width is 408. A 400x600 item gives 612, so the height is
            // 612. A 600x400 item gives 272, which falls back to 408. With no dimensions the rate
            // is 0, so the card is square.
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

            // The container and the thumbnail get the same height, so the image fills the card.
            videoHolder.contentLayout.getLayoutParams().height = height;
            videoHolder.contentLayout.requestLayout();

            videoHolder.thumbnail.getLayoutParams().height = height;
            videoHolder.thumbnail.requestLayout();

            // Both branches load the same URL; only the duration label is shown or hidden.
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
            if (item.sHasGoodsYn.equals("Y")) {
                videoHolder.storeIcon.setVisibility(View.VISIBLE);
            } else {
                videoHolder.storeIcon.setVisibility(View.GONE);
            }

            // description
            String cDescription = item.cContents;
            // A null or empty description hides the title and clears its text, so a recycled
            // holder does not keep the old text.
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
            // The drawable chosen from mColor is shown as a placeholder until the profile URL
            // loads, and stays if it fails.
            int profileThumbnail = mapper.getProfileDrawable(item.mColor);

            // Profile Image
            String mProfileUrl = item.thumbImageUrl;
            Glide.with(context)
                    .load(mProfileUrl)
                    .placeholder(profileThumbnail)
                    .into(videoHolder.userProfile);

            // The selected state and icon are synced from the item on every bind, since toggleLike
            // reads the selected state.
            videoHolder.likeButton.setSelected(item.isLikedYn());
            if (item.isLikedYn()) {
                videoHolder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_clicked));
            } else {
                videoHolder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_unclick));
            }

            // 조회수
            int readCount = item.cReadCnt;
            // Grouping uses the default locale's separator, e.g. 1234567 becomes "1,234,567" and
            // is then wrapped in the fixed prefix and suffix.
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

        // Only types 0 and 1 exist; any other type throws.
        switch (viewType) {
            case 0:
                View headerView = LayoutInflater.from(context).inflate(R.layout.list_view_banner, parent, false);
                return BannerHolder.create(headerView);
            case 1: {
                View contentView = LayoutInflater.from(context).inflate(R.layout.item_main_content, parent, false);
                return new VideoViewHolder(contentView);
            }

            default:
                throw new RuntimeException("There is no type that matches the type " + viewType
                        + " + make sure your using types correctly");
        }
    }
}
