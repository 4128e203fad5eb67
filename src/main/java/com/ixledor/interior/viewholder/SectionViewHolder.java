/*
 * Renders one corner section of the main list: a title with an optional highlighted phrase, a
 * nested vertical list filled by its own StoreAdapter, and a more link. create builds and attaches
 * the adapter once. bindData hands that adapter the listener and the whole ItemPickCorner,
 * refreshes it, and sets or clears the more handler depending on whether the corner has a url. A
 * null corner leaves every view as it was.
 */
package com.ixledor.interior.viewholder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.adapter.MainListAdapter;
import com.ixledor.interior.adapter.StoreAdapter;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.ItemPickCorner;

public class SectionViewHolder extends RecyclerView.ViewHolder {
	private TextView titleView = null;
	private RelativeLayout moreLayout =null;

	StoreAdapter adapter = null;

	public SectionViewHolder(View itemView, TextView titleView, RelativeLayout moreLayout, RecyclerView recyclerView, StoreAdapter adapter) {
		super(itemView);
        this.titleView = titleView;
        this.moreLayout = moreLayout;
        this.adapter = adapter;
	}

	public static SectionViewHolder create(View view, Context context) {
		TextView titleView = (TextView) view.findViewById(R.id.titleTextView);
		RelativeLayout moreLayout= (RelativeLayout) view.findViewById(R.id.corner_more_layout);

		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

		final StoreAdapter adapter = new StoreAdapter(context);

		recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

		recyclerView.setAdapter(adapter);


		return new SectionViewHolder(view, titleView, moreLayout, recyclerView, adapter);
	}

	public void bindData(final Context context, final ItemPickCorner corner, final MainListAdapter.MainItemListener listener) {
		if(corner != null) {


			if(UserSession.getInstance().isEmpty(corner.title) == false) {
                String title = corner.title;

                // text between the {<@} and {@>} markers is highlighted, the markers are removed
                int start = title.indexOf("{<@}");
                int end = title.indexOf("{@>}");

                // Example: for "Best {<@}Sofa{@>} picks", start is 5 and end is 13, so the colour
                // covers 5..13. Removing the closing marker at 13..17 and then the opening one at
                // 5..9 leaves "Best Sofa picks" with the colour on 5..9, the word Sofa. Deleting
                // the later marker first keeps start valid. A title with no markers, or only one,
                // is shown unchanged.
                if(start >= 0 && end >= 0) {
					titleView.setText("");

					SpannableStringBuilder builder = new SpannableStringBuilder(title);
					builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mainlist_sub_selected)) , start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					builder.delete(end, end + 4);
					builder.delete(start, start + 4);

					titleView.append(builder);
				}
				else {
					titleView.setText(corner.title);
				}
			}
			else {
				titleView.setText("");
			}

			adapter.setItemListener(listener);
			adapter.setStoreList(corner);
			adapter.notifyDataSetChanged();




			// Without a listener or a non-empty url the handler is cleared, so a reused holder
			// never keeps a previous corner's link.
			if(listener != null && corner.url != null && corner.url.length() > 0) {
				moreLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Logger2.logDebug("getCorner_more_layout", corner.url);
						if(listener != null) {
							listener.onTextClick(corner.url);
						}

					}
				});
			}
			else {
				moreLayout.setOnClickListener(null);
			}
		}

	}
}
