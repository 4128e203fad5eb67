/*
 * Lists hashtag items in a RecyclerView, showing each item's tag text and putting its description
 * in the count view. Taps on the tag text go to one registered listener. The click handler is
 * attached once per holder when the holder is created. The item is looked up at tap time from the
 * holder's current adapter position, so it follows rebinds and list replacement through
 * setHashTags.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.model2.HashTagItem;

import java.util.List;

public class HashTagAdapter extends RecyclerView.Adapter<HashTagAdapter.HashTagViewHolder> {
    private List<HashTagItem> hashTags;
    private OnHashTagClickListener listener;

    public interface OnHashTagClickListener {
        void onHashTagClick(HashTagItem item);
    }

    public HashTagAdapter(Context context, List<HashTagItem> hashTags) {
        this.hashTags = hashTags;
    }

    private void onItemClick(HashTagViewHolder holder, View view) {
        if (listener != null) {
            int position = holder.getAdapterPosition();
            // NO_POSITION means the holder is not currently tied to a row, for example while data
            // is changing, so the tap is dropped rather than indexing the list.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            HashTagItem item = hashTags.get(position);

            listener.onHashTagClick(item);
        }
    }

    @Override
    public HashTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hash_tag, parent, false);

        final HashTagViewHolder holder = new HashTagViewHolder(view);
        // Only the tag text is clickable; taps elsewhere in the row are not reported.
        holder.tagText.setOnClickListener(v -> onItemClick(holder, v));
        return holder;
    }

    @Override
    public void onBindViewHolder(HashTagViewHolder holder, int position) {
        HashTagItem hashTag = hashTags.get(position);
        holder.tagText.setText(hashTag.getHashTag());
        // The count view shows the item's description, not a number computed here.
        holder.countText.setText(hashTag.getDescription());
    }

    @Override
    public int getItemCount() {
        return hashTags.size();
    }

    public void setHashTags(List<HashTagItem> tags) {
        this.hashTags = tags;
        // Redraws every row, since the adapter does not know which entries changed.
        notifyDataSetChanged();
    }

    public void setOnHashTagClickListener(OnHashTagClickListener listener) {
        this.listener = listener;
    }

    public static class HashTagViewHolder extends RecyclerView.ViewHolder {
        private TextView tagText;
        private TextView countText;

        public HashTagViewHolder(View itemView) {
            super(itemView);
            tagText = itemView.findViewById(R.id.tv_hash_tag);
            countText = itemView.findViewById(R.id.tv_hash_tag_count);
        }
    }
}
