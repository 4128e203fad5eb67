/*
 * Binds each CreaterItem to a row_creater view showing its title, and passes the tapped item to an
 * optional OnItemClickListener.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.model.item.CreaterItem;

import java.util.ArrayList;

/**
 * Rows of CreaterAllActivity: each creator's name; a tap hands the item to the listener.
 */
public class CreaterAdapter extends RecyclerView.Adapter<CreaterAdapter.CreaterViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(CreaterItem item);
    }

    private final Context context;
    private final ArrayList<CreaterItem> items;
    private OnItemClickListener listener;

    public CreaterAdapter(Context context, ArrayList<CreaterItem> items) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing. A given
        // list is kept, not copied, so the caller's later changes appear after a notify.
        this.items = items != null ? items : new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public CreaterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_creater, parent, false);
        return new CreaterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CreaterViewHolder holder, int position) {
        CreaterItem item = items.get(position);
        holder.name.setText(item.getTitle());
        // The listener is read at tap time, so one set after binding still gets clicks; with none
        // set, a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(item);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class CreaterViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        CreaterViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_creater_name);
        }
    }
}
