/*
 * Shows a section title above a vertical list of filter entries, driven by the holder's own
 * FilterItemAdapter. create builds the adapter, attaches it with a vertical LinearLayoutManager to
 * the nested RecyclerView and hands it to the holder. bindData later pushes items, tags, view mode
 * and listener into that same adapter.
 */
package com.ixledor.interior.viewholder;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.adapter.FilterItemAdapter;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.listener.StringEventListener;

import java.util.ArrayList;

public class ListSectionViewHolder  extends RecyclerView.ViewHolder {

    TextView titleView = null;

    FilterItemAdapter adapter = null;

    public ListSectionViewHolder(View itemView, TextView titleView, RecyclerView recyclerView, FilterItemAdapter adapter) {
        super(itemView);
        this.titleView = titleView;
        this.adapter = adapter;
    }

    public static ListSectionViewHolder create(View view, Context context, DisplayMetrics displayMetrics) {
        TextView titleView = (TextView) view.findViewById(R.id.titleTextView);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // There is one adapter per holder, created here and reused across binds, so rebinding only
        // swaps its data.
        final FilterItemAdapter adapter = new FilterItemAdapter(context, displayMetrics);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        recyclerView.setAdapter(adapter);

        return new ListSectionViewHolder(view, titleView, recyclerView, adapter);

    }

    public void bindData(final Context context, String title, final ArrayList<String> list, final ArrayList<String> tags, final int mode, final StringEventListener listener) {


        // An empty title leaves titleView unchanged, so a reused holder keeps the previous
        // section's title.
        if(UserSession.getInstance().isEmpty(title) == false) {

            titleView.setText(title);
        }

        // list must not be null. When it is empty the adapter is left alone and keeps the items,
        // tags and mode from the previous bind. Otherwise all four settings are replaced before a
        // full refresh.
        if(list.size() > 0) {
            final int viewMode = mode;

            adapter.setItems(list);
            adapter.setTags(tags);
            adapter.setViewMode(viewMode);
            adapter.setFilterListener(listener);
            adapter.notifyDataSetChanged();
        }
    }
}
