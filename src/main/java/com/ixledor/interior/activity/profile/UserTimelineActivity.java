/*
 * Shows one member's timeline as a two-column staggered grid with two tabs: the member's own
 * contents and their scraps, both paged from HouseApi in pages of 20. Tab switches,
 * pull-to-refresh, scroll-to-end, onResume and the first load in onCreate all go through
 * showContentTab or showScrapTab. Those reset paging only when the tab actually changes, then call
 * requestList, whose callback clears items on page 1, appends the parsed ContentItems and sets the
 * adapter's hasMore flag. The fields page, loading, itemArray and items tie the callbacks to the
 * scroll listener, and loading blocks new scroll-triggered requests while one is in flight. When
 * another member's profile is shown, onStart fetches the follow state to choose between the follow
 * and unfollow buttons, and onBackPressed returns fromSeq plus a Y/N follow flag with result code
 * 1001.
 */
package com.ixledor.interior.activity.profile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.adapter.UserTimelineAdapter;
import com.ixledor.interior.common.ActionHelper;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.ClickGuard;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.model.ContentItem;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.network.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserTimelineActivity extends BaseActivity {
	/**
	 * Static handle set in onCreate to the most recently created instance, so other code can reach
	 * the running screen.
	 */
	public static UserTimelineActivity userTimelineActivity;
	
	private RecyclerView recyclerView;
	private SwipeRefreshLayout swipeRefresh;	
	private UserTimelineAdapter timelineAdapter;

	private TextView noDataView;	
	private RelativeLayout followLayout;	
	private TextView followButton;
	private TextView unfollowButton;

	private Dialog progressDialog = null;
	
	/**
	 * The same list object is handed to the adapter in onCreate; the callbacks change it in place
	 * and then call notifyDataSetChanged, so it must never be swapped for a new list.
	 */
	private ArrayList<ContentItem> items;
	private String profileSeq = "";
	private String profileMaSeq;
	private String loginMemberSeq;
	private boolean loading = false;
	
	/**
	 * Array from the latest page response. Its length decides whether the scroll listener loads
	 * another page, and null (no list in the response) stops paging.
	 */
	private JSONArray itemArray;
	
	private int totalCount = 0;
	private int scrapTotalCount;
	
	/**
	 * 1-based page number sent to the API. The scroll listener raises it before a request, and
	 * onFailure lowers it again when it is above 1.
	 */
	private int page = 1;
	
	private String listMode = ""; // N : content, S : scrap
	
	private UserTimelineAdapter.Tab currentTab = UserTimelineAdapter.Tab.CONTENT;
		
	private boolean isFollowing = false;
	
	//get Member Follow
    private void loadMemberInfo(String profileSeq, String loginSeq) {
    	// Shows follow or unfollow from member.followYn and stores maSeq. Every failure path,
    	// whether a failed request, res other than 1 or an exception, hides followLayout. A null
    	// response is ignored, so the layout keeps its current visibility.
    	try {
    		ApiCallback callback = new ApiCallback() {
				@Override 
				public void onFailure(int errorCode, String errorMsg) {
					followLayout.setVisibility(View.INVISIBLE);
				}
				@Override
				public void onSuccess(JSONObject jsonMessage) { 
					if (jsonMessage != null) { 
						//result
				        int result = 0;
				        String message = "";
				        try {
				        	Logger2.d("", jsonMessage.toString());
				        	result = JsonUtil.getInt(jsonMessage, "res");
				        	message = JsonUtil.getString(jsonMessage, "msg");
				        	JSONObject memberItem = JsonUtil.getJSONObject(jsonMessage, "member");
				        	JSONObject item = JsonUtil.getJSONObject(jsonMessage, "item");
				        	// Both conditions are needed. For example, res 1 with no member object
				        	// still hides the follow controls.
				        	if (result == 1 && memberItem != null) {
				        		followLayout.setVisibility(View.VISIBLE);
				        		boolean followYn = JsonUtil.getBoolean(memberItem, "followYn");
			        			profileMaSeq = JsonUtil.getString(memberItem, "maSeq");
			        			isFollowing = followYn;
				        		
			        			if (isFollowing){
			        				unfollowButton.setVisibility(View.VISIBLE);
			        				followButton.setVisibility(View.GONE);
			        			}else{
			        				unfollowButton.setVisibility(View.GONE);
			        				followButton.setVisibility(View.VISIBLE);
			        			}
				        		
				        	} else {
				        		followLayout.setVisibility(View.INVISIBLE);
				        	}
				        } catch (Exception ex) { // unknown error
				        	ex.printStackTrace();
				        	followLayout.setVisibility(View.INVISIBLE);
				        }  
					} // if message not null
				}
            };
            HouseApi.getProfile(callback, profileSeq);                    	
    	} catch (Exception e) {
    		e.printStackTrace();
    		followLayout.setVisibility(View.INVISIBLE);
    	}
	}
    
    
    /**
     * Acts only while the login seq captured in onCreate still matches the stored preference. If
     * the account changed since the screen opened, the tap does nothing. On success, both branches
     * store the server's count and flip liked.
     */
    private void toggleLike(final int position) {
    	String memberSeq = PrefUtils.getString(getApplicationContext(), "member_mseq");
    	if (!loginMemberSeq.equalsIgnoreCase(memberSeq)) {
    		return;
    	}
    	try {
        	final ContentItem target = items.get(position);
        	ApiCallback callback = new ApiCallback() {
				@Override 
				public void onFailure(int errorCode, String errorMsg) {
					new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
				}
				@Override
				public void onSuccess(JSONObject jsonMessage) { 
					if (jsonMessage != null) { 
						//result
				        int result = 0;
				        int count = 0;
				        String message = "";
				        try {
				        	result = JsonUtil.getInt(jsonMessage, "res");
				        	count = JsonUtil.getInt(jsonMessage, "count");
				        	message = JsonUtil.getString(jsonMessage, "msg");
				        	if (result == 1) {
				        		// The item is captured at tap time, so a later list refresh does
				        		// not redirect this update to another item.
				        		if (target.liked == false) {
				        			target.likeCount = String.valueOf(count);
				        			target.liked = true;			        			
				        		} else {
				        			target.likeCount = String.valueOf(count);
				        			target.liked = false;	
				        		}
				        		timelineAdapter.notifyDataSetChanged();
				        	} else {
				        		new ToastHelper(getApplicationContext()).show(message, Toast.LENGTH_LONG);
				        	}
				        } catch (Exception ex) { // unknown error
				        	ex.printStackTrace();
				        	new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
				        }  
					} // if message not null
				}
            };
			
			// The request carries the state before the toggle. The flip happens only in onSuccess,
			// so a failed request leaves the item unchanged.
			boolean liked = items.get(position).liked;
            HouseApi.toggleLike(callback, memberSeq, items.get(position).seq, liked);  
                  	
    	} catch (Exception e) {
    		e.printStackTrace();
    		new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
    	}
	}
    
    private void checkMemberSeq() {
    	PrefUtils.getString(getApplicationContext(), "member_mseq");
    }
    
	/**
	 * Picks the request from currentTab. Contents are fetched by profileSeq, and scraps also send
	 * loginMemberSeq. loading is set before the call and cleared by the callback, or by the catch
	 * below if the call throws.
	 */
	private void requestList() {
		try {
			if (currentTab == UserTimelineAdapter.Tab.CONTENT) { //content tab
				if (progressDialog != null) {
		    		progressDialog.show();
		    	}		
				loading = true;
                HouseApi.getMyContents(contentCallback, profileSeq, page);
			} else if (currentTab == UserTimelineAdapter.Tab.SCRAP) { //scrap tab
				if (progressDialog != null) {
		    		progressDialog.show();
		    	}		
				loading = true;
                HouseApi.getScrapList(scrapCallback, loginMemberSeq, profileSeq, page);	
			}
		} catch (Exception e) {
			if (progressDialog != null) {
	    		progressDialog.dismiss();
	    	}
			e.printStackTrace();
			loading = false;
		}
	}
	
	/**
	 * Shared by every content-tab request. It reads page at reply time, so it relies on page not
	 * changing while a request is pending; loading enforces this for scroll loads.
	 */
	ApiCallback contentCallback = new ApiCallback() {
		@Override 
		public void onFailure(int errorCode, String errorMsg) {
			new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
			if (progressDialog != null)
		    	progressDialog.dismiss();
		    loading = false;
		    swipeRefresh.setRefreshing(false);
		    // Undoes the scroll listener's page++ so the next scroll asks for the same page again.
		    // For example, page 3 fails, page drops to 2, and the next scroll to the end requests
		    // 3 again.
		    if (page > 1)
		    	page--;
		}
		@Override
		public void onSuccess(JSONObject successData) { 
			try {
				Logger2.d("", "onSuccess : " + successData.toString());
				// Page 1 (first load, refresh, tab switch or resume) replaces the list; later
				// pages append to it.
				if(page == 1) {
					items.clear();
				}
				
				if (successData != null) { 
					
					//result
			        int result = 0;
			        String msg = "";
			        
			        result = JsonUtil.getInt(successData, "res");
		        	msg = JsonUtil.getString(successData, "msg");
		        	if (result == 1) {
		        		JSONObject listObj = JsonUtil.getJSONObject(successData, "list");
		        		
		        		if (listObj != null){
		        			// Defaults to 0 when missing. onResume compares items.size() against
		        			// this value to decide whether to reload.
		        			totalCount = JsonUtil.getInt(listObj, "totalCount", 0);
			        		JSONArray array = JsonUtil.getJSONArray(listObj, "item");
			        		
			        		if (array != null){
			        			itemArray = array;
					        	for (int i = 0; i < array.length(); i++) {  
					        		ContentItem item = JsonUtil.parseContentItem(array.getJSONObject(i));
					        		items.add(item);
					            } 
			        		}else{
			        			itemArray = null;
		        			}
		        		}else{
		        			itemArray = null;
	        			}
		        		
		        		if (itemArray != null){
			        		// A full page of 20 suggests more may follow. For example, 20 items
			        		// sets hasMore true and 7 sets it false. The scroll listener uses the
			        		// same threshold.
			        		if (itemArray.length() >= 20){
			        			timelineAdapter.setHasMore(true);
				        	}else{
				        		timelineAdapter.setHasMore(false);
				        	}	
			        		
		        		}else{
		        			timelineAdapter.setHasMore(false);
		        		}
		        		
		        		if (items.size() > 0) {
		        			noDataView.setVisibility(View.GONE);
		        			recyclerView.setVisibility(View.VISIBLE);
			        	} else {
			        		// An empty result only shows a toast. noDataView and the list keep
			        		// their current visibility.
			        		new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.zzim_no_data), Toast.LENGTH_SHORT);
			        	}
		        	
		        		timelineAdapter.setListMode("N");
						timelineAdapter.notifyDataSetChanged();
		            } else {
		            	new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
		            }
				} // if message not null
			} catch (Exception ex) { // unknown error
				ex.printStackTrace();
			   	new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
		    }    
			
			// Reached after success, a non-1 result and a caught exception alike, so the spinner,
			// dialog and loading flag are always released.
			swipeRefresh.setRefreshing(false);
			if (progressDialog != null)
		    	progressDialog.dismiss();
		    loading = false;
		}
    };
	
	
    
    /**
     * Reads a different shape than contentCallback: the items are the top-level "list" array, and
     * the count goes to scrapTotalCount rather than totalCount.
     */
    ApiCallback scrapCallback = new ApiCallback() {
		@Override 
		public void onFailure(int errorCode, String errorMsg) {
			new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
			if (progressDialog != null)
		    	progressDialog.dismiss();
		    loading = false;
		    swipeRefresh.setRefreshing(false);
		    if (page > 1)
		    	page--;
		}
		@Override
		public void onSuccess(JSONObject successData) { 
			//result
	        int result = 0;
	        String msg = "";
			// A null response skips the clear and the parsing but still falls through to the
			// cleanup below, so loading is released.
			if (successData != null) {     
				try {
					// Only the first page replaces the list. Later scrap pages are appended to
					// what is already shown.
					if (page == 1) {
						items.clear();
					}
					
					result = JsonUtil.getInt(successData, "res");
		        	msg = JsonUtil.getString(successData, "msg");
		        	JSONArray array = JsonUtil.getJSONArray(successData, "list");
		        	
		        	if (result == 1) {
		        		if (array != null){
		        			scrapTotalCount = JsonUtil.getInt(successData, "totalCount", 0);
		        			itemArray = array;
				        	for (int i = 0; i < array.length(); i++) {  
				        		ContentItem item = JsonUtil.parseContentItem(array.getJSONObject(i));
				        		items.add(item);
				            } 
		        		}else{
		        			itemArray = null;
	        			}
		        		
		        		if (itemArray != null){
			        		if (itemArray.length() >= 20){
			        			timelineAdapter.setHasMore(true);
				        	}else{
					        	timelineAdapter.setHasMore(false);
					        }
		        		
		        		}else{
		        			timelineAdapter.setHasMore(false);
		        		}
		        		
		        		timelineAdapter.setListMode("S");
						timelineAdapter.notifyDataSetChanged();
		        		
		        		if (items.size() > 0) {
		        			noDataView.setVisibility(View.GONE);
		        			recyclerView.setVisibility(View.VISIBLE);
			        	} else {
			        		new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.zzim_no_data), Toast.LENGTH_SHORT);
			        	}
		            } else {
		            	new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
		            }
	        	} catch (Exception ex) { // unknown error
					ex.printStackTrace();
					new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
				}  
			} // if message not null
			
			swipeRefresh.setRefreshing(false);
			if (progressDialog != null)
		    	progressDialog.dismiss();
		    loading = false;
		}
	};
	    
    /**
     * Passes adapter events into this screen. Tab taps and scrap refresh go through the same show
     * methods as paging.
     */
    UserTimelineAdapter.Listener adapterListener = new UserTimelineAdapter.Listener() {
		@Override
		public void onScrapTab() {
			showScrapTab();
		}		
		@Override
		public void onContentTab() {
			showContentTab();			
		}	
		@Override
		public void onShare(ContentItem item) {
			try {
				ActionHelper.getInstance().shareContent(UserTimelineActivity.this, UserTimelineActivity.this, item.title, profileSeq, item.imageUrl, item.contentUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onImageClick() {
			
		}
		@Override
		public void onLikeClick(final int position, ImageView v) {
			if (v.isSelected()) {
				v.setSelected(false);
				toggleLike(position);
			} else {
				v.setSelected(true);
				ClickGuard.getInstance().guard(v, new ClickGuard.ClickCallback() {
					@Override
					public void onClick(View v, Object data, Object hint) {
						toggleLike(position);
					}
				}, "like");
			}
		}
		@Override
		public void onCommentClick() {
			
		}
		@Override
		public void onScrapRefresh() {
			// Without this reset, showScrapTab would keep the current page because the tab does
			// not change.
			page = 1;
			showScrapTab();			
		}
		@Override
		public void onMoreClick() {
			
		}
	};
	
	
	/**
	 * When the content tab is already active, page and items are kept. That lets the same method
	 * serve refresh (the caller sets page to 1) and next-page loads (the caller has raised page).
	 * Coming from scraps, it resets paging and clears the list before the request.
	 */
	private void showContentTab() {
		if (currentTab != UserTimelineAdapter.Tab.CONTENT) {
			page = 1;
			totalCount = 0;
			itemArray = null;
			items.clear();
		}		
		listMode = "N";
		currentTab = UserTimelineAdapter.Tab.CONTENT;
		timelineAdapter.setTab(currentTab);
		requestList();
	}
	
	/**
	 * Mirror of showContentTab for the scrap tab. The reset block runs only when switching over
	 * from contents.
	 */
	private void showScrapTab() {
		if (currentTab != UserTimelineAdapter.Tab.SCRAP) {
			page = 1;	
			totalCount = 0;
			itemArray = null;		
			items.clear();
		}		
		listMode = "S";
		currentTab = UserTimelineAdapter.Tab.SCRAP;
		timelineAdapter.setTab(currentTab);
		requestList();
	}
	
	RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			// Detects the end of the list. For example, 10 visible children with the first visible
			// position at 30 and 40 items total gives 40 <= 40, so the end is reached. Only span
			// 0's first position is used; the array of 2 matches the grid's 2 spans.
			int visibleItemCount = recyclerView.getChildCount();
			int totalItemCount = recyclerView.getLayoutManager().getItemCount();
			int[] firstVisibleItems = new int[2];
			firstVisibleItems = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(firstVisibleItems);
			boolean isVisibleEnd = false;
			if (totalItemCount <= (visibleItemCount + firstVisibleItems[0])) {
				isVisibleEnd = true;
			}
			// load the next page once the end of a full page is visible
			if (loading == false && isVisibleEnd == true) {
				// The next page is requested only when the last response was a full page of 20. A
				// shorter page or null means the end of the data.
				if (itemArray != null){
					if (itemArray.length() >= 20){
						// page is raised before the show method. That method keeps page because
						// the tab is unchanged, and onFailure lowers it again if the request
						// fails.
						page++;
						if (currentTab == UserTimelineAdapter.Tab.CONTENT) {
							showContentTab();
						} else if (currentTab == UserTimelineAdapter.Tab.SCRAP) {
							showScrapTab();
						}
					}
				}
			}
		}
	};
	
	/**
	 * Opens the detail as "myc" when viewing one's own profile, compared case-insensitively, and
	 * as "otc" otherwise.
	 */
	public void openItem(ContentItem item, View v){
    	try {
    		String detailType = "otc";
    		if (profileSeq.equalsIgnoreCase(loginMemberSeq))
    			detailType = "myc"; 
    		
    		ActionHelper.getInstance().openContentDetail(this, this, item.seq, detailType, 0);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	}
	
	/**
	 * Pops this screen from the app-wide activity list. The catch covers removal from an empty
	 * list. The result then gives the caller the profile seq and the latest follow state.
	 */
	@Override
	public void onBackPressed() {
		try {
			HouseApplication.activities.remove(HouseApplication.activities.size() - 1);	
		} catch (Exception e) {
			e.printStackTrace();
		}		
				
		Intent i = new Intent();
        i.putExtra("fromSeq", profileSeq);
        String followYn = isFollowing ? "Y" : "N";
		i.putExtra("is_user_follow", followYn);
		setResult(1001, i);
        
		finish();
        overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_user_timeline);
		userTimelineActivity = UserTimelineActivity.this;
		HouseApplication.activities.add(UserTimelineActivity.this);
		
		// Caps the app-wide stack at 4. Adding a fifth screen finishes and removes the oldest one.
		if (HouseApplication.activities != null && HouseApplication.activities.size() > 4) {
			HouseApplication.activities.get(0).finish();
			HouseApplication.activities.remove(0);	
		}
		
		Tracker tracker = ((HouseApplication) UserTimelineActivity.this.getApplication()).getTracker(
                HouseApplication.TrackerType.APP_TRACKER);
		tracker.setScreenName("UserTimelineActivity");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		
		String title = getIntent().getStringExtra("title");
		// Read from the "fromSeq" extra. It is compared with loginMemberSeq to tell one's own
		// profile from someone else's.
		profileSeq = getIntent().getStringExtra("fromSeq");
        loginMemberSeq = PrefUtils.getString(getApplicationContext(), "member_mseq");
        listMode = "N";
         		
		TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
		if(title != null)
			tvTitle.setText(title);
		
		items = new ArrayList<ContentItem>();		
		noDataView = (TextView) findViewById(R.id.tvNoData);
				
		ImageView imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
        		
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(layoutManager);
		
		// The adapter shares the items list and starts in mode "N", matching the content tab that
		// loads first.
		timelineAdapter = new UserTimelineAdapter(this, items, adapterListener, listMode);
		recyclerView.setOnScrollListener(scrollListener);
		recyclerView.setAdapter(timelineAdapter);
		
		ImageView imgMemberLike = (ImageView)findViewById(R.id.imgMemberLike);
		followLayout = (RelativeLayout) findViewById(R.id.follow_layout);
		followButton = (TextView) findViewById(R.id.btn_follow);
		unfollowButton = (TextView) findViewById(R.id.btn_unfollow);
       // The follow controls start visible only on another member's profile. loadMemberInfo in
       // onStart may hide them again.
       if(!loginMemberSeq.equalsIgnoreCase(profileSeq))
		{
			followLayout.setVisibility(View.VISIBLE);			
		}
		else
		{
			followLayout.setVisibility(View.INVISIBLE);
		}
		
       followLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkMemberSeq();
			}
		});
			
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		int offset = ImageUtils.dpToPx(getApplicationContext(), 10);
		// The refresh spinner starts at 40dp and rests at 90dp (10dp times 4 and times 9).
		swipeRefresh.setProgressViewOffset(true, offset * 4, offset * 9);
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting page before the show method makes the active tab reload its first
				// page, and the callback then clears the list.
				page = 1;
				if (currentTab == UserTimelineAdapter.Tab.CONTENT) { //content tab
					showContentTab();
				} else if (currentTab == UserTimelineAdapter.Tab.SCRAP) { //scrap tab
					showScrapTab();
				}
			}
		});
		
		progressDialog = new Dialog(this, R.style.HouseDialog); 
		ProgressBar p = new ProgressBar(this);  
		progressDialog.addContentView(p, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Cancelable, so the user can close the spinner. That does not cancel the request, and
		// loading stays set until the callback runs.
		progressDialog.setCancelable(true);
        
		// currentTab starts as CONTENT, so the first load is always content page 1.
		if (currentTab == UserTimelineAdapter.Tab.CONTENT) { //content tab
			showContentTab();
		} else if (currentTab == UserTimelineAdapter.Tab.SCRAP) { //scrap tab
			showScrapTab();
		}		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger2.d("FirebaseAnalytics", "UserTimelineActivity");
		Bundle params = new Bundle();
		params.putString("screen_name", "UserTimelineActivity");
		FirebaseAnalyticsHelper.getInstance(this).logEvent("screen_view", params);
		
		// Contents reload only when fewer items are held than the server total. For example, 20 of
		// 45 loaded reloads page 1, leaving 20 items. Before any response, totalCount is 0, so
		// nothing reloads here. Scraps reload page 1 on every resume.
		if (currentTab == UserTimelineAdapter.Tab.CONTENT) { //content tab
			if(items.size() < totalCount) {
				page = 1;
				showContentTab();				
			}
		} else if (currentTab == UserTimelineAdapter.Tab.SCRAP) { //scrap tab
			page = 1;
			showScrapTab();
		}

	}

	@Override
	protected void onStart() {
		Logger2.d("detail", "user onStart");
		super.onStart();
		// The follow state is re-fetched on each start, so returning from another screen shows any
		// change. It is skipped on one's own profile.
		if (!loginMemberSeq.equalsIgnoreCase(profileSeq)) {
			loadMemberInfo(profileSeq, loginMemberSeq);
		}
		
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		Logger2.d("detail", "user onStop");
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
}
