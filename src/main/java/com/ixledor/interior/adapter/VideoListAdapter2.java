/*
 * Shows video cards in a RecyclerView and handles likes in place. onBindViewHolder fills each card
 * from a MediaItem: animated or still thumbnail, duration, store badge, title, poster name and
 * picture, like state and view count. onCreateViewHolder wires the four click targets once per
 * holder, and each handler reads the holder's adapter position at tap time. Video, profile and
 * name taps go to the VideoClickListener. Like taps flip the item's state and icon at once and
 * then send HouseApi.toggleLike, with the shared unlike field carrying the direction from
 * handleLikeClick to sendLikeRequest.
 */
package com.ixledor.interior.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ixledor.interior.R;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PopupAnimator;
import com.ixledor.interior.common.ProfileImageMapper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model2.MediaItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;
import com.ixledor.interior.api.ApiCallback;

public class VideoListAdapter2 extends RecyclerView.Adapter<VideoListAdapter2.VideoViewHolder> {
    private Context context;
    private ArrayList<MediaItem> videos;
    /**
     * True when the next request should remove a like; written by handleLikeClick and by the like
     * animation callback, and read by sendLikeRequest.
     */
    private boolean unlike = false;
    /**
     * Null until setListener is called; until then, video, profile and name taps are ignored.
     */
    private VideoClickListener listener;

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout layout;
        private ImageView thumbnail;
        private TextView duration;
        private ImageView storeBadge;
        private TextView title;
        private CircleImageView profileImage;
        private TextView nickname;
        private ImageView likeButton;
        private TextView readCount;

