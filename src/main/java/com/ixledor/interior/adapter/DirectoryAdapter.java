/*
 * Shows media buckets as RecyclerView rows, each with a Glide-loaded thumbnail and the bucket
 * name. The item list is held by reference and can be swapped with setDirectoryItems. Rows are
 * bound from it by position, and a row tap reports a bucket id and name to the listener given at
 * construction.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixledor.interior.R;
import com.ixledor.interior.model.AlbumItem;
import com.ixledor.interior.viewholder.ThumbnailTitleHolder;

import java.util.ArrayList;

public class DirectoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnDirectoryItemClickListener {
        void onItemSelected(long bucketId, String bucketName);
    }

    private Context context = null;
    private OnDirectoryItemClickListener listener = null;
    /**
     * Held by reference. Null is allowed and yields zero rows through getItemCount.
     */
    private ArrayList<AlbumItem> directoryItems = null;

    public DirectoryAdapter(Context context, ArrayList<AlbumItem> directoryItems, OnDirectoryItemClickListener listener) {
        this.context = context;
        this.directoryItems = directoryItems;
        this.listener = listener;
    }

    /**
     * Replaces the list without notifying the RecyclerView, so rows change only after the adapter
     * is told to refresh.
     */
    public void setDirectoryItems(ArrayList<AlbumItem> directoryItems) {
        this.directoryItems = directoryItems;
    }

    @Override
    public int getItemCount() {
        if (this.directoryItems == null) {
            return 0;
        }
        return this.directoryItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ThumbnailTitleHolder h = (ThumbnailTitleHolder) holder;
        if (this.directoryItems.size() > position) {
            AlbumItem item = this.directoryItems.get(position);
            long BUCKET_ID = item.getBucketId();

            ImageView imageView = h.getThumb();
            // A bucket id of 0 hides the thumbnail. INVISIBLE, unlike GONE, keeps the image's
            // space in the layout.
            if (BUCKET_ID == 0) {
                imageView.setVisibility(View.INVISIBLE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                String thumbnailUri = "";
                if (item.getMediaType() == 1) {
                    thumbnailUri = "content://media/external/images/media/" + item.getThumbnailId();
                } else if (item.getMediaType() == 3) {
                    thumbnailUri = "content://media/external/video/media/" + item.getThumbnailId();
                }
                Glide.with(context).load(thumbnailUri).apply(RequestOptions.centerCropTransform()).into(h.getThumb());
            }
            h.getTitle().setText(item.getBucketName());
            // The handler uses the position captured at bind time and re-checks it against the
            // current list. It reports bucket id 0 for the row at position 0 whatever that item's
            // stored id is. Nothing is sent when no listener is set.
            h.getLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (directoryItems != null && directoryItems.size() > position) {
                        AlbumItem item = directoryItems.get(position);
                        long BUCKET_ID = 0;
                        if (position != 0) {
                            BUCKET_ID = item.getBucketId();
                        }
                        if (listener != null) {
                            listener.onItemSelected(BUCKET_ID, item.getBucketName());
                        }
                    }
                }
            });

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ThumbnailTitleHolder.create(LayoutInflater
                .from(parent.getContext()).inflate(R.layout.list_view_directory, parent,
                false));
    }

}
