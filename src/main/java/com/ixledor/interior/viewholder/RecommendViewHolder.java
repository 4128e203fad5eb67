/*
 * Shows one ranked recommended keyword. bind caches the row layout, the rank text and the keyword
 * text, and bindItem fills them for a position and routes taps on the row to a callback with that
 * keyword.
 */
package com.ixledor.interior.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.listener.StringCallback;

public class RecommendViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout recommendLayout = null;
    private TextView countText = null;
    private TextView keywordText = null;

    public RecommendViewHolder(View itemView, RelativeLayout layout, TextView number, TextView word) {
        super(itemView);
        this.recommendLayout = layout;
        this.countText = number;
        this.keywordText = word;
    }

    public static RecommendViewHolder bind(View itemView) {
        RelativeLayout layout = itemView.findViewById(R.id.recommendRelativeLayout);
        TextView number = itemView.findViewById(R.id.numTextView);
        TextView word = itemView.findViewById(R.id.keywordTextView);

        return new RecommendViewHolder(itemView, layout, number, word);
    }

    public void bindItem(Context context, int position, String keyword, StringCallback listener)
    {
        // The rank is one-based: position 0 shows "1" and position 9 shows "10". It is written
        // before the keyword check, so it is set even when the keyword is skipped.
        String countStr = String.format("%d", position + 1);
        countText.setText(countStr);
        // For a null keyword, or one UserSession.isEmpty reports as empty, the method stops here.
        // The keyword text and any click listener from an earlier call are left unchanged.
        if (keyword == null || UserSession.getInstance().isEmpty(keyword))
            return;

        keywordText.setText(keyword);
        if (listener != null)
        {
            // setOnClickListener replaces any earlier listener, and the anonymous class captures
            // this call's keyword, so a reused holder reports the keyword of its latest binding.
            recommendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onConfirm(keyword);
                }
            });
        }
    }

}
