/*
 * Shows search results as a two-column staggered grid and pages through them as the user scrolls.
 * The query comes from SearchResultActivity's static fields, joined with comma-separated filter
 * codes. refresh() asks for page 1 and the scroll listener asks for later pages through
 * fetchResults(); both report to searchCallback. searchCallback appends the parsed items, sets the
 * footer, writes both tab labels and, on the first response only, picks the starting tab. The
 * shared loading flag stops a second page request while one is running. Item taps open the video
 * player or the detail screen, and the like icon toggles a like through the API.
 */
package com.ixledor.interior.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.activity.SearchResultActivity;
import com.ixledor.interior.activity.profile.ProfileNewActivity;
import com.ixledor.interior.activity.video.VideoPlayerActivity;
import com.ixledor.interior.adapter.VideoListAdapter;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PopupAnimator;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.custom.EventBus;
import com.ixledor.interior.model.ItemList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchContentsFragment extends Fragment implements View.OnClickListener {

	/**
	 * Adds side margins to view type 1 cells so the grid has a 10dp outer gutter on each side and
	 * none between the two columns.
	 */
	class SpacingItemDecoration extends RecyclerView.ItemDecoration {

		public SpacingItemDecoration() {
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
		{
			super.getItemOffsets(outRect, view, parent, state);

			// The adapter position is used to ask the adapter for the cell's view type; the span
			// index comes from the staggered layout params.
			int pos = parent.getChildAdapterPosition(view);

			StaggeredGridLayoutManager.LayoutParams param = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

			int spanIndex = param.getSpanIndex();

			// Only type 1 gets offsets; every other type keeps the offsets left by the super call.
			switch (adapter.getItemViewType(pos)) {
				case 1:

					// Span 0 is the left column, so it gets the left gutter; span 1 gets the right
					// gutter.
					if( spanIndex == 0 ){
						outRect.left = ImageUtils.dpToPx(getActivity(), 10);
						outRect.right = ImageUtils.dpToPx(getActivity(), 0);
					} else {
						outRect.left = ImageUtils.dpToPx(getActivity(), 0);
						outRect.right = ImageUtils.dpToPx(getActivity(), 10);
					}

					break;

			}
		}

	}
	/**
	 * Set in onAttach only when the context is an Activity; the toasts check it for null before
	 * use.
	 */
	private Activity activity;
	public RecyclerView recyclerView;
	private VideoListAdapter adapter = null;
	/**
	 * Static handle to the live instance, set in onCreateView and cleared in onDestroyView only
	 * when it still points here.
	 */
	public static SearchContentsFragment searchContentsFragment;
	private ArrayList<ItemList> items = new ArrayList<>();
	/**
	 * One-based page index; the server sends 30 items per page, as the footer and scroll checks
	 * assume.
	 */
	public int pageNo = 1;
	/**
	 * Blocks the scroll listener from firing another page request while one is running; it is set
	 * before a request and cleared in the callback.
	 */
	private boolean loading = false;

	private String likeType = "";

	/**
	 * Static so the counts of the last response can be read outside this instance; totalCount is
	 * reset on each page 1 response.
	 */
	public static int goodsCount = 0;
	public static int totalCount = 0;
	private String defaultTab = "";

	private AppEventsLogger appEventsLogger;

	/**
	 * Name lists hold the labels returned by the filter screen, and each code list holds the same
	 * entries mapped through UserSession. They are kept in the same order.
	 */
	private ArrayList<String> spaceNames = null;
	private ArrayList<String> sizeNames = null;
	private ArrayList<String> housingNames = null;
	private ArrayList<String> styleNames = null;

	private ArrayList<String> spaceCodes = null;
	private ArrayList<String> sizeCodes = null;
	private ArrayList<String> housingCodes = null;
	private ArrayList<String> styleCodes = null;

	/**
	 * Sent unchanged with every search request.
	 */
	private String sortType = "1";

	/**
	 * Makes searchCallback choose the starting tab only once, on the first successful response.
	 */
	private boolean firstLoad = true;

	public void applyFilter(SearchResultActivity.SearchResultListener listener) {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        EventBus.getInstance().register(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only a successful result from request 10001, which carries the four filter
		// selections as string list extras.
		if( resultCode == Activity.RESULT_OK && requestCode == 10001 ) {

			ArrayList<String> space = data.getStringArrayListExtra("space");

			// Each filter is cleared before it is refilled, so an extra that is missing or empty
			// removes that filter instead of keeping the old one.
			spaceNames.clear();
			spaceCodes.clear();

			if( space != null && space.size() > 0 ) {
				spaceNames.addAll(space);

				for(String sName : space ) {
					spaceCodes.add(UserSession.toSpaceCode(sName));
				}
			}

			ArrayList<String> pyung = data.getStringArrayListExtra("pyung");

			sizeNames.clear();
			sizeCodes.clear();

			if( pyung != null && pyung.size() > 0 ) {
				sizeNames.addAll(pyung);

				for(String sName : pyung ) {
					sizeCodes.add(UserSession.toPyeongCode(sName));
				}
			}

			ArrayList<String> housing = data.getStringArrayListExtra("housing");

			housingNames.clear();
			housingCodes.clear();

			if( housing != null && housing.size() > 0 ) {
				housingNames.addAll(housing);

				for(String hName : housing ) {
					housingCodes.add(UserSession.toHousingCode(hName));
				}
			}

			ArrayList<String> style = data.getStringArrayListExtra("style");

			styleNames.clear();
			styleCodes.clear();

			if( style != null && style.size() > 0 ) {
				styleNames.addAll(style);

				for(String sName : style ) {
					styleCodes.add(UserSession.toStyleCode(sName));
				}
			}

			// Restarts from page 1 so the new filters replace the current list instead of adding
			// to it.
			refresh();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if(context instanceof Activity){
			this.activity = (Activity) context;
		}
	}

	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
				default:
					break;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_search_contents, container, false);

		// pageNo and items are reset because a fragment whose view is recreated keeps its fields.
		searchContentsFragment = this;
		pageNo = 1;
		items.clear();

		recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		// This gap strategy can move cells between columns after layout, which is why decorations
		// are invalidated when scrolling stops.
		layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
		recyclerView.setLayoutManager(layoutManager);

		// add the item decoration
		recyclerView.addItemDecoration(new SpacingItemDecoration());

		// The adapter wraps the same items list, so searchCallback changes the data in place and
		// then only has to notify the adapter.
		adapter = new VideoListAdapter(getActivity(), items, null, itemListener);
		recyclerView.setAdapter(adapter);

		recyclerView.setOnScrollListener(scrollListener);

		// The name lists are always recreated. The code lists are created only if null, so codes
		// already set survive a view rebuild.
		spaceNames = new ArrayList<String>();
		sizeNames = new ArrayList<String>();
		housingNames = new ArrayList<String>();
		styleNames = new ArrayList<String>();

		if( this.spaceCodes == null )
			spaceCodes = new ArrayList<>();

		if( this.sizeCodes == null )
			sizeCodes = new ArrayList<>();

		if( this.housingCodes == null )
			housingCodes = new ArrayList<>();

		if( this.styleCodes == null )
			styleCodes = new ArrayList<>();

		// Runs only after the code lists exist, because the join helpers read them to build the
		// request.
		refresh();

		// Sends a page tracking event for this screen, then logs the same page_view event to the
		// Facebook and Firebase loggers.
		logTabEvent("", "", "pvs02", "");

		appEventsLogger = AppEventsLogger.newLogger(getActivity());

		Bundle eventParameters = new Bundle();
		eventParameters.putString("page_code", "pvs02");
		appEventsLogger.logEvent("page_view", eventParameters);

		FirebaseAnalyticsHelper.getInstance(getActivity()).logEvent("page_view", eventParameters);

		return mView;
	}

	@Override
	public void onDestroyView() {
        EventBus.getInstance().unregister(this);
		// Clears the static handle only if it still points here, because a newer instance may
		// already have replaced it.
		if (searchContentsFragment == this)
			searchContentsFragment = null;
		super.onDestroyView();
	}

	public void refresh() {
		try {

			// Always starts over at page 1 so searchCallback clears the old items before adding
			// the new ones.
			pageNo = 1;
			loading = true;

			HouseApi.searchContents(searchCallback,
					SearchResultActivity.mSeq,
					SearchResultActivity.mapid,
					SearchResultActivity.search,
					SearchResultActivity.tSeq,
					SearchResultActivity.cSeq,
					SearchResultActivity.imageSeq,
					pageNo, sortType, joinSpaceCodes(), joinStyleCodes(), joinHousingCodes(), joinSizeCodes());

		} catch (Exception e) {
			// If the call throws, the flag is cleared so scrolling can try again later.
			e.printStackTrace();
			loading = false;
		}
	}

	VideoListAdapter.VideoClickListener itemListener = new VideoListAdapter.VideoClickListener() {
		@Override
		public void onItemClick(ItemList item) {

			// Logs a detail-click event, then sends video items to the player (passing the search
			// text as the value) and other items to MainContentsActivity's detail screen if that
			// activity is alive.
			if( item == null ) { return; }

			try {

				HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
				eventBuilder.setCategory("MainList_1");
				eventBuilder.setAction("Click_list1");
				eventBuilder.setLabel("goto_detail");
				MainContentsActivity.analyticsTracker.send(eventBuilder.build());

				if( item.isVideo ) {
					Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);

					intent.putExtra("cSeq", item.cSeq);
					intent.putExtra("from", item.from);
					intent.putExtra("fromFragment", "SearchContentsFragment");

					intent.putExtra("type", "src");
					intent.putExtra("val", SearchResultActivity.search);

					startActivity(intent);

				} else {

					if (MainContentsActivity.mainContentsActivity != null) {
						MainContentsActivity.mainContentsActivity.goDetail(item.cSeq,
								null, "1", item.from, item.beforeAfterYn);
					}
				}

			} catch (Exception e) {
				Logger2.logDebug("NHS", "e=" + e.getMessage());
			}

		}

		@Override
		public void onItemLongClick(ItemList item, View view, int position) {

			// Same routing as onItemClick, but the touched view is passed to goDetail; only a
			// NullPointerException is caught here.
			if( item == null ) { return; }

			try {

				HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
				eventBuilder.setCategory("MainList_1");
				eventBuilder.setAction("Click_list1");
				eventBuilder.setLabel("goto_detail");
				MainContentsActivity.analyticsTracker.send(eventBuilder.build());

				if( item.isVideo ) {
					Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);

					intent.putExtra("cSeq", item.cSeq);
					intent.putExtra("from", item.from);
					intent.putExtra("fromFragment", "SearchContentsFragment");

					intent.putExtra("type", "src");
					intent.putExtra("val", SearchResultActivity.search);

					startActivity(intent);

				} else {

					if (MainContentsActivity.mainContentsActivity != null) {
						MainContentsActivity.mainContentsActivity.goDetail(item.cSeq,
								view, "1", item.from, item.beforeAfterYn);
					}
				}

			} catch (NullPointerException ne) {
				ne.printStackTrace();
			}

		}

		@Override
		public void onPageSelected(int position) {

		}

		@Override
		public void onSearch(String search) {

		}

		@Override
		public void onImageLoaded(int position, ImageView ivLike) {
			// Flips the icon's selected state first. Removing a like calls the API at once, while
			// adding one waits until the shrink animation ends.
			if (ivLike != null) {
				if( ivLike.isSelected() ) {
					ivLike.setSelected(false);
					toggleLike(position);
				}
				else {
					ivLike.setSelected(true);
					PopupAnimator.getInstance().startDismissShrink(ivLike, new PopupAnimator.AnimationCallback() {
						@Override
						public void onAnimationFinished(View view, Object data1, Object data2) {
							toggleLike(position);
						}
					}, "like");
				}
			}
		}

		@Override
		public void onBookmarkClick(ItemList item) {

			// Logs a goods click and opens the item's store link through MainContentsActivity when
			// that activity exists.
			if( item == null ) { return; }

			try {

				HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
				eventBuilder.setCategory("MainList_1");
				eventBuilder.setAction("Click_list1");
				eventBuilder.setLabel("goto_goods");
				MainContentsActivity.analyticsTracker.send(eventBuilder.build());

				Logger2.logDebug("---------", item.toString());

				if (MainContentsActivity.mainContentsActivity != null)
					MainContentsActivity.mainContentsActivity.openStore(item.storeUrl);

			} catch (NullPointerException ne) {
				ne.printStackTrace();
			}
		}

		@Override
		public void onProfileClick(ItemList item) {
			try {
				Intent intent = new Intent(getContext(), ProfileNewActivity.class);
				intent.putExtra("title", item.mNickname);
				intent.putExtra("fromSeq", item.mSeq);
				// Adds the new-task flag before starting the profile screen with the item's
				// nickname and member seq.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				startActivity(intent);

			} catch (Exception e) {
				Logger2.logDebug("NHS", "e=" + e.getMessage());
			}
		}

		@Override
		public void onFooterClick() {

		}
	};

	private void toggleLike(final int position) {
		// Returns without a request if the position is outside the list. The current likedYn is
		// sent so the server knows which way to toggle.
		if (items != null && items.size() > position) {
			try {
				HouseApi.toggleLike(new ApiCallback.Listener() {
					@Override
					public void onFailure(int code, String msg) {

					}

					@Override
					public void onSuccess(JSONObject response) {
						if( response != null ) {
							try {
								Logger2.logDebug("doLike", response.toString());

								int res = ResponseParser.getIntFromString(response, "res");
								int likeCount = ResponseParser.getIntFromString(response, "count");
								String msg = ResponseParser.getString2(response, "msg");

								// On res 1 the local flag is flipped and the count taken from the
								// server; any other res shows the server's msg in a toast.
								if (res == 1) {

									if (items.get(position).likedYn) {

										items.get(position).cLikeCnt = likeCount;
										items.get(position).likedYn = false;

									} else {

										items.get(position).cLikeCnt = likeCount;
										items.get(position).likedYn = true;
									}

									adapter.notifyDataSetChanged();

								} else {
									if (activity != null) {
										new ToastHelper(activity).show(msg, Toast.LENGTH_LONG);
									}
								}
							}
							catch(Exception e) {
								e.printStackTrace();
							}
						}
					}
				}, likeType, items.get(position).cSeq, items.get(position).likedYn);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	ApiCallback.Listener searchCallback = new ApiCallback.Listener() {
		@Override
		public void onFailure(int code, String msg) {
			loading = false;

			// Undoes the page increment from the scroll listener, so the next scroll asks for the
			// same page again; page 1 is never decremented.
			if (pageNo > 1)
				pageNo--;

			if (activity != null) {
				new ToastHelper(activity).show(activity.getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
			}

		}

		@Override
		public void onSuccess(JSONObject response) {
			try {

				loading = true;

				// A page 1 response replaces the list; later pages append to it.
				if (pageNo == 1) {
					items.clear();
					totalCount = 0;
				}

				JSONArray list = null;

				if (response != null) {
					Logger2.logDebug("response", response.toString());

					int res = ResponseParser.getIntFromString(response, "res");
					JSONObject item = ResponseParser.optObject(response, "list");


					// These are read even when res is not 1. totalCount is set only when a list
					// object is present; otherwise it stays 0 on page 1 or keeps the value from
					// the earlier page.
					goodsCount = ResponseParser.getIntFromString(response, "goodsCount");
					defaultTab = ResponseParser.getString2(response, "defaultTab");


					// Items are added only when res is 1 and a list object exists. A missing item
					// array adds nothing and hides the footer.
					if (res == 1 && item != null) {

						totalCount = ResponseParser.getIntFromString(item, "totalCount");

						Logger2.logDebug("goodsCount", goodsCount + "");

						list = ResponseParser.optArray(item, "item");

						if( list != null ) {
							for (int i = 0; i < list.length(); i++) {
								ItemList itemList = ResponseParser.parseContent(list.getJSONObject(i));

								Logger2.logDebug("searchResult", itemList.cSeq);

								items.add(itemList);
							}
						}

						// A full page of 30 or more items means more may follow, so the footer is
						// shown; a shorter page hides it.
						if (list != null && list.length() >= 30) {

							Logger2.logDebug("000000000000", "true");

							adapter.setShowFooter(true);

						} else {

							Logger2.logDebug("000000000000", "false");

							adapter.setShowFooter(false);
						}
					}
				}

				adapter.notifyDataSetChanged();

				// Both tab labels show their counts in parentheses. A zero or missing totalCount
				// also triggers the no-results toast.
				if (totalCount > 0)
					SearchResultActivity.searchResultActivity.setTab1Text("게시글(" + totalCount + ")");
				else
					SearchResultActivity.searchResultActivity.setTab1Text("게시글(0)");

				if (totalCount <= 0) {
					Toast.makeText(getActivity(), "검색 결과 게시글 없습니다." , Toast.LENGTH_SHORT).show();
				}

				if (goodsCount >= 0)
					SearchResultActivity.searchResultActivity.setTab2Text("스토어(" + goodsCount + ")");
				else
					SearchResultActivity.searchResultActivity.setTab2Text("스토어(0)");


				if( firstLoad ) {

					firstLoad = false;

					// On the first page-1 response with defaultTab "contents", tab 0 is chosen if
					// there are posts, else tab 1 if there are goods, else tab 0. Without that tab
					// value, goods > 0 selects tab 1.
					if( pageNo == 1 && defaultTab.equalsIgnoreCase("contents")) {
						if (totalCount > 0) {
							SearchResultActivity.searchResultActivity.setCurrentTab(0);
						} else {
							if (goodsCount > 0)
								SearchResultActivity.searchResultActivity.setCurrentTab(1);
							else
								SearchResultActivity.searchResultActivity.setCurrentTab(0);
						}

					} else {

						if( pageNo == 1 ) {

							if (goodsCount > 0)
								SearchResultActivity.searchResultActivity.setCurrentTab(1);
							else
								SearchResultActivity.searchResultActivity.setCurrentTab(0);
						}
					}
				}



				Logger2.logDebug("searchResult size", items.size() + "");

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Cleared after the try block, so it is released even when parsing throws.
			loading = false;

		}
	};

	/**
	 * Sends the same request as refresh() but keeps pageNo, which the scroll listener has already
	 * incremented.
	 */
	private void fetchResults() {
		try {
			loading = true;

			HouseApi.searchContents(searchCallback,
											SearchResultActivity.mSeq,
											SearchResultActivity.mapid,
											SearchResultActivity.search,
											SearchResultActivity.tSeq,
											SearchResultActivity.cSeq,
											SearchResultActivity.imageSeq,
											pageNo, sortType, joinSpaceCodes(), joinStyleCodes(), joinHousingCodes(), joinSizeCodes());

		} catch (Exception e) {
			e.printStackTrace();
			loading = false;
		}
	}

	RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);

			int visiableItemCount = recyclerView.getChildCount();
			int itemCount = recyclerView.getLayoutManager().getItemCount();
			int firstVisiblePosition;

			firstVisiblePosition = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(new int[2])[0];

			// near the end once the visible window reaches the item count
			boolean isLastItem = itemCount <= firstVisiblePosition + visiableItemCount;

			if (!loading && isLastItem) {
				// Loads only while the server reports more items than are held and more than the
				// pages asked for so far. With totalCount 75, page 2 leads to page 3; at page 3,
				// 75 > 90 fails and paging stops.
				if ( totalCount > items.size() && totalCount > pageNo*30 ) {
					pageNo++;
					fetchResults();
				}
			}
		}

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			// After cells move between columns, the span index in getItemOffsets can change, so
			// offsets are recomputed once scrolling stops.
			if( newState == RecyclerView.SCROLL_STATE_IDLE ) {
				recyclerView.invalidateItemDecorations();
			}

		}
	};

	/**
	 * Joins the codes with commas in list order, for example codes A and B give A,B; the same
	 * logic is repeated for the other three filters.
	 */
	private String joinSpaceCodes() {
		String codeString = "";

		if (spaceCodes != null && spaceCodes.size() > 0) {
			for (String code : spaceCodes) {
				if (UserSession.getInstance().isEmpty(codeString)) {
					codeString = code;
				} else {
					codeString += "," + code;
				}
			}
		}

		return codeString;
	}

	private String joinSizeCodes() {
		String codeString = "";

		if (sizeCodes != null && sizeCodes.size() > 0) {
			for (String code : sizeCodes) {
				if (UserSession.getInstance().isEmpty(codeString)) {
					codeString = code;
				} else {
					codeString += "," + code;
				}
			}
		}

		return codeString;
	}

	private String joinHousingCodes() {
		String codeString = "";

		if (housingCodes != null && housingCodes.size() > 0) {
			for (String code : housingCodes) {
				if (UserSession.getInstance().isEmpty(codeString)) {
					codeString = code;
				} else {
					codeString += "," + code;
				}
			}
		}

		return codeString;
	}

	private String joinStyleCodes() {
		String codeString = "";

		if (styleCodes != null && styleCodes.size() > 0) {
			for (String code : styleCodes) {
				if (UserSession.getInstance().isEmpty(codeString)) {
					codeString = code;
				} else {
					codeString += "," + code;
				}
			}
		}

		return codeString;
	}

	/**
	 * Sends a tracking event for the current member and page code. Both callbacks only log the
	 * outcome, so a failure does not affect the screen.
	 */
	private void logTabEvent(String target, String mnNo, String pageCode, String actionCode) {
		try {
			HouseApi.sendExtraAdTrackingTapData(new ApiCallback.Listener() {
				@Override
				public void onFailure(int code, String msg) {
					Logger2.logDebug("logTab fail", msg + ",    target : " + target + ",    mnNo : " + mnNo);
				}

				@Override
				public void onSuccess(JSONObject response) {
					Logger2.logDebug("logTab success", ((response != null) ? response.toString() : "null") + ",    target : " + target + ",    mnNo : " + mnNo);
				}
			}, UserSession.getMemberSeq(getActivity()), target, mnNo, pageCode, actionCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
