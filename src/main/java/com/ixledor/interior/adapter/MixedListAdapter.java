/*
 * Feeds a list laid out by StaggeredGridLayoutManager. Position 0 is always a full-width banner
 * header, and each later position is a content card from items that spans one column. The count is
 * the item count plus one, and it stays at 1 when items is null or empty, so the header still
 * shows. Both holders are bound with the context, section id and
 * VideoListAdapter.VideoClickListener given to the constructor. setItems only swaps the list, so
 * the caller must notify the adapter.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ixledor.interior.R;
import com.ixledor.interior.viewholder.BannerHolder;
import com.ixledor.interior.viewholder.ContentItemViewHolder;
import com.ixledor.interior.model.ItemList;

import java.util.ArrayList;

public class MixedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ItemList> items = null;
    private Context context = null;
    private int sectionId = 0;
    private String title = "";
    private VideoListAdapter.VideoClickListener listener = null;
    private boolean highlight = false;

    public MixedListAdapter(Context context, VideoListAdapter.VideoClickListener listener, int sectionId) {
        this.context = context;
        this.listener = listener;
        this.sectionId = sectionId;
    }

    private int getDataCount() {
        // Six items give seven rows: the header plus six cards.
        return (items != null && items.size() > 0) ? items.size() + 1 : 1;
    }

    public void setItems(ArrayList<ItemList> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0) {
            return 0; // banner
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast requires the RecyclerView to use StaggeredGridLayoutManager, whose layout
        // params carry the full-span flag.
        final StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams)holder.itemView.getLayoutParams();


        if(getItemViewType(position) == 0) {
            // Full span stretches the header across every column of the grid.
            params.setFullSpan(true);

            BannerHolder bannerHolder = (BannerHolder)holder;
            bannerHolder.bind(context, sectionId, title, listener);
        } else if(getItemViewType(position) == 1) {
            params.setFullSpan(false);

            // Shifts past the header, so row 3 shows items.get(2). The size check skips binding
            // when the row lies beyond the list's end.
            int adjustedPosition = position-1;

            if(items != null && items.size() > adjustedPosition) {
                final ItemList item = items.get(adjustedPosition);
                if (item != null) {
                    ContentItemViewHolder viewHolder = (ContentItemViewHolder) holder;
                    // title and highlight keep their initial values, "" and false, because nothing
                    // in this class changes them.
                    viewHolder.bind(context, sectionId, adjustedPosition, item, highlight, listener);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 0: {
                final View view = LayoutInflater.from(context).inflate(R.layout.list_view_banner, parent, false);
                viewHolder = BannerHolder.create(view);

                break;
            }
            case 1: {
                final View view = LayoutInflater.from(context).inflate(R.layout.list_view_two_type, parent, false);
                viewHolder = ContentItemViewHolder.create(view);

                break;
            }
            default:
                // getItemViewType only ever returns 0 or 1, so this branch runs only if another
                // type reaches the adapter.
                throw new RuntimeException("There is no type that matches the type " + viewType + " + make sure your using types correctly");
        }

        return viewHolder;
    }
}
