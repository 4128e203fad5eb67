/*
 * Shows a paged feed of content items in two forms that share one `items` list: a two-column
 * staggered grid (`commRecyclerView` with `TwoTypeListAdapter`) and a single-column list
 * (`oneTypeRecyclerView` with `VideoListAdapter`). A horizontal strip of category headers sets
 * `categoryParam`, and the filter screen fills four filter lists that are turned into codes before
 * each request. Every request goes through `HouseApi.getContentsList`, and `apiListener` merges
 * the reply into `items`, keeps the server's paging cursors and refreshes both adapters. Scrolling
 * to the end of either list asks for the next page, while `resetList` starts again from page 1. On
 * resume, the static `sRefrCheckComm` tells the fragment how to patch or reload the feed after
 * another screen.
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

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.material.appbar.AppBarLayout;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.activity.WebViewRemodelingActivity;
import com.ixledor.interior.activity.main.FilterActivity;
import com.ixledor.interior.adapter.TwoTypeListAdapter;
import com.ixledor.interior.adapter.VideoListAdapter;
import com.ixledor.interior.adapter.VideoListAdapter.VideoClickListener;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.common.AppDataStore;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.PopupAnimator;
import com.ixledor.interior.common.PopupAnimator.AnimationCallback;
import com.ixledor.interior.common.PrefKeys;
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
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.common.Logger2;

public class MainContentFragment extends Fragment {
    private Activity hostActivity;
    /**
     * Member sequence read from preferences key "member_mseq" in onCreateView; it is sent with
     * every list and like request.
     */
    private String memberSeq;
    private RecyclerView headerRecyclerView;
    private HeaderAdapter headerAdapter;
    /**
     * One flag per header label; index 0 starts true and a header tap leaves only the tapped index
     * true. HeaderAdapter paints each row from this list.
     */
    private ArrayList<Boolean> headerSelected;

    private RelativeLayout filterLayout;
    private RelativeLayout viewTypeLayout;
    private ImageView floatingModeImage;

    /**
     * Two-column adapter; onCreateView builds a new one on each call.
     */
    private TwoTypeListAdapter commAdapter = null;
    private SwipeRefreshLayout refreshLayout;
    public RecyclerView commRecyclerView;

    private SwipeRefreshLayout oneTypeRefreshLayout = null;
    public RecyclerView oneTypeRecyclerView = null;

    /**
     * Single-column adapter; it also receives the banner list and videoClickListener.
     */
    private VideoListAdapter mainAdapter = null;
    /**
     * Page number sent with each request, starting at 1. A reply that arrives while it is 1
     * replaces `items` instead of appending to it.
     */
    private int pageNumber = 1;
    /**
     * Backing list for both adapters. The positions that toggleLike and onResume use are indexes
     * into this list.
     */
    private ArrayList<ItemList> items = null;
    /**
     * Items from the latest reply only. loadList and reloadList clear it before sending, and the
     * scroll listeners load more only while it is non-empty. This blocks repeat loads while a
     * request is pending, and a reply with no items stops paging until the next reset.
     */
    private ArrayList<ItemList> pageItems = null;
    /**
     * Banner list taken from MainContentsActivity and handed to the single-column adapter.
     */
    private ArrayList<ItemBanner> filterSource = null; // 배너
    /**
     * Raw filter values per group, as chosen in FilterActivity and mirrored in AppDataStore.
     */
    private ArrayList<String> spaceFilters, pyungFilters, housingFilters, styleFilters;
    /**
     * Request codes built from the filter lists by the rebuild methods before every request.
     */
    private ArrayList<String> spaceParams, pyungParams, housingParams, styleParams;
    /**
     * Category sent with each request; it is null until onPageSelected sets it after a header tap.
     */
    private String categoryParam = null;

    private AppBarLayout appBarLayout = null;

    /**
     * The five cursor fields below are copied from each successful reply and sent back with the
     * next page request. resetList and reloadList blank them so that the server starts a fresh
     * first page.
     */
    private String storeIdParam = "";
    private String storeCodeParam = "";
    private String recommendIdParam = "";
    private String recommendCodeParam = "";
    private String lastSeqParam = "";
    private int scrollOffset = 0;
    /**
     * Receives scroll state changes and the first visible position from both scroll listeners; set
     * through setScrollCallback.
     */
    private MainContentsActivity.PageListener scrollCallback = null;

    /**
     * Filled in HeaderAdapter.onBindViewHolder until each list holds as many views as there are
     * header labels.
     */
    private ArrayList<RelativeLayout> headerItemViews = new ArrayList<>();
    private ArrayList<TextView> headerTextViews = new ArrayList<>();
    /**
     * True while the two-column grid is the shown list. It starts true, but onCreateView flips it
     * once, so the single-column list appears first.
     */
    private boolean gridMode = true;
    private ImageView filterImage = null;
    /**
     * Set to 1 by onResume before reloadList(1), so that the next reply replaces `items` even
     * though pageNumber is above 1. It is cleared when that reply is handled.
     */
    private int resetFlag = 0;

    /**
     * Makes showWriteNotice run only after the first reply that reaches apiListener.onSuccess.
     */
    private Boolean firstLoad = true;

    /**
     * Set by onPageSelected. The next successful reply scrolls both lists to position 0 and clears
     * it.
     */
    private int scrollToTopFlag = 0;

    /**
     * Twelve category labels. The header strip shows one row per entry, and onPageSelected maps
     * the tapped index to `categoryParam`.
     */
    private final String[] headerLabels = {"인기", "최신", "무료나눔", "온라인집들이", "셀프인테리어","리모델링","소품","수납정리","일상","반려동물", "플레이팅","홈가드닝"};

    /**
     * Shared reply handler for list requests. On failure it stops both pull-to-refresh spinners
     * and dismisses the activity's progress dialog.
     */
    ApiCallback apiListener = new ApiCallback() {
        @Override
        public void onFailure(final int code, final String msg) {
            Logger2.logDebug("------ onFailed", code + "  :  " + msg  + " ;; ");
            refreshLayout.setRefreshing(false);
            oneTypeRefreshLayout.setRefreshing(false);
            if (MainContentsActivity.mainContentsActivity != null) {
                MainContentsActivity.mainContentsActivity.dismissDialog();
            }
        }

        @Override
        public void onSuccess(final JSONObject response) {

            Logger2.logDebug("------- listOne 3 " ,
                    new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS")
                            .format(new Date(System.currentTimeMillis())));


            try {
                // A first page or a forced reset replaces the list. For example, after
                // reloadList(1) with pageNumber 3, resetFlag is 1, so the 63-row reply replaces
                // `items` instead of being appended to it.
                if (pageNumber == 1 || resetFlag == 1) {
                    items.clear();
                    resetFlag = 0;
                }

                if (response != null) {
                    Logger2.logDebug("0-0-0-0",pageNumber +  " : " + response.toString() + "  ;  ");
                    // The "res" value is read as an int and then compared as text, so only a
                    // result of 1 is treated as success.
                    String code = String.valueOf(ResponseParser.getIntFromString(response, "res"));

                    if (code.equals("1")) {

                        // The cursors are updated only on success; any other result keeps the
                        // previous cursor values for the next request.
                        JSONObject storeObj = ResponseParser.optObject(response, "store");
                        JSONObject featObj = ResponseParser.optObject(response, "feat");

                        storeIdParam = ResponseParser.getString2(storeObj, "si");
                        storeCodeParam = ResponseParser.getString2(storeObj, "sc");
                        recommendIdParam = ResponseParser.getString2(featObj, "ri");
                        recommendCodeParam = ResponseParser.getString2(featObj, "rc");
                        lastSeqParam = ResponseParser.getString2(response, "lastSeq");

                        JSONObject listObj = ResponseParser.optObject(response, "list");
                        JSONArray itemArray = ResponseParser.optArray(listObj, "item");

                        // Each parsed item is added to both lists. A non-empty `pageItems` is what
                        // lets the scroll listeners ask for the next page.
                        if (itemArray != null && itemArray.length() > 0) {
                            for(int i = 0; i < itemArray.length(); i++) {
                                JSONObject itemObj = itemArray.getJSONObject(i);
                                ItemList item = ResponseParser.parseContent(itemObj);
                                items.add(item);
                                pageItems.add(item);
                            }
                        }
                    }
                }
                // Both adapters are refreshed even when the reply is null or its result is not 1.
                // A cleared first page then shows as empty, and the footer is hidden either way.
                mainAdapter.setShowFooter(false);
                mainAdapter.setItems(items);
                mainAdapter.notifyDataSetChanged();
                commAdapter.setItems(items);
                commAdapter.notifyDataSetChanged();

                // The scroll happens after the data swap, so that a new category opens at its
                // first row.
                if (scrollToTopFlag == 1) {
                    scrollToTopFlag = 0;
                    commRecyclerView.scrollToPosition(0);
                    oneTypeRecyclerView.scrollToPosition(0);
                }

            } catch(Exception e) {
                // Items parsed before the failure stay in the lists. The toast is shown only while
                // the fragment is attached, because getResources needs an attached fragment.
                e.printStackTrace();
                if (hostActivity != null && isAdded()) {
                    ToastHelper toastHelper = new ToastHelper(hostActivity);
                    String errorMessage = getResources().getString(R.string.kakao_story_error);
                    toastHelper.show(errorMessage, android.widget.Toast.LENGTH_LONG);
                }
                if (MainContentsActivity.mainContentsActivity != null) {
                    MainContentsActivity.mainContentsActivity.dismissDialog();
                }
            }

            // This runs after both the success path and the catch block, so the spinners always
            // stop.
            refreshLayout.setRefreshing(false);
            oneTypeRefreshLayout.setRefreshing(false);
            if (MainContentsActivity.mainContentsActivity != null) {
                MainContentsActivity.mainContentsActivity.dismissDialog();
            }

            // Runs once per fragment instance, after the first reply has filled `items`.
            if (firstLoad) {
                firstLoad = false;
                showWriteNotice();
            }

        }
    };

    /**
     * Shared by both adapters, so a tap behaves the same way in grid and single-column mode.
     */
    VideoClickListener videoClickListener = new VideoClickListener() {
        @Override
        public void onFooterClick() {
        }

        @Override
        public void onItemClick(ItemList item) {
        }

        // Sends an analytics event and then opens the profile for the item's nickname and `mSeq`.
        // Any exception raised here, such as a null `mSeq` reaching equalsIgnoreCase, is caught
        // and printed.
        @Override
        public void onProfileClick(ItemList item) {
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
            eventBuilder.setCategory("MainList_1");
            eventBuilder.setAction("Click_list1");
            eventBuilder.setLabel("user_profile");
            MainContentsActivity.analyticsTracker.send(eventBuilder.build());

            String userName = item.mNickname;
            String userId = item.mSeq;

            try{
                if (userId.equalsIgnoreCase(UserSession.getMemberSeq(getActivity()))) { // 내 프로필일 경우
                    NavigationHelper.getInstance().startProfileNew(getActivity(), getActivity(), userName, userId);
                } else {
                    NavigationHelper.getInstance().startProfileNew(getActivity(), getActivity(), userName, userId);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Sends an analytics event and asks the activity to open the item's `storeUrl`.
        @Override
        public void onBookmarkClick(ItemList item) {
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
            eventBuilder.setCategory("MainList_1");
            eventBuilder.setAction("Click_list1");
            eventBuilder.setLabel("goto_goods");
            MainContentsActivity.analyticsTracker.send(eventBuilder.build());
            Logger2.logDebug("---------", item.toString());
            MainContentsActivity.mainContentsActivity.openStore(item.storeUrl);
        }

        // Toggles the like state of `items[position]`. A liked item is unselected at once and the
        // request is sent. An unliked item is selected, the shrink animation plays, and the
        // request is sent once it finishes. The item's own state is changed only when the server
        // confirms, in toggleLike.
        @Override
        public void onImageLoaded(final int position, final ImageView likeView) {
            final ItemList item = items.get(position);
            if (item != null) {
                if (item.likedYn) {
                    // 좋아요 해제
                    likeView.setSelected(false);
                    toggleLike(position);
                } else {
                    // 좋아요
                    likeView.setSelected(true);
                    PopupAnimator.getInstance().startDismissShrink(likeView, new AnimationCallback() {
                        @Override
                        public void onAnimationFinished(View v, Object p1, Object p2) {
                            toggleLike(position);
                        }
                    }, "like");
                }
            }
        }
        // Stores "0@position" in `sRefrCheckComm`. Code 0 matches no branch in onResume, so
        // returning from the detail screen changes nothing unless the code is replaced first.
        @Override
        public void onItemLongClick(ItemList item, View view, int position) {
            AppConstants.DETAIL_VIEW_CHECK = "0";
            sRefrCheckComm = "0@" + position;

            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
            eventBuilder.setCategory("MainList_1");
            eventBuilder.setAction("Click_list1");
            eventBuilder.setLabel("goto_detail");
            MainContentsActivity.analyticsTracker.send(eventBuilder.build());
            MainContentsActivity.mainContentsActivity.goDetail(item.cSeq, view, "1", item.from, item.beforeAfterYn);
        }

        // Maps the header index to a category value. Indexes 0 and 1 pass through, 2 becomes the
        // label count (12), 3 to 6 become index−1, and 7 to 11 pass through. For example, tapping
        // index 4 sends "3", and no index produces "6".
        @Override
        public void onPageSelected(int index) {
            switch (index) {
                case 0:
                case 1:
                    categoryParam = String.valueOf(index);
                    break;
                case 2:
                    categoryParam = String.valueOf(headerLabels.length);
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                    categoryParam = String.valueOf(index-1);
                    break;
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                    categoryParam = String.valueOf(index);
                    break;
                default:
                    break;
            }
            // The flag makes the coming reply scroll both lists to the top; resetList then
            // requests page 1 for the new category.
            scrollToTopFlag = 1;
            resetList();

            if (MainContentsActivity.mainContentsActivity != null) {
                MainContentsActivity.mainContentsActivity.showDialog();
            }
        }

        // Opens the given URL in WebViewRemodelingActivity with a slide-in transition.
        @Override
        public void onSearch(String targetUrl) {
            Intent intent = new Intent(getActivity(), WebViewRemodelingActivity.class);
            intent.putExtra("url", targetUrl);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        }
    };

    /**
     * Sends the item's current `likedYn`, so the server receives the state that is being left. On
     * result 1, the item takes the server's count and its flag is flipped; on any other result the
     * server message is toasted.
     */
    private void toggleLike(final int position) {
        try{
            HouseApi.toggleLike(new ApiCallback() {
                @Override
                public void onFailure(final int code, final String msg) {
                    // Redrawing from the unchanged items undoes the selected state that
                    // onImageLoaded set on the view.
                    commAdapter.notifyDataSetChanged();
                    mainAdapter.notifyDataSetChanged();
                }

                @Override
                public void onSuccess(JSONObject response) {
                    if (response != null) {
                        try {
                            Logger2.logDebug("doLike", response.toString());
                            int code = ResponseParser.getIntFromString(response, "res");
                            int like = ResponseParser.getIntFromString(response, "count");
                            String msg = ResponseParser.getString2(response, "msg");

                            if (code == 1) {

                                // Both branches store the server count; only the direction of the
                                // flag flip differs.
                                if (items.get(position).likedYn) {
                                    // 좋아요 취소
                                    items.get(position).cLikeCnt = like;
                                    items.get(position).likedYn = false;
                                } else {
                                    items.get(position).cLikeCnt = like;
                                    items.get(position).likedYn = true;
                                }
                                commAdapter.notifyDataSetChanged();
                                mainAdapter.notifyDataSetChanged();
                            } else {
                                if (hostActivity != null) {
                                    ToastHelper toastHelper = new ToastHelper(hostActivity);
                                    toastHelper.show(msg, android.widget.Toast.LENGTH_LONG);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, memberSeq, items.get(position).cSeq, items.get(position).likedYn);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds `housingParams` from `housingFilters` through UserSession.toHousingCode. A null or
     * empty filter list leaves an empty, non-null parameter list.
     */
    private void rebuildHousingParams() {
        if (housingParams == null) {
            housingParams = new ArrayList<>();
        }
        housingParams.clear();
        if (housingFilters != null && housingFilters.size() > 0) {
            for (String code:housingFilters) {
                String filteredCode = UserSession.toHousingCode(code);
                housingParams.add(filteredCode);
            }
        }
    }

    /**
     * Same rebuild for floor-area filters, using UserSession.toPyeongCode.
     */
    private void rebuildPyungParams() {
        if (pyungParams == null) {
            pyungParams = new ArrayList<>();
        }
        pyungParams.clear();
        if (pyungFilters != null && pyungFilters.size() > 0) {
            for (String code:pyungFilters) {
                String filteredCode = UserSession.toPyeongCode(code);
                pyungParams.add(filteredCode);
            }
        }
    }

    /**
     * Same rebuild for space filters, using UserSession.toSpaceCode.
     */
    private void rebuildSpaceParams() {
        if (spaceParams == null) {
            spaceParams = new ArrayList<>();
        }
        spaceParams.clear();
        if (spaceFilters != null && spaceFilters.size() > 0) {
            for (String code:spaceFilters) {
                String filteredCode = UserSession.toSpaceCode(code);
                spaceParams.add(filteredCode);
            }
        }
    }

    /**
     * Same rebuild for style filters, using UserSession.toStyleCode.
     */
    private void rebuildStyleParams() {
        if (styleParams == null) {
            styleParams = new ArrayList<>();
        }
        styleParams.clear();
        if (styleFilters != null && styleFilters.size() > 0) {
            for (String code:styleFilters) {
                String filteredCode = UserSession.toStyleCode(code);
                styleParams.add(filteredCode);
            }
        }
    }

    /**
     * Requests page `pageNumber` with 20 rows, the current filter codes and the cursors kept from
     * the last reply. The cursors are not cleared here, so a next-page call continues from where
     * the server left off.
     */
    private void loadList() {
        rebuildSpaceParams();
        rebuildPyungParams();
        rebuildHousingParams();
        rebuildStyleParams();

        try{
            if (pageItems != null) {
                pageItems.clear();
            }

            // A reply for a category that is no longer selected (a header tap sent a newer
            // request) is dropped, so a late reply does not replace the new category's items.
            final String requestCategory = categoryParam;
            HouseApi.getContentsList(new ApiCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    // String.valueOf makes a null category comparable: two nulls both become
                    // "null" and match.
                    if (String.valueOf(requestCategory).equals(String.valueOf(categoryParam)))
                        apiListener.onSuccess(response);
                }

                @Override
                public void onFailure(int code, String msg) {
                    // Failures pass straight through without the category check.
                    apiListener.onFailure(code, msg);
                }
            }, memberSeq, pageNumber, 20, spaceParams, styleParams, housingParams, pyungParams, recommendIdParam, recommendCodeParam, storeIdParam, storeCodeParam, "n",categoryParam, lastSeqParam,"");

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 로깅 Tap 처리
     * @param targetName
     */
    private void logTab(String targetName) {
        final String target = targetName;
        try{
            HouseApi.sendMenuTapLog(new ApiCallback() {
                @Override
                public void onFailure(int code, String msg) {
                    Logger2.logDebug("logTab fail", msg + ",    target : " + target);
                }

                @Override
                public void onSuccess(JSONObject response) {
                    Logger2.logDebug("logTab success", (response != null?response.toString():"null") + ",    target : " + target);
                }
            }, UserSession.getMemberSeq(FacebookSdk.getApplicationContext()), target, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the list with cursors cleared; it does nothing before the grid view exists. Flag 1
     * re-fetches every loaded page as one page-1 request of pageNumber×20+pageNumber rows
     * (pageNumber 3 gives 63) and keeps pageNumber, so the next scroll load asks for page 4. Flag
     * 3 goes back to page 1 with 20 rows. Any other flag sends no request. These calls use
     * apiListener directly, without loadList's category check.
     */
    private void reloadList(int flag) {
        if (commRecyclerView != null) {

            Logger2.logDebug("------- listOne 1 " ,
                    new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS")
                            .format(new Date(System.currentTimeMillis())));

            storeIdParam = "";
            storeCodeParam = "";

            recommendIdParam = "";
            recommendCodeParam = "";

            lastSeqParam = "";
            rebuildSpaceParams();
            rebuildPyungParams();
            rebuildHousingParams();
            rebuildStyleParams();

            try {
                if (pageItems != null) {
                    pageItems.clear();
                }
                if (flag == 1) {
                    if (pageNumber == 1) {
                        HouseApi.getContentsList(apiListener, memberSeq, 1, 20, spaceParams, styleParams, housingParams, pyungParams, recommendIdParam, recommendCodeParam, storeIdParam, storeCodeParam, "n", categoryParam, lastSeqParam, "");
                    } else {
                        HouseApi.getContentsList(apiListener, memberSeq, 1, ((pageNumber * 20) + pageNumber), spaceParams, styleParams, housingParams, pyungParams, recommendIdParam, recommendCodeParam, storeIdParam, storeCodeParam, "n", categoryParam, lastSeqParam, "");
                    }
                } else if (flag == 3) {
                    pageNumber = 1;
                    HouseApi.getContentsList(apiListener, memberSeq, 1, 20, spaceParams, styleParams, housingParams, pyungParams, recommendIdParam, recommendCodeParam, storeIdParam, storeCodeParam, "n", categoryParam, lastSeqParam, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (appBarLayout != null) {

                appBarLayout.setExpanded(true, true);
            }

        }
    }

    /**
     * Compares the saved first-item sequence with the current first item's `cSeq`. When they
     * differ, it marks an unread count on the activity and saves the new sequence. A missing saved
     * value is first stored as "0", so on the first run any non-zero first `cSeq` triggers the
     * mark.
     */
    private void showWriteNotice() {
        String ss = "";
        try {
            ss = PrefKeys.getString(getActivity(), PrefKeys.SAVE_WRITE_COMM_F);
        }catch (Exception e){
            e.printStackTrace();
        }

        if (ss == null) {
            PrefKeys.putString(getActivity(), PrefKeys.SAVE_WRITE_COMM_F, "0");
            ss = "0";
        }
        if (items.size()!=0 && Integer.parseInt(ss)!= Integer.parseInt(items.get(0).cSeq)) {
            MainContentsActivity.setUnreadCount(1, true);
            PrefKeys.putString(getActivity(), PrefKeys.SAVE_WRITE_COMM_F, items.get(0).cSeq+"" );
        }
    }

    public void scrollListToTop() {
        scrollToTop();
    }

    /**
     * Does nothing until onCreateView has set the grid. It scrolls the grid to the top, returns to
     * page 1 with blank cursors and loads. `items` is not cleared here; it is replaced when the
     * reply arrives, because pageNumber is 1.
     */
    public void resetList() {
        if (commRecyclerView != null) {

            Logger2.logDebug("------- listOne 1 " ,
                    new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS")
                            .format(new Date(System.currentTimeMillis())));

            commRecyclerView.scrollToPosition(0);
            pageNumber = 1;
            storeIdParam = "";
            storeCodeParam = "";

            recommendIdParam = "";
            recommendCodeParam = "";

            lastSeqParam = "";

            loadList();

            if (appBarLayout != null) {
                appBarLayout.setExpanded(true, true);
            }
        }
    }

    public void refreshList() {
        resetList();
    }

    /**
     * Reloads the four filter lists from AppDataStore, switches the filter icon between its
     * selected and plain drawables, then reloads from page 1 behind the progress dialog. It reads
     * `filterImage`, so it needs the view to exist.
     */
    public void updateFilterIcon() {
        spaceFilters = AppDataStore.getListOne();
        pyungFilters = AppDataStore.getListTwo();
        housingFilters = AppDataStore.getListThree();
        styleFilters = AppDataStore.getListFour();

        if (spaceFilters.size() > 0 || pyungFilters.size() > 0 || housingFilters.size() > 0 || styleFilters.size() > 0) {
            filterImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_floationg_filter_selected_16));
        } else {
            filterImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_floationg_filter_16));
        }
        resetList();
        if (MainContentsActivity.mainContentsActivity != null) {
            MainContentsActivity.mainContentsActivity.showDialog();
        }
    }

    public void setScrollCallback(MainContentsActivity.PageListener callback) {
        scrollCallback = callback;
    }

    /**
     * Scroll handling for the two-column grid. It pages forward and reports scroll state and the
     * first visible position to `scrollCallback`.
     */
    RecyclerView.OnScrollListener commScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            scrollCallback.onPageSelected2(newState);

            // Offsets are recomputed once scrolling stops, so SpacingDecoration sees each view's
            // settled column.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                recyclerView.invalidateItemDecorations();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // End detection: with 40 items, first visible position 30 and 10 attached children, 40
            // ≤ 30+10, so the next page is requested. Because loadList clears `pageItems`, further
            // scroll events send nothing until the reply adds items again.
            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();

            // The two-slot array matches the grid's two spans, and only the first span's position
            // is used.
            int[] firstVisibleItems = new int[2];
            firstVisibleItems = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(firstVisibleItems);
            boolean lastItem = (totalItemCount <= (firstVisibleItems[0]+visibleItemCount));

            if (lastItem && items != null && pageItems != null && pageItems.size() > 0) {
                pageNumber += 1;
               loadList();
            }

            scrollOffset = recyclerView.computeVerticalScrollOffset();

            if (scrollCallback != null) {
                scrollCallback.onPageScrolled2(firstVisibleItems[0], dx, dy);
            }

        }
    };

    /**
     * Same paging and reporting for the single-column list. Its layout manager has one span, so
     * only slot 0 of the result is filled and used.
     */
    RecyclerView.OnScrollListener oneTypeScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            scrollCallback.onPageSelected2(newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();

            int[] firstVisibleItems = new int[2];
            firstVisibleItems = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(firstVisibleItems);
            boolean lastItem = (totalItemCount <= (firstVisibleItems[0]+visibleItemCount));

            if (lastItem && items != null && pageItems != null && pageItems.size() > 0) {
                pageNumber += 1;
                loadList();
            }

            scrollOffset = recyclerView.computeVerticalScrollOffset();

            if (scrollCallback != null) {
                scrollCallback.onPageScrolled2(firstVisibleItems[0], dx, dy);
            }
        }
    };

    public void onListReady() {
    }

    /**
     * Points to the instance whose view was created most recently; it is set in onCreateView.
     */
    public static MainContentFragment mainContentFragmentOne;

    /**
     * Holds "code@position", read and then reset to "0@0" in onResume. Code 1 re-fetches all
     * loaded pages, 2 removes the item at the position, 3 or 5 reload page 1, and 4 copies
     * MainContentsActivity's like count and state into the item at the position.
     */
    public static String sRefrCheckComm = "0@0";

    /**
     * Called by MainContentsActivity when it is destroyed: the lists let go of their adapters so
     * the rows and their images are not kept.
     */
    public void release() {
        if (commRecyclerView != null) commRecyclerView.setAdapter(null);
        if (oneTypeRecyclerView != null) oneTypeRecyclerView.setAdapter(null);
    }

    /**
     * Scrolls whichever list `gridMode` marks as shown and expands the app bar; unlike resetList,
     * it does not reload.
     */
    public void scrollToTop() {
        RecyclerView targetList = (gridMode)?commRecyclerView:oneTypeRecyclerView;

        targetList.scrollToPosition(0);
        appBarLayout.setExpanded(true, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration here is paired with unregistration in onDestroyView.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10000 comes from the filter tap. Each group is cleared and refilled from the
        // same extra keys that the filter intent was given, then the icon is updated and the list
        // reloads from page 1.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10000) {
                // set space code
                ArrayList<String> spaces = data.getStringArrayListExtra("space");
                spaceFilters.clear();
                if (spaces != null && spaces.size() > 0) {
                    spaceFilters.addAll(spaces);
                    AppDataStore.setListOne(spaceFilters);
                }
                // set pyung code
                ArrayList<String> pyungs = data.getStringArrayListExtra("pyung");
                pyungFilters.clear();
                if (pyungs != null && pyungs.size() > 0) {
                    pyungFilters.addAll(pyungs);
                    AppDataStore.setListTwo(pyungFilters);
                }
                // set housing code
                ArrayList<String> housings = data.getStringArrayListExtra("housing");
                housingFilters.clear();
                if (housings != null && housings.size() > 0) {
                    housingFilters.addAll(housings);
                    AppDataStore.setListThree(housingFilters);
                }
                // set style code
                ArrayList<String> styles = data.getStringArrayListExtra("style");
                styleFilters.clear();
                if (styles != null && styles.size() > 0) {
                    styleFilters.addAll(styles);
                    AppDataStore.setListFour(styleFilters);
                }

                if (spaceFilters.size() > 0 || pyungFilters.size() > 0 || housingFilters.size() > 0 || styleFilters.size() > 0) {
                    filterImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_floationg_filter_selected_16));
                } else {
                    filterImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_floationg_filter_16));
                }
                resetList();

                if (MainContentsActivity.mainContentsActivity != null) {
                    MainContentsActivity.mainContentsActivity.showDialog();
                }
            }
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host is kept only when the context is an Activity; `hostActivity` guards the toasts.
        if (activity instanceof Activity) {
            hostActivity = (Activity)activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedInstanceState.getBundle("fragment1");
        }

        final View rootView = inflater.inflate(R.layout.fragment_content_one, container, false);
        // The static reference is set to this instance each time a view is created.
        mainContentFragmentOne = this;

        // `items` and the filter lists are recreated with each view.
        items = new ArrayList<>();
        pageItems = new ArrayList<>();
        spaceFilters = new ArrayList<>();
        pyungFilters = new ArrayList<>();
        housingFilters = new ArrayList<>();
        styleFilters = new ArrayList<>();
        new ArrayList<>();

        // headerView elements
        headerSelected = new ArrayList<>();
        // Only the first header starts selected, which matches `categoryParam` still being unset.
        for (int i=0; i<headerLabels.length; i++) {
            headerSelected.add((i == 0) ? true : false);
        }
        headerRecyclerView = (RecyclerView) rootView.findViewById(R.id.listView);
        if (headerRecyclerView.getAdapter() == null) {
            headerAdapter = new HeaderAdapter(getActivity());
            headerRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            headerRecyclerView.setAdapter(headerAdapter);
        }

        ItemClickSupport.attach(headerRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                // resetList first sends a request with the old category. onPageSelected then sets
                // the new category and requests again, and loadList drops the earlier reply
                // because its category no longer matches.
                resetList();
                appBarLayout.setExpanded(true);

                if (videoClickListener != null) {
                    videoClickListener.onPageSelected(position);
                }

                // After this loop only the tapped position is true in `headerSelected`; the
                // adapter repaints every row from it.
                for (int i=0; i<headerLabels.length; i++) {
                    if (i == position) {
                        headerSelected.set(i, true);
                        v.setSelected(true);
                    } else {
                        headerSelected.set(i, false);
                        v.setSelected(false);
                    }
                }
                headerAdapter.notifyDataSetChanged();
                mainAdapter.notifyDataSetChanged();
                commAdapter.notifyDataSetChanged();
            }
        });

        // Requires MainContentsActivity.mainContentsActivity to be set; the banners go into the
        // single-column adapter.
        filterSource = MainContentsActivity.mainContentsActivity.getBannerList();
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.mAppbar);
        Toolbar toolbar = (Toolbar)rootView.findViewById(R.id.mToolbar);

        // The base unit is 10dp, so both spinners appear between 40dp and 90dp from the top.
        int refreshOffset = ImageUtils.dpToPx(getActivity(), 10);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The screen width in pixels is passed to the two-column adapter.
        int commViewWidth = displayMetrics.widthPixels;

        // The single-column adapter is made only the first time this instance creates its view,
        // and each new view's single-column list is set up with it. The two-column adapter is
        // recreated on every call.
        if (mainAdapter == null) {
            mainAdapter = new VideoListAdapter(getActivity(), items, filterSource, videoClickListener);
            mainAdapter.onPageSelected(1);
        }

        // one-type
        if (oneTypeRecyclerView != rootView.findViewById(R.id.oneTypeRecyclerView)) {
            StaggeredGridLayoutManager layoutManager =
                    new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            oneTypeRecyclerView = (RecyclerView) rootView.findViewById(R.id.oneTypeRecyclerView);
            oneTypeRecyclerView.setLayoutManager(layoutManager);
            oneTypeRecyclerView.setAdapter(mainAdapter);
            oneTypeRecyclerView.setOnScrollListener(oneTypeScrollListener);
            oneTypeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.oneTypeRefreshLayout);
            oneTypeRefreshLayout.setProgressViewOffset(true, refreshOffset * 4, refreshOffset * 9);
            oneTypeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    resetList();
                }
            });
            // The list starts hidden; the runnable posted near the end of this method shows it.
            oneTypeRecyclerView.setVisibility(View.GONE);
            oneTypeRefreshLayout.setVisibility(View.GONE);
        }

        // two-type
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setProgressViewOffset(true, refreshOffset * 4, refreshOffset * 9);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetList();
            }
        });
        StaggeredGridLayoutManager commLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        // 리스트 고정처리
        commLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        commLayoutManager.setOrientation(RecyclerView.VERTICAL);

        commRecyclerView = (RecyclerView) rootView.findViewById(R.id.comm_recyclerView);
        commRecyclerView.setLayoutManager(commLayoutManager);

        commAdapter = new TwoTypeListAdapter(getActivity(), commViewWidth, videoClickListener);
        commAdapter.setExpanded(true);
        commRecyclerView.setAdapter(commAdapter);
        commRecyclerView.setOnScrollListener(commScrollListener);

        // 고정크기 최적화
        commRecyclerView.setHasFixedSize(true);

        // Adds the outer 10dp column margins defined in SpacingDecoration.
        SpacingDecoration spacingDecoration = new SpacingDecoration();
        commRecyclerView.addItemDecoration(spacingDecoration);

        memberSeq = PrefUtils.getString(getActivity(), "member_mseq");

        filterLayout = (RelativeLayout) rootView.findViewById(R.id.filter_layout);
        viewTypeLayout = (RelativeLayout) rootView.findViewById(R.id.viewType_layout);
        floatingModeImage = (ImageView) rootView.findViewById(R.id.imageView_floating_mode);
        filterImage = (ImageView) rootView.findViewById(R.id.filterImageView);

        // Logs the tap and opens FilterActivity with the stored filters. The result returns to
        // onActivityResult under request code 10000.
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logTab("cmn1");
                try {
                    Intent filterIntent = new Intent(getActivity(), FilterActivity.class);
                    filterIntent.putStringArrayListExtra("space", AppDataStore.getListOne());
                    filterIntent.putStringArrayListExtra("pyung", AppDataStore.getListTwo());
                    filterIntent.putStringArrayListExtra("housing", AppDataStore.getListThree());
                    filterIntent.putStringArrayListExtra("style", AppDataStore.getListFour());
                    startActivityForResult(filterIntent, 10000);
                    getActivity().overridePendingTransition(R.anim.appear_from_bottom, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Flips the mode and sets shared AppConstants flags. The two lists swap visibility after
        // 10 ms, and scrollListToTop runs right away with the new `gridMode`, so it targets the
        // list about to be shown.
        viewTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridMode = !gridMode;
                Handler uiHandler = new Handler();
                if (!gridMode) {
                    logTab("mod1");
                    AppConstants.COMM_VIEWPAGER_DIS_ENA_VALUE = 1;
                    mainAdapter.notifyDataSetChanged();
                    uiHandler.postDelayed(new Runnable() {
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
                    AppConstants.MAIN_TAB_VIEWPAGER_DIS_ENA_VALUE_01 = 1;
                    AppConstants.COMM_VIEWPAGER_DIS_ENA_VALUE = 0;
                    mainAdapter.notifyDataSetChanged();
                    uiHandler.postDelayed(new Runnable() {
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

                scrollListToTop();

            }
        });

        // init
        MainContentsActivity.mainContentsActivity.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resetList();
            }
        }, 1000);


        PrefUtils.putBoolean(getActivity(), "need_noticount_refresh", true);


        // With `gridMode` starting true, these steps repeat a view-type tap into single-column
        // mode: the flag becomes false and the single-column list is shown.
        gridMode = !gridMode;
        AppConstants.COMM_VIEWPAGER_DIS_ENA_VALUE = 1;
        mainAdapter.notifyDataSetChanged();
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

        // Clears any pending return code, so the first onResume does no patching.
        sRefrCheckComm = "0@0";

        return rootView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A one-shot preference flag: it is cleared before the reload, so that reload happens
        // once.
        if (PrefUtils.getBoolean(getActivity(), "need_homelist_refresh")) {
            PrefUtils.putBoolean(getActivity(), "need_homelist_refresh", false);
            resetList();
        }

        Logger2.logDebug("리턴 값" , " : " + sRefrCheckComm);
        if (sRefrCheckComm.split("@")[0].equals("1")) {
            resetFlag = 1;
            reloadList(1);
        }
        else if(sRefrCheckComm.split("@")[0].equals("2")) {
            // The parsed position is an int, so this removes by index. For example, "2@5" removes
            // `items[5]`.
            items.remove(Integer.parseInt(sRefrCheckComm.split("@")[1]));
            mainAdapter.notifyDataSetChanged();
            commAdapter.notifyDataSetChanged();
        }// item 삭제 새로고침
        else if(sRefrCheckComm.split("@")[0].equals("3") || sRefrCheckComm.split("@")[0].equals("5")) {
            reloadList(3);
        }
        else if(sRefrCheckComm.split("@")[0].equals("4")) {

            // Copies the like state that MainContentsActivity holds in its static fields into the
            // item at the stored position.
            items.get(Integer.parseInt(sRefrCheckComm.split("@")[1])).cLikeCnt = MainContentsActivity.likeCount;
            items.get(Integer.parseInt(sRefrCheckComm.split("@")[1])).likedYn = MainContentsActivity.likeYn;
            mainAdapter.notifyDataSetChanged();
            commAdapter.notifyDataSetChanged();
        }// 새로고침

        sRefrCheckComm = "0@0";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The framework's bundle is nested under "fragment1" inside a new bundle, which is the
        // bundle passed to super.
        Bundle bundle = new Bundle();
        bundle.putBundle("fragment1", outState);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Adds a 10dp outer margin to rows of view type 1 in the grid: left for column 0, right for
     * column 1. Other view types keep the zero offsets that the superclass sets.
     */
    class SpacingDecoration extends RecyclerView.ItemDecoration {
        public SpacingDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            int column = ((StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams()).getSpanIndex();

            if (commAdapter.getItemViewType(position) == 1) {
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
     * Holds the label, its background layout and the two spacer images of one header row; bind
     * looks them up by id.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RelativeLayout rowLayout;
        public ImageView startEmptyView;
        public ImageView endEmptyView;

        public HeaderViewHolder(View view, TextView title,
                                RelativeLayout rowLayout,
                                ImageView startEmptyView,
                                ImageView endEmptyView) {
            super(view);

            this.titleView = title;
            this.rowLayout = rowLayout;
            this.startEmptyView = startEmptyView;
            this.endEmptyView = endEmptyView;
        }

        public static HeaderViewHolder bind(View view) {
            TextView title = (TextView) view.findViewById(R.id.textView);
            RelativeLayout rowLayout = (RelativeLayout) view.findViewById(R.id.textView_layout);
            ImageView startEmptyView = (ImageView) view.findViewById(R.id.emptyView_start);
            ImageView endEmptyView = (ImageView) view.findViewById(R.id.emptyView_end);

            return new HeaderViewHolder(view, title, rowLayout, startEmptyView, endEmptyView);
        }
    }

    /**
     * Binds one row per header label. The first row shows a leading spacer and the last a trailing
     * one, and selection styling comes from `headerSelected`.
     */
    public class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;

        public HeaderAdapter(Context context) {
            this.context = context;
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view  = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_main_header_listview, parent, false);

            return HeaderViewHolder.bind(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int index) {
            HeaderViewHolder rowHolder = (HeaderViewHolder)holder;

            // Records the views of bound rows until one per label has been stored. Rows bound
            // after that, including recycled ones, are not added.
            if(headerItemViews != null && headerItemViews.size() < headerLabels.length) {
                headerItemViews.add(rowHolder.rowLayout);
                headerTextViews.add(rowHolder.titleView);
            }

            if (index == 0) {
                rowHolder.startEmptyView.setVisibility(View.VISIBLE);
                rowHolder.endEmptyView.setVisibility(View.GONE);
            } else if (index == headerLabels.length-1) {
                rowHolder.startEmptyView.setVisibility(View.GONE);
                rowHolder.endEmptyView.setVisibility(View.VISIBLE);
            } else {
                rowHolder.startEmptyView.setVisibility(View.GONE);
                rowHolder.endEmptyView.setVisibility(View.GONE);
            }

            rowHolder.titleView.setText(headerLabels[index]);
            // A selected row gets the filled shape and white text; the others get the plain shape
            // and the unselected text colour.
            if (headerSelected.get(index)) {
                rowHolder.rowLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_mainlist_selected));
                rowHolder.titleView.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                rowHolder.rowLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_mainlist));
                rowHolder.titleView.setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
            }
        }

        @Override
        public int getItemCount() {
            return headerLabels.length;
        }
    }
}
