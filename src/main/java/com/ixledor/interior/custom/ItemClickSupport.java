/*
 * Adds item click handling to a RecyclerView by setting shared click and long-click listeners on
 * each child view as it is attached, and turns each click into a callback with the adapter
 * position. attach keeps a single instance per RecyclerView by storing it in a view tag and
 * reusing it. A click listener chosen later reaches children already on screen through
 * setOnItemClickListener, and it reaches new children through the attach-state listener.
 */
package com.ixledor.interior.custom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;

public class ItemClickSupport {

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private View.OnClickListener clickListener = new View.OnClickListener() {


        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                // The clicked view is an item root, so its view holder gives the adapter position,
                // which can be RecyclerView.NO_POSITION while the adapter has pending updates.
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                onItemClickListener.onItemClick(recyclerView, holder.getAdapterPosition(), view);
            }
        }
    };
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View view) {
            if (onItemLongClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                // The returned value tells the framework whether the long click was consumed; with
                // no listener it is not.
                return onItemLongClickListener.onItemLongClick(recyclerView, holder.getAdapterPosition(), view);
            }
            return false;
        }
    };
    private RecyclerView.OnChildAttachStateChangeListener scrollListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }

        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (onItemClickListener != null) {
                view.setOnClickListener(clickListener);
            }
            if (onItemLongClickListener != null) {
                view.setOnLongClickListener(longClickListener);
            }
        }
    };


    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setTag(R.id.item_click_support, this);
        this.recyclerView.addOnChildAttachStateChangeListener(scrollListener);
    }

    public static ItemClickSupport attach(RecyclerView view) {
        // The tag lookup returns the instance the constructor stored, so calling attach again does
        // not add a second attach-state listener.
        ItemClickSupport itemClickSupport = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (itemClickSupport == null) itemClickSupport = new ItemClickSupport(view);
        return itemClickSupport;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        if (listener != null) {
            // Children already attached would miss the attach callback, so they get the listener
            // directly.
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                recyclerView.getChildAt(i).setOnClickListener(clickListener);
            }
        }
        return this;
    }


    public interface OnItemClickListener {

        void onItemClick(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, int position, View v);
    }
}
