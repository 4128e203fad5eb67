/*
 * Lists plain strings as hashtags, prefixing each with "#" when it is bound. Taps on the tag text
 * report the raw string, without the prefix, to one listener. The click handler is set once per
 * holder and looks up the string from the holder's adapter position at tap time, so it follows
 * rebinds and replacements through setTags.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.common.Logger2;

import java.util.List;

public class StringTagAdapter extends RecyclerView.Adapter<StringTagAdapter.StringTagViewHolder> {
    private List<String> tags;
    private OnStringTagClickListener listener;

    public interface OnStringTagClickListener {
        void onTagClick(String tag);
    }

    public StringTagAdapter(Context context, List<String> tags) {
        this.tags = tags;
    }

    private void onItemClick(StringTagViewHolder holder, View view) {
        if (listener != null) {
            int position = holder.getAdapterPosition();
            // Skips taps on a holder that is no longer tied to a row.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            String tag = tags.get(position);

            listener.onTagClick(tag);
        }
    }

    @Override
    public StringTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hash_tag_2, parent, false);

        final StringTagViewHolder holder = new StringTagViewHolder(view);
        holder.tagText.setOnClickListener(v -> onItemClick(holder, v));
        return holder;
    }

    @Override
    public void onBindViewHolder(StringTagViewHolder holder, int position) {
        // A failed lookup is only logged, and the row keeps whatever text the recycled holder last
        // showed.
        try {
            String tag = "#" + tags.get(position);
            holder.tagText.setText(tag);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "e=" + e.getMessage());
        }

    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
        // Redraws every row after the list reference is swapped.
        notifyDataSetChanged();
    }

    public void setOnStringTagClickListener(OnStringTagClickListener listener) {
        this.listener = listener;
    }

    public static class StringTagViewHolder extends RecyclerView.ViewHolder {
        private TextView tagText;

        public StringTagViewHolder(View itemView) {
            super(itemView);
            tagText = itemView.findViewById(R.id.tv_hash_tag);
        }
    }
}
