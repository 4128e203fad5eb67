/*
 * Shows a two-column staggered grid of contents loaded page by page from HouseApi.getEventContents
 * for the ncSeq passed in the intent, with pull-to-refresh, endless scrolling, likes and
 * navigation to detail or video screens. onCreate builds the views, then initData reads the member
 * id, shows a progress dialog and calls requestList, which tags each request with a generation
 * number so only the newest reply reaches listListener. listListener appends parsed items to the
 * shared items list (after a header placeholder), stores lastSeq, and updates the refreshing,
 * loading and hasMore flags that the scroll listener, loadMore and refresh read. clickedPosition,
 * set on long click, lets onResume re-fetch that item's like state.
 */
package com.ixledor.interior.activity.contest;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.activity.video.VideoPlayerActivity;
import com.ixledor.interior.adapter.BannerContentAdapter;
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
import com.ixledor.interior.model.ItemList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the back image; all list taps go through
 * contentsListener.
 */
public class ContestActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView = null;
    private SwipeRefreshLayout swipeRefreshLayout = null;
    private Dialog progressDialog = null;
    private ImageView imgBack = null;


    private BannerContentAdapter adapter = null;

    private ArrayList<ItemList> items = null;

    private String memberSeq = null;
    private String ncSeq = null;

    /**
     * Cursor taken from each successful list reply and sent with the next request; refresh resets
     * it to empty together with page.
     */
    private String lastSeq = "";
    /**
     * Page number sent with each request: starts at 1, loadMore increments it before requesting,
     * refresh sets it back to 1.
     */
    private int page = 1;

    /**
     * Set by refresh and cleared when a reply arrives; while true, listListener clears items
     * before adding the new page.
     */
    boolean refreshing = false;
    /**
     * Blocks loadMore while a request is pending; both listListener callbacks clear it, and
     * refresh sets it so scrolling cannot start a page load mid-refresh.
     */
    boolean loading = false;
    /**
     * Set false by a failed, empty or non-1 reply, which stops further paging until refresh sets
     * it true again.
     */
    boolean hasMore = true;
    /**
     * Incremented by every requestList call; each callback compares it with the value it captured.
     */
    private int requestGen;

    /**
     * Adapter position of the last long-clicked item, read by onResume and likeStatusListener.
     */
    private int clickedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contest);

        // Views are set up first because initData calls showProgress, which needs progressDialog,
        // and the reply touches adapter and swipeRefreshLayout.
        initViews();

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        memberSeq = PrefUtils.getString(this, "member_mseq");

        // ncSeq comes only from the intent extra and is reused for the list request, the footer
        // navigation and the video player extras.
        ncSeq = getIntent().getStringExtra("ncSeq");

        lastSeq = "";
        // The list is created once and later handed to the adapter with setItems, so it is the
        // data the grid shows.
        if( items == null )
            items = new ArrayList<>();
        showProgress();
        requestList();
    }

    private void initViews() {
        // The screen width in pixels is passed to the adapter's constructor.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        if( adapter == null )
            adapter = new BannerContentAdapter(this, contentsListener, width);

        if( recyclerView == null ) {
            // Two columns laid out vertically; the setOrientation call repeats the constructor's
            // orientation.
            StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            linearLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);

            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);

            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.addItemDecoration(new SpacingItemDecoration());
            // With no item animator, the whole-list notifyDataSetChanged calls used throughout
            // redraw without item animations.
            recyclerView.setItemAnimator(null);
        }

        if( swipeRefreshLayout == null ) {
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
            // Moves the refresh spinner's resting position to 200 pixels down (scaled mode,
            // starting at 0).
            swipeRefreshLayout.setProgressViewOffset(true, 0, 200);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            }) ;
        }

        // A bare ProgressBar in an undimmed, cancelable dialog; it is shown only by initData and
        // dismissed on every list reply.
        progressDialog = new Dialog(this, R.style.HouseDialog);
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ProgressBar progressBar = new ProgressBar(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        progressDialog.addContentView(progressBar, layoutParams);
        progressDialog.setCancelable(true);

        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);
    }


    // Adds a side margin to content cells depending on which column they are in
    class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Only cells of view type 1 get spacing: a cell in span 0 gets a 10dp left margin, a
            // cell in span 1 a 10dp right margin, so both outer edges of the grid are padded while
            // the middle gap stays. Other view types get no offset here.
            int pos = parent.getChildAdapterPosition(view);
            int pos2 = ((StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams()).getSpanIndex();
            if( adapter.getItemViewType(pos) == 1 ) {
                if( pos2 == 0 ) {
                    outRect.left = ImageUtils.dpToPx(ContestActivity.this, 10);
                    outRect.right = ImageUtils.dpToPx(ContestActivity.this, 0);
                } else {
                    outRect.left = ImageUtils.dpToPx(ContestActivity.this, 0);
                    outRect.right = ImageUtils.dpToPx(ContestActivity.this, 10);
                }
            }
        }
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager)recyclerView.getLayoutManager();

            // End detection adds the visible child count to the last visible position of the first
            // span. Example: 40 items, 8 children, lastVisibles[0] = 33 gives 41, which is at
            // least 40, so lastPos becomes true. An empty result counts as position 0.
            int[] lastVisibles = layoutManager.findLastVisibleItemPositions(null);
            int count = recyclerView.getChildCount();

            // Loads the next page once the end of the list comes into view
            boolean lastPos = false;
            if(layoutManager.getItemCount() <= (count + (lastVisibles != null && lastVisibles.length > 0 ? lastVisibles[0] : 0))) {
                lastPos = true;
            }

            // Paging starts only once the list holds at least 20 entries, so a first reply that
            // leaves fewer never triggers loadMore.
            if( items.size() >= 20 ) {
                if( lastPos && hasMore ) {
                    loadMore();
                }
            }
        }
    } ;

    // 상세 보기 Listener
    VideoListAdapter.VideoClickListener contentsListener = new VideoListAdapter.VideoClickListener() {
        @Override
        public void onItemClick(ItemList item) {

        }

        @Override
        public void onProfileClick(ItemList item) {

        }

        @Override
        public void onFooterClick() {
            try {
                // The footer opens the event detail screen for this ncSeq with the "e" argument;
                // any exception is only printed.
                NavigationHelper.getInstance().startEventDetailActivity(ContestActivity.this, ContestActivity.this, ncSeq, "e");

            } catch( Exception e ) {
                e.printStackTrace();
            }
        }

        @Override
        public void onItemLongClick(ItemList item, View v, int position) {
            // A long click is what opens content here; the position is kept so onResume can
            // refresh that item's like state on return.
            clickedPosition = position;


            Tracker tracker = MainContentsActivity.analyticsTracker;
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
            builder.setCategory("MainList_1");
            builder.setAction("Click_list1");
            builder.setLabel("goto_detail");
            tracker.send(builder.build());


            // isBefore stays false when beforeAfterYn is anything but "Y", including null, because
            // the exception is caught.
            boolean isBefore = false;
            try {
                isBefore = item.beforeAfterYn.equals("Y") ? true : false;
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Video items open VideoPlayerActivity with the content id, source and this
                // screen's ncSeq; other items go through NavigationHelper with 1 for before/after
                // content and 0 otherwise.
                if( item.isVideo ) {
                    startActivity(new Intent(ContestActivity.this, VideoPlayerActivity.class)
                            .putExtra("cSeq", item.cSeq)
                            .putExtra("from", item.from)
                            .putExtra("fromActivity", "ContestActivity")
                            .putExtra("type", "evt")
                            .putExtra("val", ncSeq));
                } else {
                    NavigationHelper.getInstance().startDetailOrBeforeAfter(ContestActivity.this, ContestActivity.this, item.cSeq, item.from, isBefore ? 1 : 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onSearch(String keyword) {

        }

        @Override
        public void onImageLoaded(final int position, ImageView imgLike) {
            // The icon's selected state flips at once, but the item's likedYn changes only after
            // the server replies in doLike. Unliking calls doLike directly; liking first plays the
            // shrink animation and calls doLike when it finishes.
            if( imgLike.isSelected() ) {
                imgLike.setSelected(false);
                doLike(position);
            } else {
                imgLike.setSelected(true);
                PopupAnimator popupAnimator = PopupAnimator.getInstance();
                popupAnimator.startDismissShrink(imgLike, new PopupAnimator.AnimationCallback() {
                    @Override
                    public void onAnimationFinished(View target, Object param1, Object param2) {
                        doLike(position);
                    }
                }, "like");
            }
        }

        @Override
        public void onBookmarkClick(ItemList item) {
            // Sends the analytics event, then opens the item's storeUrl through the static
            // MainContentsActivity.mainContentsActivity.
            Tracker tracker = MainContentsActivity.analyticsTracker;
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
            builder.setCategory("MainList_1");
            builder.setAction("Click_list1");
            builder.setLabel("goto_goods");
            tracker.send(builder.build());

            Logger2.logDebug("---------", item.toString());

            MainContentsActivity.mainContentsActivity.openStore(item.storeUrl);
        }
    };

    ApiCallback listListener = new ApiCallback() {
        @Override
        public void onFailed(int errorCode, String errorMessage) {
            // Any failure stops the spinner and the progress dialog and clears the flags; hasMore
            // becomes false, so scrolling loads nothing more until a refresh.
            Logger2.logDebug("------ onFailed", errorCode + "  :  " + errorMessage + " ;; ");
            hideProgress();
            loading = false;
            hasMore = false;
            refreshing = false;
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            Logger2.logDebug("------ onSuccess two", jsonObject.toString() + " ;; ");
            hideProgress();
            try {
                // Old items are cleared only when the refresh reply arrives, so the previous grid
                // stays visible while refreshing.
                if( refreshing ) {
                    refreshing = false;
                    items.clear();
                }

                if( jsonObject != null ) {
                    // A "res" value of 1 marks success; any other value ends paging.
                    int result = ResponseParser.getIntFromString(jsonObject, "res");

                    if( result == 1 ) {
                        Logger2.logDebug("데이터 가져오기 체크", " : "+ jsonObject.toString());
                        JSONArray array = ResponseParser.optArray(jsonObject, "list");

                        lastSeq = ResponseParser.getString2(jsonObject, "lastSeq");


                        // The adapter title is replaced only when the reply's "imageUrl" has a
                        // value, so an empty value keeps the previous title.
                        String contentsTitle = ResponseParser.getString2(jsonObject, "imageUrl");
                        if( UserSession.getInstance().hasValue(contentsTitle) )
                            adapter.setTitle(contentsTitle);


                        if( array != null && array.length() > 0 ) {
                            // An empty item is added first as the header cell
                            if( adapter.getItemCount() <= 1 ) {
                                ItemList itemList = new ItemList();
                                items.add(itemList);
                            }
                            try {
                                // A parse exception stops the loop, but items already added from
                                // this page are kept.
                                for (int i = 0; i < array.length(); i++) {
                                    ItemList item = ResponseParser.parseContent(array.getJSONObject(i));
                                    Logger2.logDebug("aaaaacontents_list : "+i, item.toString());
                                    items.add(item);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            adapter.setItems(items);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page means the end of the list, so paging stops.
                            hasMore = false;
                        }
                    } else {
                        hasMore = false;
                    }
                } else {
                    hasMore = false;
                }

                Logger2.logDebug("000000000000", (items != null && items.size() > 0 ? "true" : "false"));
                // Pushed again on every path, so a refresh that returns nothing still clears the
                // grid, because items was emptied above.
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                loading = false;
            } catch( Exception e ) {
                e.printStackTrace();
                // Any exception while handling the reply also ends paging until the next refresh.
                loading = false;
                hasMore = false;
            }

            // The refresh spinner is stopped for every success reply, parsed or not.
            swipeRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * Sends the item's current likedYn so the server toggles it; on res 1 the item flips likedYn
     * and takes the server's count. Example: likedYn true and count 4 give likedYn false and
     * cLikeCnt 4. Another res shows the reply's msg as a toast; a failure only redraws the grid.
     */
    private void doLike(final int position) {
        if( items != null && items.size() > position ) {
            try {
                HouseApi.toggleLike(new ApiCallback() {
                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            try {
                                Logger2.logDebug("doLike", jsonObject.toString());

                                int response = ResponseParser.getIntFromString(jsonObject, "res");
                                int count = ResponseParser.getIntFromString(jsonObject, "count");
                                String message = ResponseParser.getString2(jsonObject, "msg");

                                if (response == 1) {
                                    // The position is checked again because a refresh may have
                                    // shortened items while the request was pending.
                                    if (items != null && items.size() > position) {
                                        if (items.get(position).likedYn) {
                                            items.get(position).cLikeCnt = count;
                                            items.get(position).likedYn = false;
                                        } else {
                                            items.get(position).cLikeCnt = count;
                                            items.get(position).likedYn = true;
                                        }

                                        adapter.setItems(items);
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    new ToastHelper(ContestActivity.this).show(message, Toast.LENGTH_LONG);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, memberSeq, items.get(position).cSeq, items.get(position).likedYn);
            } catch( Exception e ) {
                e.printStackTrace();
            }
        }
    }

    private void requestList() {
        try {
            // Only the reply to the latest request reaches listListener, so a page reply still
            // pending when a refresh starts is dropped.
            final int gen = ++requestGen;
            // Requests up to 20 entries for the current page, cursor and ncSeq. Example: a page
            // load takes generation 3; a refresh then takes 4, so the late reply for 3 is dropped.
            HouseApi.getEventContents(new ApiCallback() {
                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    if( gen == requestGen ) listListener.onFailed(errorCode, errorMessage);
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if( gen == requestGen ) listListener.onSuccess(jsonObject);
                }
            }, memberSeq, ncSeq, lastSeq, page, 20);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadMore() {
        // Repeated scroll events while a page is pending return here, so only one request runs at
        // a time.
        if( loading )
            return;

        loading = true;
        page++;

        requestList();
    }

    private void showProgress() {
        if( progressDialog != null ) progressDialog.show();
    }

    private void hideProgress() {
        if( progressDialog != null ) progressDialog.dismiss();
    }

    public void refresh() {
        // Repeated swipes during a refresh are ignored; items are not cleared here but in
        // listListener.
        if( refreshing ) return;

        refreshing = true;
        hasMore = true;
        loading = true;

        page = 1;
        lastSeq = "";

        requestList();
    }

    @Override
    public void finish() {
        super.finish();
        // The slide transition runs for every way the screen finishes, including the back image.
        overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
    }

    @Override
    public void onClick(View view) {
        if( view.getId() == R.id.imgBack ) {
            finish();

            overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the like state of the last opened item
        try {
            // The size check skips the request while the list is still empty, as on the first
            // resume right after onCreate when the list reply is still pending.
            if (items.size() > clickedPosition) {
                String memberSeq = PrefUtils.getString(getApplicationContext(), "member_mseq");
                HouseApi.requestContentsDetail(likeStatusListener, items.get(clickedPosition).cSeq, memberSeq, items.get(clickedPosition).from);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the item at clickedPosition as it stands when the reply arrives: likedYn from
     * "likeYn", then cLikeCnt from "likeCount". A count that fails to parse keeps the old count
     * but still applies the new like state; a missing "item" throws and changes nothing.
     */
    ApiCallback likeStatusListener = new ApiCallback() {
        @Override
        public void onFailed(int errorCode, String errorMessage) {

        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            if (jsonObject != null) {
                try {

                    JSONObject item = ResponseParser.optObject(jsonObject, "item");
                    if( item.getString("likeYn").equals("Y") ) {
                        items.get(clickedPosition).likedYn = true;
                    } else {
                        items.get(clickedPosition).likedYn = false;
                    }
                    try {
                        items.get(clickedPosition).cLikeCnt = Integer.parseInt(item.getString("likeCount"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
