/*
 * Shows the today's-picks feed as a two-column staggered grid, paged from HouseApi.getTodaysPicks
 * 20 items at a time with a page number and the last item's cSeq as a cursor. onCreate builds the
 * views, adapter, scroll paging, swipe refresh and progress dialog, then resets the cursor, reads
 * the member id and requests the first page. One apiCallback serves the first load, next pages and
 * refreshes. The refreshing and loadingMore flags keep requests from overlapping, and hasMore
 * stops paging after an empty, failed or unparsable response. contentListener turns taps into
 * analytics events, navigation and like toggles, and onResume copies like state back from
 * MainContentsActivity statics.
 */
package com.ixledor.interior.activity.todaypick;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.adapter.MixedListAdapter;
import com.ixledor.interior.adapter.VideoListAdapter;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.PopupAnimator;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.custom.EndlessRecyclerListener;
import com.ixledor.interior.model.ItemList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TodayPickActivity extends BaseActivity implements View.OnClickListener{

	private RecyclerView recyclerView = null;
	private SwipeRefreshLayout swipeRefresh = null;
	private Dialog progressDialog = null;

	private ImageView backButton = null;

	private MixedListAdapter contentAdapter = null;
	private StaggeredGridLayoutManager layoutManager = null;

	/**
	 * Created in initData and handed to the adapter by setItems after each response; toggleLike
	 * and onResume change its items in place.
	 */
	private ArrayList<ItemList> contents = null;
	private String memberSeq = null;
	/**
	 * cSeq of the last loaded item, sent with the next request; reset to "" by initData and
	 * refresh.
	 */
	private String lastContentId = "";

	/**
	 * 1-based page number; loadNextPage raises it and refresh sets it back to 1.
	 */
	private int page = 1;

	/**
	 * refreshing and loadingMore mark a pending request and block another; hasMore turns false
	 * when a response gives no items.
	 */
	boolean refreshing = false;
	boolean loadingMore = false;
	boolean hasMore = true;

	{
		// This scroll listener is created but never attached.
		new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				int[] firstVisibleItemPositions = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(null);
				int visibleItemCount = recyclerView.getChildCount();
				boolean isVisibleLastView = false;
				int totalItemCount = recyclerView.getLayoutManager().getItemCount();

				int firstVisibleItemPosition = 0;
				if (firstVisibleItemPositions != null && firstVisibleItemPositions.length > 0) {
					firstVisibleItemPosition = firstVisibleItemPositions[0];
				}

				if (totalItemCount <= (visibleItemCount + firstVisibleItemPosition)) {
					isVisibleLastView = true;
				}


				if (contents.size() >= 20 && isVisibleLastView) {
					boolean more = hasMore;
				}
			}
		};
	}

	
	/**
	 * Handles the feed's taps; onSearch, onItemClick, onFooterClick and onPageSelected do nothing
	 * here.
	 */
	VideoListAdapter.VideoClickListener contentListener = new VideoListAdapter.VideoClickListener() {

		@Override
		public void onSearch(String nickname) {

		}

		@Override
		public void onProfileClick(ItemList item) {
			if (item != null) {
				HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
				eventBuilder.setCategory("MainList_1");
				eventBuilder.setAction("Click_list1");
				eventBuilder.setLabel("user_profile");
				MainContentsActivity.analyticsTracker.send(eventBuilder.build());

				// Opens the profile of the item's author by nickname and seq. A null seq throws in
				// equalsIgnoreCase and is caught, so nothing opens.
				String nickname = item.mNickname;
				String memberSeq = item.mSeq;

				try {
					if (memberSeq.equalsIgnoreCase(UserSession.getMemberSeq(TodayPickActivity.this))) {
						NavigationHelper.getInstance().startProfileNew(TodayPickActivity.this, TodayPickActivity.this, nickname, memberSeq);
					} else {
						NavigationHelper.getInstance().startProfileNew(TodayPickActivity.this, TodayPickActivity.this, nickname, memberSeq);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}

		@Override
		public void onItemClick(ItemList item) {

		}

		@Override
		public void onItemLongClick(ItemList item, View view, int position) {
			if (item != null) {
				try {
					HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
					eventBuilder.setCategory("MainList_1");
					eventBuilder.setAction("Click_list1");
					eventBuilder.setLabel("goto_detail");
					MainContentsActivity.analyticsTracker.send(eventBuilder.build());
					try {
						// A long press opens the item by cSeq and its from value, after logging a
						// goto_detail event.
						NavigationHelper.getInstance().startDetailOrBeforeAfter(TodayPickActivity.this, TodayPickActivity.this, item.cSeq, item.from, 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}

		}

		@Override
		public void onImageLoaded(final int position, ImageView likeButton) {
			// Flips the like button at once, before the server answers. Unselecting sends the
			// request right away, while selecting first plays the "like" shrink animation and
			// sends it when that ends.
			if (likeButton.isSelected()) {
				likeButton.setSelected(false);
				toggleLike(position);
			} else {
				likeButton.setSelected(true);
				PopupAnimator.getInstance().startDismissShrink(likeButton, new PopupAnimator.AnimationCallback() {
					@Override
					public void onAnimationFinished(View animationView, Object animationName, Object obj) {
						toggleLike(position);
					}
				}, "like");
			}
		}

		@Override
		public void onFooterClick() {

		}

		@Override
		public void onPageSelected(int page) {

		}

		@Override
		public void onBookmarkClick(ItemList item) {
			if (item != null) {
				HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
				eventBuilder.setCategory("MainList_1");
				eventBuilder.setAction("Click_list1");
				eventBuilder.setLabel("goto_goods");
				MainContentsActivity.analyticsTracker.send(eventBuilder.build());

				Logger2.logDebug("---------", item.toString());
				// Opens the item's store URL through the main screen's static instance.
				MainContentsActivity.mainContentsActivity.openStore(item.storeUrl);
			}
		}
	};

	/**
	 * Sends the member id, the item's cSeq and its current likedYn. On res 1 the item takes the
	 * server's count and flips likedYn; any other res shows msg in a toast. On failure only a
	 * redraw runs, which returns the button to the model's unchanged state.
	 */
	private void toggleLike(final int position) {
		try {
			HouseApi.toggleLike(new ApiCallback() {
									@Override
									public void onFailed(int statusCode, String errorMessage) {
										contentAdapter.notifyDataSetChanged();
									}

									@Override
									public void onSuccess(JSONObject response) {
										if (response != null) {
											try {
												Logger2.logDebug("doLike", response.toString());

												int res = ResponseParser.getIntFromString(response, "res");
												int count = ResponseParser.getIntFromString(response, "count");
												String msg = ResponseParser.getString2(response, "msg");
												if (res == 1) {


													// Example: likedYn true and server count 4 gives
													// cLikeCnt 4 and likedYn false. Both branches take
													// the count from the server rather than adding or
													// subtracting one.
													if (contents.get(position).likedYn) {
														contents.get(position).cLikeCnt = count;
														contents.get(position).likedYn = false;
													} else {
														contents.get(position).cLikeCnt = count;
														contents.get(position).likedYn = true;
													}

													contentAdapter.setItems(contents);
													contentAdapter.notifyDataSetChanged();
												} else {
													ToastHelper tt = new ToastHelper(TodayPickActivity.this);
													tt.show(msg, Toast.LENGTH_LONG);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
								}
					, memberSeq, contents.get(position).cSeq, contents.get(position).likedYn);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_today_pick);

		// initViews must run before initData because showProgress needs progressDialog and the
		// response callback uses swipeRefresh and contentAdapter.
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Dismisses the progress dialog before the window goes away, since a request may still be
		// pending.
		dismissProgress();
		super.onDestroy();
	}

	/**
	 * Only items of view type 1 get spacing. A left-column item gets 10dp on its left and a
	 * right-column item 10dp on its right, so the outer edges are padded and the middle is not.
	 */
	class ColumnSpaceDecoration extends RecyclerView.ItemDecoration {

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			super.getItemOffsets(outRect, view, parent, state);

			int position = parent.getChildAdapterPosition(view);
			int column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();

			if ((TodayPickActivity.this.contentAdapter).getItemViewType(position) == 1) {
				if (column == 0) {
					outRect.left = ImageUtils.dpToPx(TodayPickActivity.this, 10);
					outRect.right = ImageUtils.dpToPx(TodayPickActivity.this, 0);
				} else {
					outRect.left = ImageUtils.dpToPx(TodayPickActivity.this, 0);
					outRect.right = ImageUtils.dpToPx(TodayPickActivity.this, 10);
				}
			}
		}
	}

	private void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private void initData() {
		lastContentId = "";

		if (contents == null) {
			contents = new ArrayList<>();
		}

		// The member id comes from preferences under "member_mseq" and goes with every feed and
		// like request.
		memberSeq = PrefUtils.getString(this, "member_mseq");

		showProgress();
		requestContents();
	}

	private void initViews() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;

		if (contentAdapter == null) {
			contentAdapter = new MixedListAdapter(this, contentListener, screenWidth);
		}

		if (recyclerView == null) {
			layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
			recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
			recyclerView.setLayoutManager(layoutManager);
			recyclerView.setAdapter(contentAdapter);
			// onLoadMore is left empty; paging is driven by the onScrolled override instead.
			recyclerView.addOnScrollListener(new EndlessRecyclerListener(layoutManager) {
				int scrolledY = 0;

				@Override
				public void onLoadMore(int page, int totalItemsCount) {

				}

				@Override
				public void onScrolled(RecyclerView view, int dx, int dy) {
					super.onScrolled(view, dx, dy);
					scrolledY += dy;
					int[] firstVisibleItemPositions = ((StaggeredGridLayoutManager) TodayPickActivity.this.recyclerView.getLayoutManager()).findFirstVisibleItemPositions(null);
					int visibleItemCount = TodayPickActivity.this.recyclerView.getChildCount();
					boolean isVisibleLastView = false;
					int totalItemCount = TodayPickActivity.this.recyclerView.getLayoutManager().getItemCount();

					int firstVisibleItemPosition = 0;
					if (firstVisibleItemPositions != null && firstVisibleItemPositions.length > 0) {
						firstVisibleItemPosition = firstVisibleItemPositions[0];
					}

					// The last item counts as visible once first visible position plus child count
					// reaches the total. Example: 20 items, first visible 12, 8 children gives 20
					// <= 20.
					if (totalItemCount <= (visibleItemCount + firstVisibleItemPosition)) {
						isVisibleLastView = true;
					}


					// Paging needs at least 20 loaded items, so a first page shorter than 20 never
					// loads more. loadNextPage also ignores calls while a request is pending,
					// which covers repeated scroll events.
					if (TodayPickActivity.this.contents.size() >= 20 && isVisibleLastView) {
						if (TodayPickActivity.this.hasMore) {
							TodayPickActivity.this.loadNextPage();
						}
					}
				}
			});
			recyclerView.addItemDecoration(new ColumnSpaceDecoration());
			// With no item animator, notifyDataSetChanged redraws rows without change animations.
			recyclerView.setItemAnimator(null);
		}

		if (swipeRefresh == null) {
			swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
			// Scales the refresh indicator in and places it between 0 and 200 pixels from the top.
			swipeRefresh.setProgressViewOffset(true, 0, 200);
			swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					refresh();
				}
			});
		}

		// The progress dialog shows a bare spinner without dimming; it is cancelable, so back can
		// dismiss it while the request keeps running.
		progressDialog = new Dialog(this, R.style.HouseDialog);
		progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		progressDialog.addContentView(new ProgressBar(this), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		progressDialog.setCancelable(true);
		
		backButton = (ImageView) findViewById(R.id.imgBack);
		backButton.setOnClickListener(this);

	}

	private void requestContents() {
		try {
			// Always asks for 20 items, the same number the scroll check waits for.
			HouseApi.getTodaysPicks(apiCallback, memberSeq, page, 20, lastContentId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ignored while a request is pending. page is raised before the request. A failure sets
	 * hasMore to false, so paging stops until refresh resets page to 1.
	 */
	private void loadNextPage() {
		if (loadingMore || refreshing) {
			return;
		}

		loadingMore = true;

		page++;
		requestContents();
	}

	private void showProgress() {
		if (progressDialog != null)
			progressDialog.show();
	}

	ApiCallback apiCallback = new ApiCallback() {

		// Clears every flag and stops the swipe indicator. The list is left as it was, even after
		// a failed refresh.
		@Override
		public void onFailed(int statusCode, String errorMessage) {
			Logger2.logDebug("------ onFailed", statusCode + "  :  " + errorMessage + " ;; ");
			dismissProgress();
			loadingMore = false;
			refreshing = false;
			hasMore = false;
			swipeRefresh.setRefreshing(false);
		}

		@Override
		public void onSuccess(JSONObject response) {
			Logger2.logDebug("------ onSuccess two", response.toString() + " ;; ");
			dismissProgress();

			try {

				// On a refresh the old items are cleared only when the response arrives, so they
				// stay visible while it loads. They are cleared even if the response then carries
				// no items.
				if (refreshing) {
					refreshing = false;
					contents.clear();
				}

				if (response != null) {
					int status = ResponseParser.getIntFromString(response, "res");
					if (status == 1) {
						JSONArray list = ResponseParser.optArray(response, "list");
						// An empty list means the feed has ended, so hasMore turns false and
						// scrolling stops requesting pages.
						if (list.length() > 0) {
							if (list != null && list.length() > 0) {
								for (int i = 0; i < list.length(); i++) {
									JSONObject item = list.getJSONObject(i);
									ItemList contentItem = ResponseParser.parseContent(item);
									Logger2.logDebug("contents_list", contentItem.toString());
									contents.add(contentItem);
								}
							}

							// The cursor follows the last item in the whole list, not only in this
							// page.
							if (contents.size() > 0) {
								ItemList lastItem = contents.get(contents.size() - 1);
								if (lastItem != null) {
									lastContentId = lastItem.cSeq;
								}
							}
						} else {
							hasMore = false;
						}
					} else {
						hasMore = false;
					}
				} else {
					hasMore = false;
				}

				Logger2.logDebug("000000000000", (contents != null && contents.size() > 0 ? "true" : "false"));

				contentAdapter.setItems(contents);
				contentAdapter.notifyDataSetChanged();

				// loadingMore is reset only after the adapter has the new items, so a scroll event
				// in between cannot start another page.
				loadingMore = false;
			} catch (Exception e) {
				e.printStackTrace();
				hasMore = false;
				loadingMore = false;
			}
			// Runs on both success and caught errors, so the pull-to-refresh spinner never stays
			// on after a response.
			swipeRefresh.setRefreshing(false);
		}
	};

	/**
	 * Ignored while a refresh or a next-page load is pending. It resets the cursor and page and
	 * re-enables paging.
	 */
	public void refresh() {
		if (refreshing || loadingMore) {
			return;
		}

		refreshing = true;
		hasMore = true;
		page = 1;
		lastContentId = "";

		// Unlike the first load it shows no progress dialog; the swipe indicator stays on until
		// the callback stops it.
		requestContents();
	}

	@Override
	public void finish() {

		super.finish();

		// Every exit, including the back button, slides the screen out to the right.
		overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
	}

	@Override
	public void onClick(View v) {

		try {
			if (v.getId() == R.id.imgBack) {
				finish();
				overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The flag is cleared first so the copy happens once per return from a detail screen. The
		// size check skips an index that no longer fits the current list.
		if(MainContentsActivity.isContentGoDetail){
			MainContentsActivity.isContentGoDetail = false ;
			
			if(contents.size() > MainContentsActivity.clickContentItemIndex){
				contents.get(MainContentsActivity.clickContentItemIndex).cLikeCnt = MainContentsActivity.contentLikeCount ;
				contents.get(MainContentsActivity.clickContentItemIndex).likedYn = MainContentsActivity.likeYn ;
				contentAdapter.notifyDataSetChanged();
			}
		}
	}
}
