/*
 * Keeps the keyword text and clear icon of one search history row, so an adapter can set the text
 * and attach a clear action through getters. bind finds both by id, and the constructor stores
 * them.
 */
package com.ixledor.interior.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;

public class SearchKeywordViewHolder extends RecyclerView.ViewHolder {
    private TextView keywordText = null;
    private ImageView clearImage = null;

    public SearchKeywordViewHolder(View itemView, TextView keyword, ImageView clear)
    {
        super(itemView);
        this.keywordText = keyword;
        this.clearImage = clear;
    }

    /**
     * Either lookup gives null when the item layout lacks tvSearchWord or keywordClear.
     */
    public static SearchKeywordViewHolder bind(View itemView)
    {
        TextView keyword = itemView.findViewById(R.id.tvSearchWord);
        ImageView clear = itemView.findViewById(R.id.keywordClear);

        return new SearchKeywordViewHolder(itemView, keyword, clear);
    }

    public ImageView getClearImage()
    {
        return clearImage;
    }

    public TextView getKeywordText()
    {
        return keywordText;
    }
}
