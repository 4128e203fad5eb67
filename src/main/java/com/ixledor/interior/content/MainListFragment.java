/*
 * Shows a paged feed of content items fetched with HouseApi.getContentsList, either as a
 * two-column grid or as a single-column list; both adapters are handed the same items list. A
 * horizontal row of category tabs and a filter screen (space, pyung, housing and style) set the
 * request parameters, and any change to them resets to page 1 and reloads. apiCallback is the one
 * response handler for list requests: it clears items on a first-page or forced reload, stores the
 * paging cursor values the server returns, appends the parsed items and redraws both adapters.
 * Scroll listeners ask for the next page when the end of the list is in view, but only while the
 * last response returned items. Other screens post refresh requests through the static sRefrCheck,
 * which onResume applies and then resets to "0@0".
 */
package com.ixledor.interior.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.appbar.AppBarLayout;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.activity.WebViewRemodelingActivity;
import com.ixledor.interior.activity.main.FilterActivity;
import com.ixledor.interior.adapter.TwoTypeListAdapter;
import com.ixledor.interior.adapter.VideoListAdapter;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.AppDataStore;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.PopupAnimator;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.custom.EventBus;
import com.ixledor.interior.custom.ItemClickSupport;
import com.ixledor.interior.model.ItemBanner;
import com.ixledor.interior.model.ItemList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.android.gms.analytics.HitBuilders;

public class MainListFragment extends Fragment {
    /**
     * Set to the newest instance each time onCreateView runs, so static callers reach the fragment
     * whose views are current.
     */
    public static MainListFragment mainContentFragmentOne;
    // Pending refresh request set by other screens, formatted as "action@position"
    public static String sRefrCheck = "0@0";
    /**
     * Twelve tab labels in header order; a tab's index in this array becomes tabIndex, which is
     * sent with every list request.
     */
    private final String[] tabNames = {
            "인기",
            "최신",
            "온라인집들이",
            "셀프인테리어",
            "리모델링",
            "소품",
            "사용기",
            "수납정리",
            "일상",
            "반려동물",
            "플레이팅",
            "홈가드닝",
    };
    /**
     * Two-column grid list; it is visible while commMode is true. resetList and reloadList do
     * nothing until it has been created in onCreateView.
     */
    public RecyclerView commRecyclerView;
    private Activity activity;
    private String memberSeq;
    private RecyclerView headerRecyclerView;
    private HeaderAdapter headerAdapter;
    /**
     * One flag per tab, parallel to tabNames; HeaderAdapter reads it to draw the selected tab, and
     * only the tapped index is set to true.
     */
    private ArrayList<Boolean> selectedStates;
    private SwipeRefreshLayout refreshLayout;
    private TwoTypeListAdapter commAdapter = null;
    private SwipeRefreshLayout oneTypeRefreshLayout = null;
    private RecyclerView oneTypeRecyclerView = null;

    private VideoListAdapter oneTypeAdapter = null;

    /**
     * 1-based page number; it goes up by one per end-of-list load and returns to 1 on resetList or
     * reloadList(3).
     */
    private int pageNo = 1;

    /**
     * Every item shown so far, across all loaded pages; both adapters render this same list, and
     * list positions index into it.
     */
    private ArrayList<ItemList> items = null;
    /**
     * Items from the latest response only. It is cleared just before each request, so an empty
     * list means either a request is still in flight or the last page came back empty, and both
     * cases stop further paging.
     */
    private ArrayList<ItemList> loadedItems = null;
    private ArrayList<ItemBanner> contentSections = null;
    /**
     * The four *Filters lists hold the labels picked in FilterActivity; the matching *Params lists
     * hold the codes derived from them for the request.
     */
    private ArrayList<String> spaceFilters = null;
    private ArrayList<String> pyungFilters = null;
    private ArrayList<String> housingFilters = null;

    private ArrayList<String> styleFilters = null;

    private ArrayList<String> spaceParams = null;
    private ArrayList<String> pyungParams = null;
    private ArrayList<String> housingParams = null;

    private ArrayList<String> styleParams = null;

    /**
     * Category index sent to the server as a string; null until a tab is selected through
     * onPageSelected.
     */
    private String tabIndex = null;

    private AppBarLayout appBar = null;

    /**
     * Paging cursor values copied from each successful response and sent back unchanged with the
     * next page request; they are emptied whenever the list restarts from the first page.
     */
    private String storeSi = "";
    private String storeSc = "";
    private String featureRi = "";
    private String featureRc = "";
    private String lastSeq = "";

    private RelativeLayout filterLayout;
    private RelativeLayout viewTypeLayout;
    private MainContentsActivity.PageListener scrollListener = null;

    private ArrayList<RelativeLayout> tabLayouts = new ArrayList<>();
    private ArrayList<TextView> tabTexts = new ArrayList<>();

    /**
     * True while the two-column grid is shown, false while the single-column list is shown;
     * scrollToTop, the footer logic and the mode toggle all branch on it.
     */
    private boolean commMode = true;

    private ImageView floatingModeImage;
    private ImageView filterImage = null;

    private int scrollOffset;

