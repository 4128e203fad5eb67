/*
 * Shows all selected hashtags as a single row of text in a RecyclerView. getItemCount reports one
 * row whenever the list is non-empty. That row's bind joins every tag into one string, so the list
 * is rendered as a whole rather than per item. setHashTags swaps the list and refreshes.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.model2.HashTagItem;

import java.util.List;

public class SelectedHashTagAdapter extends RecyclerView.Adapter<SelectedHashTagAdapter.HashTagViewHolder> {

    /**
     * Member variable declarations
     */
    private List<HashTagItem> hashTags;
    private OnHashTagClickListener listener;

    /**
     * Custom class declarations
     */
    public static class HashTagViewHolder extends RecyclerView.ViewHolder {

        private TextView tagView;

        public HashTagViewHolder(View view) {
            super(view);
            this.tagView = view.findViewById(R.id.tv_hash_tag);
        }
    }

    /**
     * Interface declarations
     */
    public interface OnHashTagClickListener {
        void onHashTagSelected(String hashTag);
    }


    /**
     * The context is accepted but not stored. hashTags must be non-null because getItemCount reads
     * its size.
     */
    public SelectedHashTagAdapter(Context context, List<HashTagItem> hashTags) {
        this.hashTags = hashTags;
    }

    /**
     * With one row the adapter position is 0, so a tap reports the first tag in the list.
     */
    private void onItemClicked(HashTagViewHolder holder, View view) {
        if (listener != null) {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            HashTagItem item = hashTags.get(position);
            listener.onHashTagSelected(item.getHashTag());
        }
    }

    @Override
    public int getItemCount() {
        // At most one row: five tags still give a count of 1, and an empty list gives 0.
        if (hashTags.size() > 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull HashTagViewHolder holder, int position) {
        // All tags are joined into one line of "#tag" entries separated by spaces
        StringBuilder sb = new StringBuilder();
        // Every tag gets a leading "#", and a space follows each one except the last, so tags a,
        // b, c give "#a #b #c". The position argument is not used.
        for (int i = 0; i < hashTags.size(); ++i) {
            sb.append("#");
            if (i == (hashTags.size() - 1)) {
                sb.append(hashTags.get(i).getHashTag());
            } else {
                sb.append(hashTags.get(i).getHashTag());
                sb.append(" ");
            }
        }
        holder.tagView.setText(sb.toString());
    }

    @NonNull
    @Override
    public HashTagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_selected_hash_tag, parent, false);

        HashTagViewHolder vh = new HashTagViewHolder(v);
        // Attached once per holder; the tap goes through onItemClicked with the holder's current
        // position.
        vh.tagView.setOnClickListener((view) -> onItemClicked(vh, view));
        return vh;
    }

    public void setHashTags(List<HashTagItem> hashTags) {
        this.hashTags = hashTags;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnHashTagClickListener listener) {
        this.listener = listener;
    }
}
