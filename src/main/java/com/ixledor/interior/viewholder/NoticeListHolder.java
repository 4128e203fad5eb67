/*
 * Binds one list row made of a title and a vertical RecyclerView of filter items. create attaches
 * a LinearLayoutManager and a FilterItemAdapter once. bindData, called on each bind, rewrites the
 * title from item.scrapLists.title and hands scrapLists.list to that same adapter.
 */
package com.ixledor.interior.viewholder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.adapter.FilterItemAdapter;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.listener.StringCallback;
import com.ixledor.interior.model.ItemPickList;
import com.ixledor.interior.model.ItemPickScrapTitleList;

public class NoticeListHolder extends RecyclerView.ViewHolder {
	private TextView titleView = null;
	FilterItemAdapter adapter = null;

	public NoticeListHolder(View view, TextView tv, RecyclerView rv, FilterItemAdapter adap) {
		super(view);
		titleView = tv;
		adapter = adap;
	}
	
	public static NoticeListHolder create(View view, Context context, DisplayMetrics dm) {
		TextView tv = (TextView)view.findViewById(R.id.titleTextView);

		RecyclerView listView = (RecyclerView) view.findViewById(R.id.recyclerView);
		FilterItemAdapter listAdapter = new FilterItemAdapter(context, dm);
		LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		listView.setLayoutManager(llm);
		listView.setAdapter(listAdapter);
		
		return new NoticeListHolder(view, tv, listView, listAdapter);
	}
	
	/**
	 * A null item or null scrapLists returns without touching the views, so a recycled row keeps
	 * whatever the previous bind showed. scrapLists.list must not be null, because its size is
	 * read without a check.
	 */
	public void bindData(Context context, ItemPickList item, StringCallback clickListener) {
		if(item != null) {
			ItemPickScrapTitleList scrapLists = item.scrapLists;
			if(scrapLists != null) {
				if(!UserSession.getInstance().isEmpty(scrapLists.title)) {
					String sTitle = scrapLists.title;
					
					// text between the {<@} and {@>} markers is highlighted, the markers are removed
					int from = sTitle.indexOf("{<@}");
					int to = sTitle.indexOf("{@>}");
					if(from >= 0 && to >= 0) {
						titleView.setText("");
						SpannableStringBuilder builder = new SpannableStringBuilder(sTitle);  
						ForegroundColorSpan foreGroundColor = new ForegroundColorSpan(context.getResources().getColor((R.color.mainlist_sub_selected)));  
						// Example: for "Best {<@}sofa{@>} deals", from is 5 and to is 13, so the
						// span first covers "{<@}sofa". The closing marker (13 to 17) is deleted
						// before the opening one so that from still points at the right place;
						// deleting 5 to 9 then shrinks the span to "sofa" in "Best sofa deals".
						// Only the first marker pair is handled, and the opening marker must come
						// before the closing one.
						builder.setSpan(foreGroundColor, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						int t = to + "{@>}".length();
						builder.delete(to, t);
						int f = from + "{<@}".length();
						builder.delete(from, f);
						titleView.append(builder);
					}
					else {
						titleView.setText(scrapLists.title);
					}
				}
				else {
					titleView.setText("");
				}
				
				// With an empty list only the items are replaced, so no entries from an earlier bind stay.
				if(scrapLists.list.size() > 0) {
					adapter.setItems(scrapLists.list);
					adapter.setViewMode(5);
					adapter.setSelectable(true);
					adapter.setSortListener(clickListener);
					adapter.notifyDataSetChanged();
				}
				else {
					adapter.setItems(scrapLists.list);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