    /**
     * When 1, the next successful response replaces items instead of appending, even though pageNo
     * is above 1; onResume sets it before reloadList(1).
     */
    private int reloadFlag = 0;
    /**
     * Shared callback for every contents-list request, whether it comes from requestList or
     * reloadList.
     */
    ApiCallback.Listener apiCallback = new ApiCallback.Listener() {
        @Override
        public void onFailed(int errCode, String errMsg) {
            // Failures only stop both refresh spinners, show a toast when the fragment is still
            // attached and close the activity's loading dialog; items stay as they were.
            Logger2.logDebug("------ onFailed", errCode + "  :  " + errMsg + " ;; ");
            refreshLayout.setRefreshing(false);
            oneTypeRefreshLayout.setRefreshing(false);
            if (activity != null && isAdded()) {
                ToastHelper toastHelper = new ToastHelper(activity);
                toastHelper.show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
            }
            if (MainContentsActivity.mainContentsActivity != null) {
                MainContentsActivity.mainContentsActivity.dismissDialog();
            }
        }

        @Override
        public void onSuccess(JSONObject json) {


            Logger2.logDebug("------- listOne 3 ", new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS").format(new Date(System.currentTimeMillis())));
            try {
                // A first page or a forced reload replaces the list. The flag is cleared here, so
                // only one response is treated as a reload.
                if (pageNo == 1 || reloadFlag == 1) {
                    items.clear();
                    reloadFlag = 0;
                }
                if (json != null) {
                    Logger2.logDebug("0-0-0-0", pageNo + " : " + json.toString() + "  ;  ");

                    // Only res == 1 is treated as success; any other value leaves items empty on a
                    // first page or unchanged otherwise, but the adapters are still redrawn below.
                    int res = ResponseParser.getIntFromString(json, "res");
                    if (res == 1) {

                        // Cursor values are read from the nested "store" and "feat" objects and
                        // from "lastSeq", then stored in fields so the next requestList sends them
                        // back.
                        JSONObject storeObject = ResponseParser.optObject(json, "store");
                        JSONObject featureObject = ResponseParser.optObject(json, "feat");

                        storeSi = ResponseParser.getString2(storeObject, "si");
                        storeSc = ResponseParser.getString2(storeObject, "sc");

                        featureRi = ResponseParser.getString2(featureObject, "ri");
                        featureRc = ResponseParser.getString2(featureObject, "rc");

                        lastSeq = ResponseParser.getString2(json, "lastSeq");

                        JSONObject objList = ResponseParser.optObject(json, "list");

                        // Each element of list.item is parsed and added to both items and
                        // loadedItems; for example, a 20-element array on page 3 grows items from
                        // 40 to 60 and gives loadedItems 20 entries.
                        JSONArray items1 = ResponseParser.optArray(objList, "item");
                        if (items1 != null && items1.length() > 0) {

                            for (int i = 0; i < items1.length(); i++) {
                                JSONObject jsonItem = items1.getJSONObject(i);
                                ItemList item = ResponseParser.parseContent(jsonItem);
                                items.add(item);
                                loadedItems.add(item);
                            }
                        }
                    }
                }

                // The single-column list shows its footer only when this response added items, so
                // the footer disappears once a page comes back empty.
                if (loadedItems != null && loadedItems.size() > 0) {
                    Logger2.logDebug("000000000000", "true");
                    if (!commMode) {
                        oneTypeAdapter.setShowFooter(true);
                    }

                } else {
                    Logger2.logDebug("000000000000", "false");
                    if (!commMode) {
                        oneTypeAdapter.setShowFooter(false);
                    }
                }

                // Both adapters get the same list and are redrawn, so the hidden view mode is
                // already current when the user switches to it.
                oneTypeAdapter.setItems(items);
                oneTypeAdapter.notifyDataSetChanged();

                commAdapter.setItems(items);
                commAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
                if (activity != null && isAdded()) {
                    ToastHelper toastHelper = new ToastHelper(activity);
                    toastHelper.show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                }
                if (MainContentsActivity.mainContentsActivity != null) {
                    MainContentsActivity.mainContentsActivity.dismissDialog();
                }
            }

            refreshLayout.setRefreshing(false);
            oneTypeRefreshLayout.setRefreshing(false);

            if (MainContentsActivity.mainContentsActivity != null) {
                MainContentsActivity.mainContentsActivity.dismissDialog();
            }
        }
    };

    public MainListFragment() {
    }

    /**
     * Toggles the like on the item at position in items, sending its current likedYn state so the
     * server knows which way to switch it.
     */
    private void likeItem(final int position) {
        try {
            HouseApi.toggleLike(new ApiCallback.Listener() {
                @Override
                public void onFailed(int errCode, String errMsg) {
                    // On failure the stored item is unchanged; redrawing both adapters returns the
                    // heart view to that stored state after onImageLoaded changed its selection.
                    commAdapter.notifyDataSetChanged();
                    oneTypeAdapter.notifyDataSetChanged();
                }

                @Override
                public void onSuccess(JSONObject json) {

                    if (json != null) {
                        try {
                            Logger2.logDebug("doLike", json.toString());

                            int res = ResponseParser.getIntFromString(json, "res");
                            int count = ResponseParser.getIntFromString(json, "count");
                            String msg = ResponseParser.getString2(json, "msg");
                            // On success the count comes from the server rather than being
                            // computed here, and likedYn is flipped from its value at reply time.
                            if (res == 1) {
                                if (items.get(position).likedYn) {
                                    items.get(position).cLikeCnt = count;
                                    items.get(position).likedYn = false;
                                } else {
                                    items.get(position).cLikeCnt = count;
                                    items.get(position).likedYn = true;
                                }
                                commAdapter.notifyDataSetChanged();
                                oneTypeAdapter.notifyDataSetChanged();
                            } else {
                                if (activity != null)
                                    new ToastHelper(activity).show(msg, Toast.LENGTH_LONG);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }, memberSeq, items.get(position).cSeq, items.get(position).likedYn);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds housingParams from housingFilters, creating it on first use. It is cleared first so
     * repeated requests never pile up duplicate codes, and an empty filter list leaves it empty.
     */
    private void rebuildHousingParams() {
        if (housingParams == null)
            housingParams = new ArrayList<String>();

        housingParams.clear();

        if (housingFilters != null && housingFilters.size() > 0) {

            for (String housing : housingFilters) {
                housingParams.add(UserSession.toHousingCode(housing));
            }
        }
    }

    /**
     * Same rebuild as rebuildHousingParams, for the pyung filter, using UserSession.toPyeongCode.
     */
    private void rebuildPyungParams() {
        if (pyungParams == null)
            pyungParams = new ArrayList<String>();

        pyungParams.clear();

        if (pyungFilters != null && pyungFilters.size() > 0) {

            for (String pyung : pyungFilters) {
                pyungParams.add(UserSession.toPyeongCode(pyung));
            }
        }
    }

    /**
     * Same rebuild, for the space filter, using UserSession.toSpaceCode.
     */
    private void rebuildSpaceParams() {
        if (spaceParams == null)
            spaceParams = new ArrayList<String>();

        spaceParams.clear();

        if (spaceFilters != null && spaceFilters.size() > 0) {

            for (String space : spaceFilters) {
                spaceParams.add(UserSession.toSpaceCode(space));
            }
        }
    }

    /**
     * Same rebuild, for the style filter, using UserSession.toStyleCode.
     */
    private void rebuildStyleParams() {
        if (styleParams == null)
            styleParams = new ArrayList<String>();

        styleParams.clear();

        if (styleFilters != null && styleFilters.size() > 0) {

            for (String style : styleFilters) {
                styleParams.add(UserSession.toStyleCode(style));
            }
        }
    }

    /**
     * Requests page pageNo with 20 items, using the current filters, tab and the cursor values
     * from the last response. Whether the result appends or replaces is decided in apiCallback by
     * pageNo and reloadFlag.
     */
    private void requestList() {
        rebuildSpaceParams();
        rebuildPyungParams();
        rebuildHousingParams();
        rebuildStyleParams();

        try {
            // Clearing loadedItems before the call keeps the scroll listeners from firing a second
            // request for the same page while this one is in flight.
            if (loadedItems != null) {
                loadedItems.clear();
            }

            HouseApi.getContentsList(apiCallback, memberSeq, pageNo, 20, spaceParams, styleParams, housingParams, pyungParams, featureRi, featureRc, storeSi, storeSc, "n", tabIndex, lastSeq, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logTab(final String target) {
        try {
            HouseApi.sendMenuTapLog(new ApiCallback.Listener() {
                @Override
                public void onFailed(int errCode, String string) {
                    Logger2.logDebug("logTab fail", string + ",    target : " + target);
                }

                @Override
                public void onSuccess(JSONObject jSONObject) {
                    Logger2.logDebug("logTab success", jSONObject != null ? jSONObject.toString() + ",    target : " + target : "null,    target : " + target);
                }
            }, UserSession.getMemberSeq(FacebookSdk.getApplicationContext()), target, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts the list without the caller moving pageNo: type 1 reloads every page seen so far in
     * one request, type 3 goes back to page 1, and any other type only clears the cursors and
     * expands the app bar.
     */
    private void reloadList(int type) {

        if (commRecyclerView != null) {

            Logger2.logDebug("------- listOne 1 ", new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS").format(new Date(System.currentTimeMillis())));

            // The cursors are cleared so the server treats the request as a fresh start rather
            // than a continuation.
            storeSi = "";
            storeSc = "";
            featureRi = "";
            featureRc = "";
            lastSeq = "";

            rebuildSpaceParams();
            rebuildPyungParams();
            rebuildHousingParams();
            rebuildStyleParams();

            try {
                if (loadedItems != null) {
                    loadedItems.clear();
                }

                if (type == 1) {
                    if (pageNo == 1) {
                        HouseApi.getContentsList(apiCallback, memberSeq, 1, 20, spaceParams, styleParams, housingParams, pyungParams, featureRi, featureRc, storeSi, storeSc, "n", tabIndex, lastSeq, "");
                    } else {
                        // Fetches everything seen so far as one page-1 request. For example,
                        // pageNo 3 asks for 3 * 20 + 3 = 63 items, covering the 60 rows from three
                        // pages of 20; pageNo is left at 3, so the next scroll load asks for page
                        // 4.
                        HouseApi.getContentsList(apiCallback, memberSeq, 1, pageNo * 20 + pageNo, spaceParams, styleParams, housingParams, pyungParams, featureRi, featureRc, storeSi, storeSc, "n", tabIndex, lastSeq, "");
                    }
                } else if (type == 3) {
                    // pageNo is reset before the call so that apiCallback replaces items instead
                    // of appending.
                    pageNo = 1;
                    HouseApi.getContentsList(apiCallback, memberSeq, 1, 20, spaceParams, styleParams, housingParams, pyungParams, featureRi, featureRc, storeSi, storeSc, "n", tabIndex, lastSeq, "");
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            // Expanding the app bar brings the tab row and toolbar back into view after the
            // reload.
            if (appBar != null)
                appBar.setExpanded(true, true);
        }
    }

    public void resetScroll() {
        scrollToTop();
    }

    /**
     * Full restart, used after pull-to-refresh, a tab change, new filters and the delayed first
     * load: scroll to the top, page 1, empty cursors, then requestList. apiCallback clears items
     * because pageNo is 1.
     */
    public void resetList() {
        if (commRecyclerView != null) {

            Logger2.logDebug("------- listOne 1 ", new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS").format(new Date(System.currentTimeMillis())));

            // Only the grid is scrolled here; scrollToTop chooses between the two lists.
            commRecyclerView.scrollToPosition(0);

            pageNo = 1;

            storeSi = "";
            storeSc = "";
            featureRi = "";
            featureRc = "";
            lastSeq = "";

            requestList();

            if (appBar != null)
                appBar.setExpanded(true, true);
        }
    }

    /**
     * Must be set before the first scroll-state change, because both onScrollStateChanged handlers
     * call it without a null check.
     */
    public void setScrollListener(MainContentsActivity.PageListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void onMainTabSelected() {
    }

    /**
     * Called by MainContentsActivity when it is destroyed: the lists let go of their adapters so
     * the rows and their images are not kept.
     */
    public void release() {
        if (commRecyclerView != null) commRecyclerView.setAdapter(null);
        if (oneTypeRecyclerView != null) oneTypeRecyclerView.setAdapter(null);
    }

    /**
     * Scrolls whichever list commMode says is visible back to the first row and expands the app
     * bar; it relies on both being already created.
     */
    public void scrollToTop() {
        RecyclerView recyclerView;
        if (!commMode) {
            recyclerView = oneTypeRecyclerView;
        } else {
            recyclerView = commRecyclerView;
        }
        recyclerView.scrollToPosition(0);
        appBar.setExpanded(true, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration is undone in onDestroyView, so events reach the fragment only while it has
        // a view.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 10000 is the request code used when the filter screen is opened from filterLayout; a
        // cancelled result leaves the filters as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == 10000) {

            // Each of the four filter lists is replaced wholesale by the returned extra; a missing
            // or empty extra clears that filter. The result is also written to AppDataStore so the
            // filter screen reopens with the same choices.
            ArrayList<String> space = data.getStringArrayListExtra("space");
            spaceFilters.clear();

            if (space != null && space.size() > 0) {
                spaceFilters.addAll(space);
            }
            AppDataStore.setListOne(spaceFilters);

            ArrayList<String> pyung = data.getStringArrayListExtra("pyung");
            pyungFilters.clear();

            if (pyung != null && pyung.size() > 0) {
                pyungFilters.addAll(pyung);
            }
            AppDataStore.setListTwo(pyungFilters);

            ArrayList<String> housing = data.getStringArrayListExtra("housing");
            housingFilters.clear();

            if (housing != null && housing.size() > 0) {
                housingFilters.addAll(housing);
            }
            AppDataStore.setListThree(housingFilters);

            ArrayList<String> style = data.getStringArrayListExtra("style");
            styleFilters.clear();

            if (style != null && style.size() > 0) {
                styleFilters.addAll(style);
            }
            AppDataStore.setListFour(styleFilters);

            // The filter icon uses its selected drawable when at least one of the four filters has
            // a value.
            if (spaceFilters.size() > 0 || pyungFilters.size() > 0 || housingFilters.size() > 0 || styleFilters.size() > 0) {

                filterImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_floationg_filter_selected_16));

            } else {

                filterImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_floationg_filter_16));

            }

            // New filters always restart from page 1 with the loading dialog shown.
            resetList();
            if (MainContentsActivity.mainContentsActivity != null) {
                MainContentsActivity.mainContentsActivity.showDialog();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The activity is kept for toasts in callbacks that can arrive after the view is gone; the
        // callbacks also check isAdded before using resources.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            Bundle savedData = savedInstanceState.getBundle("fragment1");
        }

        final View v = inflater.inflate(R.layout.fragment_content_one, container, false);

        // The item and filter lists are created again for each new view, so anything loaded for an
        // earlier view is dropped and loaded again by the delayed resetList below.
        mainContentFragmentOne = this;
        items = new ArrayList<>();
        loadedItems = new ArrayList<>();

        spaceFilters = new ArrayList<>();
        pyungFilters = new ArrayList<>();
        housingFilters = new ArrayList<>();
        styleFilters = new ArrayList<>();

        // The first tab starts out selected; the others start unselected.
        selectedStates = new ArrayList<>();
        for (int i = 0; i < tabNames.length; i++) {
            selectedStates.add(i == 0);
        }

        // Horizontal tab row. The header adapter is kept across view recreation and the tapped tab
        // is reported through itemListener.onPageSelected.
        headerRecyclerView = (RecyclerView) v.findViewById(R.id.listView);
        // The adapter lives as long as the fragment, so it is created only the first time and
        // attached to each new view.
        if (headerAdapter == null) {
            headerAdapter = new HeaderAdapter(getActivity());
        }
        headerRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        headerRecyclerView.setAdapter(headerAdapter);

        ItemClickSupport.attach(headerRecyclerView)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, int position, View view) {
                        // A tab tap expands the app bar, reloads through onPageSelected, and then
                        // marks only the tapped position as selected in selectedStates.
                        appBar.setExpanded(true);

                        if (itemListener != null) {
                            itemListener.onPageSelected(position);
                        }

                        // Selection is rebuilt for every tab, so exactly one entry in
                        // selectedStates is true; notifyDataSetChanged then redraws each row from
                        // it.
                        for (int index = 0; index < tabNames.length; index++) {
                            if (index == position) {
                                selectedStates.set(index, true);
                                view.setSelected(true);
                            } else {
                                selectedStates.set(index, false);
                                view.setSelected(false);
                            }
                        }
                        headerAdapter.notifyDataSetChanged();
                    }
                });



        // The banner list comes from the host activity, which must already be set when this view
        // is created.
        contentSections = MainContentsActivity.mainContentsActivity.getBannerList();

        appBar = (AppBarLayout) v.findViewById(R.id.mAppbar);

        Toolbar toolbar = (Toolbar) v.findViewById(R.id.mToolbar);

        // 10 dp in pixels is the base unit for the refresh indicator offsets; for example, at 3x
        // density it is 30 px, so the spinner starts at 120 px and comes to rest at 270 px.
        int padding = ImageUtils.dpToPx(getActivity(), 10);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        // The single-column adapter is created once per fragment and keeps its items through
        // setItems in apiCallback.
        if (oneTypeAdapter == null) {
            oneTypeAdapter = new VideoListAdapter(getActivity(), items, contentSections, itemListener);
            oneTypeAdapter.onPageSelected(1);
        }

        {

            // A one-span staggered layout makes a plain vertical list; it uses the same
            // StaggeredGridLayoutManager type as the grid, which the shared end-of-list check
            // casts to.
            StaggeredGridLayoutManager oneTypeLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

            oneTypeRecyclerView = (RecyclerView) v.findViewById(R.id.oneTypeRecyclerView);
            oneTypeRecyclerView.setLayoutManager(oneTypeLayoutManager);
            oneTypeRecyclerView.setAdapter(oneTypeAdapter);
            oneTypeRecyclerView.setOnScrollListener(oneTypeScrollListener);

            oneTypeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.oneTypeRefreshLayout);
            // The spinner is offset from 4 x 10 dp to 9 x 10 dp, which keeps it clear of the
            // collapsing app bar above the list.
            oneTypeRefreshLayout.setProgressViewOffset(true, padding * 4, padding * 9);

            oneTypeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    resetList();
                }
            });

            // The single-column mode starts hidden, matching commMode's initial value of true.
            oneTypeRecyclerView.setVisibility(View.GONE);
            oneTypeRefreshLayout.setVisibility(View.GONE);
        }

        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refreshLayout);
        refreshLayout.setProgressViewOffset(true, padding * 4, padding * 9);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetList();
            }
        });

        // Two-column grid. GAP_HANDLING_NONE stops the layout manager from moving items between
        // columns to fill gaps, so an item keeps its column while the list scrolls.
        StaggeredGridLayoutManager commLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        commLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        commLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);

        commRecyclerView = (RecyclerView) v.findViewById(R.id.comm_recyclerView);
        commRecyclerView.setLayoutManager(commLayoutManager);
        // The grid adapter is given the screen width in pixels; it is created again with each view
        // and gets its items from apiCallback.
        commAdapter = new TwoTypeListAdapter(getActivity(), width, itemListener);
        commAdapter.setExpanded(true);
        commRecyclerView.setAdapter(commAdapter);
        commRecyclerView.setOnScrollListener(commScrollListener);
        commRecyclerView.setHasFixedSize(true);
        // Adds the outer 10 dp margin for type 1 cells in the grid only.
        commRecyclerView.addItemDecoration(new SpacingItemDecoration());

        // The stored member sequence identifies the user on list and like requests.
        memberSeq = PrefUtils.getString(getActivity(), "member_mseq");

        this.filterLayout = (RelativeLayout) v.findViewById(R.id.filter_layout);
        this.viewTypeLayout = (RelativeLayout) v.findViewById(R.id.viewType_layout);

        this.floatingModeImage = (ImageView) v.findViewById(R.id.imageView_floating_mode);

        this.filterImage = (ImageView) v.findViewById(R.id.filterImageView);
        // Opens the filter screen with the saved choices, after logging the tap; its result comes
        // back in onActivityResult with code 10000.
        this.filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                logTab("cmn1");

                try {

                    Intent intent = new Intent(getActivity(), FilterActivity.class);
                    intent.putStringArrayListExtra("space", AppDataStore.getListOne());
                    intent.putStringArrayListExtra("pyung", AppDataStore.getListTwo());
                    intent.putStringArrayListExtra("housing", AppDataStore.getListThree());
                    intent.putStringArrayListExtra("style", AppDataStore.getListFour());

                    startActivityForResult(intent, 10000);
                    getActivity().overridePendingTransition(R.anim.appear_from_bottom, 0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Switches between the grid and the single-column list. Both lists already hold the same
        // items, so no request is needed.
        this.viewTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is flipped first, so the resetScroll call at the end scrolls the list
                // that is about to appear.
                commMode = !commMode;

                if (!commMode) {
                    logTab("mod1");
                    // The branch sets a shared AppConstants value and redraws the single-column
                    // adapter before its list becomes visible.
                    AppConstants.MAIN_TAB_VIEWPAGER_DIS_ENA_VALUE_01 = 1;
                    // The visibility swap runs 10 ms later on a new main-thread Handler, after the
                    // adapter redraw has been posted.
                    oneTypeAdapter.notifyDataSetChanged();

                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            floatingModeImage.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_floating_mode_s_16));
                            refreshLayout.setVisibility(View.GONE);
                            commRecyclerView.setVisibility(View.GONE);

                            oneTypeRefreshLayout.setVisibility(View.VISIBLE);
                            oneTypeRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }, 10);

                } else {
                    logTab("mod2");
                    AppConstants.COMM_VIEWPAGER_DIS_ENA_VALUE = 0;
                    oneTypeAdapter.notifyDataSetChanged();

                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            floatingModeImage.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_floating_mode_16));
                            oneTypeRefreshLayout.setVisibility(View.GONE);
                            oneTypeRecyclerView.setVisibility(View.GONE);

                            refreshLayout.setVisibility(View.VISIBLE);
                            commRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }, 10);

                }

                // Runs right away, before the delayed swap, so the newly chosen list is already at
                // the top when it appears.
                resetScroll();
            }
        });

        // The first load is delayed one second on the activity's handler rather than being run
        // during view creation; it goes through resetList like a pull-to-refresh.
        MainContentsActivity.mainContentsActivity.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resetList();
            }
        }, 1000);

        // The flag is stored in preferences for other screens to read.
        PrefUtils.putBoolean(getActivity(), "need_noticount_refresh", true);

        return v;
    }

    @Override
    public void onDestroyView() {
        EventBus.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.logDebug("fragment 1", "pause");
    }

    @Override
    public void onResume() {
        super.onResume();

        // A pending preference request forces a full restart from page 1 and is cleared first so
        // it runs only once.
        if (PrefUtils.getBoolean(getActivity(), "need_homelist_refresh")) {
            PrefUtils.putBoolean(getActivity(), "need_homelist_refresh", false);
            resetList();
        }
        // The action code is the text before "@", and the position, when one is used, is the text
        // after it. "0" or any other unknown action does nothing.
        if (sRefrCheck.split("@")[0].equals("1")) {   //all list refresh
            // reloadFlag makes the single large reload replace items even when pageNo is above 1.
            reloadFlag = 1;
            reloadList(1);

        } else if (sRefrCheck.split("@")[0].equals("2")) {  //single item remove
            // Removes the row at the stored position in place without contacting the server; for
            // example, "2@5" drops items[5] and later rows move up by one.
            items.remove(Integer.parseInt(sRefrCheck.split("@")[1]));
            oneTypeAdapter.notifyDataSetChanged();
            commAdapter.notifyDataSetChanged();

        } else if (sRefrCheck.split("@")[0].equals("3")) {

            // Goes back to page 1 with empty cursors, dropping the pages loaded beyond it.
            reloadList(3);

        } else if (sRefrCheck.split("@")[0].equals("4")) {  //like edited

            // Copies the like count and state held statically in MainContentsActivity into the
            // item at the stored position, then redraws both lists.
            items.get(Integer.parseInt(sRefrCheck.split("@")[1])).cLikeCnt = MainContentsActivity.likeCount;
            items.get(Integer.parseInt(sRefrCheck.split("@")[1])).likedYn = MainContentsActivity.likeYn;

            oneTypeAdapter.notifyDataSetChanged();
            commAdapter.notifyDataSetChanged();

        }

        // Cleared after handling, so each request is applied once even if the fragment resumes
        // again.
        sRefrCheck = "0@0";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Bundle originalVals = outState;
        Bundle bundle1 = new Bundle();
        bundle1.putBundle("fragment1", originalVals);
        super.onSaveInstanceState(bundle1);
    }

    /**
     * Row callbacks shared by both list adapters, and also used by the tab row through
     * onPageSelected.
     */
    private final VideoListAdapter.VideoClickListener itemListener = new VideoListAdapter.VideoClickListener() {

        @Override
        public void onItemClick(ItemList item) {
        }

        // Logs an analytics event and opens the profile of the item's author by nickname and
        // member sequence.
        @Override
        public void onProfileClick(ItemList item) {
            Tracker tracker = MainContentsActivity.analyticsTracker;
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
            eventBuilder.setCategory("MainList_1");
            eventBuilder.setAction("Click_list1");
            eventBuilder.setLabel("user_profile");
            tracker.send(eventBuilder.build());

            String nickName = item.mNickname;
            String gSeq = item.mSeq;
            try {
                if (gSeq.equalsIgnoreCase(UserSession.getMemberSeq(getActivity())))
                    NavigationHelper.getInstance().startProfileNew(getActivity(), getActivity(), nickName, gSeq);
                else
                    NavigationHelper.getInstance().startProfileNew(getActivity(), getActivity(), nickName, gSeq);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFooterClick() {
        }

        @Override
        public void onItemLongClick(ItemList item, View v, int position) {
            // Records the tapped position with action 0, which onResume treats as no refresh;
            // actions 2 and 4 later read this position.
            sRefrCheck = 0 + "@" + position;
            Tracker tracker = MainContentsActivity.analyticsTracker;
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
            eventBuilder.setCategory("MainList_1");
            eventBuilder.setAction("Click_list1");
            eventBuilder.setLabel("goto_detail");
            tracker.send(eventBuilder.build());
            // Opens the detail screen through the activity, passing the tapped view along with the
            // item's sequence and flags.
            MainContentsActivity.mainContentsActivity.goDetail(item.cSeq, v, "1", item.from, item.beforeAfterYn);
        }

        // Called for a tab tap with the tab's position; the tab becomes tabIndex and the list
        // restarts from page 1 with the loading dialog shown.
        @Override
        public void onPageSelected(int index) {
            tabIndex = Integer.toString(index);
            resetList();
            if (MainContentsActivity.mainContentsActivity != null) {
                MainContentsActivity.mainContentsActivity.showDialog();
            }
        }

        // Opens the given URL in the web view screen with a right-to-left slide.
        @Override
        public void onSearch(String url) {
            Intent intent = new Intent(getActivity(), WebViewRemodelingActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        }


        // Handles the like toggle from a row's heart view. Unliking deselects the view and sends
        // the request at once; liking selects the view and sends the request only after the shrink
        // animation finishes.
        @Override
        public void onImageLoaded(final int position, ImageView aniView) {

            // position indexes the shared items list, so it must match the row the adapter bound.
            final ItemList item = items.get(position);
            if (item != null) {

                if (item.likedYn) {
                    aniView.setSelected(false);
                    likeItem(position);
                } else {
                    aniView.setSelected(true);
                    PopupAnimator.getInstance().startDismissShrink(aniView, new PopupAnimator.AnimationCallback() {
                        @Override
                        public void onAnimationFinished(View v, Object param1, Object param2) {
                            likeItem(position);
                        }
                    }, "like");

                }
            }
        }

        // Logs an analytics event, then opens the item's store URL through the activity.
        @Override
        public void onBookmarkClick(ItemList itemList) {
            Tracker tracker = MainContentsActivity.analyticsTracker;
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
            eventBuilder.setCategory("MainList_1");
            eventBuilder.setAction("Click_list1");
            eventBuilder.setLabel("goto_goods");
            tracker.send(eventBuilder.build());
            Logger2.logDebug("---------", itemList.toString());
            MainContentsActivity.mainContentsActivity.openStore(itemList.storeUrl);
        }

    };

    /**
     * Scroll handling for the grid: it forwards scroll events to the activity's listener and
     * starts the next page load when the end is reached.
     */
    RecyclerView.OnScrollListener commScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            scrollListener.onScrollStateChanged(newState);

            // Decorations are recomputed once scrolling stops, so the side margins follow the
            // column each cell ends up in.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                recyclerView.invalidateItemDecorations();
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();

            int[] firstVisibleItems = null;
            // For a two-span layout the manager fills one first-visible position per column; only
            // column 0's value is used.
            int[] firstVisibleItems2 = new int[2];
            final StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            firstVisibleItems = manager.findFirstVisibleItemPositions(firstVisibleItems2);

            // Load the next page once the end of the list is in view
            boolean b = (totalItemCount <= (firstVisibleItems[0] + visibleItemCount));

            // For example, 40 items with the first visible at 32 and 8 attached children gives 40
            // <= 32 + 8, so page pageNo + 1 is requested.
            if (b) {
                // Paging stops when loadedItems is empty: either a request is in flight, because
                // requestList clears it, or the last page returned nothing.
                if (items != null && loadedItems != null && loadedItems.size() > 0) {
                    pageNo = pageNo + 1;
                    requestList();
                }
            }

            // The current pixel scroll offset is stored in scrollOffset.
            scrollOffset = recyclerView.computeVerticalScrollOffset();

            if (scrollListener != null)
                scrollListener.onScrolled(firstVisibleItems[0], dx, dy);
        }
    };

    /**
     * Adds a 10 dp margin on the outer side of each type 1 cell: the left column gets it on the
     * left, the right column on the right, and the inner edges get none. Other view types keep the
     * default zero offsets.
     */
    class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The span index comes from the StaggeredGridLayoutManager layout params, so this
            // decoration only works on the grid.
            int pos = parent.getChildAdapterPosition(view);
            int column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            int viewType = commAdapter.getItemViewType(pos);
            if (viewType == 1) {
                if (column == 0) {
                    outRect.left = ImageUtils.dpToPx(getActivity(), 10);
                    outRect.right = ImageUtils.dpToPx(getActivity(), 0);
                } else {
                    outRect.left = ImageUtils.dpToPx(getActivity(), 0);
                    outRect.right = ImageUtils.dpToPx(getActivity(), 10);
                }
            }
        }

    }

    /**
     * Same end-of-list paging as commScrollListener, for the single-column list; it does not
     * refresh item decorations because that list has none.
     */
    RecyclerView.OnScrollListener oneTypeScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            scrollListener.onScrollStateChanged(newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();

            int[] firstVisibleItems = null;
            int[] firstVisibleItems2 = new int[2];
            final StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            // The single-span layout fills only index 0 of the two-element array.
            firstVisibleItems = manager.findFirstVisibleItemPositions(firstVisibleItems2);

            // Load the next page once the end of the list is in view
            boolean b = (totalItemCount <= (firstVisibleItems[0] + visibleItemCount));

            // The same check and in-flight guard as the grid, so both lists advance the same
            // pageNo and items.
            if (b) {
                if (items != null && loadedItems != null && loadedItems.size() > 0) {
                    pageNo = pageNo + 1;
                    requestList();
                }
            }

            scrollOffset = recyclerView.computeVerticalScrollOffset();

            if (scrollListener != null)
                scrollListener.onScrolled(firstVisibleItems[0], dx, dy);
        }
    };

    /**
     * Draws one pill per entry in tabNames, styled from selectedStates; taps are handled by
     * ItemClickSupport in onCreateView, not here.
     */
    public class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        public HeaderAdapter(Context context ) {
            this.context = context;
            LayoutInflater inflate = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getItemCount() {
            return tabNames.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_main_header_listview, parent, false);
            return HeaderViewHolder.create(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            HeaderViewHolder holder = ((HeaderViewHolder) viewHolder);
            // The first twelve holders bound are recorded in tabLayouts and tabTexts; later binds
            // of recycled holders are not added.
            if( tabLayouts != null ){
                if( tabLayouts.size() < tabNames.length ){
                    tabLayouts.add(holder.tabLayout);
                    tabTexts.add(holder.tabText);
                }
            }

            // The first tab shows a leading spacer image and the last shows a trailing one,
            // padding both ends of the row; middle tabs show neither.
            if( position == 0 ) {
                holder.startEmptyView.setVisibility(View.VISIBLE);
                holder.endEmptyView.setVisibility(View.GONE);
            }else if(position == tabNames.length-1){
                holder.startEmptyView.setVisibility(View.GONE);
                holder.endEmptyView.setVisibility(View.VISIBLE);
            }else {
                holder.startEmptyView.setVisibility(View.GONE);
                holder.endEmptyView.setVisibility(View.GONE);
            }
            holder.tabText.setText(tabNames[position]);
            // The selected tab gets the selected shape with white text; the others get the plain
            // shape with the unselected text color.
            if(selectedStates.get(position)){
                holder.tabLayout.setBackground( context.getResources().getDrawable( R.drawable.shape_mainlist_selected));
                holder.tabText.setTextColor(context.getResources().getColor(R.color.white));
            }else{
                holder.tabLayout.setBackground( context.getResources().getDrawable( R.drawable.shape_mainlist ));
                holder.tabText.setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected ));
            }
        }


    }
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView tabText;
        public RelativeLayout tabLayout;
        public ImageView startEmptyView;
        public ImageView endEmptyView;
        public HeaderViewHolder(View v, TextView tabText, RelativeLayout tabLayout, ImageView startEmptyView, ImageView endEmptyView) {
            super(v);
            this.tabText = tabText;
            this.tabLayout = tabLayout;
            this.startEmptyView = startEmptyView;
            this.endEmptyView = endEmptyView;
        }

        /**
         * Looks up the tab text, its container and the two spacer images in a
         * row_main_header_listview row and wraps them in a holder.
         */
        public static HeaderViewHolder create(View v) {
            TextView tabText  = ((TextView) v.findViewById(R.id.textView ));
            RelativeLayout tabLayout = (RelativeLayout) v.findViewById(R.id.textView_layout);
            ImageView startEmptyView = (ImageView)v.findViewById(R.id.emptyView_start);
            ImageView endEmptyView = (ImageView)v.findViewById(R.id.emptyView_end);
            return new HeaderViewHolder(v,tabText,tabLayout,startEmptyView,endEmptyView);
        }
    }
}
