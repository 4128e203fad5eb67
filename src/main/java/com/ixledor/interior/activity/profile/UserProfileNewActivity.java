/*
 * Shows one member's profile as a two-column staggered grid, starting with a profile header and
 * then two paged lists. onCreate builds the views and calls reload, which fetches the header; its
 * success callback starts the scrap list ("S"). When the scrap list comes back empty or fully
 * loaded, the scrap callback starts the member's own contents list ("NM"), whose pages are
 * appended to the same contentItems list. All three requests share the loading flag, the progress
 * dialog and the swipe indicator, and each callback clears them unless it has just started the
 * next request. The scroll listener requests more pages of whichever list listType names, and
 * onActivityResult updates the like state of the item last opened in the detail screen.
 */
package com.ixledor.interior.activity.profile;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.activity.DetailActivity;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.adapter.ProfileAdapter;
import com.ixledor.interior.common.ActionHelper;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.model.ContentItem;
import com.ixledor.interior.model.ContentItemWrapper;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.network.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserProfileNewActivity extends BaseActivity {
    private SwipeRefreshLayout swipeRefresh;
    private Dialog progressDialog;
    private RelativeLayout shareLayout, homeLayout;
    private ImageView backButton;
    private TextView titleView;
    /**
     * The list handed to ProfileAdapter in onCreate. The list callbacks append to it and then call
     * notifyDataSetChanged, and only the first scrap page clears it.
     */
    private ArrayList<ContentItemWrapper> contentItems;
    /**
     * Holds the types of the most recent page only, because each list response clears it before
     * parsing. Its size is therefore that page's item count, which decides hasMore and stops the
     * scroll listener once a page comes back empty.
     */
    private ArrayList<String> itemTypes;
    private RecyclerView recyclerView;
    private ProfileAdapter profileAdapter;
    /**
     * memberSeq is the signed-in member, read from the "member_mseq" preference. selectedSeq is
     * the seq of the item last opened in the detail screen.
     */
    private String memberSeq, selectedSeq;
    private String profileSeq, nickname;
    /**
     * sourceSeq is the profile being shown, taken from the "fromSeq" extra. listType holds "S" or
     * "NM" for the list whose request started last, and the scroll listener uses it to choose
     * which list to page.
     */
    private String sourceSeq, titleText, listType;
    private JSONArray nmItemArray, scrapItemArray;
    private int scrapTotalCount, nmTotalCount;
    /**
     * Both page counters start at 1 and fetchProfile resets them. The scroll listener increments
     * the counter of the current list, and the failure callbacks step it back so the same page is
     * requested again. totalCount is the scrap total from the last scrap response.
     */
    private int scrapPage = 1, nmPage = 1, scrapOffset = 0, nmOffset = 0, totalCount = 0;
    /**
     * True while a request is in flight. The load methods set it, and every callback path clears
     * it except those that return right after starting the next request. The scroll listener
     * checks it so that loads never overlap.
     */
    private boolean loading = false;
    /**
     * Adapter position of the item opened in the detail screen. onActivityResult checks it against
     * selectedSeq before changing anything.
     */
    private int selectedPosition;

    @Override
    public void onBackPressed() {
        // Closes the screen directly; the toolbar back button also calls this.
        finish();
    }

    /**
     * Gives two-column cards a 16dp outer margin and a 6dp inner margin on each side, so the gap
     * between the columns is 12dp. Every other view type keeps the offsets that super sets.
     */
    class SpacingDecoration extends RecyclerView.ItemDecoration {


        public SpacingDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // In this two-span grid, span index 0 is the left column.
            int spanIndex = params.getSpanIndex();
            int position = parent.getChildAdapterPosition(view);
            // The adapter's type for this position decides whether card spacing applies. Types
            // other than 1 and 5 fall through the switch.
            int viewType = profileAdapter.getItemType(position);

            // only view types 1 and 5 get the two-column side spacing
            switch (viewType) {
                case 1:
                case 5: {
                    // Example: a right-column card gets 6dp on the left and 16dp on the right, and
                    // a left-column card gets the mirror image.
                    if (spanIndex != 0) {
                        outRect.left = ImageUtils.dpToPx(getApplicationContext(), 6);
                        outRect.right = ImageUtils.dpToPx(getApplicationContext(), 16);
                    } else {
                        outRect.left = ImageUtils.dpToPx(getApplicationContext(), 16);
                        outRect.right = ImageUtils.dpToPx(getApplicationContext(), 6);
                    }
                    break;
                }

            }
        }
    }

    /**
     * Saves the seq and position of the opened item so onActivityResult can find it again. Then it
     * starts DetailActivity with request code 1000, the code that onActivityResult checks.
     */
    private void openDetail(ContentItem item, int position) {
        selectedSeq = item.seq;
        selectedPosition = position;
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("cSeq", selectedSeq);
        intent.putExtra("fromActivity", "userProfile");
        startActivityForResult(intent, 1000);
    }

    /**
     * Handles the profile header response. On res 1 with a profile object, it fills the adapter
     * header and starts the scrap list, leaving the dialog and spinner up for that request.
     */
    ApiCallback profileCallback = new ApiCallback() {
        @Override
        public void onSuccess(JSONObject data) {
            if (data != null) {
                try {
                    Logger2.debug("data : ", data.toString());
                    // res 1 means success. Any other value, or a missing profile object, shows the
                    // error toast instead.
                    int res = JsonUtil.getInt(data, "res");
                    String msg = JsonUtil.getString(data, "msg");
                    JSONObject list = JsonUtil.getObject(data, "profile");
                    if (res == 1 && list != null) {
                        profileSeq = JsonUtil.getString(list, "mSeq");
                        nickname = JsonUtil.getString(list, "nickname");
                        String imageUrl = JsonUtil.getString(list, "imageUrl");
                        String backgroundImageUrl = JsonUtil.getString(list, "backgroundImageUrl");
                        String description = JsonUtil.getString(list, "description");
                        String visitCount = JsonUtil.getString(list, "visitCount");
                        String likeCount = JsonUtil.getString(list, "likeCount");
                        String followerCount = JsonUtil.getString(list, "followerCount");
                        String joinType = JsonUtil.getString(list, "joinType");
                        String email = JsonUtil.getString(list, "email");
                        String pyeong = JsonUtil.getString(list, "pyeong");
                        String place = JsonUtil.getString(list, "place");
                        String styleList = JsonUtil.getString(list, "styleList");
                        String followYn = JsonUtil.getString(list, "followYn");

                        // Passes the header values to the adapter; the last argument is always an
                        // empty string here.
                        profileAdapter.setProfile(nickname, imageUrl, backgroundImageUrl, description, visitCount, likeCount, followerCount, followYn, "");
                        profileAdapter.notifyDataSetChanged();
                        // Starts the scrap list at the page fetchProfile reset to 1. That call
                        // sets loading, and the check below then returns so the scrap callback is
                        // the one that hides the progress.
                        loadScrapList();
                        recyclerView.setOnScrollListener(scrollListener);
                        // loading is still false here only if loadScrapList caught an exception.
                        // In that case the cleanup after the try block runs.
                        if (loading) {
                            return;
                        }
                    } else {
                        new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                }
            }

            // Runs on every success path that does not hand off to a running scrap request,
            // including res != 1 and parse errors, so the refresh indicator and dialog never stay up.
            swipeRefresh.setRefreshing(false);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            loading = false;
        }

        // On a transport failure it hides the progress, clears loading and shows the error toast.
        @Override
        public void onFailure(int errorCode, String responseString) {

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            loading = false;
            swipeRefresh.setRefreshing(false);

            // Undoes a page increment so the next scroll asks for the same page again; page 1 is
            // never decremented.
            if (scrapPage > 1) {
                scrapPage -= 1;
            }

            if (getApplicationContext() != null) {
                new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
            }

        }
    };

    /**
     * Handles one page of the scrap list. Page 1 replaces contentItems and later pages append to
     * it. When the scrap list is empty or fully loaded, it chains into the NM list.
     */
    ApiCallback myScrapListCallback = new ApiCallback() {
        @Override
        public void onSuccess(JSONObject data) {
            scrapItemArray = null;
            // Cleared on every response so that itemTypes describes only this page.
            itemTypes.clear();
            if (data != null) {
                try {
                    // Only the first page discards earlier items. A fresh load therefore replaces
                    // the grid, while later pages add to it.
                    if (scrapPage == 1) {
                        contentItems.clear();
                    }
                    Logger2.debug("myScrapListListener", data.toString());
                    int res = JsonUtil.getInt(data, "res");
                    String msg = JsonUtil.getString(data, "msg");

                    // totalCount controls both the scroll listener's stop condition and the switch
                    // to the NM list below.
                    totalCount = JsonUtil.readInt(data, "totalCount");
                    JSONArray list = JsonUtil.getArray(data, "list");
                    if (res == 1) {
                        if (list != null) {
                            scrapItemArray = list;
                            scrapTotalCount = JsonUtil.optInt(data, "totalCount", 0);

                            for (int i = 0; i < list.length(); i++) {
                                JSONObject object = list.getJSONObject(i);
                                ContentItem item = JsonUtil.parseContentItem(object);
                                ContentItemWrapper wrapper = new ContentItemWrapper();
                                // Each card is tagged with listType, which is "S" here because
                                // loadScrapList set it before the request.
                                wrapper.setData(item, listType);

                                contentItems.add(wrapper);
                                itemTypes.add(listType);
                            }

                            list.length();
                        } else {
                            scrapItemArray = null;
                        }
                    }

                    if (itemTypes != null && itemTypes.size() > 0) {
                        // A full page is taken to be 20 items. A page of 20 or more sets hasMore,
                        // while a 13-item page turns it off.
                        if (itemTypes.size() >= 20) {
                            profileAdapter.setHasMore(true);
                        } else {
                            profileAdapter.setHasMore(false);
                        }
                    } else {
                        profileAdapter.setHasMore(false);
                    }

                    // The header receives the scrap total and whether this page had any items; "S"
                    // marks the scrap list as the one shown.
                    profileAdapter.updateHeader(scrapOffset, nmOffset, "S",
                            totalCount, itemTypes != null && itemTypes.size() > 0);
                    profileAdapter.notifyDataSetChanged();

                    // scrap list exhausted or empty: continue with the other list
                    if (contentItems == null || contentItems.size() == 0 ||
                            contentItems.size() == totalCount) {
                        // Example: with totalCount 35, pages of 20 and then 15 items make 35
                        // cards, so the NM list starts right after the second scrap page. A total
                        // of 0 with no items starts it at once.
                        loadNmList();
                        // loadNmList has just set loading, so returning leaves the dialog and
                        // spinner for the NM callback to clear.
                        if (loading) {
                            return;
                        }
                    }
                } catch (Exception e) {
                    // A parse error drops this page's types, so hasMore and scrolling treat the
                    // page as empty; the cleanup below still runs.
                    e.printStackTrace();
                    itemTypes.clear();
                }
            }

            swipeRefresh.setRefreshing(false);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            loading = false;
        }

        // Same cleanup as the profile failure, and it also clears itemTypes so scrolling does not
        // trigger another request right away.
        @Override
        public void onFailure(int errorCode, String responseString) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            loading = false;
            swipeRefresh.setRefreshing(false);
            itemTypes.clear();

            if (scrapPage > 1) {
                scrapPage -= 1;
            }

            if (getApplicationContext() != null) {
                new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
            }
        }
    };

    /**
     * Handles one page of the member's own contents. Unlike the scrap callback it never clears
     * contentItems, so NM cards follow the scrap cards in the same grid.
     */
    ApiCallback myNmListCallback = new ApiCallback() {
        @Override
        public void onSuccess(JSONObject data) {
            try {
                Logger2.debug("data profile contents", data.toString());

                nmItemArray = null;
                itemTypes.clear();
                if (data != null) {
                    int res = JsonUtil.getInt(data, "res");
                    String msg = JsonUtil.getString(data, "msg");
                    if (res == 1) {
                        JSONObject list = JsonUtil.getObject(data, "list");
                        if (list != null) {
                            // This response nests totalCount and the item array inside a "list"
                            // object, unlike the flat "list" array of the scrap response.
                            nmTotalCount = JsonUtil.optInt(list, "totalCount", 0);
                            JSONArray items = JsonUtil.getArray(list, "item");
                            if (items != null) {
                                nmItemArray = items;
                                for (int i = 0; i < items.length(); i++) {
                                    JSONObject object = items.getJSONObject(i);

                                    ContentItem item = JsonUtil.parseContentItem(object);
                                    ContentItemWrapper wrapper = new ContentItemWrapper();
                                    wrapper.setData(item, listType);

                                    contentItems.add(wrapper);
                                    itemTypes.add(listType);
                                }
                            } else {
                                nmItemArray = null;
                            }
                        } else {
                            nmItemArray = null;
                        }
                    }
                }

                // Uses the same 20-item rule as the scrap list. NM paging has no total check, so
                // it stops only when a page returns no items.
                if (itemTypes != null && itemTypes.size() > 0) {
                    if (itemTypes.size() >= 20) {
                        profileAdapter.setHasMore(true);
                    } else {
                        profileAdapter.setHasMore(false);
                    }
                } else {
                    profileAdapter.setHasMore(false);
                }

                profileAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                itemTypes.clear();
            }

            // Runs on success and after a caught exception, so the progress never stays visible.
            swipeRefresh.setRefreshing(false);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            loading = false;
        }

        @Override
        public void onFailure(int errorCode, String responseString) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            loading = false;
            swipeRefresh.setRefreshing(false);
            itemTypes.clear();

            // Undoes the NM page increment made by the scroll listener so the same page is
            // requested again.
            if (nmPage > 1) {
                nmPage -= 1;
            }

            if (getApplicationContext() != null) {
                new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
            }
        }
    };

    /**
     * Receives list requests and clicks from ProfileAdapter. List requests go straight to the load
     * methods, and both click paths set need_profilelist_refresh before leaving the screen.
     */
    ProfileAdapter.ItemActionListener itemCallback = new ProfileAdapter.ItemActionListener() {
        @Override
        public void onRequestScrapList() {
            loadScrapList();
        }

        @Override
        public void onRequestNmList() {
            loadNmList();
        }

        @Override
        public void onItemAction(ContentItem item_) {
            try {
                // Marks that the list may need updating on return; onActivityResult reads this
                // flag and clears it.
                PrefUtils.putBoolean(getApplicationContext(), "need_profilelist_refresh", true);

                // Hands off to ActionHelper with the signed-in member and the item's detail type,
                // seq and value.
                ActionHelper.getInstance().openContentDetail(
                        UserProfileNewActivity.this,
                        UserProfileNewActivity.this,
                        item_.detailType,
                        memberSeq,
                        item_.detailSeq,
                        item_.detailValue
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onHeaderAction() {

        }

        @Override
        public void onFooterAction() {
        }

        @Override
        public void onItemClick(ContentItem item, int selectedIndex) {
            if (item != null) {
                try {
                    // Set before opening the detail screen so that onActivityResult will apply the
                    // like state it returns.
                    PrefUtils.putBoolean(getApplicationContext(), "need_profilelist_refresh", true);
                    String contentSeq = item.seq;
                    openDetail(item, selectedIndex);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Loads the next page when the end of the grid comes into view.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();

            int[] pastItem = new int[2];
            pastItem = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(pastItem);

            int firstVisibleItem = pastItem[0];
            // Estimates the last visible position as the first visible position in span 0 plus the
            // number of attached children. For example, first 18 with 6 children gives 24, which
            // meets the end condition when the adapter holds 24 items.
            int lastVisibleItemPosition = pastItem[0] + visibleItemCount;

            // request the next page of whichever list is currently being shown
            if (!loading && itemTypes.size() > 0
                    && lastVisibleItemPosition >= totalItemCount
                    && contentItems.size() < totalCount
                    && listType.equalsIgnoreCase("S")) {
                // The scrap branch also requires fewer cards than totalCount, so it stops once the
                // scrap list is fully loaded, even when the last page had 20 items.
                scrapPage += 1;
                loadScrapList();

            } else if (!loading && itemTypes.size() > 0
                    && lastVisibleItemPosition >= totalItemCount
                    && listType.equalsIgnoreCase("NM")) {
                // The NM branch has no total check and stops once a page comes back empty, because
                // itemTypes is then empty.
                nmPage += 1;
                loadNmList();
            }
        }
    };

    /**
     * Makes the scrap list current and requests page scrapPage for memberSeq and sourceSeq. The
     * dialog appears only for page 1, so later pages load without blocking the screen.
     */
    private void loadScrapList() {
        listType = "S";
        try {
            if (progressDialog != null && scrapPage == 1) {
                progressDialog.show();
            }
            // Set before the call so scroll events in the meantime cannot start a second request.
            loading = true;
            HouseApi.getScrapList(myScrapListCallback, memberSeq, sourceSeq, scrapPage);
        } catch (Exception e) {
            // If the call throws, no callback will run, so the dialog and the loading flag are
            // reset here.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
            loading = false;
        }
    }

    /**
     * Makes the NM list current and requests page nmPage of sourceSeq's contents, with the same
     * rules for the dialog and loading as the scrap list.
     */
    private void loadNmList() {
        listType = "NM";
        try {
            if (progressDialog != null && nmPage == 1) {
                progressDialog.show();
            }
            loading = true;
            HouseApi.getMyContents(myNmListCallback, sourceSeq, nmPage);
        } catch (Exception e) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
            loading = false;
        }
    }

    /**
     * Resets both page counters to 1 and requests the profile header; the rest of the loading
     * chain starts from profileCallback.
     */
    private void fetchProfile(boolean showProgress) {
        if (progressDialog != null && showProgress) {
            progressDialog.show();
        }

        loading = true;
        try {
            scrapPage = 1;
            nmPage = 1;
            HouseApi.getProfile(profileCallback, sourceSeq);
        } catch (Exception e) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
            loading = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);


        contentItems = new ArrayList<>();
        itemTypes = new ArrayList<>();

        memberSeq = PrefUtils.getString(getApplicationContext(), "member_mseq");
        sourceSeq = getIntent().getStringExtra("fromSeq");
        titleText = getIntent().getStringExtra("title");

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(titleText);

        // Two vertical columns, where items may move between spans to close gaps.
        StaggeredGridLayoutManager mgr = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mgr.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        mgr.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(mgr);
        // The adapter gets the same contentItems list that the callbacks fill, along with
        // itemCallback for its requests and clicks.
        profileAdapter = new ProfileAdapter(getApplicationContext(), contentItems, itemCallback, listType);
        recyclerView.setAdapter(profileAdapter);
        // The same listener is set again in profileCallback once the scrap list starts.
        recyclerView.setOnScrollListener(scrollListener);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpacingDecoration());

        backButton = (ImageView) findViewById(R.id.imgBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        shareLayout = (RelativeLayout) findViewById(R.id.btn_share_layout);
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ToastHelper(getApplicationContext()).show("btn_share", Toast.LENGTH_SHORT);
            }
        });

        homeLayout = (RelativeLayout) findViewById(R.id.btn_home_layout);
        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserProfileNewActivity.this, MainContentsActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if MainContentsActivity is already in the task,
                // the activities above it, this one included, are finished.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        int swipeTargetStart = ImageUtils.dpToPx(getApplicationContext(), 10);
        int swipeTargetEnd = swipeTargetStart;
        // With 10dp as the unit, the refresh indicator starts at 40dp and ends at 90dp.
        swipeRefresh.setProgressViewOffset(true, 4 * swipeTargetStart, 9 * swipeTargetEnd);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh rebuilds the whole activity. onCreate then runs again with
                // new lists and counters and calls reload(true).
                recreate();
            }
        });

        // A dialog that holds only a spinner, does not dim the screen behind it and can be
        // cancelled by the user.
        progressDialog = new Dialog(this, R.style.HouseDialog);
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        progressDialog.addContentView(new ProgressBar(this),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        progressDialog.setCancelable(true);
        // Must come after progressDialog is built, because fetchProfile shows it.
        reload(true);
    }

    /**
     * Public entry point that restarts loading from the profile header.
     */
    public void reload(boolean showProgress) {
        fetchProfile(showProgress);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // detail screen reports like state changes with result code 1002
        if(requestCode == 1000 && resultCode == 1002 && data != null) {
            Logger2.debug("reaction data 2", "" + requestCode + "  :  " + resultCode  + "  :  " + data.getStringExtra("cSeq") + "  :  " + data.getStringExtra("intent_isLike") + "  :  " + data.getStringExtra("intent_likeCount"));

            // A missing or empty extra becomes an empty string, so the comparisons below never
            // receive null.
            String seq = data.getStringExtra("cSeq") != null && data.getStringExtra("cSeq").length() > 0 ?
                    data.getStringExtra("cSeq") : "";

            String isLike = data.getStringExtra("intent_isLike") != null && data.getStringExtra("intent_isLike").length() > 0 ?
                    data.getStringExtra("intent_isLike") : "";

            String likeCount = data.getStringExtra("intent_likeCount") != null && data.getStringExtra("intent_likeCount").length() > 0 ?
                    data.getStringExtra("intent_likeCount") : "";

            // Only "Y", in any letter case, counts as liked.
            boolean isLikeYn = isLike.equalsIgnoreCase("Y") ? true : false;

            // Applies the change only if the result is for the opened item and the card at the
            // saved position still has that seq, in case the list changed in the meantime.
            if(seq.equalsIgnoreCase(selectedSeq) && contentItems.get(selectedPosition).item.seq.equalsIgnoreCase(selectedSeq)) {
                boolean isRefresh = PrefUtils.getBoolean(getApplicationContext(), "need_profilelist_refresh");
                Logger2.debug("reaction data 3", "" + isLikeYn + "  :  " + isRefresh + "  :  " + seq + "  :  " + isLike + "  :  " + likeCount);

                if (isRefresh) {
                    // Cleared once applied; the next item click sets it again.
                    PrefUtils.putBoolean(getApplicationContext(), "need_profilelist_refresh", false);
                    // Parses the count and writes it back as a decimal string, so "007" is stored
                    // as "7".
                    contentItems.get(selectedPosition).item.likeCount = String.valueOf(Integer.parseInt(likeCount));
                    contentItems.get(selectedPosition).item.liked = isLikeYn;

                    // Redraws the grid so the card shows the new like count and state.
                    profileAdapter.notifyDataSetChanged();

                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
