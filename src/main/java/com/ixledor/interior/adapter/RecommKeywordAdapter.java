/*
 * Shows recommended keyword strings in a RecyclerView with a single row type. Each row hands its
 * keyword, position and the click callback to the holder's bindItem, which does the actual
 * binding.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.listener.StringCallback;
import com.ixledor.interior.viewholder.RecommendViewHolder;

import java.util.ArrayList;

public class RecommKeywordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context = null;
    private StringCallback listener = null;
    /**
     * Null or empty both yield zero rows through keywordCount.
     */
    private ArrayList<String> keywords = null;

    public RecommKeywordAdapter(Context context) {
        this.context = context;
    }

    private int keywordCount() {
        if (this.keywords != null && this.keywords.size() > 0) {
            return this.keywords.size();
        }
        return 0;
    }

    /**
     * Replaces the list without notifying the RecyclerView, so visible rows change only after a
     * refresh is requested.
     */
    public void setKeywords(ArrayList<String> keywords) {
        this.keywords = keywords;
    }

    /**
     * Rows receive whichever listener is set at the moment they are bound.
     */
    public void setOnKeywordClickListener(StringCallback listener){
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return this.keywordCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Only type 0 exists, and onCreateViewHolder throws on any other.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecommendViewHolder h = (RecommendViewHolder) holder;
        if (this.keywords != null && this.keywords.size() > 0) {
            String keyword = this.keywords.get(position);
            h.bindItem(context, position, keyword, listener);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        switch (viewType) {
            case 0:
                return RecommendViewHolder.bind(LayoutInflater
                        .from(context).inflate(R.layout.cell_recomm_keyword_item, parent, false));
            default:
                throw new RuntimeException("There is no type that matches the type " + viewType + " + make sure " +
                        "your using types correctly");
        }
    }
}