        public VideoViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.layout_watch);
            thumbnail = view.findViewById(R.id.iv_video);
            duration = view.findViewById(R.id.tv_video_time);
            storeBadge = view.findViewById(R.id.iv_store);
            title = view.findViewById(R.id.tv_title);
            profileImage = view.findViewById(R.id.iv_user_profile);
            nickname = view.findViewById(R.id.tv_user_nickname);
            likeButton = view.findViewById(R.id.btn_like);
            readCount = view.findViewById(R.id.tv_read_count);
        }
    }

    /**
     * The activity argument is not kept; only the context and the list are stored.
     */
    public VideoListAdapter2(Activity activity, Context context, ArrayList<MediaItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        final MediaItem item = videos.get(position);
        // thumbnail
        if (TextUtils.isEmpty(item.getGifUrl())) {
            // Uses the still image when there is no GIF URL; otherwise the GIF takes its place.
            Glide.with(context)
                    .load(item.getImageUrl())
                    .into(holder.thumbnail);
        } else {
            Glide.with(context)
                    .load(item.getGifUrl())
                    .into(holder.thumbnail);
        }

        // duration
        holder.duration.setText(item.getPrettyDuration());

        // store badge
        if (item.getHasGoods()) {
            holder.storeBadge.setVisibility(View.VISIBLE);
        } else {
            holder.storeBadge.setVisibility(View.GONE);
        }

        // title
        String title = item.getContents();
        holder.title.setText(title);
        // An empty or null title hides the text view so it takes no space.
        if (!TextUtils.isEmpty(title)) {
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }

        // nickname
        String nickname = item.getNickname();
        holder.nickname.setText(nickname);
        // The colour drawable serves as the placeholder while the profile thumbnail loads.
        int profileId = new ProfileImageMapper().getProfileDrawable(item.getColor());
        ((RequestBuilder) Glide.with(context)
            .load(item.getThumbnailUrl())
            .placeholder(profileId))
            .into(holder.profileImage);

        // like button
        holder.likeButton.setSelected(item.isLiked());
        // The selected state mirrors the liked flag, because handleLikeClick reads isSelected to
        // choose the direction of the toggle.
        if (item.isLiked()) {
            holder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_clicked));
        } else {
            holder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_unclick));
        }

        // read count
        DecimalFormat myFormatter = new DecimalFormat("#,###,###,###");
        // Groups digits in threes, e.g. a read count of 1234567 becomes 1,234,567 inside the fixed
        // label.
        String formatted = myFormatter.format(item.getReadCount());
        String output = "조회수 " + formatted + "회";
        holder.readCount.setText(output);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_watch, parent, false);
        VideoViewHolder holder = new VideoViewHolder(view);

        // Handlers take the holder rather than a bound position, so a recycled holder reports its
        // current item.
        holder.layout.setOnClickListener(v -> handleVideoClick(holder, v));
        holder.profileImage.setOnClickListener(v -> handleProfileClick(holder, v));
        holder.nickname.setOnClickListener(v -> handleNicknameClick(holder, v));
        holder.likeButton.setOnClickListener(v -> handleLikeClick(holder, v));

        return holder;
    }

    private void handleVideoClick(VideoViewHolder holder, View view) {
        if (listener != null) {
            listener.onVideoClick(videos, holder.getAdapterPosition());
        }
    }

    private void handleProfileClick(VideoViewHolder holder, View view) {
        if (listener != null) {
            listener.onProfileClick(videos, holder.getAdapterPosition());
        }
    }

    private void handleNicknameClick(VideoViewHolder holder, View view) {
        if (listener != null) {
            listener.onNicknameClick(videos, holder.getAdapterPosition());
        }
    }

    private void handleLikeClick(VideoViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        // A holder that is no longer bound reports NO_POSITION, and the tap is dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        final MediaItem item = videos.get(position);
        // An unlike is sent at once; a like first plays the shrink animation and sends its request
        // only when that finishes.
        if (holder.likeButton.isSelected()) {
            unlike = true;
            holder.likeButton.setSelected(false);
            holder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_unclick));
            // The model changes before the server answers; onFailure only logs, so the local state
            // stays as set here.
            item.setLiked(false);
            sendLikeRequest(item.getCommentSeq());
        } else {
            unlike = false;
            holder.likeButton.setSelected(true);
            holder.likeButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_clicked));
            item.setLiked(true);

            PopupAnimator.getInstance().startDismissShrink(holder.likeButton, new PopupAnimator.AnimationCallback() {
                @Override
                public void onAnimationFinished(View target, Object value, Object data) {
                    // The flag is shared by all rows, so it is reset here in case an unlike tap
                    // elsewhere set it during the animation.
                    unlike = false;
                    sendLikeRequest(item.getCommentSeq());
                }
            }, "like");
        }
    }

    private void sendLikeRequest(final String videoSeq) {
        try {
            // The flag is read once into a local, and that value goes to the request as its unlike
            // argument.
            boolean unlike = this.unlike;
            HouseApi.toggleLike(new ApiCallback() {
                @Override
                public void onFailure(int restultCode, String message) {
                    Logger2.logVerbose("NHS", "resultCode=" + restultCode + ", error=" + message);
                }

                @Override
                public void onSuccess(JSONObject data) {
                    try {
                        // The response is only logged; it does not change the adapter's state.
                        if (data != null) {
                            Logger2.logDebug("NHS", "data=" + data);
                        }
                    } catch (Exception e) {
                        Logger2.logVerbose("NHS", "e=" + e.getMessage());
                    }
                }
            }, UserSession.getMemberSeq(context), videoSeq, unlike);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "e=" + e.getMessage());
        }
    }

    public interface VideoClickListener {
        void onVideoClick(ArrayList<MediaItem> videos, int position);
        void onProfileClick(ArrayList<MediaItem> videos, int position);
        void onNicknameClick(ArrayList<MediaItem> videos, int position);
    }

    public void setListener(VideoClickListener listener) {
        this.listener = listener;
    }

    public void setVideos(ArrayList<MediaItem> videos) {
        this.videos = videos;
        // Replacing the list refreshes every row.
        notifyDataSetChanged();
    }
}
