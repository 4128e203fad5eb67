/*
 * Shows each PlaceInfo2's image as a tappable thumbnail in a RecyclerView and passes the tapped
 * item to an optional ThumbnailClickListener. Rows inflate from PlaceContentBinding, Glide loads
 * the image URL with a default thumbnail as placeholder, and each bind points the image's click
 * handler at the item just bound.
 */
package com.ixledor.interior.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixledor.interior.R;
import com.ixledor.interior.binding.PlaceContentBinding;
import com.ixledor.interior.model2.PlaceInfo2;

import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder> {

    /**
     * Only the Glide requests use it; rows are inflated from the parent's context.
     */
    private Context context;
    private List<PlaceInfo2> items;
    private ThumbnailClickListener listener;

    public interface ThumbnailClickListener {

        void onItemSelected(PlaceInfo2 photo);
    }

    class ThumbnailViewHolder extends RecyclerView.ViewHolder {

        private PlaceContentBinding binding;

        public ThumbnailViewHolder(PlaceContentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public ThumbnailAdapter(Activity activity, Context context, List<PlaceInfo2> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Taps are dropped while no listener is set.
     */
    private void onItemClick(PlaceInfo2 room, View view) {
        if (listener != null) {
            listener.onItemSelected(room);
        }
    }

    @Override
    public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
        // Captured at bind time, so a tap reports the item that was here at the last bind, even if
        // the list changed since without a notify call.
        final PlaceInfo2 item = items.get(position);
        Glide.with(context).load(item.getImageUrl())
                .placeholder(R.drawable.ic_default_thumbnail).into(holder.binding.ivVideo);
        holder.binding.ivVideo.setOnClickListener(v -> onItemClick(item, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PlaceContentBinding binding = PlaceContentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ThumbnailViewHolder(binding);
    }

    /**
     * Replaces the list of items and refreshes the view.
     */
    public void setItems(List<PlaceInfo2> items) {
        // Keeps the caller's list object; later changes to it show only after another notify call.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Set click listener
     */
    public void setListener(ThumbnailClickListener listener) {
        this.listener = listener;
    }
}
