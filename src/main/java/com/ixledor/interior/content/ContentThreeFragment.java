/*
 * Shows a paged, single-column list of picked interior content with banners, lets the user like
 * whole items and the entries nested inside them, and sends taps on the list, the shortcut row,
 * room categories and tags to other screens. onCreateView builds the lists, adapter and
 * pull-to-refresh control, then posts refresh() to the host activity's UI handler; refresh asks
 * for banners and page 1, and their callbacks fill the shared items and banners lists in place and
 * notify the adapter. Scrolling to the end raises page and loads the next one for as long as the
 * previous page returned entries. Like requests go through bindLike, which restores the tapped
 * indices before the shared handlers flip likeYn, and onResume copies like state set by the detail
 * screen back into the list. Most calls to the host activity go through its static
 * mainContentsActivity field and are skipped when that field is null.
 */
package com.ixledor.interior.content;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.activity.SearchResultActivity;
import com.ixledor.interior.activity.WebViewRemodelingActivity;
import com.ixledor.interior.activity.main.FilterActivity;
import com.ixledor.interior.adapter.MainListAdapter;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.AppDataStore;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.PopupAnimator;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.custom.EventBus;
import com.ixledor.interior.listener.RoomCategoryListener;
import com.ixledor.interior.listener.ShortcutInfo;
import com.ixledor.interior.listener.StringCallback;
import com.ixledor.interior.model.ContentItem2;
import com.ixledor.interior.model.ItemBanner;
import com.ixledor.interior.model.ItemPickContest;
import com.ixledor.interior.model.ItemPickList;
import com.ixledor.interior.model.ItemPickScrapKeyword;
import com.ixledor.interior.model.ItemPickScrapSeq;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentThreeFragment extends Fragment {
    /**
     * Set to this instance in onCreateView each time the view is built, so other code can reach
     * the fragment without holding a reference.
     */
    public static ContentThreeFragment mainContentFragmentThree = null;

    /**
     * Today's date as yyyy-MM-dd, rewritten on every onCreateView; it is static, so every instance
     * shares one value.
     */
    public static String today;

    // ----------------------------------------------------------
    // UI
    // ----------------------------------------------------------
    // 메인 리스트
    public RecyclerView recyclerView = null;
    /**
     * The adapter is built with the items list itself, so callbacks must change items in place
     * (clear and add) and then call notifyDataSetChanged; assigning a new list to items would
     * leave the adapter showing the old one.
     */
    private MainListAdapter adapter = null;

    // 스와이프 컨트롤
    private SwipeRefreshLayout swipeRefresh = null;

    // ----------------------------------------------------------
    // 변수
    // ----------------------------------------------------------
    // 전체 아이템 객체
    private ArrayList<ItemPickList> items = null;
    /**
     * Holds only the entries of the latest page reply; loadPage empties it before each request,
     * and the scroll listener loads more only while it is non-empty, so it also marks whether
     * paging can go on.
     */
    private ArrayList<ItemPickList> loadedItems = null;

    // 배너
    private ArrayList<ItemBanner> banners = null;

    // 필터 항목 저장
    private ArrayList<String> spaceFilters = null;
    /**
     * These lists take FilterActivity's returned selections and are written to AppDataStore;
     * onFilterClick starts FilterActivity from AppDataStore's lists, not from these fields.
     */
    private ArrayList<String> pyungFilters = null;
    private ArrayList<String> housingFilters = null;
    private ArrayList<String> styleFilters = null;

    // 회원 시퀀스
    private String memberSeq = null;

    // 리스트 로딩 페이지
    private int page = 1;

    // 클릭한 아이템 인덱스 (좋아요에 사용)
    private int clickedIndex = 0;
    /**
     * Written just before each like request and set again from that request's own indices when
     * its reply arrives, so each reply is applied to the item it was sent for.
     */
    private int clickedSubIndex = 0;

    // 스크롤 옵셋
    private int scrollOffset = 0;

    // 메시지
    private String message = "";

    // 스크롤 콜백
    private MainContentsActivity.PageListener scrollCallback = null;

    // ----------------------------------------------------------
    // 데이터 로딩 콜백 메서드 영역
    // ----------------------------------------------------------
    /**
     * 콜백 : #1 리스트 획득
     */
    ApiCallback.Listener pickListCallback = new ApiCallback.Listener() {
        // Handles every page reply: page 1 replaces the list, later pages append. Entries are
        // parsed only when res is 1, and each one goes both into items (what the adapter shows)
        // and loadedItems (this page only). Any exception is caught, so the spinner is still
        // stopped at the end.
        @Override
        public void onSuccess(JSONObject response) {
            Logger2.logDebug("------ onSuccess three", response.toString() + " ;; ");

            try {
                // 첫 페이지일 경우 모든 아이템 삭제
                if (page == 1) {
                    // refresh sets page back to 1 before loading, so a pull-to-refresh drops old
                    // entries here instead of appending duplicates.
                    items.clear();
                }

                loadedItems.clear();
                if (response != null) {
                    Logger2.logDebug("requestContentsPickList data ", response.toString());

                    // 성공여부 판별
                    int resultCode = ResponseParser.getIntFromString(response, "res");
                    ResponseParser.getString2(response, "msg");
                    // Kept in a field because loadPage sends it back with the next page request;
                    // refresh resets it before reloading from page 1.
                    message = ResponseParser.getString2(response, "msg");

                    // Any other result code adds nothing, which leaves loadedItems empty, hides
                    // the loader below and stops further paging.
                    if (resultCode == 1) {
                        JSONArray arr = ResponseParser.optArray(response, "list");
                        if (arr != null && arr.length() > 0) {
                            for (int i = 0; i < arr.length(); i++) {
                                ItemPickList item = ResponseParser.parseMainSection(arr.getJSONObject(i));
                                items.add(item);
                                Logger2.logDebug(" ----------ItemPickList", item.toString());
                                loadedItems.add(item);
                            }
                        }
                    }
                }

                // Example: page 3 returns 10 entries, so the loader shows and a scroll to the end
                // can request page 4; if page 4 returns none, the loader hides and onScrolled
                // requests nothing more until refresh.
                if (loadedItems != null && loadedItems.size() > 0) {
                    Logger2.logDebug("000000000000", "true");
                    adapter.setShowLoader(true);
                } else {
                    Logger2.logDebug("000000000000", "false");
                    adapter.setShowLoader(false);
                }

                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Placed after the try so the refresh spinner stops even when parsing throws.
            swipeRefresh.setRefreshing(false);
        }

        @Override
        public void onFailed(final int statusCode, final String message) {

            Logger2.logDebug("------ onFailed", statusCode + "  :  " + message + " ;; ");

            // Because loadPage emptied loadedItems before sending, a failed page leaves it empty
            // and paging stops until the next refresh; page keeps its raised value.
            swipeRefresh.setRefreshing(false);
        }
    };

    /**
     * 콜백 : #2 좋아요
     */
    ApiCallback.Listener likeCallback = new ApiCallback.Listener() {
        // bindLike has already set clickedIndex to the tapped item before this runs. Whatever res
        // is, the item's own contents flag flips, Y to N and anything else to Y, and likeCount is
        // set from the reply's count field. Exceptions are swallowed with no log.
        @Override
        public void onSuccess(JSONObject response) {
            if (response != null) {
                try {

                    Logger2.logDebug("likeCount success", response.toString() + "  :  " + clickedIndex + "  :  " + items.get(clickedIndex).contents.likeYn);

                    int errorCode = ResponseParser.getIntFromString(response, "res");
                    int likeCnt = ResponseParser.getIntFromString(response, "count");
                    ResponseParser.getString2(response, "msg");

                    if (errorCode == 1) {
                        // Example: likeYn is N and the reply carries count 5, so likeCount becomes
                        // "5" and likeYn becomes Y.
                        if (!items.get(clickedIndex).contents.likeYn.equalsIgnoreCase("Y")) {
                            Logger2.logDebug("likeCount success 1", response.toString() + "  :  " + clickedIndex + "  :  " + items.get(clickedIndex).contents.likeYn);
                            items.get(clickedIndex).contents.likeCount = Integer.toString(likeCnt);
                            items.get(clickedIndex).contents.likeYn = "Y";
                        } else {
                            Logger2.logDebug("likeCount success 2", response.toString() + "  :  " + clickedIndex + "  :  " + items.get(clickedIndex).contents.likeYn);
                            items.get(clickedIndex).contents.likeCount = Integer.toString(likeCnt);
                            items.get(clickedIndex).contents.likeYn = "N";
                        }

                        adapter.notifyDataSetChanged();
                    } else {
                        // This branch reads the same count field and makes the same flip as the
                        // res 1 branch, choosing the direction from the item's current flag.
                        boolean isNeedClearLike = false;
                        if (items.get(clickedIndex).contents.likeYn.equalsIgnoreCase("Y")) {
                            isNeedClearLike = true;
                        }
                        int memberCount = ResponseParser.getIntFromString(response, "count");

                        if (!isNeedClearLike) {
                            Logger2.logDebug("likeCount success 1", response.toString() + "  :  " + clickedIndex + "  :  " + items.get(clickedIndex).contents.likeYn);
                            items.get(clickedIndex).contents.likeCount = Integer.toString(memberCount);
                            items.get(clickedIndex).contents.likeYn = "Y";
                        } else {
                            Logger2.logDebug("likeCount success 2", response.toString() + "  :  " + clickedIndex + "  :  " + items.get(clickedIndex).contents.likeYn);
                            items.get(clickedIndex).contents.likeCount = Integer.toString(memberCount);
                            items.get(clickedIndex).contents.likeYn = "N";
                        }

                        adapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onFailed(final int statusCode, final String message) {
        }
    };

    /**
     * 콜백 : #3 좋아요
     */
    ApiCallback.Listener likeSubCallback = new ApiCallback.Listener() {
        // Applies a like reply to an entry nested inside a list item. Only when res is 1 does it
        // flip the likeYn of the entry at clickedSubIndex, Y to N and anything else to Y; the
        // reply's count is read but not stored, so only the flag changes. Exceptions are swallowed
        // with no log.
        @Override
        public void onSuccess(JSONObject response) {
            if (response != null) {
                try {

                    Logger2.logDebug("likeCount success", response.toString() + "  :  " + clickedIndex + "  :  " + items.get(clickedIndex).contents.likeYn);

                    int errorCode = ResponseParser.getIntFromString(response, "res");
                    ResponseParser.getIntFromString(response, "count");
                    ResponseParser.getString2(response, "msg");
                    if (errorCode == 1) {

                        ItemPickList item = items.get(clickedIndex);
                        if (item != null) {

                            ItemPickContest contest = null;
                            ItemPickScrapKeyword scrapKWD = null;
                            ItemPickScrapSeq scrapSeq = null;

                            // The type-to-list mapping must match likeSubItem's, so the reply
                            // updates the same nested list the request was built from: popular
                            // uses contestAlt, keyword uses scrap, scrap uses info, and any other
                            // type uses contest.
                            if (item.type.equalsIgnoreCase("popular")) {
                                contest = item.contestAlt;
                            } else if (item.type.equalsIgnoreCase("keyword")) {
                                scrapKWD = item.scrap;
                            } else if (item.type.equalsIgnoreCase("scrap")) {
                                scrapSeq = item.info;
                            } else {
                                contest = item.contest;
                            }

                            if (contest != null) {
                                ContentItem2 content = contest.contentsList.get(clickedSubIndex);
                                if (content != null) {
                                    if (!content.likeYn.equalsIgnoreCase("Y")) {
                                        Logger2.logDebug("likeCount success 1", response.toString() + "  :  " + clickedIndex + "  :  " + items.get(clickedIndex).contents.likeYn);
                                        content.likeYn = "Y";
                                    } else {
                                        Logger2.logDebug("likeCount success 2", response.toString() + "  :  " + clickedIndex + "  :  " + items.get(clickedIndex).contents.likeYn);
                                        content.likeYn = "N";
                                    }

                                    adapter.notifyDataSetChanged();
                                }

                            } else if (scrapKWD != null) {
                                ContentItem2 content = scrapKWD.contentsList.get(clickedSubIndex);
                                if (content != null) {
                                    if (!content.likeYn.equalsIgnoreCase("Y")) {
                                        Logger2.logDebug("likeCount success 1", response.toString() + "  :  " + clickedIndex + "  :  " + items.get(clickedIndex).contents.likeYn);
                                        content.likeYn = "Y";
                                    } else {
                                        Logger2.logDebug("likeCount success 2", response.toString() + "  :  " + clickedIndex + "  :  " + items.get(clickedIndex).contents.likeYn);
                                        content.likeYn = "N";
                                    }

                                    adapter.notifyDataSetChanged();
                                }

                            } else if (scrapSeq != null) {
                                ContentItem2 content = scrapSeq.contentsList.get(clickedSubIndex);
                                if (content != null) {
                                    if (!content.likeYn.equalsIgnoreCase("Y")) {
                                        Logger2.logDebug("likeCount success 1", response.toString() + "  :  " + clickedIndex + "  :  " + items.get(clickedIndex).contents.likeYn);
                                        content.likeYn = "Y";
                                    } else {
                                        Logger2.logDebug("likeCount success 2", response.toString() + "  :  " + clickedIndex + "  :  " + items.get(clickedIndex).contents.likeYn);
                                        content.likeYn = "N";
                                    }

                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }

                        // Runs after any res 1 reply, even when no nested entry was changed above.
                        adapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onFailed(final int statusCode, final String message) {
        }
    };

    /**
     * 콜백 : #4 배너 로딩
     */
    ApiCallback.Listener bannerCallback = new ApiCallback.Listener() {
        // Appends each parsed banner to banners, which loadBanners cleared just before the
        // request, so a reload replaces the banners instead of adding to them. The adapter gets
        // the list only when the reply holds at least one banner; on an empty reply it keeps
        // whatever it had.
        @Override
        public void onSuccess(JSONObject response) {
            if (response != null) {
                try {

                    Logger2.logDebug("bannerList", response.toString());
                    int errorCode = ResponseParser.getIntFromString(response, "res");

                    if (errorCode == 1) {
                        JSONArray arr = ResponseParser.optArray(response, "list");

                        if (arr.length() > 0) {
                            for (int i = 0; i < arr.length(); i++) {
                                ItemBanner item = ResponseParser.parseBanner(arr.getJSONObject(i));
                                banners.add(item);
                            }

                            adapter.setBanners(banners);
                            adapter.notifyDataSetChanged();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(final int statusCode, final String message) {
        }
    };

    // ----------------------------------------------------------
    // 메인 리스트 이벤트 영역
    // ----------------------------------------------------------
    /**
     * 메인 리스트 이벤트
     */
    MainListAdapter.MainItemListener itemListener = new MainListAdapter.MainItemListener() {
        // A selected heart is cleared and the request goes out at once; an unselected one is
        // selected, plays the shrink animation and sends only when the animation ends. The like
        // state sent comes from the model's likeYn in likeSubItem, not from the view's selection.
        @Override
        public void onLikeClick(ImageView v, final String cSeq, final int index, final int subIndex) {
            if (v.isSelected()) {
                v.setSelected(false);

                likeSubItem(cSeq, index, subIndex);
            } else {
                v.setSelected(true);
                PopupAnimator.getInstance().startDismissShrink(v, new PopupAnimator.AnimationCallback() {
                    @Override
                    public void onAnimationFinished(View view, Object tag, Object data) {
                        likeSubItem(cSeq, index, subIndex);
                    }
                }, "like");
            }
        }

        // Opens the scrap screen for the content and folder with this user's member sequence;
        // exceptions from navigation are logged and ignored.
        @Override
        public void onScrapClick(final String cSeq, final String folderSeq) {

            try {
                NavigationHelper.getInstance().startUserScrapline(getActivity(), getActivity(), cSeq, memberSeq, folderSeq, "");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onTextClick(String url) {

            try {
                NavigationHelper.getInstance().startWebViewSingle(getActivity(), getActivity(), url);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onMoreClick(String tag) {

            try {
                NavigationHelper.getInstance().startWebViewMulti(getActivity(), getActivity(), tag);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Sends the analytics event before navigating. cSeq3 is stored statically because onResume
        // reads it back to find which nested entry to update when the detail screen returns.
        @Override
        public void onItemClick(final String cSeq, final String type, final String dText) {
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
            eventBuilder.setCategory("MainList_2");
            eventBuilder.setAction("Click_list2");
            eventBuilder.setLabel("goto_detail");
            MainContentsActivity.analyticsTracker.send(eventBuilder.build());

            MainContentsActivity.cSeq3 = cSeq;

            MainContentsActivity mainContentsActivity = MainContentsActivity.mainContentsActivity;
            if (mainContentsActivity != null) {
                mainContentsActivity.goDetail(cSeq, null, "3", type, "" + dText);
            }
        }

        // Starts the remodeling web view with the given URL under the url extra and a
        // right-to-left slide.
        @Override
        public void onPortfolioClick(final String pUrl) {
            Intent intentMain = new Intent(getActivity(), WebViewRemodelingActivity.class);
            intentMain.putExtra("url", pUrl);
            startActivity(intentMain);
            getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        }

        // The key is not used; the tap is only logged.
        @Override
        public void onPopularClick(String key) {
            logTab("ppm");
        }

        @Override
        public void onRefreshClick() {

            try {
                NavigationHelper.getInstance().startTodayPick(getActivity(), getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onSubscribeClick(final String title, final String tag) {

            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
            eventBuilder.setCategory("MainList_2");
            eventBuilder.setAction("Click_list2");
            eventBuilder.setLabel("user_profile");
            MainContentsActivity.analyticsTracker.send(eventBuilder.build());

            try {
                NavigationHelper.getInstance().startProfileNewTitled(getActivity(), getActivity(), tag, title);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Switches the host activity to its page 2.
        @Override
        public void onPortfolioMoreClick() {
            MainContentsActivity mainContentsActivity = MainContentsActivity.mainContentsActivity;
            if (mainContentsActivity != null) {
                mainContentsActivity.setShowPage(2);
            }
        }

        @Override
        public void onContestClick(String cSeq) {

            try {
                NavigationHelper.getInstance().startContestActivity(getActivity(), getActivity(), cSeq);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Logs the click first, then lands on outLink when it is non-empty and otherwise on
        // landingKey, always with the banner's landingType.
        @Override
        public void onBannerClick(ItemBanner item) {

            logBannerClick(item.bnSeq);

            if (MainContentsActivity.mainContentsActivity != null) {
                if (UserSession.getInstance().isEmpty(item.outLink)) {
                    MainContentsActivity.mainContentsActivity.handleBannerClick(item.landingType, item.landingKey);
                } else {
                    MainContentsActivity.mainContentsActivity.handleBannerClick(item.landingType, item.outLink);
                }
            }
        }

        // Despite the name, this toggles the like on the item's own contents through likeItem,
        // after sending an analytics event; the select-and-animate flow is the same as
        // onLikeClick's.
        @Override
        public void onShareClick(ImageView v, final String cSeq, final int index) {
            Logger2.logDebug("likeCount onClickLike", cSeq + "  :  " + index);

            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
            eventBuilder.setCategory("MainList_2");
            eventBuilder.setAction("Click_list2");
            eventBuilder.setLabel("like_contents");
            MainContentsActivity.analyticsTracker.send(eventBuilder.build());

            if (v.isSelected()) {
                v.setSelected(false);

                likeItem(cSeq, index);
            } else {
                v.setSelected(true);
                PopupAnimator.getInstance().startDismissShrink(v, new PopupAnimator.AnimationCallback() {
                    @Override
                    public void onAnimationFinished(View view, Object tag, Object data) {
                        likeItem(cSeq, index);
                    }
                }, "like");
            }
        }

        // Keyword taps open search with the tag as given; unlike tagListener, no '#' is stripped.
        @Override
        public void onKeywordClick(String tag) {
            openSearch(tag);
        }

    };

    // ----------------------------------------------------------
    // 스페셜 옵션 영역
    // ----------------------------------------------------------
    /**
     * 스페셜 옵션 이벤트
     */
    ShortcutInfo specialListener = new ShortcutInfo() {
        @Override
        public void onOpen() {
            if (MainContentsActivity.mainContentsActivity != null) {
            }
        }

        // Builds the page URL by formatting a fixed base with a path, logs the tab, then opens it
        // in a plain single web view; exceptions are logged.
        @Override
        public void onSpecialClick() {
            String url = String.format("%s/special/list.do", "https://store.example/");

            try {
                logTab("ps04");
                NavigationHelper.getInstance().startWebViewSinglePlain(getActivity(), getActivity(), url);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Logs the tab and opens the remodel landing page only when the host activity is present;
        // otherwise nothing happens, not even the log.
        @Override
        public void onRemodelClick() {
            if (MainContentsActivity.mainContentsActivity != null) {
                logTab("ps06");
                MainContentsActivity.mainContentsActivity.showRemodelLanding(false);
            }
        }

        @Override
        public void onEventClick() {

            if (MainContentsActivity.mainContentsActivity != null) {
                logTab("ps03");
                MainContentsActivity.mainContentsActivity.showEventPage(false);
            }

        }

        // Same flow as onSpecialClick with a different path and tab code.
        @Override
        public void onRankingClick() {

            String url = String.format("%s/ranking.do", "https://store.example/");

            try {
                logTab("ps05");
                NavigationHelper.getInstance().startWebViewSinglePlain(getActivity(), getActivity(), url);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Starts FilterActivity with the four stored filter lists under the keys space, pyung,
        // housing and style; request code 10000 is what onActivityResult matches to read the
        // results back.
        @Override
        public void onFilterClick() {
            logTab("ps01");

            Intent intentFilter = new Intent(getActivity(), FilterActivity.class);
            intentFilter.putStringArrayListExtra("space", AppDataStore.getListOne());
            intentFilter.putStringArrayListExtra("pyung", AppDataStore.getListTwo());
            intentFilter.putStringArrayListExtra("housing", AppDataStore.getListThree());
            intentFilter.putStringArrayListExtra("style", AppDataStore.getListFour());
            startActivityForResult(intentFilter, 10000);
            getActivity().overridePendingTransition(R.anim.appear_from_bottom, 0);
        }
    };

    // ----------------------------------------------------------
    // 카테고리 옵션 영역
    // ----------------------------------------------------------
    /**
     * 룸 카테고리 이벤트
     */
    RoomCategoryListener categoryListener = new RoomCategoryListener() {
        @Override
        public void onOpen() {
            if (MainContentsActivity.mainContentsActivity != null) {
            }
        }

        // Each room handler here passes its own fixed keyword to openSearch, which uses it as both
        // the search word and the screen title.
        @Override
        public void onKitchenClick() {
            openSearch("주방");
        }

        @Override
        public void onDoorClick() {
            openSearch("현관/복도");
        }

        @Override
        public void onBedroomClick() {
            openSearch("방/침실");
        }

        @Override
        public void onTerraceClick() {
            openSearch("발코니");
        }

        @Override
        public void onBathroomClick() {
            openSearch("욕실");
        }

        @Override
        public void onStudyroomClick() {
            openSearch("서재");
        }

        @Override
        public void onLivingroomClick() {
            openSearch("거실");
        }

        @Override
        public void onKidsClick() {
            openSearch("아이방");
        }

        @Override
        public void onDressroomClick() {
            openSearch("드레스룸");
        }
    };

    /**
     * 태그 이벤트
     */
    StringCallback tagListener = new StringCallback() {
        // replace drops every '#', not just a leading one; for example "#a#b" becomes "ab".
        @Override
        public void onConfirm(String tag) {
            String keyword = tag.replace("#", "");

            openSearch(keyword);
        }
    };

    // ----------------------------------------------------------
    // 메인 클래스
    // ----------------------------------------------------------

    // 리스너
	private RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
		// Forwards each scroll state to the page listener; it calls scrollCallback without a
		// check, so setScrollCallback must be called before the list can scroll.
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int state) {
			scrollCallback.onPageSelected2(state);
		}

        // Decides on every scroll event whether to load the next page, toggles the adapter's
        // auto-scroll and records the scroll offset. With one span, only index 0 of the
        // first-visible array is filled and used.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

			int visibleItemCount = recyclerView.getChildCount();
			int totalItemCount = recyclerView.getLayoutManager().getItemCount();
			int[] firstVisibleItems = new int[2];
			firstVisibleItems = ((StaggeredGridLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPositions(firstVisibleItems);
			boolean loadMore = false;
			// Example: 20 items in the adapter, first visible position 15 and 5 child views gives
			// 20 <= 20, so loadMore is true. The child count can include partly visible views, so
			// this can trigger slightly before the true end.
			if (totalItemCount <= (firstVisibleItems[0] + visibleItemCount)) {
				loadMore = true;
			}

			// Auto-scroll is on only while position 0 is the first visible item, that is, when the
			// list is at its top.
			if (((StaggeredGridLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPositions(null)[0] == 0) {
				Logger2.logTrace( "position 0");
				if (adapter != null) {
					adapter.setAutoScroll(true);
				}
			} else {
				Logger2.logTrace( "position no");
				if (adapter != null) {
					adapter.setAutoScroll(false);
				}
			}

            // onScrolled fires many times at the end of the list, but loadPage empties loadedItems
            // at once, so later events skip this until the next page arrives with entries; page
            // therefore rises only once per reply.
            if (loadMore && items != null && loadedItems != null && loadedItems.size() > 0) {
                page += 1;

                loadPage();
            }

            // Kept for logBannerView, which decides from this offset whether a banner view is
            // logged.
            int scrollOffset = recyclerView.computeVerticalScrollOffset();
            ContentThreeFragment.this.scrollOffset = scrollOffset;

			if (scrollCallback != null) {
				scrollCallback.onPageScrolled2(firstVisibleItems[0], dx, dy);
			}
        }
    };

    /**
     * 뷰페이저 콜백 리스너
     * @param listener
     */
    public void setScrollCallback(MainContentsActivity.PageListener listener) {
        // Needed before any scrolling, because onScrollStateChanged uses this listener without a
        // check.
        scrollCallback = listener;
    }

    /**
     * 리셋 어댑터
     */
    public void resetAdapter() {
        // Tells the adapter to release its banners; nothing happens if the view has not been built
        // yet.
        if (adapter != null) {
            adapter.releaseBanners();
        }
    }

    /**
     * Registers with the event bus; onDestroyView unregisters, so each view lifetime registers
     * once and unregisters once.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        EventBus.getInstance().register(this);
    }

    /**
     * Reads the four filter lists back only for RESULT_OK with request code 10000, the code used
     * by onFilterClick; data is read without a null check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10000) {
                ArrayList<String> foo;
                foo = data.getStringArrayListExtra("space");
                // Each list is cleared first, then refilled and written to AppDataStore, so an
                // emptied category is stored as empty.
                spaceFilters.clear();
                if (foo != null && foo.size() > 0) {
                    spaceFilters.addAll(foo);
                }
                AppDataStore.setListOne(spaceFilters);

                foo = data.getStringArrayListExtra("pyung");
                pyungFilters.clear();
                if (foo != null && foo.size() > 0) {
                    pyungFilters.addAll(foo);
                }
                AppDataStore.setListTwo(pyungFilters);

                foo = data.getStringArrayListExtra("housing");
                housingFilters.clear();
                if (foo != null && foo.size() > 0) {
                    housingFilters.addAll(foo);
                }
                AppDataStore.setListThree(housingFilters);

                foo = data.getStringArrayListExtra("style");
                styleFilters.clear();
                if (foo != null && foo.size() > 0) {
                    styleFilters.addAll(foo);
                }
                AppDataStore.setListFour(styleFilters);

                // The activity is told after every confirmed result, including an empty one.
                if (MainContentsActivity.mainContentsActivity != null) {
                    MainContentsActivity.mainContentsActivity.applyFilterPick();
                }
            }
        }
    }

    /**
     * onCreateView
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The remaining setup needs this layout's recyclerView and swipeRefreshLayout views.
        View rootView = inflater.inflate(R.layout.fragment_content_three, container, false);

        // 디스플레이 메트릭
        DisplayMetrics dm = new DisplayMetrics();
        // The display metrics are passed to the adapter below.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        mainContentFragmentThree = this;

        // Fresh lists are made each time the view is built, so a rebuilt view starts empty until
        // refresh loads it again.
        items = new ArrayList<ItemPickList>();
        loadedItems = new ArrayList<ItemPickList>();
        banners = new ArrayList<ItemBanner>();

        // 필터 항목 초기화
        spaceFilters = new ArrayList<String>();
        pyungFilters = new ArrayList<String>();
        housingFilters = new ArrayList<String>();
        styleFilters = new ArrayList<String>();

        // When the host activity is present, its banner list replaces the empty list just made, so
        // the adapter starts with the activity's banners.
        if (MainContentsActivity.mainContentsActivity != null) {
            banners = MainContentsActivity.mainContentsActivity.getBannerList();
        }

        // 스태그
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

        // 레이아웃 매니저
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(layoutManager);

        // 스와이프 컨트롤
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        // The spinner's start and end offsets are four and nine times spaceValue; for example, if
        // dpToPx gives 30 for 10, the spinner goes from 120 to 270.
        int spaceValue = ImageUtils.dpToPx(getActivity(), 10);
        swipeRefresh.setProgressViewOffset(true, spaceValue * 4, spaceValue * 9);
        // A pull-to-refresh runs the same refresh as the first load.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // 태그 목록 채우기
        ArrayList<String> tags = new ArrayList<String>();
        // Fills the tag list with sixteen strings made of a fixed prefix followed by 0 through 15.
        for (int i = 0; i < 16; i++) {
            String foo = "삭제" + i;

            tags.add(foo);
        }

        // 어댑터
        adapter = new MainListAdapter(getActivity(), items, banners, itemListener, specialListener, categoryListener, tagListener, tags);
        adapter.setDisplayMetrics(dm);
        recyclerView.setAdapter(adapter);

        // 리스너
        recyclerView.setOnScrollListener(recyclerScrollListener);

        // 그외
        memberSeq = PrefUtils.getString(getActivity(), "member_mseq");

        // 오늘 날짜
        SimpleDateFormat curDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Uses the device's default time zone and locale through SimpleDateFormat.
        today = curDateFormat.format(System.currentTimeMillis());

        // The first load is posted to the activity's UI handler rather than run here, so it runs
        // after onCreateView returns; if the activity or its handler is null, no first load
        // happens and the list fills only on pull-to-refresh or the refresh flag in onResume.
        if (MainContentsActivity.mainContentsActivity != null && MainContentsActivity.mainContentsActivity.uiHandler != null) {
            MainContentsActivity.mainContentsActivity.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }

        // facebook
        AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());

        // Returns the inflated layout, with the adapter and scroll listener already set.
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, matching the register in onActivityCreated.
        EventBus.getInstance().unregister(this);

        super.onDestroyView();
    }

    /**
     * 아이템 갱신
     */
    @Override
    public void onResume() {
        // Does two things on each resume: a full reload when another screen set the
        // need_homelist_refresh preference, and copying like state back from the detail screen
        // when isGoDetail3 is set.
        super.onResume();

        // The flag is cleared before refresh, so the reload happens once per request.
        if (PrefUtils.getBoolean(getActivity(), "need_homelist_refresh")) {
            PrefUtils.putBoolean(getActivity(), "need_homelist_refresh", false);
            refresh();
        }

        // The static fields read here (clickItemIndex3, cSeq3, likeYn, likeCount3) are written
        // elsewhere; this fragment writes only cSeq3, in onItemClick. The flag is cleared first so
        // the update runs once.
        if (MainContentsActivity.isGoDetail3) {
            MainContentsActivity.isGoDetail3 = false;
            if (items.size() > 0) {
                // clickItemIndex3 must still be a valid index into items; the check above only
                // rules out an empty list.
                ItemPickList item = items.get(MainContentsActivity.clickItemIndex3);
                if (item == null) {
                    return;
                }

                ItemPickContest contest = null;

                // For each type the same nested list as in likeSubItem is used. When that list has
                // entries, only the first entry whose cSeq matches cSeq3 (ignoring case) gets the
                // flag; when it is empty, the item's own contents get both the count and the flag.
                if (item.type.equalsIgnoreCase("popular")) {
                    contest = item.contestAlt;

                    if(contest.contentsList.size() <= 0){
                        items.get(MainContentsActivity.clickItemIndex3).contents.likeCount = Integer.toString(MainContentsActivity.likeCount3);
                        items.get(MainContentsActivity.clickItemIndex3).contents.likeYn = MainContentsActivity.likeYn ? "Y" : "N";

                    }else{
                        // Example: cSeq3 is "A2" and the list holds A1, A2 and A3, so only A2's
                        // likeYn is set and the loop stops; the count is not copied to nested
                        // entries.
                        for (ContentItem2 con: contest.contentsList) {
                            if(con.cSeq.equalsIgnoreCase(MainContentsActivity.cSeq3)){
                                con.likeYn = MainContentsActivity.likeYn ? "Y" : "N";
                                break;
                            }
                        }
                    }

                } else if (item.type.equalsIgnoreCase("keyword")) {
                    if(item.scrap.contentsList.size() > 0){

                        for (ContentItem2 con: item.scrap.contentsList) {
                            if(con.cSeq.equalsIgnoreCase(MainContentsActivity.cSeq3)){
                                con.likeYn = MainContentsActivity.likeYn ? "Y" : "N";
                                break;
                            }
                        }
                    }else{
                        items.get(MainContentsActivity.clickItemIndex3).contents.likeCount = Integer.toString(MainContentsActivity.likeCount3);
                        items.get(MainContentsActivity.clickItemIndex3).contents.likeYn = MainContentsActivity.likeYn ? "Y" : "N";

                    }

                } else if (item.type.equalsIgnoreCase("scrap")) {
                    if(item.info.contentsList.size() > 0){
                        for (ContentItem2 con: item.info.contentsList) {
                            if(con.cSeq.equalsIgnoreCase(MainContentsActivity.cSeq3)){
                                con.likeYn = MainContentsActivity.likeYn ? "Y" : "N";
                                break;
                            }
                        }
                    }else{
                        items.get(MainContentsActivity.clickItemIndex3).contents.likeCount = Integer.toString(MainContentsActivity.likeCount3);
                        items.get(MainContentsActivity.clickItemIndex3).contents.likeYn = MainContentsActivity.likeYn ? "Y" : "N";

                    }

                } else {
                    if(item.contest.contentsList.size() <= 0){
                        items.get(MainContentsActivity.clickItemIndex3).contents.likeCount = Integer.toString(MainContentsActivity.likeCount3);
                        items.get(MainContentsActivity.clickItemIndex3).contents.likeYn = MainContentsActivity.likeYn ? "Y" : "N";

                    } else{
                        for (ContentItem2 con: item.contest.contentsList) {
                            if(con.cSeq.equalsIgnoreCase(MainContentsActivity.cSeq3)){
                                con.likeYn = MainContentsActivity.likeYn ? "Y" : "N";
                                break;
                            }
                        }
                    }
                }

                // Runs after any of the branches above, including when no nested cSeq matched.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 상태 번들 저장
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // super.onSaveInstanceState receives a new bundle holding outState under the key
        // fragment2, not outState itself.
        Bundle data = new Bundle();

        data.putBundle("fragment2", outState);
        super.onSaveInstanceState(data);
    }

    /**
     * 메인 리스트 활성화
     */
    public void refresh() {
        // Setting page to 1 makes pickListCallback clear items before adding the reply; message
        // goes back to its starting value so the first request does not carry an old one.
        page = 1;
        message = "";

        // Banners are requested first, then page 1; each reply updates the adapter by itself.
        loadBanners();
        loadPage();
    }

    // ----------------------------------------------------------
    // 기능 메서드 영역
    // ----------------------------------------------------------
    /**
     * 좋아요
     * @param content
     * @param itemIndex
     */
    private void likeItem(String content, int itemIndex) {

        // The current likeYn is sent so the server is told which way to toggle; bindLike passes
        // sub-index 0 because the item's own contents have none. An out-of-range index throws, and
        // the exception is logged.
        try {
            clickedIndex = itemIndex;

            if (items != null && items.size() > 0) {
                boolean isLike = false;
                if (items.get(itemIndex).contents.likeYn.equalsIgnoreCase("Y")) {
                    isLike = true;
                }

                // The wrapped callback restores clickedIndex when the reply arrives, so
                // likeCallback updates this item even if another like was tapped in between.
                HouseApi.toggleLike(bindLike(likeCallback, itemIndex, 0), memberSeq, content, isLike);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 좋아요
     * @param content
     * @param itemIndex
     */
    private void likeSubItem(String content, int itemIndex, int subIndex) {

        // Picks the nested list by item type and sends a toggle for the entry at subIndex with its
        // current likeYn. It returns without a request when the list is empty or null, the item or
        // entry is null, or the type maps to a null object; an out-of-range subIndex throws and is
        // logged.
        try {
            clickedIndex = itemIndex;
            clickedSubIndex = subIndex;

            if (items != null && items.size() > 0) {
                ItemPickList item = items.get(itemIndex);
                if (item == null) {
                    return;
                }

                ItemPickContest contest = null;
                ItemPickScrapKeyword scrapKWD = null;
                ItemPickScrapSeq scrapSeq = null;

                ArrayList<ContentItem2> contentsList = null;

                if (item.type.equalsIgnoreCase("popular")) {
                    contest = item.contestAlt;
                } else if (item.type.equalsIgnoreCase("keyword")) {
                    scrapKWD = item.scrap;
                } else if (item.type.equalsIgnoreCase("scrap")) {
                    scrapSeq = item.info;
                } else {
                    contest = item.contest;
                }

                if (contest != null) {
                    contentsList = contest.contentsList;
                    if (contentsList == null || contentsList.size() <= 0) {
                        return;
                    }

                    ContentItem2 c = contest.contentsList.get(subIndex);
                    if (c == null) {
                        return;
                    }

                    HouseApi.toggleLike(bindLike(likeSubCallback, itemIndex, subIndex), memberSeq, content, c.likeYn.equalsIgnoreCase("Y"));

                } else if (scrapKWD != null) {
                    contentsList = scrapKWD.contentsList;
                    if (contentsList == null || contentsList.size() <= 0) {
                        return;
                    }

                    ContentItem2 c = scrapKWD.contentsList.get(subIndex);
                    if (c == null) {
                        return;
                    }

                    HouseApi.toggleLike(bindLike(likeSubCallback, itemIndex, subIndex), memberSeq, content, c.likeYn.equalsIgnoreCase("Y"));
                } else if (scrapSeq != null) {
                    contentsList = scrapSeq.contentsList;
                    if (contentsList == null || contentsList.size() <= 0) {
                        return;
                    }

                    ContentItem2 c = scrapSeq.contentsList.get(subIndex);
                    if (c == null) {
                        return;
                    }

                    HouseApi.toggleLike(bindLike(likeSubCallback, itemIndex, subIndex), memberSeq, content, c.likeYn.equalsIgnoreCase("Y"));
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Captures index and subIndex per request and writes them back just before the shared handler
     * runs. Example: a tap on item 2 and then on item 5 leaves clickedIndex at 5, but item 2's
     * reply sets it back to 2 before likeCallback reads it. Failures pass straight through without
     * touching the indices.
     */
    private ApiCallback.Listener bindLike(final ApiCallback.Listener target, final int index, final int subIndex) {
        return new ApiCallback.Listener() {
            @Override
            public void onSuccess(JSONObject response) {
                clickedIndex = index;
                clickedSubIndex = subIndex;
                target.onSuccess(response);
            }

            @Override
            public void onFailed(int statusCode, String message) {
                target.onFailed(statusCode, message);
            }
        };
    }

    /**
     * 리스트 페이지 로딩
     */
    private void loadPage() {

        // loadedItems is emptied before the request, which keeps onScrolled from requesting the
        // same page again while this one is in flight; the stored message is sent along with the
        // page number.
        try {
            loadedItems.clear();
            HouseApi.getPickContents(pickListCallback, message, page);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 탭 로그 전송
     * @param tabName
     */
    private void logTab(final String tabName) {

        // Sends a menu tap log with the member sequence from UserSession; the reply or failure is
        // only logged with the tab name, and nothing else depends on it.
        try {
            HouseApi.sendMenuTapLog(new ApiCallback.Listener() {
                @Override
                public void onSuccess(JSONObject response) {
                    Logger2.logDebug("logTab success", (response != null ? response.toString() : "null") + ",    target : " + tabName);
                }

                @Override
                public void onFailed(int statusCode, String message) {
                    Logger2.logDebug("logTab fail", message + ",    target : " + tabName);
                }
            }, UserSession.getMemberSeq(getContext()), tabName, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 지정된 태그로 검색화면 엽니다.
     * @param tag
     */
    private void openSearch(String tag) {
        // The tag becomes both the search word and the screen title, and the screen opens with a
        // right-to-left slide.
        if (HouseApi.isNotEmpty(tag)) {
            Intent intentSearch = new Intent(getContext(), SearchResultActivity.class);
            intentSearch.putExtra("searchword", tag);
            intentSearch.putExtra("title", tag);
            startActivity(intentSearch);
            getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        }
    }

    /**
     * Logs a banner view through the host activity only within a scroll-offset window that depends
     * on AppConstants.SHORT_CUT_USE. When false, the offset must be below 200; when true, strictly
     * between 200 and 1900. Example: offset 150 logs only when the flag is false, 500 only when it
     * is true, and exactly 200 never logs.
     */
    public void logBannerView(String bSeq) {
        if (!AppConstants.SHORT_CUT_USE) {
            if (scrollOffset < 200) {
                if (MainContentsActivity.mainContentsActivity != null) {
					MainContentsActivity.mainContentsActivity.logBanner(bSeq, 1);
					Logger2.logTrace( "배너 뷰 로그 쐈다222!" + bSeq);
                }
            }
        } else {
            if (scrollOffset > 200 && scrollOffset < 1900) {
                if (MainContentsActivity.mainContentsActivity != null) {
                    MainContentsActivity.mainContentsActivity.logBanner(bSeq, 1);
                }
            }
        }
    }

    /**
     * 배너 로딩
     */
    private void loadBanners() {

        // Makes the list if it is null and empties it before the request, so bannerCallback's
        // appends rebuild it instead of adding to old entries. The member sequence is read fresh
        // from preferences, and exceptions are dropped without a log.
        try {
            if (banners == null) {
                banners = new ArrayList<ItemBanner>();
            }
            banners.clear();

            String seq = PrefUtils.getString(getContext(), "member_mseq");
            HouseApi.getBanners(bannerCallback, seq);
        } catch (Exception e) {
        }
    }

    // ----------------------------------------------------------
    // 배너 로그
    // ----------------------------------------------------------
    public void logBannerClick(String bSeq) {

        // Sends the banner click with this fragment's member sequence and the literal 2; a
        // successful reply is only logged, a failure is ignored, and exceptions are logged.
        try {
            HouseApi.trackBannerClick(new ApiCallback.Listener() {
                @Override
                public void onSuccess(JSONObject response) {
                    Logger2.logDebug("bannerClick two", response.toString());
                }

                @Override
                public void onFailed(int statusCode, String message) {
                }
            }, memberSeq, bSeq, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
