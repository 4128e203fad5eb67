/*
 * Wraps a single search-word text view, which create looks up once from tvSearchWord and
 * getSearchWord returns for the adapter to fill.
 */
package com.ixledor.interior.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;

public class SearchWordHolder  extends RecyclerView.ViewHolder {
    private TextView searchWord = null;

    public SearchWordHolder(View itemView, TextView searchWord) {
        super(itemView);
        this.searchWord = searchWord;
    }

    /**
     * The holder's text view is null if the inflated layout lacks tvSearchWord.
     */
    public static SearchWordHolder create(View view) {
        TextView searchWord = view.findViewById(R.id.tvSearchWord);

        return new SearchWordHolder(
                view,
                searchWord
        );
    }

    public TextView getSearchWord() {
        return searchWord;
    }
}
