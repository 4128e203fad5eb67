/*
 * Feeds a list of ItemList entries to ContentItemViewHolder rows that do their own binding. The
 * holder is given a display type fixed at construction, an expanded flag that can change, and the
 * position. setItems and setExpanded only store values and neither notifies RecyclerView, so
 * callers must do that after changing them. Taps are handled through the
 * VideoListAdapter.VideoClickListener passed on to each holder.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.viewholder.ContentItemViewHolder;
import com.ixledor.interior.model.ItemList;

import java.util.ArrayList;

public class TwoTypeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context = null;
    private ArrayList<ItemList> items = null;

    private VideoListAdapter.VideoClickListener clickListener = null;
    private int displayType = 0;
    private boolean expanded = false;

    public TwoTypeListAdapter(Context context, int displayType, VideoListAdapter.VideoClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.displayType = displayType;
    }

    /**
     * A null or empty list counts as 0 rows.
     */
    private int countItems() {
        int count = 0;

        if (this.items != null && this.items.size() > 0)
            count += this.items.size();

        return count;
    }

    public void setItems(ArrayList<ItemList> items) {
        this.items = items;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int getItemCount() {
        return countItems();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share type 1, the only type onCreateViewHolder accepts.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Out-of-range positions and null entries are skipped, and the holder keeps whatever it
        // showed before.
        if (this.items != null && this.items.size() > position) {
            ItemList itemList = this.items.get(position);
            if (itemList != null) {
                ((ContentItemViewHolder) holder).bind(this.context, this.displayType, position, itemList, this.expanded, this.clickListener);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == 1) {
            viewHolder = ContentItemViewHolder.create(LayoutInflater.from(context).inflate(R.layout.list_view_two_type, viewGroup, false));
        } else {
            throw new RuntimeException("There is no type that matches the type " +
                    viewType + " + make sure your using types correctly");
        }

        return viewHolder;
    }
}
