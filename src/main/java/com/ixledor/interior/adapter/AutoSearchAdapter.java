/*
 * Shows search suggestions in a RecyclerView and colours the part of each suggestion that matches
 * the typed text. setKeyword stores the typed text that onBindViewHolder matches against, but it
 * does not notify, so the caller must rebind the list after setting it. Each row's view carries
 * its full suggestion as a tag, and a tap hands that string to the SuggestionClickListener.
 * Matching is case-sensitive because it uses String.contains, indexOf and lastIndexOf.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.viewholder.SearchWordHolder;

import java.util.ArrayList;

public class AutoSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context = null;
    private ArrayList<String> suggestions = null;
    private SuggestionClickListener listener = null;

    /**
     * Typed text to highlight; when it is null or empty, every suggestion is shown as plain text.
     */
    private String keyword = null;


    public AutoSearchAdapter(Context context, ArrayList<String> suggestions, SuggestionClickListener listener) {
        this.context = context;
        this.suggestions = suggestions;
        this.listener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getItemCount() {
        if (this.suggestions != null && this.suggestions.size() != 0)
            return this.suggestions.size();

        return 0;
    }

    /**
     * Picks one of three layouts for the match: the typed text at the start, its last occurrence
     * ending the suggestion, or its first occurrence in the middle. With keyword "sofa", "sofa
     * bed" takes the first, "red sofa" takes the second (lastIndexOf 4 + 4 = 8, the full length),
     * and "red sofa bed" takes the third.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchWordHolder wordHolder = (SearchWordHolder) holder;

        if (this.suggestions != null && this.suggestions.size() > position) {
            String keyword = this.suggestions.get(position);
            // Null or empty suggestions return here, before the view is reset or given a listener.
            if (keyword == null || keyword.length() <= 0 )
                return;

            // The row text is built by appending pieces, so the view is emptied first; otherwise a
            // recycled row would keep the previous suggestion in front of the new one.
            wordHolder.getSearchWord().setText("");

            if (this.keyword != null && this.keyword.length() > 0 && keyword.contains(this.keyword)) {
                if (keyword.indexOf(this.keyword) == 0) {
                    SpannableString ss = new SpannableString(this.keyword);
                    // The span's onClick does nothing. The span exists so that updateDrawState can
                    // paint the matched text in the tab_selected colour without the link
                    // underline. It covers the whole keyword string, which is the same text as the
                    // match because the match is exact.
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.tab_selected));
                            ds.setUnderlineText(false);
                        }
                    };

                    ss.setSpan(clickableSpan, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    wordHolder.getSearchWord().append(ss);
                    wordHolder.getSearchWord().append(keyword.substring(this.keyword.length()));
                } else if (keyword.lastIndexOf(this.keyword) + this.keyword.length() >= keyword.length()) {
                    SpannableString ss = new SpannableString(this.keyword);
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.tab_selected));
                            ds.setUnderlineText(false);
                        }
                    };

                    ss.setSpan(clickableSpan, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    // substring() takes the text before the last occurrence literally, so regex
                    // characters in user input are not interpreted.
                    wordHolder.getSearchWord().append(keyword.substring(0, keyword.lastIndexOf(this.keyword)));
                    wordHolder.getSearchWord().append(ss);
                } else {
                    SpannableString ss = new SpannableString(this.keyword);
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(context.getResources().getColor(R.color.tab_selected));
                            ds.setUnderlineText(false);
                        }
                    };

                    ss.setSpan(clickableSpan, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    // Uses the first occurrence. In "a sofa and sofa bed", the match is not at 0,
                    // and the last one at 11 ends at 15 of 19, so only the "sofa" at index 2 is
                    // highlighted.
                    int start = keyword.indexOf(this.keyword);
                    wordHolder.getSearchWord().append(keyword.substring(0, start));
                    wordHolder.getSearchWord().append(ss);
                    wordHolder.getSearchWord().append(keyword.substring(start + this.keyword.length()));
                }
            } else {
                // No typed text, or no match, so the suggestion is shown unchanged.
                wordHolder.getSearchWord().setText(keyword);
            }

            // The tag holds the whole suggestion, so the click listener reports the full
            // suggestion rather than only the highlighted part.
            wordHolder.getSearchWord().setTag(keyword);
            wordHolder.getSearchWord().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String keyword = (String) v.getTag();

                    if (AutoSearchAdapter.this.listener != null)
                        AutoSearchAdapter.this.listener.onSuggestionClick(keyword);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return SearchWordHolder.create(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_view_auto_search, viewGroup, false));
    }

    public interface SuggestionClickListener {
        public void onSuggestionClick(String keyword);
    }
}
