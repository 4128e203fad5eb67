/*
 * Lists stored search keywords, each with a clear button. Tapping the text passes the keyword to
 * KeywordActionListener.onKeywordClick. The clear button removes the entry from the list the
 * adapter holds, which is the same list object given to the constructor or to setKeywords, then
 * notifies RecyclerView and reports the removed index. setKeywords swaps the list without
 * notifying, so callers must refresh the view themselves.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.viewholder.SearchKeywordViewHolder;
import com.ixledor.interior.common.Logger2;

import java.util.ArrayList;

public class KeywordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<String> keywords = null;
    private KeywordActionListener listener = null;

    public KeywordAdapter(Context context, ArrayList<String> keywords, KeywordActionListener listener) {
        this.keywords = keywords;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (this.keywords != null && this.keywords.size() != 0)
            return this.keywords.size();

        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SearchKeywordViewHolder keywordViewHolder = (SearchKeywordViewHolder) holder;
        // There is no null check here because getItemCount returns 0 for a null list, so no row is
        // bound in that case.
        String keyword = this.keywords.get(position);

        Logger2.logDebug("isKeyword", keyword);

        keywordViewHolder.getKeywordText().setText(keyword);
        // The tag carries the keyword, so the click handler reads it from the view instead of from
        // the list.
        keywordViewHolder.getKeywordText().setTag(keyword);
        keywordViewHolder.getKeywordText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String keyword = (String)v.getTag();
                    if (KeywordAdapter.this.listener != null)
                        KeywordAdapter.this.listener.onKeywordClick(keyword);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        keywordViewHolder.getClearImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Removes at the position captured when this row was bound.
                    // notifyItemRangeChanged then rebinds the rows from that point on, so their
                    // clear listeners capture their new, shifted positions.
                    KeywordAdapter.this.keywords.remove(position);
                    KeywordAdapter.this.notifyItemRemoved(position);
                    KeywordAdapter.this.notifyItemRangeChanged(position, KeywordAdapter.this.keywords.size());

                    // The listener is told only the index, after the entry is already gone from
                    // the list, so it cannot read the removed keyword back from it.
                    if (KeywordAdapter.this.listener != null)
                        KeywordAdapter.this.listener.onKeywordRemoved(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return SearchKeywordViewHolder.bind(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_view_keyword_search, viewGroup, false));
    }

    public void setKeywords(ArrayList<String> keywords) {
        this.keywords = keywords;
    }

    public interface KeywordActionListener {
        public void onKeywordClick(String keyword);
        public void onKeywordRemoved(int pos);
    }
}
