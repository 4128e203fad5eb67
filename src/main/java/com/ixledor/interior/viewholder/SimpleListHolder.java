/*
 * Binds one list row made of a title and a vertical RecyclerView of recommended keywords. create
 * attaches a LinearLayoutManager and a RecommKeywordAdapter once. bindData reads item.scrapTitles,
 * rewrites the title with the same marker highlighting as NoticeListHolder, and passes the keyword
 * list and click listener to that adapter.
 */
package com.ixledor.interior.viewholder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.adapter.RecommKeywordAdapter;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.listener.StringCallback;
import com.ixledor.interior.model.ItemPickList;
import com.ixledor.interior.model.ItemPickScrapTitleList;

public class SimpleListHolder extends RecyclerView.ViewHolder {
	private TextView titleView = null;
	RecommKeywordAdapter adapter = null;
	
	public SimpleListHolder(View view, TextView tv, RecyclerView rv, RecommKeywordAdapter ada) {
		super(view);
		titleView = tv;
		adapter = ada;
	}
	
	public static SimpleListHolder create(View view, Context context) {
		TextView tv = (TextView)view.findViewById(R.id.titleTextView);

		RecyclerView listView = (RecyclerView) view.findViewById(R.id.recyclerView);
		RecommKeywordAdapter listAdapter = new RecommKeywordAdapter(context);
		LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		listView.setLayoutManager(llm);
		listView.setAdapter(listAdapter);
		
		return new SimpleListHolder(view, tv, listView, listAdapter);
	}
	
	/**
	 * A null item or null scrapTitles leaves the title and list as the previous bind left them.
	 */
	public void bindData(Context context, ItemPickList item, StringCallback clickListener) {
		if(item != null) {
			ItemPickScrapTitleList scrapTitles = item.scrapTitles;
			if(scrapTitles!= null) {
				if(!UserSession.getInstance().isEmpty(scrapTitles.title)) {
					String sTitle = scrapTitles.title;
					
					// text between the {<@} and {@>} markers is highlighted, the markers are removed
					int from = sTitle.indexOf("{<@}");
					int to = sTitle.indexOf("{@>}");
					if(from >= 0 && to >= 0) {
						titleView.setText("");
						SpannableStringBuilder builder = new SpannableStringBuilder(sTitle);  
						ForegroundColorSpan foreGroundColor = new ForegroundColorSpan(context.getResources().getColor((R.color.mainlist_sub_selected)));  
						// Example: "{<@}New{@>} arrivals" gives from 0 and to 7; removing 7 to 11
						// and then 0 to 4 leaves "New arrivals" with "New" colored. Deleting the
						// closing marker first keeps from valid.
						builder.setSpan(foreGroundColor, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						int t = to + "{@>}".length();
						builder.delete(to, t);
						int f = from + "{<@}".length();
						builder.delete(from, f);
						titleView.append(builder);
					}
					else {
						titleView.setText(scrapTitles.title);
					}
				}
				else {
					titleView.setText("");
				}
				
				// The click listener and keywords are set before notifyDataSetChanged so the
				// rebound rows see both. An empty list replaces the adapter's previous keywords.
				if(scrapTitles.list != null) {
					adapter.setOnKeywordClickListener(clickListener);
					adapter.setKeywords(scrapTitles.list);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
