/*
 * Binds a list of ContentItem2 records into feed cards showing a thumbnail, title, nickname, store
 * badge, read count and like button. Card height comes from a screen width stored in preferences.
 * Taps on the thumbnail, profile and nickname go to a FeedClickListener, which gets the item at
 * the holder's current position. A like tap flips the button and the model at once, then calls
 * HouseApi.toggleLike through sendLikeRequest, which reads the shared liked field as the previous
 * state.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixledor.interior.R;
import com.ixledor.interior.viewholder.VideoViewHolder;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PopupAnimator;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.ContentItem2;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ContentItem2> items;
    private Context context;
    private FeedClickListener clickListener;
    /**
     * Like state before the tap being sent. onLikeClick sets it and sendLikeRequest reads it, so
     * one field serves every card in this adapter.
     */
    boolean liked;
    private String logTag = "NHS";

    public FeedAdapter(Context context, ArrayList<ContentItem2> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_main_content, parent, false);

        VideoViewHolder holder = new VideoViewHolder(view);
        // These listeners are attached once per holder, so they look up the item from
        // getAdapterPosition at tap time instead of holding an item that recycling could make
        // stale.
        holder.thumbnail.setOnClickListener(v -> onThumbnailClick(holder, v));
        holder.userProfile.setOnClickListener(v -> onNicknameClick(holder, v));
        holder.userNickname.setOnClickListener(v -> onStoreClick(holder, v));

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderBase, int position) {
        VideoViewHolder holder = (VideoViewHolder) holderBase;
        ContentItem2 item = items.get(position);
        // The like listener is replaced on every bind because it captures this position's item,
        // which onLikeClick updates directly.
        holder.likeButton.setOnClickListener(v -> onLikeClick(holder, item, v));

        GradientDrawable gd = (GradientDrawable) context.getDrawable(R.drawable.background_rounding);
        holder.thumbnail.setBackground(gd);
        holder.thumbnail.setClipToOutline(true);

        int screenWidth = PrefUtils.getIntOrDefault(context, "screen_width", 0);
        int padding = ImageUtils.dpToPx(context, 22);
        // Takes half the stored screen width and subtracts twice the padding, with the integer
        // division done first. For screen_width 1080 and a 66 px padding this gives 540 - 132 =
        // 408 px. When no width was ever stored it reads 0, giving -132, which the next line
        // clamps to 0.
        double size = (screenWidth / 2) - (padding  *2);
        double clampedSize = size > 0 ? size : 0;
        int fullHeight = (int) clampedSize;
        holder.contentLayout.getLayoutParams().height = fullHeight;
        holder.contentLayout.requestLayout();
        holder.thumbnail.getLayoutParams().height = fullHeight;
        holder.thumbnail.requestLayout();

        if (item.isVideo()) {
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

        String title = item.contents;
        if (!TextUtils.isEmpty(title)) {
            holder.title.setText(title);
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setText("");
            holder.title.setVisibility(View.GONE);
        }

        String nickname = item.nickname;
        holder.userNickname.setText(nickname);

        // Only the exact value "Y" shows the liked icon and any other non-empty value shows the
        // unliked one. An empty value leaves the button as it was.
        if (!TextUtils.isEmpty(item.likeYn)) {
            if (item.likeYn.equals("Y")) {
                holder.likeButton.setSelected(true);
                holder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_clicked));
            } else {
                holder.likeButton.setSelected(false);
                holder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_unclick));
            }
        }

        DecimalFormat format = new DecimalFormat("#,###,###,###");
        // The pattern groups digits by thousands, so a count of 1234567 becomes "조회수 1,234,567회".
        String readCount = "조회수 " + format.format(item.readCount) + "회";
        holder.readCount.setText(readCount);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Thumbnail taps are reported through onProfileClick, while nickname and store taps below use
     * onItemClick. A tap whose holder has no adapter position is dropped.
     */
    private void onThumbnailClick(VideoViewHolder holder, View v) {
        if (clickListener != null) {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            ContentItem2 item = items.get(position);
            clickListener.onProfileClick(item);
        }
    }

    private void onNicknameClick(VideoViewHolder holder, View v) {
        if (clickListener != null) {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            ContentItem2 item = items.get(position);
            clickListener.onItemClick(item);
        }
    }

    private void onStoreClick(VideoViewHolder holder, View v) {
        if (clickListener != null) {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            ContentItem2 item = items.get(position);
            clickListener.onItemClick(item);
        }
    }

    /**
     * A selected button means the item is liked, so this tap un-likes it: liked becomes true and
     * the request goes out at once. Otherwise the button and model switch to liked and liked is
     * set false. The request is sent only when the shrink animation finishes, and liked is set
     * false again just before it goes out.
     */
    private void onLikeClick(VideoViewHolder holder, ContentItem2 item, View v) {
        if (holder.likeButton.isSelected()) {
            liked = true;
            holder.likeButton.setSelected(false);
            holder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_unclick));
            item.setLiked(false);
            sendLikeRequest(context, item.cSeq);
        } else {
            liked = false;
            holder.likeButton.setSelected(true);
            holder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_clicked));
            item.setLiked(true);

            PopupAnimator.getInstance().startDismissShrink(holder.likeButton, new PopupAnimator.AnimationCallback() {
                @Override
                public void onAnimationFinished(View view, Object target, Object params) {
                    liked = false;
                    sendLikeRequest(context, item.cSeq);
                }
            }, "like");
        }
    }

    public interface FeedClickListener {
        void onItemClick(ContentItem2 item);
        void onProfileClick(ContentItem2 item);
    }

    /**
     * Swaps in the new list reference and rebinds every row. The list is held as given, not
     * copied.
     */
    public void setItems(ArrayList<ContentItem2> items) {
        this.items = items;

        notifyDataSetChanged();
    }

    public void setClickListener(FeedClickListener cl) {
        this.clickListener = cl;
    }

    /**
     * Sends the signed-in member's seq, the content seq and the current value of liked. The
     * response and any failure are only logged, so the button and model, already updated, are not
     * rolled back when the call fails.
     */
    private void sendLikeRequest(Context context, String seq) {
        try {
            HouseApi.toggleLike(new ApiCallback.Listener() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            Logger2.logDebug(logTag, "requestLickContents onSuccess.. data=" + jsonObject);
                        } catch (Exception e) {
                            Logger2.logVerbose(logTag, "e=" + e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailed(int resultCode, String error) {
                    Logger2.logVerbose(logTag, "requestLickContents onFailed.. resultCode=" + resultCode + ", error=" + error);
                }
            }, UserSession.getMemberSeq(context), seq, liked);
        } catch (Exception e) {
            Logger2.logVerbose(logTag, "requestLickContents.. e=" + e.getMessage());
        }
    }
}
