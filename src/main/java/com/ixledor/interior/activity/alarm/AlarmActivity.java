/*
 * Shows a paged list of notifications for the stored member and sends a tap on each one to a
 * matching screen. onCreate builds the views and calls reload, which resets to page 1 and asks
 * HouseApi.getReplies for that page. The reply reaches requestCallback, which appends the parsed
 * items to alarmList and hands the list to the adapter. The scroll listener asks for the next page
 * when the last row is visible, no request is running and the previous page came back full. The
 * page, loading, requestGen and alarmList fields are shared by these paths, and a generation
 * counter lets only the newest request's reply through.
 */
package com.ixledor.interior.activity.alarm;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.activity.video.VideoPlayerActivity;
import com.ixledor.interior.adapter.NoticeListAdapter;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.model.AlarmItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlarmActivity extends BaseActivity {
	/**
	 * Page number sent with each request, starting at 1; the scroll listener raises it before a
	 * next-page load and onFailure lowers it again.
	 */
	private int page;
	private int totalCount;
	/**
	 * Set when a request starts and cleared by its callback or by a failed start; while it is true
	 * the scroll listener starts no further page.
	 */
	private boolean loading;
	/**
	 * Raised once per request; each request keeps its own value, and a reply is dropped when that
	 * value no longer equals this field.
	 */
	private int requestGen;
	private RecyclerView recyclerView;
	private NoticeListAdapter adapter;
	private ArrayList<AlarmItem> alarmList;
	private Dialog progressDialog;
	private SwipeRefreshLayout refreshLayout;
	private String memberSeq;

	/**
	 * Taken on first scroll from MainContentsActivity's static instance, then reused for later
	 * scrolls.
	 */
	private MainContentsActivity.PageListener scrollCallback = null;

	/**
	 * Shared handler for results, reached only through the wrapper in loadAlarms when the reply
	 * belongs to the newest request.
	 */
	ApiCallback requestCallback = new ApiCallback() {

		@Override
		public void onFailure(int code, String message) {
			if (progressDialog != null)
				progressDialog.dismiss();
			loading = false;
			refreshLayout.setRefreshing(false);
			// Takes back the page step made by the scroll listener, so the next scroll to the end
			// asks for the same page again; page never goes below 1.
			if (page > 1) {
				--page;
			}
		}

		@Override
		public void onSuccess(JSONObject json) {
			if (json != null) {
				try {
					Logger2.logDebug("recent", json.toString());
					// Only res equal to 1 counts as success; any other value hides the footer and
					// leaves the list as it was.
					int res = ResponseParser.getIntFromString(json, "res");
					if (res == 1) {
						totalCount = ResponseParser.getIntOrDefault(json, "totalCount", 0);
						JSONArray lists = ResponseParser.optArray(json, "list");
						// A missing list hides the footer, and the no-data toast appears only when
						// page 1 came back empty.
						if (lists == null) {
							adapter.setShowFooter(false);
							adapter.notifyDataSetChanged();
							if (page == 1)
								new ToastHelper(AlarmActivity.this)
										.show(getResources().getString(R.string.nodata), Toast.LENGTH_LONG);
						} else {
							// Items are appended, not replaced; reload empties alarmList first, so
							// a refresh starts from nothing.
							for (int i = 0; i < lists.length(); ++i) {
								AlarmItem tmpAlarmItem = ResponseParser.parseMessage(lists.getJSONObject(i));
								alarmList.add(tmpAlarmItem);
								Logger2.logDebug("regDT", tmpAlarmItem.toString() + " : mTotalCount  " + totalCount);
							}
							// This checks the size of the last page received, so the footer
							// stays on only while pages come back full.
							if (20 <= lists.length()) {
								adapter.setShowFooter(true);
							} else {
								adapter.setShowFooter(false);
							}
							adapter.setNotices(alarmList);
							adapter.notifyDataSetChanged();
						}
					} else {
						adapter.setShowFooter(false);
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					// A parse error hides the footer and shows the error toast; items added before
					// the error stay in alarmList.
					e.printStackTrace();
					adapter.setShowFooter(false);
					adapter.notifyDataSetChanged();
					if (AlarmActivity.this != null) {
						new ToastHelper(AlarmActivity.this).show(getResources()
										.getString(R.string.kakao_story_error),
								Toast.LENGTH_LONG);
					}
				}
			}
			// This runs after every reply that reaches onSuccess, a null json included, so the
			// spinner, the dialog and the loading flag are reset.
			refreshLayout.setRefreshing(false);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			loading = false;
		}
	};

	private void initViews() {
		this.setTitleText(getResources().getString(R.string.push_popup_title));
		alarmList = new ArrayList<>();
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);

		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new NoticeListAdapter(this, alarmList, itemListener);
		recyclerView.setAdapter(adapter);
		recyclerView.setOnScrollListener(scrollListener);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		// With 10dp as the unit, the refresh spinner starts at 50dp and ends at 100dp.
		int offset = ImageUtils.dpToPx(this, 10);
		refreshLayout.setProgressViewOffset(true, offset * 5, offset * 10);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				reload();
			}
		});
		// Read once here and sent with every page request.
		memberSeq = PrefUtils.getString(this, "member_mseq");

		progressDialog = new Dialog(this, R.style.HouseDialog);
		progressDialog.addContentView(new ProgressBar(this), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		progressDialog.setCancelable(true);
		PrefUtils.putBoolean(this, "need_noticount_refresh", true);
	}

	/**
	 * Scrolls to the top, resets the counters, empties the list and fetches page 1 with the
	 * progress dialog shown; it runs at start and on pull-to-refresh.
	 */
	private void reload() {
		if (recyclerView != null) {
			recyclerView.scrollToPosition(0);
		}
		page = 1;
		totalCount = 0;
		if (alarmList != null)
			alarmList.clear();
		loadAlarms(true);
	}

	/**
	 * Fetches the page held in page; showAnimation decides whether the progress dialog appears,
	 * and the scroll path passes false.
	 */
	private void loadAlarms(boolean showAnimation) {
		try {
			loading = true;
			if (progressDialog != null && showAnimation) {
				progressDialog.show();
			}
			Logger2.logDebug("alarm1", page + ";");
			// Example: page 2 goes out with gen 2 and the user then pulls to refresh, so
			// requestGen becomes 3; when the page 2 reply arrives, 2 is not 3 and the reply is
			// ignored.
			final int gen = ++requestGen;
			HouseApi.getReplies(new ApiCallback() {
				@Override
				public void onFailure(int code, String message) {
					if (gen == requestGen)
						requestCallback.onFailure(code, message);
				}

				@Override
				public void onSuccess(JSONObject json) {
					if (gen == requestGen)
						requestCallback.onSuccess(json);
				}
			}, memberSeq, page);
		} catch (Exception e) {
			// If starting the request throws, loading is cleared so a later scroll can try again;
			// page is not moved back on this path.
			if (progressDialog != null)
				progressDialog.dismiss();
			e.printStackTrace();
			loading = false;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Sets the exit animation for this screen, slide-in from the left and slide-out to the
		// right, after super.finish().
		this.overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up views by id.
		setContentView(R.layout.activity_alarm);
		initViews();
		// Runs after initViews because reload uses recyclerView, alarmList and progressDialog,
		// which initViews creates.
		reload();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			try {
				int visibleItemCount = recyclerView.getChildCount();
				int totalItemCount = recyclerView.getLayoutManager().getItemCount();
				LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
				// The end is reached when the first visible position plus the visible child count
				// equals the item count: first visible 15 with 5 children and 20 items gives 20.
				boolean lastPositionEnd = (totalItemCount == visibleItemCount
						+ firstVisibleItemPosition);

				// load the next page once the list end is reached and the current page was full
				if (!loading && lastPositionEnd) {
					// Full-page check: page 1 with 20 items gives 20 >= 20, so page 2 is loaded;
					// 35 items after page 2 gives 35 < 40, so paging stops.
					if (alarmList != null && alarmList.size() >= page * 20) {
						++page;
						loadAlarms(false);
					}
				}
				if (scrollCallback != null) {
					scrollCallback.onPageScrolled2(firstVisibleItemPosition, dx, dy);
				} else {
					// A NullPointerException from this lookup or any step above is caught below
					// and printed, and the lookup is tried again on the next scroll.
					scrollCallback = MainContentsActivity.mainContentsActivity.pagerScrollListener;
					scrollCallback.onPageScrolled2(firstVisibleItemPosition, dx, dy);
				}
			} catch (NullPointerException npe) {
				npe.printStackTrace();
			}
		}
	};

	NoticeListAdapter.NoticeClickListener itemListener = new NoticeListAdapter.NoticeClickListener() {

		@Override
		public void onNoticeClick(AlarmItem item) {
			try {
				// For video items, types N, O, S, C and IW take the id from landingKey and every
				// other type takes it from cSeq; an empty id shows the error toast instead of
				// playing.
				if (item.isVideo()) {
					Intent intent = new Intent(AlarmActivity.this, VideoPlayerActivity.class);
					String seq = "";
					switch (item.type) {
					case "N":
					case "O":
					case "S":
					case "C":
					case "IW":
						seq = item.landingKey;
						break;
					default:
						seq = item.cSeq;
					}
					if (TextUtils.isEmpty(seq)) {
						Toast.makeText(getApplicationContext(),
								getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG).show();
					} else {
						intent.putExtra("cSeq", seq);
						// The from extra is added only when it is non-empty.
						if (!TextUtils.isEmpty(item.from))
							intent.putExtra("from", item.from);
						intent.putExtra("fromActivity", "AlarmActivity");
						startActivity(intent);
					}
				} else {
					// RC, RR, RM, LC and SHC each open the detail screen with replies for cSeq, or
					// show the error toast when cSeq is empty.
					if (item.type.equalsIgnoreCase("RC") || item.type.equalsIgnoreCase("RR")
							|| item.type.equalsIgnoreCase("RM")) {
						if (item.cSeq != null && item.cSeq.length() > 0) {
							NavigationHelper.getInstance().startDetailWithReply(AlarmActivity.this, AlarmActivity.this,
									item.cSeq, item.from);
						} else {
							if (AlarmActivity.this == null)
								return;
							new ToastHelper(AlarmActivity.this)
									.show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
						}
					} else if (item.type.equalsIgnoreCase("LC")) {
						if (item.cSeq != null && item.cSeq.length() > 0) {
							NavigationHelper.getInstance().startDetailWithReply(AlarmActivity.this, AlarmActivity.this,
									item.cSeq, item.from);
						} else {
							if (AlarmActivity.this == null)
								return;
							new ToastHelper(AlarmActivity.this)
									.show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
						}
					} else if (item.type.equalsIgnoreCase("SHC")) {
						if (item.cSeq != null && item.cSeq.length() > 0) {
							NavigationHelper.getInstance().startDetailWithReply(AlarmActivity.this, AlarmActivity.this,
									item.cSeq, item.from);
						} else {
							if (AlarmActivity.this == null)
								return;
							new ToastHelper(AlarmActivity.this)
									.show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
						}
					} else if (item.type.equalsIgnoreCase("LM")) {
						// Opens the profile of fromSeq with fromNickname as title, or shows the
						// error toast when fromSeq is empty.
						if (item.fromSeq != null && item.fromSeq.length() > 0) {
							NavigationHelper.getInstance().startProfileNewTitled(AlarmActivity.this, AlarmActivity.this,
									item.fromNickname, item.fromSeq);
						} else {
							if (AlarmActivity.this == null)
								return;
							new ToastHelper(AlarmActivity.this)
									.show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
						}
					} else if (item.type.equalsIgnoreCase("E")) {
						// Switches the main screen to its event page and closes this screen.
						MainContentsActivity.mainContentsActivity.showEventPage(true);
						AlarmActivity.this.finish();
					} else if (item.type.equalsIgnoreCase("N")) {
						// A landingKey of alarm_main, matched without regard to case, goes to the
						// main event page; any other key opens event detail for that key.
						if(!item.landingKey.equalsIgnoreCase("alarm_main")) {
							NavigationHelper.getInstance().startEventDetailActivity(AlarmActivity.this, AlarmActivity.this, item.landingKey, "n");
						} else {
							MainContentsActivity.mainContentsActivity.showEventPage(true);
							AlarmActivity.this.finish();
						}
					} else if (item.type.equalsIgnoreCase("NM")) {
						// Opens event detail with replies for cSeq, or shows the error toast when
						// cSeq is empty.
						if (item.cSeq != null && item.cSeq.length() > 0) {
							NavigationHelper.getInstance().startEventDetailActivityWithReply(AlarmActivity.this,
									AlarmActivity.this, item.cSeq, "nm");
						} else {
							if (AlarmActivity.this == null)
								return;
							new ToastHelper(AlarmActivity.this)
									.show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
						}
					} else if (item.type.equalsIgnoreCase("EW")) {
						if (item.landingKey != null && item.landingKey.length() > 0) {
							// A landingKey containing house_browseropen is handed to an external
							// ACTION_VIEW intent; any other key loads in the single web view.
							if (item.landingKey.contains("house_browseropen")) {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.landingKey));
								startActivity(intent);
							} else {
								NavigationHelper.getInstance().startWebViewSinglePlain(AlarmActivity.this,
										AlarmActivity.this, item.landingKey);
							}
						} else {
							if (AlarmActivity.this == null)
								return;
							new ToastHelper(AlarmActivity.this)
									.show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
						}
					} else if (item.type.equalsIgnoreCase("C")) {
						// Opens the detail screen with replies, using landingKey as the id and
						// "psh" as the source.
						NavigationHelper.getInstance().startDetailWithReply(AlarmActivity.this, AlarmActivity.this,
								item.landingKey, "psh");
					} else if (item.type.equalsIgnoreCase("S")) { // 클릭시 상대방 스크랩라인 로딩 되도록
						NavigationHelper.getInstance().startUserScrapline(AlarmActivity.this, AlarmActivity.this, item.landingKey,
								memberSeq, "", "");
					} else if (item.type.equalsIgnoreCase("O")) { // 클릭시 외부링크
																// 연결되도록
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.landingKey));
						startActivity(intent);
					} else if (item.type.equalsIgnoreCase("IW")) { // 상품, 스토어
															// 관련
						if (item.landingKey.contains("goods/detail.do?")) {
							NavigationHelper.getInstance().startWebViewMultiPlain(AlarmActivity.this,
									AlarmActivity.this, item.landingKey);
						} else {
							if(!item.landingKey.equalsIgnoreCase("store_main") && !item.landingKey.equalsIgnoreCase("interior_main")) {
								NavigationHelper.getInstance().startWebViewSinglePlain(AlarmActivity.this,
										AlarmActivity.this, item.landingKey);
							} else {
								if(item.landingKey.equalsIgnoreCase("store_main")) {
									MainContentsActivity.mainContentsActivity.showStoreLanding(false);
								} else {
									MainContentsActivity.mainContentsActivity.showRemodelLanding(false);
								}
								AlarmActivity.this.finish();
							}
						}
					} else if (item.type.equalsIgnoreCase("X")) {
					} else {
					}
				}
			} catch (Exception e) {
				// Any exception while routing, such as one from a null type or landingKey, is
				// printed and the tap does nothing more.
				e.printStackTrace();
			}
		}
	};
}
