/*
 * Feeds a staggered-grid RecyclerView with ItemList cards plus one trailing full-width loading
 * footer. getItemCount, getItemViewType and isFooterPosition agree that the footer sits at index
 * items.size() and exists only when the list is non-empty and showFooter is true.
 * onCreateViewHolder maps type 1 to a content card and type 2 to the footer. Content binding sizes
 * cards from a screen width read from preferences and the item's aspect ratio, and wires taps to a
 * VideoClickListener. Like taps update the view and model first, then send HouseApi.toggleLike
 * carrying the previous state in the liked field.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixledor.interior.R;
import com.ixledor.interior.viewholder.BannerViewHolder;
import com.ixledor.interior.viewholder.ProgressViewHolder;
import com.ixledor.interior.viewholder.VideoViewHolder;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PopupAnimator;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ProfileImageMapper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.ItemBanner;
import com.ixledor.interior.model.ItemList;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Whether a footer row is counted after the items. setShowFooter changes it without notifying
     * the RecyclerView.
     */
    private boolean showFooter = true;
    private Context context = null;
    /**
     * Read once in the constructor from preferences, so a later change to the stored width does
     * not resize cards bound by this adapter.
     */
    private int screenWidth = 0;
    private ArrayList<ItemList> items = null;
    private ArrayList<ItemBanner> secondaryItems = new ArrayList<>();
    private VideoClickListener listener = null;
    private BannerViewHolder pagerHolder = null;
    /**
     * Page index from which the handler advances the banner pager by one.
     */
    private int currentPage = 0;
    /**
     * Like state before the tap being sent, so it is true when that tap un-liked. It is read when
     * the request is sent, which on the like path is after the animation ends.
     */
    boolean liked;

    public VideoListAdapter(Context context, ArrayList<ItemList> items, ArrayList<ItemBanner> secondaryBanners, VideoClickListener listener) {
        this.context = context;
        this.items = items;
        this.secondaryItems = secondaryBanners;
        this.listener = listener;

        int spacing = ImageUtils.dpToPx(context, 5);
        int halfSpacing = ImageUtils.dpToPx(context, 1);
        int topSpacing = ImageUtils.dpToPx(context, 10);
        // Defaults to 0 when no width has been stored.
        this.screenWidth = PrefUtils.getIntOrDefault(context, "screen_width", 0);

        CenterCrop centerCrop = new CenterCrop();
        RoundedCorners roundedCorners = new RoundedCorners(ImageUtils.dpToPx(this.context, 20));

        RequestOptions options = new RequestOptions().transform(centerCrop, roundedCorners);

        // The stable ids here are the positions themselves, as getItemId shows, so an id follows
        // the slot rather than the item in it.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports no rows at all, so the footer never appears without
        // content. Otherwise, for 10 items with showFooter true, the count is 11 and index 10 is
        // the footer.
        if (items == null) {
            return 0;
        }

        if (items.size() == 0) {
            return 0;
        }

        return items.size() + (showFooter ? 1 : 0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 must match the footer branch in onCreateViewHolder and type 1 the content branch;
        // any other value there throws.
        if (isFooterPosition(position)) {
            // Loading footer
            return 2;
        }

        // Content item
        return 1;
    }

    private boolean isFooterPosition(int position) {
        // True only for the index just past the last item, and only when the list is non-empty,
        // which matches getItemCount.
        return items != null && items.size() > 0 && items.size() == position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holderBase, final int position) {
        // The cast needs the RecyclerView to use a StaggeredGridLayoutManager. Its params let the
        // footer span every column.
        StaggeredGridLayoutManager.LayoutParams c = (StaggeredGridLayoutManager.LayoutParams) holderBase.itemView.getLayoutParams();

        if (isFooterPosition(position)) {
            // Loading View
            c.setFullSpan(true);

            ProgressViewHolder holder = (ProgressViewHolder) holderBase;
            boolean show = showFooter;
            ProgressBar progressBar = holder.getProgressBar();
            // The footer row itself stays; only its progress bar is hidden or shown.
            if (!show) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            final VideoViewHolder holder = (VideoViewHolder) holderBase;
            final ItemList item = items.get(position);
            // Listeners are set on each bind and capture this position's item, so a recycled
            // holder reports the item it currently shows.
            holder.thumbnail.setOnClickListener(v -> onThumbnailClick(item, v));
            holder.userProfile.setOnClickListener(v -> onProfileClick(item, v));
            holder.userNickname.setOnClickListener(v -> onNicknameClick(item, v));
            holder.likeButton.setOnClickListener(v -> onLikeClick(holder, item, v));

            GradientDrawable gd = (GradientDrawable) context.getDrawable(R.drawable.background_rounding);
            holder.thumbnail.setBackground(gd);
            holder.thumbnail.setClipToOutline(true);

            int padding = ImageUtils.dpToPx(context, 22);
            double size = (screenWidth / 2) - (padding  *2);
            // Keeps the item's aspect ratio within a column. With screenWidth 1080 and a 66 px
            // padding the column is 540 - 132 = 408 px, so a 1000×1500 item gets 612 px and a
            // 1000×500 item gets 204 px, which is raised to 408.
            double originalHeight = ((double) item.height * size) / (double) item.width;
            // The column width is used as the minimum height
            int fullHeight = originalHeight < size ? (int) size : (int) originalHeight;
            holder.contentLayout.getLayoutParams().height = fullHeight;
            holder.contentLayout.requestLayout();
            holder.thumbnail.getLayoutParams().height = fullHeight;
            holder.thumbnail.requestLayout();

            if (item.isVideo) {
                Glide.with(context).load(item.imageUrl)
                        .into(holder.thumbnail);

                holder.videoTime.setVisibility(View.VISIBLE);
                holder.videoTime.setText(item.prettyDuration);
            } else {
                Glide.with(context).load(item.imageUrl)
                        .into(holder.thumbnail);
                holder.videoTime.setVisibility(View.GONE);
            }

            if (item.hasGoods) {
                holder.storeIcon.setVisibility(View.VISIBLE);
            } else {
                holder.storeIcon.setVisibility(View.GONE);
            }

            // An empty title hides the view and clears its text, so recycled rows show no leftover
            // title.
            String title = item.cContents;
            if (!TextUtils.isEmpty(title)) {
                holder.title.setText(title);
                holder.title.setVisibility(View.VISIBLE);
            } else {
                holder.title.setText("");
                holder.title.setVisibility(View.GONE);
            }

            String nickname = item.mNickname;
            holder.userNickname.setText(nickname);

            ProfileImageMapper mapper = new ProfileImageMapper();
            int profileImage = mapper.getProfileDrawable(item.mColor);
            Glide.with(context).load(item.thumbImageUrl)
                    .placeholder(profileImage)
                    .into(holder.userProfile);

            // The selected flag mirrors the model's like state. onLikeClick reads it to choose
            // between liking and un-liking.
            holder.likeButton.setSelected(item.isLikedYn());
            if (item.isLikedYn()) {
                holder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_clicked));
            } else {
                holder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_unclick));
            }

            DecimalFormat format = new DecimalFormat("#,###,###,###");
            // Digits are grouped by thousands, so 1234567 is shown as "조회수 1,234,567회".
            String readCount = "조회수 " + format.format(item.cReadCnt) + "회";
            holder.readCount.setText(readCount);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final Context context = parent.getContext();

        if (viewType == 1) {
            // Item View
            final View listItem = LayoutInflater.from(context).inflate(R.layout.item_main_content, parent, false);
            return new VideoViewHolder(listItem);
        } else if (viewType == 2) {
            // Loading cell
            return ProgressViewHolder.create(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_footer, parent, false));
        } else{
            // Reached for any type other than 1 or 2, which getItemViewType never returns.
            throw new RuntimeException("There is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
    }

    public void setItems(ArrayList<ItemList> items) {
        // Only swaps the reference. Callers must call a notify method themselves for the count and
        // rows to update.
        this.items = items;
    }

    public void onPageSelected(int position) {
    }

    // Message 1001 moves the banner pager to the next page
    public Handler pageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                // Scrolls smoothly to one page past currentPage, so pagerHolder must hold the
                // banner's holder before a 1001 message is handled.
                pagerHolder.getBannerPager().setCurrentItem(currentPage + 1, true);
            }
        }
    };

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    private void onThumbnailClick(ItemList item, View v) {
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    private void onProfileClick(ItemList item, View v) {
        if (listener != null) {
            listener.onProfileClick(item);
        }
    }

    /**
     * Nickname taps are reported through onProfileClick, the same callback as profile taps.
     */
    private void onNicknameClick(ItemList item, View v) {
        if (listener != null) {
            listener.onProfileClick(item);
        }
    }

    /**
     * A selected button means the item is liked, so the tap un-likes it: the view and model flip
     * and the request goes out at once with liked true. Otherwise they flip to liked and the
     * request waits until the shrink animation ends, with liked set false just before it is sent.
     */
    private void onLikeClick(VideoViewHolder holder, ItemList item, View v) {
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

            PopupAnimator.getInstance().startDismissShrink(holder.likeButton, new PopupAnimator.AnimationCallback() {
                @Override
                public void onAnimationFinished(View view, Object target, Object params) {
                    liked = false;
                    sendLikeRequest(context, item.cSeq);
                }
            }, "like");
        }
    }

    /**
     * Sends the member seq from UserSession, the content seq and the shared liked value. Success
     * and failure are only logged, and an exception thrown while starting the call is caught and
     * logged too.
     */
    private void sendLikeRequest(Context context, String seq) {
        try {
            HouseApi.toggleLike(new ApiCallback.Listener() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            Logger2.logDebug("NHS", "data=" + jsonObject);
                        } catch (Exception e) {
                            Logger2.logVerbose("NHS", "e=" + e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailed(int resultCode, String error) {
                    Logger2.logVerbose("NHS", "resultCode=" + resultCode + ", error=" + error);
                }
            }, UserSession.getMemberSeq(context), seq, liked);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "e=" + e.getMessage());
        }
    }

    /**
     * Of these callbacks, only onItemClick and onProfileClick are called by this adapter.
     */
    public interface VideoClickListener {
        void onSearch(String query);
        void onImageLoaded(int position, ImageView imageView);
        void onItemClick(ItemList item);
        void onItemLongClick(ItemList item, View v, int position);
        void onBookmarkClick(ItemList item);
        void onFooterClick();
        void onPageSelected(int position);
        void onProfileClick(ItemList item);
    }
}
