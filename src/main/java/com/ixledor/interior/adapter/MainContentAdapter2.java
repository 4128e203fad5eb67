/*
 * Binds VideoItem records into grid cards in a RecyclerView, sizing each card from the display
 * width and the item's own width and height. Every bind sets the thumbnail (a GIF preview for
 * videos when one exists), profile avatar, title, store badge, like state and read count. Taps go
 * to a ContentClickListener with the whole list and a position. Like taps update the view and
 * model immediately, then send HouseApi.toggleLike with the previous state held in the liked
 * field.
 */
package com.ixledor.interior.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixledor.interior.R;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PopupAnimator;
import com.ixledor.interior.common.ProfileImageMapper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model2.VideoItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class MainContentAdapter2 extends RecyclerView.Adapter<MainContentAdapter2.ContentViewHolder> {
    private Activity activity;
    private Context context;
    private ArrayList<VideoItem> items;
    private ContentClickListener clickListener;
    /**
     * Previous like state of the tap being sent. onLikeClick writes it and sendLikeRequest reads
     * it, and one field serves every card.
     */
    private boolean liked;

    public MainContentAdapter2(Activity activity, Context context, ArrayList<VideoItem> items) {
        this.activity = activity;
        this.context = context;
        this.items = items;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_main_content, parent, false);

        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        VideoItem item = items.get(position);
        // The thumbnail handler captures the position at bind time, while the profile and nickname
        // handlers ask the holder for its position at tap time. The two can therefore differ until
        // the row is rebound.
        holder.thumbnail.setOnClickListener(v -> onThumbnailClick(position, v));
        holder.profileImage.setOnClickListener(v -> onProfileClick(holder, v));
        holder.nickname.setOnClickListener(v -> onNicknameClick(holder, v));
        holder.likeButton.setOnClickListener(v -> onLikeClick(holder, item, v));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Display metrics are read from the activity's window on every bind, so the column width
        // follows the current screen width in pixels.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int screenWidth = displayMetrics.widthPixels;
        int padding = ImageUtils.dpToPx(context, 22);
        double size = (screenWidth / 2) - (padding  *2);
        // Scales the item's height by the same factor as its width. In a 408 px column, a
        // 1000×1500 item gives 612 px, while a 1000×500 item gives 204 px, which the next line
        // raises to 408.
        double originalHeight = ((double) item.getHeight() * size) / (double) item.getWidth();
        // The column width is used as the minimum height
        int fullHeight = originalHeight < size ? (int) size : (int) originalHeight;
        holder.contentLayout.getLayoutParams().height = fullHeight;
        holder.contentLayout.requestLayout();
        holder.thumbnail.getLayoutParams().height = fullHeight;
        holder.thumbnail.requestLayout();

        if (item.isVideo()) {
            String gifUrl = item.getGifUrl();
            // Videos load their GIF preview when the item has one and fall back to the still image
            // when that URL is null or empty.
            if (TextUtils.isEmpty(gifUrl)) {
                Glide.with(context).load(item.getImageUrl())
                        .into(holder.thumbnail);
            } else {
                Glide.with(context).load(item.getGifUrl())
                        .into(holder.thumbnail);
            }

            holder.videoTime.setVisibility(View.VISIBLE);
            holder.videoTime.setText(item.getPrettyDuration());
        } else {
            Glide.with(context).load(item.getImageUrl())
                    .into(holder.thumbnail);
            holder.videoTime.setVisibility(View.GONE);
        }

        if (item.getHasGoods()) {
            holder.storeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.storeIcon.setVisibility(View.GONE);
        }

        String title = item.getContents();
        // The text is set before the visibility check, so an empty title also clears any text left
        // on a recycled holder.
        holder.title.setText(title);

        if (!TextUtils.isEmpty(title)) {
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }

        String nickname = item.getNickname();
        holder.nickname.setText(nickname);

        ProfileImageMapper mapper = new ProfileImageMapper();
        // The drawable chosen from the item's color code shows while the profile image loads.
        int profileImage = mapper.getProfileDrawable(item.getColor());
        Glide.with(context).load(item.getThumbImageUrl())
                .placeholder(profileImage)
                .into(holder.profileImage);

        // The selected state mirrors the model so that onLikeClick can read it to tell a like from
        // an un-like.
        holder.likeButton.setSelected(item.isLiked());
        if (item.isLiked()) {
            holder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_clicked));
        } else {
            holder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_unclick));
        }

        DecimalFormat format = new DecimalFormat("#,###,###,###");
        // Zero or negative counts print as "0". Others get thousands separators, so 12345 shows as
        // "12,345".
        String readCount = item.getReadCount() <= 0 ? "0" : format.format(item.getReadCount());
        holder.readCount.setText(readCount);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up each child view once when the row is created, so binds reuse the references.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout contentLayout;
        private ImageView thumbnail;
        private TextView videoTime;
        private ImageView storeIcon;
        private TextView title;
        private CircleImageView profileImage;
        private TextView nickname;
        private ImageView likeButton;
        private TextView readCount;

        public ContentViewHolder(View itemView) {
            super(itemView);

            this.contentLayout = itemView.findViewById(R.id.layout_content);
            this.thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            this.videoTime = itemView.findViewById(R.id.tv_video_time);
            this.storeIcon = itemView.findViewById(R.id.iv_store);
            this.title = itemView.findViewById(R.id.tv_title);
            this.profileImage = itemView.findViewById(R.id.iv_user_profile);
            this.nickname = itemView.findViewById(R.id.tv_user_nickname);
            this.likeButton = itemView.findViewById(R.id.btn_like);
            this.readCount = itemView.findViewById(R.id.tv_read_count);
        }
    }

    /**
     * Reports the whole list and the position captured at bind time.
     */
    private void onThumbnailClick(int position, View v) {
        if (clickListener != null) {
            clickListener.onItemClick(items, position);
        }
    }

    /**
     * The position is read at tap time and passed on as reported, which can be
     * RecyclerView.NO_POSITION (-1).
     */
    private void onProfileClick(ContentViewHolder holder, View v) {
        if (clickListener != null) {
            clickListener.onProfileClick(items, holder.getAdapterPosition());
        }
    }

    private void onNicknameClick(ContentViewHolder holder, View v) {
        if (clickListener != null) {
            clickListener.onNicknameClick(items, holder.getAdapterPosition());
        }
    }

    /**
     * A selected button means the item is liked, so the tap un-likes it: the view and model change
     * and the request is sent at once with liked true. Otherwise they change to liked and the
     * request waits for the shrink animation to finish, then sends liked false.
     */
    private void onLikeClick(ContentViewHolder holder, VideoItem item, View v) {
        if (holder.likeButton.isSelected()) {
            liked = true;
            holder.likeButton.setSelected(false);
            holder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_unclick));
            item.setLiked(false);
            sendLikeRequest(item.getClientSeq());
        } else {
            liked = false;
            holder.likeButton.setSelected(true);
            holder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_clicked));
            item.setLiked(true);

            PopupAnimator.getInstance().startDismissShrink(holder.likeButton, new PopupAnimator.AnimationCallback() {
                @Override
                public void onAnimationFinished(View view, Object target, Object params) {
                    liked = false;
                    sendLikeRequest(item.getClientSeq());
                }
            }, "like");
        }
    }

    /**
     * Passes the member seq from UserSession, the item's client seq and the shared liked value.
     * Results are only logged, so a failed call leaves the local like state as the user set it.
     */
    private void sendLikeRequest(String seq) {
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
     * Replaces the list reference and rebinds all rows.
     */
    public void updateItems(ArrayList<VideoItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Each callback gets the adapter's current list and an index into it, not a single item.
     */
    public interface ContentClickListener {
        void onItemClick(ArrayList<VideoItem> items, int position);
        void onProfileClick(ArrayList<VideoItem> items, int position);
        void onNicknameClick(ArrayList<VideoItem> items, int position);
    }

    public void setClickListener(ContentClickListener listener) {
        this.clickListener = listener;
    }
}
