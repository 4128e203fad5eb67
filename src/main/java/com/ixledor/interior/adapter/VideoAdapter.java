/*
 * Shows up to six video preview thumbnails and, when there are six or more previews, a seventh
 * "more" cell. updateVideos replaces the list and the keyword and refreshes every row. setListener
 * must be called before taps reach anyone. A thumbnail tap reports the whole preview list and the
 * tapped index, and the more cell reports the keyword from the last updateVideos call, which is
 * null until one is made.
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
import com.bumptech.glide.RequestManager;
import com.ixledor.interior.R;
import com.ixledor.interior.model2.PostPreview;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    private Context context;
    private ArrayList<PostPreview> videos;
    private String keyword;
    private VideoActionListener listener;

    public VideoAdapter(Activity activity, Context context, ArrayList<PostPreview> videos) {
        this.context = context;
        this.videos = videos;
    }

    // at most six previews, followed by a "more" cell at position 6
    @Override
    public int getItemCount() {
        // For example, null or empty gives 0, 4 previews give 4 rows, and 6 or 10 previews both
        // give 7 rows, so the more cell exists only once there are six previews.
        return (videos == null || videos.size() <= 0) ? 0
                : (videos.size() >= 6) ? 7 : videos.size();
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // Both listeners are set on every bind because each row holds both the more text and the
        // thumbnail; the visibility set below decides which one the user can reach.
        holder.moreText.setOnClickListener((View v) -> handleMoreClick(v));
        holder.watchLayout.setOnClickListener((View v) -> handleVideoClick(holder, v));

        // Position 6 never indexes the list, so a list of exactly six never reads index 6.
        if (position == 6) {
            holder.moreText.setVisibility(View.VISIBLE);
            holder.watchLayout.setVisibility(View.GONE);
        } else {
            PostPreview videoPreview = videos.get(position);
            holder.moreText.setVisibility(View.GONE);
            holder.watchLayout.setVisibility(View.VISIBLE);

            RequestManager rm = Glide.with(context);

            // The GIF URL is used when present; the still image is loaded when it is null or
            // empty.
            if (TextUtils.isEmpty(videoPreview.getGifUrl())) {
                rm.load(videoPreview.getImageUrl()).into(holder.thumbnail);
            } else {
                rm.load(videoPreview.getGifUrl()).into(holder.thumbnail);
            }
        }
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.item_dialogvideo, viewGroup, false);

        return new VideoViewHolder(view);
    }


    private void handleMoreClick(View view) {
        if (listener != null) {
            listener.onMoreClick(keyword);
        }
    }

    private void handleVideoClick(VideoViewHolder holder, View view) {
        if (listener != null) {
            // getAdapterPosition is read at tap time, so it reflects any moves since binding. It
            // is RecyclerView.NO_POSITION (-1) when the row is no longer in the adapter.
            listener.onVideoClick(videos, holder.getAdapterPosition());
        }
    }

    public void setListener(VideoActionListener listener) {
        this.listener = listener;
    }

    public void updateVideos(ArrayList<PostPreview> videos, String keyword) {
        this.videos = videos;
        this.keyword = keyword;

        notifyDataSetChanged();
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout watchLayout;
        private TextView moreText;
        private ImageView thumbnail;

        public VideoViewHolder(View itemView) {
            super(itemView);

            watchLayout = (FrameLayout) itemView.findViewById(R.id.layout_watch);
            moreText = (TextView) itemView.findViewById(R.id.moreTV);
            thumbnail = (ImageView) itemView.findViewById(R.id.iv_video);
        }
    }

    public interface VideoActionListener {
        void onVideoClick(ArrayList<PostPreview> postPreviews, int startPosition);

        void onMoreClick(String keyword);
    }
}
