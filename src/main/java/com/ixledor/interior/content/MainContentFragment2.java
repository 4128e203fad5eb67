/*
 * Shows a paged list of content items in two switchable layouts: a two-column staggered grid
 * driven by TwoTypeListAdapter and a one-column list driven by VideoListAdapter, both fed the same
 * itemList. Each request goes through HouseApi.getContentsList with the current filter codes, the
 * category code of the chosen tab, and the store, feat and lastSeq values returned by the previous
 * response. listCallback either replaces or appends rows and redraws both adapters. Filters come
 * back from FilterActivity through onActivityResult, and the category tabs are built from a
 * separate HTTP request in SubMenuTask. Scrolling near the end of either list requests the next
 * page, and onResume reads the static sRefrCheckReview marker to patch or reload rows.
 */
package com.ixledor.interior.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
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
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.perf.network.FirebasePerfHttpClient;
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
import com.ixledor.interior.common.AppConstants2;
import com.ixledor.interior.common.AppDataStore;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.PopupAnimator;
import com.ixledor.interior.common.PrefKeys;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.custom.EventBus;
import com.ixledor.interior.custom.ItemClickSupport;
import com.ixledor.interior.model.ItemBanner;
import com.ixledor.interior.model.ItemList;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainContentFragment2 extends Fragment {

    /**
     * Public static reference to the fragment whose view was created most recently; onCreateView
     * assigns it.
     */
    public static MainContentFragment2 mainContentFragmentOne;

    /**
     * Member id read from preferences key "member_mseq" in onCreateView and sent with every list
     * and like request.
     */
    private String memberSeq;
    private HttpClient httpClient;
    private RelativeLayout filterLayout, viewTypeLayout;

    private RecyclerView tabRecyclerView;
    private TabAdapter tabAdapter;
    /**
     * Parallel to tabLabels: entry i is true while tab i is highlighted, and TabAdapter reads it
     * by position to choose the tab's colors.
     */
    private ArrayList<Boolean> tabSelected;
    private int scrollOffset;

    private SwipeRefreshLayout refreshLayout;
    private ImageView floatingModeImage;

    /**
     * Set in onAttach when the context is an Activity; the toasts below are shown only when it is
     * non-null.
     */
    private Activity hostActivity;
    // adapter
    private TwoTypeListAdapter commAdapter = null;

    private SwipeRefreshLayout oneTypeRefreshLayout = null;
    public RecyclerView commRecyclerView, oneTypeRecyclerView = null;
    private VideoListAdapter listAdapter = null;
    /**
     * One-based page index. A response that arrives while it is 1 replaces itemList instead of
     * extending it; the scroll listeners increment it and refreshList resets it.
     */
    private  int pageNo = 1;

    /**
     * itemList holds every row shown by both adapters, accumulated across pages. pagedItems holds
     * only the rows of the latest response; requestList clears it, and the scroll listeners will
     * not page further while it is empty.
     */
    private ArrayList<ItemList> itemList = null, pagedItems = null;
    private ArrayList<ItemBanner> filterItems = null;
    /**
     * The selected lists hold the filter labels returned by FilterActivity. The Params lists hold
     * the codes derived from those labels by the build methods just before each request.
     */
    private ArrayList<String> selectedSpaces, selectedPyungs, selectedHousings, selectedStyles, spaceParams, styleParams, pyungParams, housingParams;
    /**
     * Sent unchanged with every list request; onPageSelected replaces categoryCode with the code
     * part of the tapped tab label.
     */
    private String sortType = "6";
    private String categoryCode = "0";

    private AppBarLayout appBar = null;
    /**
     * Copied from each successful response and sent back with the next request; refreshList and
     * reloadList blank them so that page 1 is requested without them.
     */
    private String storeSeq = "", storeCode = "", featSeq = "", featCode = "",
                lastSeq = "";
    /**
     * Supplied by the activity through setScrollListener; both scroll listeners forward scroll
     * state and movement to it.
     */
    private MainContentsActivity.PageListener scrollListener = null;

    /**
     * Filled by TabAdapter.onBindViewHolder with the tab layouts and text views it binds.
     */
    private ArrayList<RelativeLayout> tabViews = new ArrayList<>();
    private ArrayList<TextView> tabTexts = new ArrayList<>();


    /**
     * True while the two-column grid (refreshLayout and commRecyclerView) is the visible mode,
     * false while the one-column list is. onCreateView flips it to false at startup.
     */
    private boolean isCommMode = true;

    private ImageView filterImage = null;

    /**
     * A value of 1 makes the next successful response clear itemList even when pageNo is above 1.
     * onResume sets it before reloadList(1), and listCallback puts it back to 0.
     */
    private int resetFlag = 0;
    private Boolean firstLoad = true;

    /** 리스트 가져오기 콜백 */
    ApiCallback.ResultListener listCallback = new ApiCallback.ResultListener() {
        // Stops both refresh spinners and closes the activity's progress dialog. The error toast
        // appears only while the fragment is attached. itemList and both adapters are left as they
        // were.
        @Override
        public void onFailed(int error, String errorMsg) {

            Logger2.logDebug("------ onFailed", error+"  :  "+errorMsg + " ;; ");

            refreshLayout.setRefreshing(false);
            oneTypeRefreshLayout.setRefreshing(false);

            if(hostActivity != null && isAdded()){
                ToastHelper toastHelper = new ToastHelper(hostActivity);
                toastHelper.show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
            }

            if(MainContentsActivity.mainContentsActivity != null)
                MainContentsActivity.mainContentsActivity.dismissDialog();

            // checkReviewSeq runs at most once, on the first response. firstLoad is cleared only
            // there.
            if(firstLoad) {
                firstLoad = false;
                checkReviewSeq();
            }
        }

        @Override
        public void onSuccess(JSONObject json) {
            Logger2.logDebug("------- listOne 3 ", new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS").format(new Date(System.currentTimeMillis())));
            try {

                JSONArray itemArray = null;

                JSONObject listObject = null, featObj = null;

                // Page 1, or a pending reset, replaces the list. Example: at page 3 the 40 earlier
                // rows are kept and up to 20 are appended; after a pull-to-refresh pageNo is 1, so
                // the old rows are dropped first. The clear happens before the response is
                // checked, so a failed page-1 response leaves the list empty.
                if(pageNo == 1 || resetFlag == 1) {
                    itemList.clear();
                    resetFlag = 0;
                }

                if(json != null){
                    Logger2.logDebug("0-0-0-0", pageNo+" : "+json.toString()+"  ;  ");

                    int res = ResponseParser.getIntFromString(json, "res");
                    // Only res 1 updates the request values and adds rows. Any other res, or a
                    // null json, leaves pagedItems empty, and that stops the scroll listeners from
                    // requesting another page.
                    if(res == 1) {
                        JSONObject contentsObj = ResponseParser.optObject(json, "store");
                        featObj = ResponseParser.optObject(json, "feat");

                        // These identifiers and lastSeq are kept in fields and passed back
                        // unchanged on the next getContentsList call.
                        storeSeq = ResponseParser.getString2(contentsObj, "si");
                        storeCode = ResponseParser.getString2(contentsObj, "sc");
                        featSeq = ResponseParser.getString2(featObj, "ri");
                        featCode = ResponseParser.getString2(featObj, "rc");

                        lastSeq = ResponseParser.getString2(json, "lastSeq");

                        listObject = ResponseParser.optObject(json, "list");
                        itemArray = ResponseParser.optArray(listObject, "item");
                        if(itemArray != null && itemArray.length() > 0){
                            JSONObject item = null;
                            ItemList itemOne = null;
                            for(int i=0;i<itemArray.length();i++){
                                item = itemArray.getJSONObject(i);

                                // Each parsed row goes into itemList for display and into
                                // pagedItems, which records only what this page produced.
                                itemOne = ResponseParser.parseContent(item);

                                itemList.add(itemOne);
                                pagedItems.add(itemOne);

                            }
                        }
                    }
                }

                // The footer is controlled only in the one-column list: it is shown when this page
                // produced rows and hidden when it produced none, for example on an empty last
                // page.
                if(pagedItems != null && pagedItems.size() > 0){
                    Logger2.logDebug("000000000000", "true");
                    // 아이템을 불러왔다면
                    if(!isCommMode) {
                        listAdapter.setShowFooter(true);
                    }
                } else {
                    // 아이템을 불러오지 않았다면
                    Logger2.logDebug("000000000000", "false");
                    if(!isCommMode)
                         listAdapter.setShowFooter(false);

                }


                // Both adapters get the same itemList reference, so switching modes shows
                // identical rows without another request.
                listAdapter.setItems(itemList);
                listAdapter.notifyDataSetChanged();

                commAdapter.setItems(itemList);
                commAdapter.notifyDataSetChanged();

                if(firstLoad) {
                    firstLoad = false;
                    checkReviewSeq();
                }

            } catch (Exception e) {
                // Rows added before the exception stay in itemList. The toast is shown only while
                // the fragment is attached, and the shared steps after the catch still stop the
                // spinners.
                e.printStackTrace();

                if(hostActivity != null && isAdded()){
                    ToastHelper toastHelper = new ToastHelper(hostActivity);
                    toastHelper.show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                }

                if(MainContentsActivity.mainContentsActivity != null)
                    MainContentsActivity.mainContentsActivity.dismissDialog();
            }

            // Runs after both the normal path and the catch, so the spinners and the dialog never
            // stay up after a response.
            refreshLayout.setRefreshing(false);
            oneTypeRefreshLayout.setRefreshing(false);

            if(MainContentsActivity.mainContentsActivity != null)
                MainContentsActivity.mainContentsActivity.dismissDialog();

            Logger2.logDebug("상단이동", ":"+pendingScrollToTop);
            // Set by onPageSelected, so after a tab change both lists jump to the top only once
            // the new rows are in the adapters, and only once per tab change.
            if(pendingScrollToTop == 1) {
                pendingScrollToTop = 0;
                commRecyclerView.scrollToPosition(0);
                oneTypeRecyclerView.scrollToPosition(0);
            }
        }
    };

    /**
     * A value of 1 while a tab change is waiting for its response; listCallback returns it to 0
     * after scrolling.
     */
    private int pendingScrollToTop = 0;
    /**
     * Each entry has the form "label@code", and its index equals the tab's position. The first two
     * entries are fixed with codes 0 and 1, and the server's categories follow.
     */
    private ArrayList<String> tabLabels = new ArrayList<>();

    /**
     * Sends the row's cSeq and current likedYn to HouseApi.toggleLike. The callbacks read
     * itemList.get(position) again when the response arrives, so position must still point at the
     * same row by then. Exceptions thrown while building the request are only logged.
     */
    private void doLike(final int position){
        try{
            HouseApi.toggleLike(new ApiCallback.ResultListener() {

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    commAdapter.notifyDataSetChanged();
                    listAdapter.notifyDataSetChanged();
                }

                @Override
                public void onSuccess(JSONObject json) {
                    if (json == null)
                        return;
                    try {
                        Logger2.logDebug("doLike", json.toString());
                        int res = ResponseParser.getIntFromString(json, "res");
                        int cLikeCnt = ResponseParser.getIntFromString(json,
                                "count");
                        String msg = ResponseParser.getString2(json, "msg");

                        // Only res 1 flips the local like state and takes the server's count.
                        // Otherwise the server's msg is shown and the row is left as it was.
                        // A network failure redraws the rows from the unchanged like state.
                        if (res == 1) {
                            if (itemList.get(position).likedYn) {
                                itemList.get(position).cLikeCnt = cLikeCnt;
                                itemList.get(position).likedYn = false;
                            } else {
                                itemList.get(position).cLikeCnt = cLikeCnt;
                                itemList.get(position).likedYn = true;
                            }

                            commAdapter.notifyDataSetChanged();
                            listAdapter.notifyDataSetChanged();
                        } else {
                            if (hostActivity != null) {
                                ToastHelper toastHelper = new ToastHelper(
                                        hostActivity);
                                toastHelper.show(msg,
                                        Toast.LENGTH_LONG);
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, memberSeq , itemList.get(position).cSeq,
                    itemList.get(position).likedYn);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds housingParams by mapping each selected housing label through
     * UserSession.toHousingCode. The list object is reused and cleared first, so an empty
     * selection sends an empty list rather than the previous codes.
     */
    private void buildHousingParams(){
        if(housingParams == null)
            housingParams = new ArrayList<>();

        housingParams.clear();

        if(selectedHousings != null && selectedHousings.size() > 0){
            for(String housingTxt : selectedHousings)
                housingParams.add(UserSession.toHousingCode(housingTxt));
        }
    }

    /**
     * Same pattern for floor-area labels, mapped through UserSession.toPyeongCode into
     * pyungParams.
     */
    private void buildPyungParams(){
        if(pyungParams == null)
            pyungParams = new ArrayList<>();

        pyungParams.clear();

        if(selectedPyungs != null && selectedPyungs.size() > 0){
            for(String pyungTxt : selectedPyungs)
                pyungParams.add(UserSession.toPyeongCode(pyungTxt));
        }
    }

    /**
     * Same pattern for space labels, mapped through UserSession.toSpaceCode into spaceParams.
     */
    private void buildSpaceParams(){
        if(spaceParams == null)
            spaceParams = new ArrayList<>();

        spaceParams.clear();

        if(selectedSpaces != null && selectedSpaces.size() > 0){
            for(String spaceTxt : selectedSpaces)
                spaceParams.add(UserSession.toSpaceCode(spaceTxt));
        }
    }

    /**
     * Same pattern for style labels, mapped through UserSession.toStyleCode into styleParams.
     */
    private void buildStyleParams(){
        if(styleParams == null)
            styleParams = new ArrayList<>();

        styleParams.clear();

        if(selectedStyles != null && selectedStyles.size() > 0){
            for(String styleTxt : selectedStyles)
                styleParams.add(UserSession.toStyleCode(styleTxt));
        }
    }

    /**
     * Requests page pageNo with 20 rows, using freshly built filter codes and the values left by
     * the previous response. pagedItems is cleared first, so the scroll listeners see it empty
     * until the response fills it and do not raise pageNo again for the same request.
     */
    private void requestList(){

        buildSpaceParams();
        buildPyungParams();
        buildHousingParams();
        buildStyleParams();

        try {
            if(pagedItems != null)
                pagedItems.clear();

            HouseApi.getContentsList(listCallback, memberSeq, pageNo, 20, spaceParams, styleParams, housingParams, pyungParams, featSeq, featCode,
                    storeSeq, storeCode, "n", sortType, lastSeq, categoryCode);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reports a tap on the UI element named by target, such as "cmn1" for the filter button or
     * "mod1" and "mod2" for the mode switches. Both outcomes are only logged, and any exception is
     * swallowed so the tap handler continues.
     */
    private void logTab(final String target) {
        try {
            ApiCallback.ResultListener logCallback = new ApiCallback.ResultListener() {
                @Override
                public void onFailed(int error, String errorMsg) {
                    Logger2.logDebug("logTab fail", errorMsg+",    target : "+target);
                }

                @Override
                public void onSuccess(JSONObject json) {
                    Logger2.logDebug("logTab success", (json != null ? json.toString() : "null" )+",    target : "+target);
                }
            };
            HouseApi.sendMenuTapLog(logCallback, UserSession.getMemberSeq(FacebookSdk.getApplicationContext()), target,"");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this
     * constructor has to stay.
     */
    public MainContentFragment2() {
    }

    // 1: 댓글작성후, 2: 삭제, 3: 신고, 4: 좋아요, 5: 차단
    public static String sRefrCheckReview = "0@0";

    /**
     * Reloads from page 1 with the request values cleared. Type 1 keeps the depth already
     * scrolled: at pageNo 3 it asks for page 1 with 3*20+3 = 63 rows, and at pageNo 1 it asks for
     * the usual 20. In the first case pageNo stays 3, so the caller must set resetFlag or the rows
     * are appended. Type 3 resets pageNo to 1 and asks for 20; any other type sends nothing.
     */
    private void reloadList(int type){
        // 1: 댓글작성후, 2: 삭제, 3: 신고, 4: 좋아요, 5: 차단
        if(commRecyclerView != null) {
            Logger2.logDebug("------- listOne 1 ", new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS").format(new Date(System.currentTimeMillis())));

            storeSeq = ""; storeCode = ""; featSeq = ""; featCode = ""; lastSeq = "";

            buildSpaceParams();
            buildPyungParams();
            buildHousingParams();
            buildStyleParams();

            try {
                if(pagedItems != null)
                    pagedItems.clear();
                if(type == 1){
                    if(pageNo != 1)
                        HouseApi.getContentsList(listCallback, memberSeq, 1, pageNo*20 + pageNo, spaceParams, styleParams, housingParams, pyungParams, featSeq, featCode,
                                storeSeq, storeCode, "n", sortType, lastSeq, categoryCode);
                    else
                        HouseApi.getContentsList(listCallback, memberSeq, 1, 20, spaceParams, styleParams, housingParams, pyungParams, featSeq, featCode,
                                storeSeq, storeCode, "n", sortType, lastSeq, categoryCode);
                }
                else if(type == 3) {
                    pageNo = 1;
                    HouseApi.getContentsList(listCallback, memberSeq, 1, 20, spaceParams,
                            styleParams,
                            housingParams,
                            pyungParams, featSeq, featCode, storeSeq, storeCode, "n", sortType, lastSeq, categoryCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The app bar expands only on this path, where commRecyclerView exists.
            if(appBar != null)
                appBar.setExpanded(true, true);
        }
    }

    /**
     * Compares the cSeq of the first row with the value saved under SAVE_WRITE_REVIEW_F. When they
     * differ it marks unread count 3 on the activity and saves the new cSeq: with "120" saved and
     * a first row of "125" it marks and saves "125"; equal values change nothing. If nothing is
     * saved yet, only "0" is stored, because the null local value fails to parse into the catch.
     * An empty list skips the check.
     */
    private void checkReviewSeq(){

        String seq = "";
        try{
            seq = PrefKeys.getString(getActivity(), PrefKeys.SAVE_WRITE_REVIEW_F);
        } catch (Exception e){
            e.printStackTrace();
        }

        if(seq == null){
            PrefKeys.putString(getActivity(), PrefKeys.SAVE_WRITE_REVIEW_F, "0");
        }

        if(itemList.size() != 0){
            try{
                if(Integer.parseInt(seq) != Integer.parseInt(itemList.get(0).cSeq)){
                    MainContentsActivity.setUnreadCount(3, true);
                    PrefKeys.putString(getActivity(), PrefKeys.SAVE_WRITE_REVIEW_F, ""+itemList.get(0).cSeq);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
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
     * Kept as a public entry point; it picks the visible list the same way as
     * scrollToTopAndExpand.
     */
    public void scrollToTop() {
        scrollToTopAndExpand();
    }

    /**
     * Restarts at page 1 with the request values cleared, scrolls the grid to the top and expands
     * the app bar. It does nothing until onCreateView has set commRecyclerView. It is called by
     * pull-to-refresh, the delayed first load, filter results, tab changes and the
     * need_homelist_refresh flag.
     */
    public void refreshList(){
        if(commRecyclerView != null) {
            Logger2.logDebug("------- listOne 1 ", new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS").format(new Date(System.currentTimeMillis())));

            commRecyclerView.scrollToPosition(0);

            pageNo = 1;
            storeSeq = ""; storeCode = ""; featSeq = ""; featCode = ""; lastSeq = "";
            requestList();

            if(appBar != null)
                appBar.setExpanded(true, true);
        }
    }

    /**
     * onScrollStateChanged in both scroll listeners calls this listener without a null check, so
     * it must be set before the user first scrolls.
     */
    public void setScrollListener(MainContentsActivity.PageListener listener) {
        this.scrollListener = listener;
    }

    public void onTabSelected() {

    }

    /**
     * Chooses the visible list from isCommMode, then scrolls and expands. appBar and both lists
     * are assigned only in onCreateView, so this needs the view to exist.
     */
    public void scrollToTopAndExpand() {
        // scroll list view.
        RecyclerView listView = isCommMode ? commRecyclerView : oneTypeRecyclerView;
        listView.scrollToPosition(0);

        // expand initial contents
        appBar.setExpanded(true, true);
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registration is paired with the unregister call in onDestroyView.
        EventBus.getInstance().register(this);
    }

    /**
     * Handles only RESULT_OK for request 10000, sent by the filter button. Each of the four
     * filters is replaced, not merged, by the returned extra, and a missing extra clears that
     * filter. The new values are saved to AppDataStore so the filter screen reopens with them. The
     * icon switches to its selected look when any filter is non-empty, the list reloads from page
     * 1, and the dialog stays up until listCallback dismisses it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(resultCode == Activity.RESULT_OK) {

            switch (requestCode) {

                case 10000:

                    ArrayList<String> selectedSpacesTemp = data.getStringArrayListExtra("space");
                    selectedSpaces.clear();
                    if(selectedSpacesTemp != null && selectedSpacesTemp.size() > 0) {
                        selectedSpaces.addAll(selectedSpacesTemp);
                    }
                    AppDataStore.setListOne(selectedSpaces);

                    ArrayList<String> selectedPyungsTemp = data.getStringArrayListExtra("pyung");
                    selectedPyungs.clear();
                    if(selectedPyungsTemp != null && selectedPyungsTemp.size() > 0) {
                        selectedPyungs.addAll(selectedPyungsTemp);
                    }
                    AppDataStore.setListTwo(selectedPyungs);

                    ArrayList<String> selectedHousingsTemp = data.getStringArrayListExtra("housing");
                    selectedHousings.clear();
                    if(selectedHousingsTemp != null && selectedHousingsTemp.size() > 0) {
                        selectedHousings.addAll(selectedHousingsTemp);
                    }
                    AppDataStore.setListThree(selectedHousings);

                    ArrayList<String> selectedStylesTemp = data.getStringArrayListExtra("style");
                    selectedStyles.clear();
                    if(selectedStylesTemp != null && selectedStylesTemp.size() > 0) {
                        selectedStyles.addAll(selectedStylesTemp);
                    }
                    AppDataStore.setListFour(selectedStyles);

                    if(selectedSpaces.size()>0 || selectedPyungs.size()>0 ||
                            selectedHousings.size()>0 || selectedStyles.size()>0)
                        filterImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_floationg_filter_selected_16));
                    else
                        filterImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_floationg_filter_16));

                    refreshList();

                    if(MainContentsActivity.mainContentsActivity != null)
                        MainContentsActivity.mainContentsActivity.showDialog();
                    break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            // Kept for the toasts in the callbacks, which check it before showing anything.
            hostActivity = (Activity) context;
        }
    }

    /**
     * Creates both list modes, wires the filter and mode buttons, schedules the first load one
     * second later, switches to the one-column mode and starts the tab request. listAdapter
     * survives a re-created view, while commAdapter and the grid's wiring are built again each
     * time.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            Bundle b = savedInstanceState.getBundle("fragment1");
        }

        View view = inflater.inflate(R.layout.fragment_content_one, container, false);

        mainContentFragmentOne = this;

        // New, empty lists on each view creation; rows from an earlier view are not carried over.
        itemList = new ArrayList<>();
        pagedItems = new ArrayList<>();
        selectedSpaces = new ArrayList<>();
        selectedPyungs = new ArrayList<>();
        selectedHousings = new ArrayList<>();
        selectedStyles = new ArrayList<>();
        new ArrayList<>();

        tabSelected = new ArrayList<>();

        tabRecyclerView = view.findViewById(R.id.listView);

        // MainContentsActivity.mainContentsActivity is dereferenced here and again below without a
        // null check, so it must be set before this view is created.
        filterItems = MainContentsActivity.mainContentsActivity.getBannerList();

        appBar = view.findViewById(R.id.mAppbar);
        Toolbar toolbar = view.findViewById(R.id.mToolbar);

        // The refresh spinner's offsets are multiples of this 10dp value: it starts at 40dp and
        // ends at 90dp. On a 3x-density screen that is 30px, so the spinner moves from 120px to
        // 270px.
        int paddingPx = ImageUtils.dpToPx(getActivity(), 10);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The screen width in pixels is passed to TwoTypeListAdapter below.
        int deviceWidth = metrics.widthPixels;

        // The grid adapter is built only once per fragment instance. The grid list is set up for
        // each new view.
        if(listAdapter == null) {
            listAdapter = new VideoListAdapter(getActivity(), itemList, filterItems, itemListener);
            listAdapter.onPageSelected(1);
        }
        // The one-column list is wired again whenever the inflated view holds a different
        // RecyclerView than the stored one, which happens on every new inflation.
        if(oneTypeRecyclerView == null || oneTypeRecyclerView != view.findViewById(R.id.oneTypeRecyclerView)){
            final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            oneTypeRecyclerView = (RecyclerView) view.findViewById(R.id.oneTypeRecyclerView);
            oneTypeRecyclerView.setLayoutManager(layoutManager);
            oneTypeRecyclerView.setAdapter(listAdapter);
            oneTypeRecyclerView.setOnScrollListener(gridScrollListener);

            oneTypeRefreshLayout = view.findViewById(R.id.oneTypeRefreshLayout);
            oneTypeRefreshLayout.setProgressViewOffset(true, paddingPx*4, paddingPx*9);
            oneTypeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshList();
                }
            });

            // Starts hidden; the mode switch further down reveals it 10 ms later.
            oneTypeRecyclerView.setVisibility(View.GONE);
            oneTypeRefreshLayout.setVisibility(View.GONE);

        }

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setProgressViewOffset(true, paddingPx*4, paddingPx*9);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });

        // Two vertical columns. GAP_HANDLING_NONE keeps laid-out items from being moved between
        // columns to close gaps.
        final StaggeredGridLayoutManager commLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        commLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        commLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);

        commRecyclerView = view.findViewById(R.id.comm_recyclerView);

        commRecyclerView.setLayoutManager(commLayoutManager);

        // Built with no rows; listCallback supplies itemList through setItems.
        commAdapter = new TwoTypeListAdapter(getActivity(), deviceWidth, itemListener);
        commAdapter.setExpanded(true);
        commRecyclerView.setAdapter(commAdapter);
        commRecyclerView.setOnScrollListener(commScrollListener);

        // Tells the RecyclerView that adapter changes do not change its own size, so
        // notifyDataSetChanged does not need to re-measure it.
        commRecyclerView.setHasFixedSize(true);

        // Adds the column-edge padding described in SpacingDecoration.
        commRecyclerView.addItemDecoration(new SpacingDecoration());

        memberSeq = PrefUtils.getString(getActivity(), "member_mseq");

        filterLayout = view.findViewById(R.id.filter_layout);
        viewTypeLayout = view.findViewById(R.id.viewType_layout);
        floatingModeImage = view.findViewById(R.id.imageView_floating_mode);
        filterImage = view.findViewById(R.id.filterImageView);

        // Opens FilterActivity with the saved selections; the result comes back in
        // onActivityResult under request code 10000.
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logTab("cmn1");
                try{
                    Intent filter = new Intent(MainContentFragment2.this.getActivity(), FilterActivity.class);
                    filter.putStringArrayListExtra("space", AppDataStore.getListOne());
                    filter.putStringArrayListExtra("pyung", AppDataStore.getListTwo());
                    filter.putStringArrayListExtra("housing", AppDataStore.getListThree());
                    filter.putStringArrayListExtra("style", AppDataStore.getListFour());
                    startActivityForResult(filter, 10000);
                    getActivity().overridePendingTransition(R.anim.appear_from_bottom, 0);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        viewTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips at once, so scrollToTop at the end of this handler already
                // targets the new mode's list, while the visibility swap runs in the posts 10 ms
                // later.
                isCommMode = !isCommMode;

                if(!isCommMode) {
                    // 커뮤니티형 -> 그리드형
                    logTab("mod1");

                    AppConstants.COMM_VIEWPAGER_DIS_ENA_VALUE = 1;

                    listAdapter.notifyDataSetChanged();

                    new Handler().postDelayed(new Runnable() {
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
                    // 그리드형 -> 커뮤니티형
                    logTab("mod2");
                    AppConstants.MAIN_TAB_VIEWPAGER_DIS_ENA_VALUE_01 = 1;
                    AppConstants.COMM_VIEWPAGER_DIS_ENA_VALUE = 0;

                    listAdapter.notifyDataSetChanged();

                    new Handler().postDelayed(new Runnable() {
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
                scrollToTop();
            }
        });

        // The first load is posted one second later on the activity's uiHandler; by then
        // commRecyclerView is set, so refreshList goes ahead.
        MainContentsActivity.mainContentsActivity.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshList();
            }
        }, 1000);

        PrefUtils.putBoolean(getActivity(), "need_noticount_refresh", true);

        // Repeats the mode button's grid-to-list branch, without the tap log, so the fragment
        // opens with isCommMode false and the one-column list visible.
        isCommMode = !isCommMode;

        AppConstants.COMM_VIEWPAGER_DIS_ENA_VALUE = 1;
        listAdapter.notifyDataSetChanged();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                floatingModeImage.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_floating_mode_s_16));

                refreshLayout.setVisibility(View.GONE);
                commRecyclerView.setVisibility(View.GONE);

                oneTypeRefreshLayout.setVisibility(View.VISIBLE);
                oneTypeRecyclerView.setVisibility(View.VISIBLE);
            }

        }, 10);

        // Loads the category tabs in the background; the tab strip is built in onPostExecute on
        // the main thread.
        SubMenuTask subMenuTask = new SubMenuTask();
        subMenuTask.execute();

        // Clears any marker left from before, so the first onResume of this view patches nothing.
        sRefrCheckReview = "0@0";

        return view;
    }

    @Override
    public void onDestroyView() {
        // Matches the register call in onActivityCreated.
        EventBus.getInstance().unregister(this);

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.logDebug("fragment 1", "pause");
    }

    /**
     * The need_homelist_refresh flag is cleared before the reload, so it triggers only once. The
     * marker then decides the patch: type 1 reloads with resetFlag set so the rows are replaced, 2
     * removes the row at the index, 3 or 5 reload page 1 of 20, 4 copies the activity's likeCount
     * and likeYn into the row, and any other type returns without redrawing. Example: "4@7"
     * updates row 7 and then redraws both adapters.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (PrefUtils.getBoolean(getActivity(), "need_homelist_refresh")) {
            PrefUtils.putBoolean(getActivity(), "need_homelist_refresh", false);
            refreshList();
        }

        // 1: 댓글작성후, 2: 삭제, 3: 신고, 4: 좋아요, 5: 차단
        String refreshType = sRefrCheckReview.split("@")[0];
        if (refreshType.equals("1")) {
            resetFlag = 1;
            reloadList(1);
        } else {
            if (refreshType.equals("2")) {
                try {
                    // A bad index or an unparsable index is logged and skipped, and the adapters
                    // are still redrawn below.
                    itemList.remove(Integer.parseInt(sRefrCheckReview.split("@")[1]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (refreshType.equals("3") || refreshType.equals("5")) {
                reloadList(3);
                sRefrCheckReview = "0@0";
                return;
            } else if (refreshType.equals("4")) {
                try {
                    itemList.get(Integer.parseInt(sRefrCheckReview.split("@")[1])).cLikeCnt = MainContentsActivity.likeCount;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    itemList.get(Integer.parseInt(sRefrCheckReview.split("@")[1])).likedYn = MainContentsActivity.likeYn;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                sRefrCheckReview = "0@0";
                return;
            }

            listAdapter.notifyDataSetChanged();
            commAdapter.notifyDataSetChanged();
        }

        sRefrCheckReview = "0@0";
    }

    /**
     * Fetches the category list with a plain GET off the main thread. doInBackground keeps the
     * body in responseBody and returns null; onPostExecute parses responseBody and builds the tab
     * strip.
     */
    public class SubMenuTask extends AsyncTask<String, Void, String> {
        String responseBody = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            try {
                httpClient = null;
                httpClient = new DefaultHttpClient();

                String url = AppConstants2.GET_SUB_REVIEW_MENU_API;
                String param = "";

                HttpGet httpGet = new HttpGet(url + param);

                // FirebasePerfHttpClient.execute runs the request on httpClient and records it for
                // performance monitoring.
                HttpResponse httpResponse = FirebasePerfHttpClient.execute(httpClient, httpGet);

                HttpEntity responseEntity = httpResponse.getEntity();

                responseBody = EntityUtils.toString(responseEntity);

            } catch (UnsupportedEncodingException e) {

                // Every failure is logged only. responseBody stays "", so onPostExecute's JSON
                // parse throws JSONException and no tabs are built.
                e.printStackTrace();
            } catch (ClientProtocolException e) {

                e.printStackTrace();
            } catch (IOException e) {

                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                // 통신 결과
                Logger2.logDebug("사용기 서브 메뉴 리스트", " 결과 : " + responseBody);

                try {
                    JSONObject jsonObject = new JSONObject(responseBody);

                    // Tabs are built only when res is the string "1"; any other value leaves the
                    // strip untouched.
                    if (jsonObject.getString("res").equals("1")) {

                        JSONArray jArray = new JSONArray(jsonObject.getString("list"));

                        // Rebuilt from scratch: two fixed entries with codes 0 and 1, then one
                        // "name@code" per server entry. If the server returns 3 categories there
                        // are 5 tabs, and positions 2 to 4 map to the server entries in order.
                        tabLabels.clear();
                        tabLabels.add("인기@0");
                        tabLabels.add("최신@1");

                        for (int i = 0; i < jArray.length(); i++) {

                            String label = jArray.getJSONObject(i).getString("name") + "@" + jArray.getJSONObject(i).getString("code");
                            tabLabels.add(label);
                        }

                        // The adapter keeps a reference to tabLabels, so refilling that list is
                        // enough for it to see the new entries.
                        if (tabAdapter == null) {
                            tabAdapter = new TabAdapter(getActivity(), tabLabels);
                        }
                        tabRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                        tabRecyclerView.setAdapter(tabAdapter);

                        // Tab 0 starts selected; its code is 0, matching the initial categoryCode.
                        for(int i=0;i<tabLabels.size();i++){
                            tabSelected.add(i == 0);
                        }

                        // A tap expands the app bar, loads that tab's category through
                        // itemListener.onPageSelected, sets tabSelected true only at the tapped
                        // position, and redraws the strip so the colors follow.
                        ItemClickSupport.attach(tabRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                            @Override
                            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                                appBar.setExpanded(true);
                                if (itemListener != null) {
                                    itemListener.onPageSelected(position);
                                }

                                for (int i = 0; i < tabLabels.size(); i++) {
                                    if (i == position) {
                                        tabSelected.set(i, true);
                                        v.setSelected(true);
                                    } else {
                                        tabSelected.set(i, false);
                                        v.setSelected(false);
                                    }
                                }
                                tabAdapter.notifyDataSetChanged();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Bundle bundle = new Bundle();
        bundle.putBundle("fragment1", outState);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Used only on the two-column grid, where span 0 is the left column and span 1 the right.
     */
    class SpacingDecoration extends RecyclerView.ItemDecoration{

        public SpacingDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // getSpanIndex gives the column the item was placed in. commScrollListener invalidates
            // decorations when scrolling stops, so these offsets are recomputed if items change
            // columns.
            int i = parent.getChildAdapterPosition(view);
            int currentItem = ((StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams()).getSpanIndex();

            // Only type-1 items get side spacing, on the outer edge of their column
            if(commAdapter.getItemViewType(i) == 1){
                if(currentItem == 0) {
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
     * One listener shared by both list adapters and by the tab strip's click handler; it handles
     * row, profile, like, bookmark, search and category events.
     */
    VideoListAdapter.VideoClickListener itemListener = new VideoListAdapter.VideoClickListener() {
        @Override
        public void onItemClick(ItemList item) {

        }

        @Override
        public void onProfileClick(ItemList item) {

            // Sends an analytics event through the activity's shared tracker before opening the
            // profile.
            HitBuilders.EventBuilder mTracker = new HitBuilders.EventBuilder();
            mTracker.setCategory("MainList_1");
            mTracker.setAction("Click_list1");
            mTracker.setLabel("user_profile");
            MainContentsActivity.analyticsTracker.send(mTracker.build());

            String mNickname = item.mNickname;
            String mSeq = item.mSeq;

            try{
                if(mSeq.equalsIgnoreCase(UserSession.getMemberSeq(getActivity())))
                    NavigationHelper.getInstance().startProfileNew(getActivity(), getActivity(), mNickname, mSeq);
                else
                    NavigationHelper.getInstance().startProfileNew(getActivity(), getActivity(), mNickname, mSeq);
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFooterClick() {
        }

        // Stores the row position in sRefrCheckReview, where onResume later uses it as the index
        // for types 2 and 4, then opens the detail screen for the row's cSeq.
        @Override
        public void onItemLongClick(ItemList item, View scrapImg, int position) {
            AppConstants.DETAIL_VIEW_CHECK = "1";
            sRefrCheckReview = "0@" + position;

            HitBuilders.EventBuilder mTracker = new HitBuilders.EventBuilder();
            mTracker.setCategory("MainList_1");
            mTracker.setAction("Click_list1");
            mTracker.setLabel("goto_detail");
            MainContentsActivity.analyticsTracker.send(mTracker.build());

            MainContentsActivity.mainContentsActivity.goDetail(item.cSeq, scrapImg, "1", item.from, item.beforeAfterYn);
        }

        // Takes the code after @ in the tab label, so a label ending in "@1" gives categoryCode
        // "1". It then marks pendingScrollToTop, reloads from page 1 and shows the dialog until
        // listCallback dismisses it.
        @Override
        public void onPageSelected(int position) {
            categoryCode = tabLabels.get(position).split("@")[1];

            Logger2.logDebug("코드 확인2", " : " + categoryCode);

            pendingScrollToTop = 1;

            refreshList();

            if(MainContentsActivity.mainContentsActivity != null)
                MainContentsActivity.mainContentsActivity.showDialog();
        }

        // Opens the given url in WebViewRemodelingActivity with a right-to-left slide.
        @Override
        public void onSearch(String url) {

            Intent intent = new Intent(getActivity(), WebViewRemodelingActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);

        }

        // Toggles the like of the row at position. A liked row deselects its image and sends the
        // request at once. An unliked row selects the image, plays the shrink animation and sends
        // the request only when the animation finishes. The image changes before the server
        // answers; a failed request only redraws the rows, so the stored state shows again.
        @Override
        public void onImageLoaded(final int position, final ImageView likeImg) {

            ItemList rowItem = itemList.get(position);
            if (rowItem != null) {
                if (rowItem.likedYn) {
                    likeImg.setSelected(false);
                    doLike(position);
                } else {
                    likeImg.setSelected(true);
                    PopupAnimator.getInstance().startDismissShrink(likeImg, new PopupAnimator.AnimationCallback() {
                        @Override
                        public void onAnimationFinished(View view, Object data, Object data2) {
                            doLike(position);
                        }
                    }, "like");
                }
            }
        }

        // After the analytics event, the row's storeUrl is handed to the activity's openStore.
        @Override
        public void onBookmarkClick(ItemList item) {

            HitBuilders.EventBuilder mTracker = new HitBuilders.EventBuilder();
            mTracker.setCategory("MainList_1");
            mTracker.setAction("Click_list1");
            mTracker.setLabel("goto_goods");
            MainContentsActivity.analyticsTracker.send(mTracker.build());

            Logger2.logDebug("---------", item.toString());

            MainContentsActivity.mainContentsActivity.openStore(item.storeUrl);
        }
    };

    /**
     * Pages the two-column grid. The first visible position in span 0 plus the number of attached
     * children is compared with the item count. With 40 items, position 32 and 8 children, 32+8
     * reaches 40, so pageNo increases and the next page is requested. The check on pagedItems
     * blocks repeats while a request is pending.
     */
    RecyclerView.OnScrollListener commScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            scrollListener.onPageSelected2(newState);

            if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Recomputes the item offsets once scrolling stops, so each item's column padding
                // matches the span it settled in.
                recyclerView.invalidateItemDecorations();
            }


        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();
            int[] firstVisibleItems = new int[2];
            firstVisibleItems = ((StaggeredGridLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPositions(firstVisibleItems);
            boolean loadMore = false;

            if (totalItemCount <= (firstVisibleItems[0] + visibleItemCount)) {
                loadMore = true;
            }

            if(loadMore) {
                if(itemList != null && pagedItems != null && pagedItems.size()>0){
                    pageNo++;

                    requestList();

                }
            }
            scrollOffset = recyclerView.computeVerticalScrollOffset();


            // Forwards the first visible position and the scroll deltas to the activity's
            // listener.
            if (scrollListener != null) {
                scrollListener.onPageScrolled2(firstVisibleItems[0], dx ,dy);
            }
        }
    };

    /**
     * Applies the same paging rule to the one-column list. Its layout manager has a single span,
     * so only firstVisibleItems[0] is used. Unlike the grid listener, it does not refresh item
     * decorations.
     */
    RecyclerView.OnScrollListener gridScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            scrollListener.onPageSelected2(newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();
            int[] firstVisibleItems = new int[2];
            firstVisibleItems = ((StaggeredGridLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPositions(firstVisibleItems);
            boolean loadMore = false;

            if (totalItemCount <= (firstVisibleItems[0] + visibleItemCount)) {
                loadMore = true;
            }

            if(loadMore) {
                if(itemList != null && pagedItems != null && pagedItems.size()>0){
                    pageNo++;

                    requestList();
                }
            }
            scrollOffset = recyclerView.computeVerticalScrollOffset();

            if (scrollListener != null) {
                scrollListener.onPageScrolled2(firstVisibleItems[0], dx ,dy);
            }
        }
    };

    /**
     * Holds one tab's label, its background layout, and the spacer images shown before the first
     * tab and after the last.
     */
    public static class TabViewHolder extends RecyclerView.ViewHolder{

        public TextView textView;
        public RelativeLayout layout;
        public ImageView startEmptyView, endEmptyView;

        public TabViewHolder(View itemView, TextView textView, RelativeLayout textViewLayout,
        ImageView startEmptyView, ImageView endEmptyView) {
            super(itemView);
            this.textView = textView;
            this.layout = textViewLayout;
            this.startEmptyView = startEmptyView;
            this.endEmptyView = endEmptyView;
        }

        /**
         * Looks up the four views by id in a row inflated from row_main_header_listview.
         */
        public static TabViewHolder create(View itemView) {
            TextView textView = (TextView) itemView.findViewById(R.id.textView);
            RelativeLayout textViewLayout = (RelativeLayout) itemView.findViewById(R.id.textView_layout);
            ImageView startEmptyView = (ImageView) itemView.findViewById(R.id.emptyView_start);
            ImageView endEmptyView = (ImageView) itemView.findViewById(R.id.emptyView_end);
            return new TabViewHolder(itemView, textView, textViewLayout, startEmptyView, endEmptyView);
        }
    }

    /**
     * Draws one tab per entry in labels, which is the fragment's tabLabels. The selected state
     * comes from tabSelected at the same position, so tabSelected needs at least as many entries
     * as labels.
     */
    public class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private ArrayList<String> labels;
        public TabAdapter(Context context, ArrayList<String> labels) {
            this.context = context;
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.labels = labels;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return TabViewHolder.create(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.row_main_header_listview, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            RecyclerView.ViewHolder viewHolder = holder;

            TabViewHolder mainViewHolder = (TabViewHolder) viewHolder;
            // Keeps the layout and text view of the first labels.size() bindings in tabViews and
            // tabTexts; later bindings add nothing.
            if (tabViews != null && tabViews.size() < labels.size()){
                tabViews.add(mainViewHolder.layout);
                tabTexts.add(mainViewHolder.textView);
            }

            // The first tab shows the start spacer and the last shows the end spacer. With a
            // single tab, the position-0 branch wins, so only the start spacer appears.
            if(position == 0){
                mainViewHolder.startEmptyView.setVisibility(View.VISIBLE);
                mainViewHolder.endEmptyView.setVisibility(View.GONE);
            } else if(position == labels.size()-1) {
                mainViewHolder.startEmptyView.setVisibility(View.GONE);
                mainViewHolder.endEmptyView.setVisibility(View.VISIBLE);
            } else {
                mainViewHolder.startEmptyView.setVisibility(View.GONE);
                mainViewHolder.endEmptyView.setVisibility(View.GONE);
            }

            // Shows only the part before @, so "name@12" displays "name".
            mainViewHolder.textView.setText(labels.get(position).split("@")[0]);

            // Selected tabs get the selected background shape and white text; the others get the
            // plain shape and the unselected text color.
            if (tabSelected.get(position)){
                mainViewHolder.layout.setBackground(context.getResources().getDrawable(R.drawable.shape_mainlist_selected));
                mainViewHolder.textView.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                mainViewHolder.layout.setBackground(context.getResources().getDrawable(R.drawable.shape_mainlist));
                mainViewHolder.textView.setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
            }

        }

        @Override
        public int getItemCount() {
            return labels.size();
        }

    }

}
