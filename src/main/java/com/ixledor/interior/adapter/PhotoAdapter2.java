/*
 * Shows each PlaceMarker's image as a thumbnail in a RecyclerView row and reports taps on that
 * image to an optional PhotoClickListener. Rows are inflated from PlaceContentBinding, Glide loads
 * the marker's image URL with a default thumbnail as placeholder, and each bind points the image's
 * click handler at the marker just bound, which onItemClick forwards only once setListener has
 * been called.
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
import com.ixledor.interior.model2.PlaceMarker;

import java.util.List;

public class PhotoAdapter2 extends RecyclerView.Adapter<PhotoAdapter2.PhotoViewHolder> {

    /**
     * Used only for Glide requests in onBindViewHolder; the row layout is inflated from the
     * parent's context instead.
     */
    private Context context;
    private List<PlaceMarker> items;
    private PhotoClickListener listener;

    public interface PhotoClickListener {

        void onItemSelected(PlaceMarker photo);
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {

        private PlaceContentBinding binding;

        public PhotoViewHolder(PlaceContentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public PhotoAdapter2(Activity activity, Context context, List<PlaceMarker> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Taps before setListener, or after it is given null, are dropped without any effect.
     */
    private void onItemClick(PlaceMarker room, View view) {
        if (listener != null) {
            listener.onItemSelected(room);
        }
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // The click lambda below captures this item, so each rebind replaces the click target with
        // the marker now at this position.
        final PlaceMarker item = items.get(position);
        Glide.with(context).load(item.getImageUrl())
                .placeholder(R.drawable.ic_default_thumbnail).into(holder.binding.ivVideo);
        holder.binding.ivVideo.setOnClickListener(v -> onItemClick(item, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PlaceContentBinding binding = PlaceContentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PhotoViewHolder(binding);
    }

    /**
     * Replaces the list of items and refreshes the view.
     */
    public void setItems(List<PlaceMarker> items) {
        // The adapter keeps the caller's list object itself, so later changes the caller makes to
        // it show only after another notify call.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Set click listener
     */
    public void setListener(PhotoClickListener listener) {
        this.listener = listener;
    }
}
