/*
 * Shows the whole list of filter strings, plus optional tags, as one RecyclerView cell. The
 * adapter reports a single row when the item list is non-empty and zero otherwise. When that row
 * is bound, it hands the lists, view mode, selectability, display metrics and both listeners to
 * FilterViewHolder. The setters only store values and do not notify, so the caller must set items
 * before the list is laid out or call a notify method afterwards.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.viewholder.FilterViewHolder;
import com.ixledor.interior.listener.StringCallback;
import com.ixledor.interior.listener.StringEventListener;

import java.util.ArrayList;

public class FilterItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context = null;
    private StringEventListener filterListener = null;
    private StringCallback sortListener = null;
    private DisplayMetrics displayMetrics;

    private ArrayList<String> items = null;
    private ArrayList<String> tags = null;
    /**
     * Defaults to 1 and is passed unchanged to the holder on each bind; the adapter never reads it
     * itself.
     */
    int viewMode = 1;
    boolean selectable = false;

    public FilterItemAdapter(Context _context, DisplayMetrics displayMetrics) {
        this.context = _context;
        this.displayMetrics = displayMetrics;
    }

    private boolean hasItems() {
        return items != null && items.size() > 0;
    }

    @Override
    public int getItemViewType(int position) {
       // Every row uses type 0, which is the only case onCreateViewHolder accepts; any other value
       // there throws.
       return 0;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void setFilterListener(StringEventListener listener) {
        this.filterListener= listener;
    }
    public void setSortListener(StringCallback listener) {
        this.sortListener = listener;
    }

    // All filters are shown inside a single cell
    @Override
    public int getItemCount() {
        return  hasItems() ? 1 : 0;
    }

    public void setItems(ArrayList<String> filters) {
        this.items = filters;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder vh = (FilterViewHolder)holder;
        // Repeats the non-empty check from getItemCount. With at most one row, position is always
        // 0 and is not used.
        if (items != null && items.size() > 0) {
            vh.bind(this.context, this.selectable, this.items, this.tags, this.viewMode, this.displayMetrics, this.filterListener, this.sortListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder;

        switch (viewType) {
            default:
                throw new RuntimeException("There is no type that matches the type "
                        + viewType + " + make sure your using types correctly");
            case 0: {
                View filterItemView = inflater.inflate(R.layout.cell_filter_item, parent, false);
                // The holder receives the context given to the constructor, while inflation uses
                // the parent's context.
                viewHolder = FilterViewHolder.create(filterItemView, this.context);
            }
        }
        return viewHolder;
    }


}
