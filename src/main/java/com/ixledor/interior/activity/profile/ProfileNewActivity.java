/*
 * Shows a member profile in one of two modes, chosen in onCreate by whether the logged-in member's
 * seq equals the "fromSeq" extra. For one's own profile it loads the profile into a
 * ProfileContentAdapter header, then pages the selected tab (own contents, liked contents or
 * scraps) into contentItems. For another member it loads their profile into a ContentListAdapter2
 * header, pages their scraps into wrappedItems and then appends their contents. Requests set the
 * shared loading flag and may show the dialog; the list and profile listeners dismiss it, stop the
 * swipe spinner and clear the flag, which two of them leave set when handing off to a follow-up
 * request. A more menu offers block and report.
 */
package com.ixledor.interior.activity.profile;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.activity.DetailActivity;
import com.ixledor.interior.activity.video.VideoPlayerActivity;
import com.ixledor.interior.adapter.ContentListAdapter2;
import com.ixledor.interior.adapter.ProfileContentAdapter;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api2.ApiClient;
import com.ixledor.interior.api2.ResponseListener;
import com.ixledor.interior.model2.ItemData;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.dialog.MemberReportDialog;
import com.ixledor.interior.dialog.MessageDialog;
import com.ixledor.interior.model.ItemList;
import com.ixledor.interior.model.ItemListForProfile;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared progress dialog, created in onCreate after the list is set up. Loads show it only for
     * a first page or when asked for progress, and the listeners dismiss it; the null checks cover
     * calls made before it exists.
     */
    private Dialog loadingDialog;
    /**
     * True while a list or profile request is in flight. Both scroll listeners refuse to request
     * another page while it is set, so one scroll gesture cannot start a second load of the same
     * page.
     */
    private boolean loading = false;

    /**
     * Seq of the logged-in member, read from preferences. It is compared with fromSeq to choose
     * the mode, it is the member whose lists the own-profile tabs request, and it is sent as the
     * viewer in other-member scrap requests.
     */
    private String memberSeq;
    /**
     * Seq of the profile being shown, taken from the launching intent's "fromSeq" extra.
     */
    private String fromSeq;

    /**
     * These are passed to setListType and setHasLineItems in the order (contentCountB,
     * contentCountA).
     */
    private int contentCountA, contentCountB;
    /**
     * Scrap total reported by the latest other-member scrap page. profileScrollListener keeps
     * paging scraps while wrappedItems holds fewer entries than this, and scrapPageListener
     * switches to contents once the sizes match.
     */
    private int scrapTotal;

    /**
     * Page number for the own-profile tab lists. It is reset to 1 on a tab change, a refresh and a
     * profile reload, raised by contentScrollListener, and lowered again by a failing listener so
     * that the next scroll retries the same page.
     */
    private int page = 1;
    /**
     * Page counters for the other-member mode: scrapPage for the scraps and likePage for the
     * contents that follow them. loadProfileDetail resets both to 1.
     */
    private int scrapPage = 1;
    private int likePage = 1;

    /**
     * Follow state of the shown member as the server sends it, "Y" meaning followed; filled by the
     * profile detail and flipped by toggleFollow only after a successful request.
     */
    private String followYn;
    private RecyclerView recyclerView;
    /**
     * Adapter for the other-member mode only; it stays null in own-profile mode, where
     * contentAdapter is used instead.
     */
    private ContentListAdapter2 headerAdapter;
    /**
     * Scrap entries followed by content entries of the other member, each wrapped with the
     * listType it was loaded under. It is cleared only when scrap page 1 arrives, so contents
     * pages keep appending after the scraps.
     */
    private ArrayList<ItemListForProfile> wrappedItems;
    /**
     * Holds one entry per item of the latest other-member page only. Its size decides whether the
     * footer is shown and whether profileScrollListener may ask for another page.
     */
    private ArrayList<String> typeList;
    private String title;
    /**
     * Seq and nickname of the shown member, filled from the profile detail; follow, block and
     * report requests send the seq, and their dialogs and toasts quote the nickname.
     */
    private String targetSeq;
    private String targetNickname;
    /**
     * Client for the block and report requests, created once in onCreate.
     */
    private ApiClient requestManager;
    private ImageView moreButton;
    private LinearLayout menuLayout;
    /**
     * Mirrors whether menuLayout is visible; toggleMenuVisibility flips both together.
     */
    private boolean menuVisible = false;
    private TextView blockMenuText;
    private TextView reportMenuText;
    /**
     * Content seq and adapter position of the item opened for result. onActivityResult matches the
     * returned seq against these before it patches the like state.
     */
    private String selectedContentSeq;
    private int selectedPosition;

    /**
     * Handles the own-profile fetch started by loadProfile. On success it fills the header and
     * then reloads the selected tab, which continues the request chain through loadCurrentList.
     */
    ApiCallback profileListener = new ApiCallback() {
        @Override
        public void onFailure(int errorCode, String message) {
            if (loadingDialog != null) loadingDialog.dismiss();

            loading = false;
            swipeRefresh.setRefreshing(false);

            // Steps the page back so the next scroll retries the page that failed; for example
            // page 3 becomes 2, and the next scroll raises it to 3 again. Page 1 is never lowered.
            if (page > 1) page -= 1;

            // Every failure shows the same shared error string, whatever error code or message
            // arrived.
            if (getApplicationContext() != null) {
                new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onSuccess(JSONObject data) {
            boolean tabReloaded = false;
            if (data != null) {
                try {
                    Logger2.logDebug("data : ", data.toString());

                    // A response counts as good only when "res" reads as 1 and a "profile" object
                    // is present; anything else shows the shared error toast and leaves the header
                    // as it was.
                    int resultCode = ResponseParser.getIntFromString(data, "res");
                    String message = ResponseParser.getString2(data, "msg");

                    Logger2.logDebug("data : ", data.toString());
                    JSONObject profile = ResponseParser.optObject(data, "profile");
                    if (resultCode == 1 && profile != null) {
                        String nickname = ResponseParser.getString2(profile, "nickname");
                        String thumbImageUrl = ResponseParser.getString2(profile, "thumbImageUrl");
                        String backgroundImageUrl = ResponseParser.getString2(profile, "backgroundImageUrl");
                        String description = ResponseParser.getString2(profile, "description");
                        String visitCount = ResponseParser.getString2(profile, "visitCount");
                        String likeCount = ResponseParser.getString2(profile, "likeCount");
                        String followerCount = ResponseParser.getString2(profile, "followerCount");
                        String followingCount = ResponseParser.getString2(profile, "followingCount");
                        String contentsCount = ResponseParser.getString2(profile, "contentsCount");
                        String joinType = ResponseParser.getString2(profile, "joinType");
                        String email = ResponseParser.getString2(profile, "email");
                        String pyeong = ResponseParser.getString2(profile, "pyeong");
                        String place = ResponseParser.getString2(profile, "place");
                        String styleList = ResponseParser.getString2(profile, "styleList");
                        String followYn = ResponseParser.getString2(profile, "followYn");
                        String color = ResponseParser.getString2(profile, "color");
                        String marketingPush = ResponseParser.getString2(profile, "marketingPushYn");
                        String pushYn = ResponseParser.getString2(profile, "personalPushYn");
                        String creatorGrade = ResponseParser.getString2(profile, "creatorGrade");
                        // Boolean.parseBoolean yields true only for the text "true" in any case,
                        // so a missing or different isCreator or isSeller value reads as false.
                        boolean isCreator = Boolean.parseBoolean(ResponseParser.getString2(profile, "isCreator"));
                        String creatorTitle = ResponseParser.getString2(profile, "creatorTitle");
                        boolean isSeller = Boolean.parseBoolean(ResponseParser.getString2(profile, "isSeller"));
                        // The point read here is stored as "current_point", and "view_point" is
                        // reset to 0 on each successful profile load.
                        int nPoint = ResponseParser.getIntOrMinus(profile, "point");
                        PrefUtils.putInt(getApplicationContext(), "current_point", nPoint);
                        PrefUtils.putInt(getApplicationContext(), "view_point", 0);

                        contentAdapter.setHeaderData(nickname, thumbImageUrl, backgroundImageUrl, color, description, visitCount, likeCount, followingCount, joinType, email, pyeong, place, styleList, marketingPush, pushYn, nPoint, creatorGrade, isCreator, creatorTitle, contentsCount, isSeller);

                        // Reloads whichever tab is selected. The show method keeps page and
                        // contentItems when the tab is unchanged, but loadProfile has already set
                        // page to 1, so page 1 is fetched and its listener clears the old items.
                        if (currentListType == ProfileContentAdapter.ProfileListType.MY_CONTENT) {
                            showMyContent();
                        } else if (currentListType == ProfileContentAdapter.ProfileListType.LIKE_CONTENT) {
                            showLikeContent();
                        } else if (currentListType == ProfileContentAdapter.ProfileListType.MY_SCRAP) {
                            showMyScrap();
                        }
                        tabReloaded = true;
                    } else {
                        new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Runs on every onSuccess path, including null data and parse errors, so the spinner
            // and the dialog are released. The loading flag is released unless a tab reload is
            // still in flight; its listener clears the flag.
            swipeRefresh.setRefreshing(false);

            if (loadingDialog != null) loadingDialog.dismiss();

            if (!tabReloaded) loading = false;
        }
    };

    /**
     * Unfollows when followYn is "Y" in any case and follows otherwise, through removeMyLike or
     * addMyLike for targetSeq. The local flag and the header change only when the server answers
     * res 1; any other answer shows the server's message as a toast.
     */
    private void toggleFollow() {
        try {
            if (followYn.equalsIgnoreCase("Y")) {
                HouseApi.removeMyLike(new ApiCallback() {
                    @Override
                    public void onFailure(int errorCode, String message) {
                        if (loadingDialog != null) loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        try {
                            Logger2.logDebug("doMemberLike 1", "onSuccess : " + data.toString());
                            if (data != null) {
                                int resultCode = ResponseParser.getIntFromString(data, "res");
                                String message = ResponseParser.getString2(data, "msg");
                                if (resultCode == 1) {
                                    followYn = "N";
                                    headerAdapter.setFollowFlag(followYn);
                                    headerAdapter.notifyDataSetChanged();
                                } else {
                                    new ToastHelper(getApplicationContext()).show(message, Toast.LENGTH_LONG);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, targetSeq);
            } else {
                HouseApi.addMyLike(new ApiCallback() {
                    @Override
                    public void onFailure(int errorCode, String message) {
                        if (loadingDialog != null) loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        try {
                            Logger2.logDebug("doMemberLike 2", "onSuccess : " + data.toString());
                            if (data != null) {
                                int resultCode = ResponseParser.getIntFromString(data, "res");
                                String message = ResponseParser.getString2(data, "msg");
                                if (resultCode == 1) {
                                    followYn = "Y";
                                    headerAdapter.setFollowFlag(followYn);
                                    headerAdapter.notifyDataSetChanged();
                                } else {
                                    new ToastHelper(getApplicationContext()).show(message, Toast.LENGTH_LONG);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (loadingDialog != null) loadingDialog.dismiss();
                    }
                }, targetSeq);
            }
        } catch (Exception e) {
            // A null followYn before the profile detail has loaded throws here; it is caught and
            // only the dialog is released.
            if (loadingDialog != null) loadingDialog.dismiss();
            e.printStackTrace();
        }

    }

    /**
     * Opens the follow list screen with a slide-in from the right and a slide-out to the left.
     */
    private void openFollowList(int position) {
        Intent intent = new Intent(getApplicationContext(), ProfileFollowActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    /**
     * Opens DetailActivity for result with request code 1000 and remembers the item's seq and
     * position; onActivityResult uses both to patch the like count shown in wrappedItems.
     */
    private void toggleMenu(ItemList list, int position) {
        selectedContentSeq = list.cSeq;
        selectedPosition = position;
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("cSeq", selectedContentSeq);
        intent.putExtra("fromActivity", "userProfile");
        intent.putExtra("fromType", list.from);
        startActivityForResult(intent, 1000);
    }

    private void openSettings() {
        Intent intent = new Intent(this, ProfileSettingActivity.class);
        startActivity(intent);
    }

    /**
     * Requests the current page of the selected own-profile tab, each tab with its own listener.
     * The dialog appears only for page 1, so later pages load behind the list, and loading is set
     * before the call so the scroll listener waits for the answer.
     */
    private void loadCurrentList() {
        try {
            if (currentListType == ProfileContentAdapter.ProfileListType.MY_CONTENT) {
                // Load my content
                if (loadingDialog != null && page == 1) {
                    loadingDialog.show();
                }
                loading = true;
                HouseApi.getMyContents(myContentsListener, memberSeq, page);
            } else if (currentListType == ProfileContentAdapter.ProfileListType.LIKE_CONTENT) {
                // Load like content
                if (loadingDialog != null && page == 1) {
                    loadingDialog.show();
                }
                loading = true;
                Logger2.logDebug("likecontents", "start : " + HouseApplication.formatTime(System.currentTimeMillis()));
                HouseApi.getMyLikedContents(likeContentsListener, memberSeq, page);
            } else if (currentListType == ProfileContentAdapter.ProfileListType.MY_SCRAP) {
                // Load scrap
                if (loadingDialog != null && page == 1) {
                    loadingDialog.show();
                }
                loading = true;
                HouseApi.getMyScraps(scrapListener, memberSeq, page);
            }
        } catch (Exception e) {
            // If the request cannot be started, loading is cleared, otherwise paging would stay
            // blocked with no listener left to release it.
            if (loadingDialog != null) loadingDialog.dismiss();
            e.printStackTrace();
            loading = false;
        }
    }

    /**
     * Reloads the logged-in member's profile by the seq held in the session rather than fromSeq.
     * page is reset so the tab reload that follows starts at the first page.
     */
    private void loadProfile(boolean progress) {
        if (loadingDialog != null && progress) {
            loadingDialog.show();
        }
        loading = true;

        try {
            page = 1;

            HouseApi.getProfile(profileListener, UserSession.getMemberSeq(getApplicationContext()));
        } catch (Exception e) {
            if (loadingDialog != null) loadingDialog.dismiss();
            e.printStackTrace();
            loading = false;
        }
    }

    /**
     * Fetches the shown member's profile by fromSeq and resets both page counters, so the scrap
     * and contents pages requested after it start from page 1.
     */
    private void loadProfileDetail(boolean progress) {
        if (loadingDialog != null && progress) {
            loadingDialog.show();
        }
        loading = true;

        try {
            scrapPage = 1;
            likePage = 1;

            HouseApi.getProfile(profileDetailListener, fromSeq);
        } catch (Exception e) {
            if (loadingDialog != null) loadingDialog.dismiss();
            e.printStackTrace();
            loading = false;
        }
    }

    /**
     * Blocks targetSeq. On result "1" it shows the quoted nickname followed by the block suffix
     * and finishes the screen one second later; other results, null data and failures are only
     * logged.
     */
    private void requestMemberBlock() {
        try {
            Logger2.logDebug("NHS", "requestMemberBlock.. targetSeq=" + targetSeq
                    + ", targetNickname=" + targetNickname);
            requestManager.requestMemberBlock(new ResponseListener<ItemData>() {
                @Override
                public void onResponse(ItemData data) {
                    try {
                        if (data != null) {
                            Logger2.logDebug("NHS", "requestMemberBlock Success.. " + data.toString());
                            if (!TextUtils.isEmpty(data.getResult())) {
                                if (data.getResult().equals("1")) {
                                    String nickName = targetNickname;
                                    String strSuffix = getResources().getString(R.string.toast_member_block);
                                    String nickNameFormat = "'" + nickName + "' " + strSuffix;
                                    Toast.makeText(getApplicationContext(), nickNameFormat, Toast.LENGTH_SHORT).show();
                                    // new Handler() binds to the looper of the thread that runs
                                    // the response; its runnable calls the listener's own
                                    // finishActivity, which finishes this activity.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finishActivity();
                                        }
                                    }, 1000);
                                }
                            }
                        } else {
                            Logger2.logVerbose("NHS", "data is null..");
                        }
                    } catch (Exception e) {
                        Logger2.logVerbose("NHS", "requestMemberBlock.. e=" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    Logger2.logVerbose("NHS", "requestMemberBlock Fail..");
                }

                private void finishActivity() {
                    ProfileNewActivity.this.finish();
                }
            }, targetSeq);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "requestMemberBlock.. e=" + e.getMessage());
        }
    }

    /**
     * Reports targetSeq with the reason id chosen in MemberReportDialog; success follows the same
     * path as blocking, with the report suffix in the toast.
     */
    private void requestMemberReport(int reason) {
        try {
            requestManager.requestMemberReport(new ResponseListener<ItemData>() {
                @Override
                public void onResponse(ItemData data) {
                    try {
                        if (data != null) {
                            Logger2.logDebug("NHS", "requestMemberReport Success.. " + data.toString());
                            if (!TextUtils.isEmpty(data.getResult())) {
                                if (data.getResult().equals("1")) {
                                    String nickName = targetNickname;
                                    String strSuffix = getResources().getString(R.string.toast_member_report);
                                    String nickNameFormat = "'" + nickName + "' " + strSuffix;
                                    Toast.makeText(getApplicationContext(), nickNameFormat, Toast.LENGTH_SHORT).show();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finishActivity();
                                        }
                                    }, 1000);
                                }
                            }
                        } else {
                            Logger2.logVerbose("NHS", "requestMemberReport.. data is null");
                        }
                    } catch (Exception e) {
                        Logger2.logVerbose("NHS", "requestMemberReport.. e=" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    Logger2.logVerbose("NHS", "requestMemberReport Fail..");
                }

                private void finishActivity() {
                    ProfileNewActivity.this.finish();
                }
            }, targetSeq, reason);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "requestMemberReport.. e=" + e.getMessage());
        }
    }

    /**
     * Switches to the own-contents tab. Only a real tab change resets page to 1 and clears
     * contentItems; reselecting the same tab keeps both and requests the current page again.
     */
    private void showMyContent() {
        if (currentListType != ProfileContentAdapter.ProfileListType.MY_CONTENT) {
            page = 1;
            contentItems.clear();
        }

        // listType codes pair with the tab types: "NM" with MY_CONTENT, "NL" with LIKE_CONTENT,
        // "S" with MY_SCRAP. onItemClick and setListType key on these codes.
        listType = "NM";
        // setTab tells the adapter which tab to draw before the request returns.
        currentListType = ProfileContentAdapter.ProfileListType.MY_CONTENT;
        contentAdapter.setTab(currentListType);

        loadCurrentList();
    }

    /**
     * Same steps as showMyContent for the liked-contents tab, with the code "NL".
     */
    private void showLikeContent() {
        if (currentListType != ProfileContentAdapter.ProfileListType.LIKE_CONTENT) {
            page = 1;
            contentItems.clear();
        }

        listType = "NL";
        currentListType = ProfileContentAdapter.ProfileListType.LIKE_CONTENT;
        contentAdapter.setTab(currentListType);

        loadCurrentList();
    }

    /**
     * Same steps for the scrap tab, with the code "S"; its listener reads a differently shaped
     * response.
     */
    private void showMyScrap() {
        if (currentListType != ProfileContentAdapter.ProfileListType.MY_SCRAP) {
            page = 1;
            contentItems.clear();
        }

        listType = "S";
        currentListType = ProfileContentAdapter.ProfileListType.MY_SCRAP;
        contentAdapter.setTab(currentListType);

        loadCurrentList();
    }

    /**
     * Adapter for own-profile mode only; it stays null in other-member mode.
     */
    private ProfileContentAdapter contentAdapter;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Every loaded item of the selected own-profile tab across pages; this list is handed to the
     * adapter's constructor, and the listeners append to it and call notifyDataSetChanged.
     */
    private ArrayList<ItemList> contentItems;
    /**
     * Items of the latest page only. A size of 20 or more tells the adapter that more may follow.
     */
    private ArrayList<ItemList> visibleItems;
    private String listType;
    /**
     * Totals read from the responses' "totalCount", defaulting to 0 when missing.
     */
    private int listTotalCount;
    /**
     * Raw item arrays of the latest page per list, null when that page had none. The scroll
     * listener reads their length to decide whether another page may exist.
     */
    private JSONArray myContentItems;
    private int likeTotalCount;
    private JSONArray likeItems;
    private int scrapTotalCount;
    private JSONArray scrapItems;

    /**
     * Selected own-profile tab; it starts at MY_CONTENT and may be replaced in onCreate from the
     * "listViewType" extra.
     */
    private ProfileContentAdapter.ProfileListType currentListType = ProfileContentAdapter.ProfileListType.MY_CONTENT;

    /**
     * Handles a page of the own-contents tab. Page 1 replaces contentItems and later pages append;
     * the items sit in the "item" array of a "list" object, with "totalCount" beside them.
     */
    ApiCallback myContentsListener = new ApiCallback() {

        @Override
        public void onFailure(int errorCode, String message) {
            if (loadingDialog != null) loadingDialog.dismiss();

            loading = false;
            swipeRefresh.setRefreshing(false);

            visibleItems.clear();

            if (page > 1) page -= 1;

            if (getApplicationContext() != null) {
                new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onSuccess(JSONObject data) {
            try {
                // The old items are cleared only once the new first page arrives, so they stay in
                // the list while it loads.
                if (page == 1) contentItems.clear();

                myContentItems = null;
                visibleItems.clear();

                if (data != null) {
                    int resultCode = ResponseParser.getIntFromString(data, "res");
                    String message = ResponseParser.getString2(data, "msg");

                    if (resultCode == 1) {
                        JSONObject listObject = ResponseParser.optObject(data, "list");
                        if (listObject != null) {
                            listTotalCount = ResponseParser.getIntOrDefault(listObject, "totalCount", 0);

                            JSONArray items = ResponseParser.optArray(listObject, "item");
                            if (items != null) {
                                myContentItems = items;

                                for (int i = 0; i < items.length(); i++) {
                                    JSONObject item = items.getJSONObject(i);
                                    ItemList feedItem = ResponseParser.parseContent(item);
                                    contentItems.add(feedItem);
                                    visibleItems.add(feedItem);
                                }
                            } else {
                                myContentItems = null;
                            }
                        } else {
                            myContentItems = null;
                        }
                    }
                }

                // A page of 20 or more items means more may follow; for example 20 items turns
                // hasMore on, while 12 items or none turn it off.
                if (visibleItems != null && visibleItems.size() > 0) {
                    if (visibleItems.size() >= 20) {
                        contentAdapter.setHasMore(true);
                    } else {
                        contentAdapter.setHasMore(false);
                    }
                } else {
                    contentAdapter.setHasMore(false);
                }
                contentAdapter.setListType(contentCountB, contentCountA, "NM");
                contentAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                // On a parse error visibleItems is emptied, so the page counts as empty.
                e.printStackTrace();

                visibleItems.clear();
            }

            // Spinner, dialog and loading flag are released on every success path, including null
            // data, so paging can continue.
            swipeRefresh.setRefreshing(false);

            if (loadingDialog != null) loadingDialog.dismiss();

            loading = false;
        }
    };

    /**
     * Same handling as myContentsListener for the liked-contents tab, storing likeItems and
     * likeTotalCount and passing the code "NL" to the adapter.
     */
    ApiCallback likeContentsListener = new ApiCallback() {

        @Override
        public void onFailure(int errorCode, String message) {
            if (loadingDialog != null) loadingDialog.dismiss();

            loading = false;
            swipeRefresh.setRefreshing(false);

            visibleItems.clear();

            if (page > 1) page -= 1;

            if (getApplicationContext() != null) {
                new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onSuccess(JSONObject data) {
            try {
                if (page == 1) contentItems.clear();

                likeItems = null;
                visibleItems.clear();

                if (data != null) {
                    Logger2.logDebug("", "onSuccess : " + data.toString());
                    int resultCode = ResponseParser.getIntFromString(data, "res");
                    String message = ResponseParser.getString2(data, "msg");

                    if (resultCode == 1) {
                        JSONObject listObject = ResponseParser.optObject(data, "list");
                        if (listObject != null) {
                            likeTotalCount = ResponseParser.getIntOrDefault(listObject, "totalCount", 0);

                            JSONArray items = ResponseParser.optArray(listObject, "item");
                            if (items != null) {
                                likeItems = items;

                                for (int i = 0; i < items.length(); i++) {
                                    JSONObject item = items.getJSONObject(i);
                                    ItemList feedItem = ResponseParser.parseContent(item);
                                    contentItems.add(feedItem);
                                    visibleItems.add(feedItem);
                                }
                            } else {
                                likeItems = null;
                            }
                        } else {
                            likeItems = null;
                        }
                    }
                }

                if (visibleItems != null && visibleItems.size() > 0) {
                    if (visibleItems.size() >= 20) {
                        contentAdapter.setHasMore(true);
                    } else {
                        contentAdapter.setHasMore(false);
                    }
                } else {
                    contentAdapter.setHasMore(false);
                }
                contentAdapter.setListType(contentCountB, contentCountA, "NL");
                contentAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();

                visibleItems.clear();
            }

            swipeRefresh.setRefreshing(false);

            if (loadingDialog != null) loadingDialog.dismiss();

            loading = false;
        }
    };

    /**
     * Handles a page of the scrap tab, whose response has another shape: "list" is the item array
     * itself and "totalCount" sits at the top level.
     */
    ApiCallback scrapListener = new ApiCallback() {

        @Override
        public void onFailure(int errorCode, String message) {
            if (loadingDialog != null) loadingDialog.dismiss();

            loading = false;
            swipeRefresh.setRefreshing(false);

            visibleItems.clear();

            if (page > 1) page -= 1;

            if (getApplicationContext() != null) {
                new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onSuccess(JSONObject data) {
            scrapItems = null;
            visibleItems.clear();

            if (data != null) {
                try {
                    // Here contentItems is cleared only when a response body is present.
                    if (page == 1) contentItems.clear();

                    Logger2.logDebug("myScrapListListener", data.toString());
                    int resultCode = ResponseParser.getIntFromString(data, "res");
                    String message = ResponseParser.getString2(data, "msg");

                    // The array is read before "res" is checked, but it is used only when "res" is
                    // 1.
                    JSONArray items = ResponseParser.optArray(data, "list");
                    if (resultCode == 1) {
                        if (items != null) {
                            scrapItems = items;
                            scrapTotalCount = ResponseParser.getIntOrDefault(data, "totalCount", 0);

                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = items.getJSONObject(i);
                                ItemList feedItem = ResponseParser.parseContent(item);
                                contentItems.add(feedItem);
                                visibleItems.add(feedItem);
                            }
                        } else {
                            scrapItems = null;
                        }
                    }

                    if (visibleItems != null && visibleItems.size() > 0) {
                        if (visibleItems.size() >= 20) {
                            contentAdapter.setHasMore(true);
                        } else {
                            contentAdapter.setHasMore(false);
                        }
                    } else {
                        contentAdapter.setHasMore(false);
                    }
                    contentAdapter.setListType(contentCountB, contentCountA, "S");
                    contentAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();

                    visibleItems.clear();
                }
            }

            swipeRefresh.setRefreshing(false);

            if (loadingDialog != null) loadingDialog.dismiss();

            loading = false;
        }
    };

    /**
     * Callbacks from ProfileContentAdapter in own-profile mode. Tab 1 maps to own contents, tab 2
     * to scraps and tab 3 to liked contents.
     */
    ProfileContentAdapter.ContentActionListener contentActionListener = new ProfileContentAdapter.ContentActionListener() {
        @Override
        public void onTab1Click() {
            showMyContent();
        }

        @Override
        public void onTab2Click() {
            showMyScrap();
        }

        @Override
        public void onTab3Click() {
            showLikeContent();
        }

        // Sets "need_profilelist_refresh" before leaving, then opens videos in VideoPlayerActivity
        // and any other item through NavigationHelper.
        @Override
        public void onItemClick(ItemList list, String type) {
            if (list == null) return;

            try {
                PrefUtils.putBoolean(getApplicationContext(), "need_profilelist_refresh", true);
                String cSeq = list.cSeq;

                if (list.isVideo) {
                    Intent intent = new Intent(ProfileNewActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("cSeq", cSeq);
                    intent.putExtra("from", list.from);
                    intent.putExtra("fromActivity", "ProfileNewActivity");
                    // Video extras depend on the tab: "NM" sends type "prf" with the owner's mSeq,
                    // "NL" sends "prf-like", and the scrap code "S" sends neither.
                    if (!TextUtils.isEmpty(listType)) {
                        switch (listType) {
                            case "NM":
                                intent.putExtra("type", "prf");
                                intent.putExtra("val", list.mSeq);
                                break;
                            case "NL":
                                intent.putExtra("type", "prf-like");
                                break;
                        }
                    }
                    startActivity(intent);
                } else {
                    // Passes 1 when the before-after flag is exactly "Y" and 0 otherwise, so an
                    // empty flag takes the 0 path.
                    if (list.beforeAfterYn.length() > 0 && list.beforeAfterYn.equals("Y")) {
                        NavigationHelper.getInstance().startDetailOrBeforeAfter(ProfileNewActivity.this, ProfileNewActivity.this, cSeq, list.from, 1);
                    } else {
                        NavigationHelper.getInstance().startDetailOrBeforeAfter(ProfileNewActivity.this, ProfileNewActivity.this, cSeq, list.from, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // In this mode the follow callback opens the profile settings screen.
        @Override
        public void onFollowClick() {
            openSettings();
        }

        @Override
        public void onFollowListClick() {
            openFollowList(0);
        }

        // Opens a fixed point-list page in a plain web view.
        @Override
        public void onPointClick() {
            try {
                NavigationHelper.getInstance().startWebViewSinglePlain(ProfileNewActivity.this, ProfileNewActivity.this, "https://app.example/point/list");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Opens the scrap line for the scrap's sSeq with the logged-in member as owner, after
        // marking the profile list for refresh.
        @Override
        public void onScrapClick(ItemList list) {
            try {
                PrefUtils.putBoolean(getApplicationContext(), "need_profilelist_refresh", true);
                NavigationHelper.getInstance().startUserScrapline(ProfileNewActivity.this, ProfileNewActivity.this, list.sSeq, memberSeq, list.title, list.publicYn);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReplyClick(ItemList list) {

        }
    };

    RecyclerView.OnScrollListener contentScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // When scrolling stops, item offsets are recomputed: the gap strategy may have moved
            // items between spans, and the decorations choose left and right padding by span
            // index.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                recyclerView.invalidateItemDecorations();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();

            // One slot per span; StaggeredGridLayoutManager rejects an array shorter than its span
            // count of 2. Only the first span's position is used below.
            int[] firstVisibleItems = new int[2];
            firstVisibleItems = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(firstVisibleItems);

            // True once the last adapter item is on screen. For example with 40 items, 8 children
            // on screen and a first visible position of 32, 40 <= 8 + 32 holds.
            boolean loadMore = (totalItemCount <= visibleItemCount + firstVisibleItems[0]) ? true : false;

            // Size of the latest page's raw array for the selected tab, 0 when that array is null.
            int currentItemCount = 0;

            if (currentListType == ProfileContentAdapter.ProfileListType.MY_CONTENT && myContentItems != null) {
                currentItemCount = myContentItems.length();
            } else if (currentListType == ProfileContentAdapter.ProfileListType.LIKE_CONTENT && likeItems != null) {
                currentItemCount = likeItems.length();
            } else if (currentListType == ProfileContentAdapter.ProfileListType.MY_SCRAP && scrapItems != null) {
                currentItemCount = scrapItems.length();
            }

            // Another page is requested only when nothing is loading, the end is in view and the
            // latest page was full; a page under 20 items, such as 12, ends paging for that tab.
            if (!loading && loadMore && currentItemCount >= 20) {
                page += 1;
                loadCurrentList();
            }

        }
    };

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_new);

        contentItems = new ArrayList<ItemList>();
        visibleItems = new ArrayList<ItemList>();
        wrappedItems = new ArrayList<ItemListForProfile>();
        typeList = new ArrayList<>();

        // memberSeq comes from stored preferences and fromSeq from the intent; the mode switch
        // below compares them ignoring case.
        memberSeq = PrefUtils.getString(getApplicationContext(), "member_mseq");
        fromSeq = getIntent().getStringExtra("fromSeq");
        title = getIntent().getStringExtra("title");
        if (requestManager == null) {
            requestManager = new ApiClient(getApplicationContext());
        }

        moreButton = (ImageView) findViewById(R.id.header).findViewById(R.id.hMoreIV);
        menuLayout = (LinearLayout) findViewById(R.id.layout_menu);
        blockMenuText = (TextView) findViewById(R.id.menu_member_block);
        reportMenuText = (TextView) findViewById(R.id.menu_member_report);

        moreButton.setOnClickListener(this);
        blockMenuText.setOnClickListener(this);
        reportMenuText.setOnClickListener(this);

        // One's own profile gets a fixed title; another member's profile shows the "title" extra.
        setTitleText(memberSeq.equals(fromSeq) ? "내정보" : "" + title);

        if (memberSeq.equalsIgnoreCase(fromSeq)) {
            // My Profile
            setTopIconVisibility("my_profile");

            // Without a "listViewType" extra the tab is MY_CONTENT and listType starts as "NL".
            // With one, "NM", "S" and "NL" pick their tab and any other code falls back to
            // LIKE_CONTENT.
            if (TextUtils.isEmpty(getIntent().getStringExtra("listViewType"))) {
                listType = "NL";
                currentListType = ProfileContentAdapter.ProfileListType.MY_CONTENT;
            } else {
                listType = getIntent().getStringExtra("listViewType");
                switch (listType) {
                    case "NM":
                        currentListType = ProfileContentAdapter.ProfileListType.MY_CONTENT;
                        break;
                    case "S":
                        currentListType = ProfileContentAdapter.ProfileListType.MY_SCRAP;
                        break;
                    case "NL":
                        currentListType = ProfileContentAdapter.ProfileListType.LIKE_CONTENT;
                        break;
                    default:
                        currentListType = ProfileContentAdapter.ProfileListType.LIKE_CONTENT;
                        break;
                }
            }

            // Two vertical columns. GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS lets the manager move
            // items between columns to close gaps, which is why the scroll listener invalidates
            // the decorations when idle.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
            layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);

            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter receives contentItems, which the tab listeners fill, and the tab and
            // item callbacks; the paging listener and the column spacing are attached to the same
            // list.
            contentAdapter = new ProfileContentAdapter(getApplicationContext(), contentItems, contentActionListener, listType, getSupportFragmentManager());
            recyclerView.setAdapter(contentAdapter);
            recyclerView.setOnScrollListener(contentScrollListener);
            recyclerView.addItemDecoration(new ColumnSpacingDecoration());

            swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
            // The refresh spinner travels from 40 dp to 90 dp, computed as 10 dp times 4, then
            // that plus 10 dp times 5.
            int progressBottomMargin = ImageUtils.dpToPx(getApplicationContext(), 10) * 4;
            swipeRefresh.setProgressViewOffset(true, progressBottomMargin, progressBottomMargin + (ImageUtils.dpToPx(getApplicationContext(), 10) * 5));

            // Pull-to-refresh resets paging and clears the own list, then reloads the profile
            // without the dialog; the profile listener then reloads the tab.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    page = 1;
                    if (contentItems != null) contentItems.clear();

                    loadProfile(false);
                }
            });
            // The dialog is built before the first load, which shows it. It does not dim the
            // screen and the user may cancel it.
            loadingDialog = new Dialog(this, R.style.HouseDialog);
            loadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            loadingDialog.addContentView(new ProgressBar(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            loadingDialog.setCancelable(true);

            // Starts the chain: the profile, then the selected tab's first page.
            loadMyProfile(true);
        } else {
            // User Profile
            setTopIconVisibility("user_profile");

            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
            layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);

            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(layoutManager);
            // wrappedItems is handed to the header adapter; the scrap and contents listeners fill
            // it.
            headerAdapter = new ContentListAdapter2(getApplicationContext(), wrappedItems, headerActionListener, listType);
            recyclerView.setAdapter(headerAdapter);
            recyclerView.setOnScrollListener(profileScrollListener);
            recyclerView.addItemDecoration(new HeaderSpacingDecoration());

            swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
            int progressBottomMargin = ImageUtils.dpToPx(getApplicationContext(), 10) * 4;
            swipeRefresh.setProgressViewOffset(true, progressBottomMargin, progressBottomMargin + (ImageUtils.dpToPx(getApplicationContext(), 10) * 5));

            // Refresh reloads the member's profile and, because menuVisible is set true just
            // before toggling, the more menu always ends up hidden.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    page = 1;
                    if (contentItems != null) contentItems.clear();

                    loadUserProfile(false);

                    menuVisible = true;
                    toggleMenuVisibility();
                }
            });

            loadingDialog = new Dialog(this, R.style.HouseDialog);
            loadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            loadingDialog.addContentView(new ProgressBar(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            loadingDialog.setCancelable(true);

            // Starts the chain: the profile detail, then the scrap pages, then the contents pages.
            loadUserProfile(true);
        }
    }

    public void loadMyProfile(boolean progress) {
        loadProfile(progress);
    }

    /**
     * Handles the shown member's profile. On res 1 with a profile it stores targetSeq,
     * targetNickname and followYn for later follow, block and report actions, fills the header and
     * starts the first scrap page; otherwise it shows the server message and finishes the screen
     * one second later.
     */
    ApiCallback profileDetailListener = new ApiCallback() {

        @Override
        public void onFailure(int errorCode, String message) {
            if (loadingDialog != null) loadingDialog.dismiss();

            loading = false;
            swipeRefresh.setRefreshing(false);

            // Only scrapPage is stepped back here; likePage stays as it is.
            if (scrapPage > 1) scrapPage -= 1;

            if (getApplicationContext() != null) {
                new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onSuccess(JSONObject data) {
            if (data != null) {
                try {
                    Logger2.logDebug("data : ", data.toString());
                    int resultCode = ResponseParser.getIntFromString(data, "res");
                    String message = ResponseParser.getString2(data, "msg");
                    JSONObject profile = ResponseParser.optObject(data, "profile");
                    if (resultCode == 1 && profile != null) {

                        targetSeq = ResponseParser.getString2(profile, "mSeq");
                        targetNickname = ResponseParser.getString2(profile, "nickname");
                        String thumbImageUrl = ResponseParser.getString2(profile, "thumbImageUrl");
                        String backgroundImageUrl = ResponseParser.getString2(profile, "backgroundImageUrl");
                        String description = ResponseParser.getString2(profile, "description");
                        String visitCount = ResponseParser.getString2(profile, "visitCount");
                        String likeCount = ResponseParser.getString2(profile, "likeCount");
                        String followerCount = ResponseParser.getString2(profile, "followerCount");
                        String joinType = ResponseParser.getString2(profile, "joinType");
                        String email = ResponseParser.getString2(profile, "email");
                        String pyeong = ResponseParser.getString2(profile, "pyeong");
                        String place = ResponseParser.getString2(profile, "place");
                        String styleList = ResponseParser.getString2(profile, "styleList");
                        followYn = ResponseParser.getString2(profile, "followYn");
                        String color = ResponseParser.getString2(profile, "color");
                        String contentsCount = ResponseParser.getString2(profile, "contentsCount");
                        boolean isCreator = Boolean.parseBoolean(ResponseParser.getString2(profile, "isCreator"));
                        boolean isSeller = Boolean.parseBoolean(ResponseParser.getString2(profile, "isSeller"));
                        String creatorGrade = ResponseParser.getString2(profile, "creatorGrade");
                        String creatorTitle = ResponseParser.getString2(profile, "creatorTitle");

                        headerAdapter.setHeaderData(targetNickname, thumbImageUrl, backgroundImageUrl, description, visitCount, likeCount, followerCount, followYn, color, isCreator, creatorGrade, creatorTitle, targetSeq, contentsCount, isSeller);
                        headerAdapter.notifyDataSetChanged();

                        // Starts the scrap pages; loadScrapPage sets listType to "S" before the
                        // request.
                        loadScrapPage();

                        // Attaches the same paging listener that onCreate set, once the header
                        // holds data.
                        recyclerView.setOnScrollListener(profileScrollListener);
                    } else {
                        try {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finishActivity();
                                }
                            }, 1000);
                        } catch (Exception e) {
                            Logger2.logVerbose("NHS", "e=" + e.getMessage());
                        }
                    }
                } catch (Exception e) {
                    // A parse error shows the shared error toast but keeps the screen open.
                    e.printStackTrace();

                    new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                }
            }

            swipeRefresh.setRefreshing(false);

            if (loadingDialog != null) loadingDialog.dismiss();

            loading = false;
        }

        private void finishActivity() {
            ProfileNewActivity.this.finish();
        }
    };

    public void loadUserProfile(boolean progress) {
        loadProfileDetail(progress);
    }

    /**
     * Handles a page of the shown member's contents after their scraps. Items are wrapped with
     * listType, which loadContentsPage set to "NM", and always appended, so they follow the scraps
     * in wrappedItems; typeList holds just this page, and 20 or more entries turns the footer on.
     */
    ApiCallback profileContentsListener = new ApiCallback() {
        @Override
        public void onFailure(int errorCode, String message) {
            if (loadingDialog != null) loadingDialog.dismiss();
            loading = false;
            swipeRefresh.setRefreshing(false);
            typeList.clear();

            // likePage counts the contents pages; a failed page steps it back so the next scroll
            // retries it.
            if (likePage > 1) likePage -= 1;
            if (getApplicationContext() != null) {
                new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onSuccess(JSONObject data) {
            try {
                Logger2.logDebug("data profile contents", data.toString());
                myContentItems = null;
                typeList.clear();

                if (data != null) {
                    int resultCode = ResponseParser.getIntFromString(data, "res");
                    String message = ResponseParser.getString2(data, "msg");

                    if (resultCode == 1) {
                        JSONObject listObject = ResponseParser.optObject(data, "list");
                        if (listObject != null) {
                            listTotalCount = ResponseParser.getIntOrDefault(listObject, "totalCount", 0);
                            JSONArray items = ResponseParser.optArray(listObject, "item");
                            if (items != null) {
                                myContentItems = items;
                                for (int i = 0; i < items.length(); i++) {
                                    JSONObject item = items.getJSONObject(i);
                                    ItemList feedItem = ResponseParser.parseContent(item);
                                    ItemListForProfile newItem = new ItemListForProfile();
                                    newItem.set(feedItem, listType);

                                    wrappedItems.add(newItem);
                                    typeList.add(listType);
                                }
                            } else {
                                myContentItems = null;
                            }
                        } else {
                            myContentItems = null;
                        }
                    }
                }

                if (typeList != null && typeList.size() > 0) {
                    if (typeList.size() >= 20) {
                        headerAdapter.setShowFooterItem(true);
                    } else {
                        headerAdapter.setShowFooterItem(false);
                    }
                } else {
                    headerAdapter.setShowFooterItem(false);
                }
                headerAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                typeList.clear();
            }

            swipeRefresh.setRefreshing(false);
            if (loadingDialog != null) loadingDialog.dismiss();
            loading = false;
        }
    };

    /**
     * Handles a page of the shown member's scraps, which arrive as a top-level "list" array. It
     * appends them to wrappedItems and, once every scrap is held, hands off to the contents pages.
     */
    ApiCallback scrapPageListener = new ApiCallback() {
        @Override
        public void onFailure(int errorCode, String message) {
            if (loadingDialog != null) loadingDialog.dismiss();
            loading = false;
            swipeRefresh.setRefreshing(false);
            typeList.clear();

            if (scrapPage > 1) scrapPage -= 1;
            if (getApplicationContext() != null) {
                new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onSuccess(JSONObject data) {
            // Set when the contents request starts below; loading then stays true until that
            // request's listener clears it.
            boolean contentsRequested = false;
            scrapItems = null;
            typeList.clear();
            if (data != null) {
                try {
                    // Scrap page 1 starts wrappedItems over; later scrap pages and every contents
                    // page append.
                    if (scrapPage == 1) wrappedItems.clear();
                    Logger2.logDebug("myScrapListListener", data.toString());
                    int resultCode = ResponseParser.getIntFromString(data, "res");
                    String message = ResponseParser.getString2(data, "msg");
                    // scrapTotal comes from getIntOrMinus while scrapTotalCount uses a default of
                    // 0; the scroll listener and the switch to contents compare against
                    // scrapTotal.
                    scrapTotal = ResponseParser.getIntOrMinus(data, "totalCount");

                    JSONArray items = ResponseParser.optArray(data, "list");
                    if (resultCode == 1) {
                        if (items != null) {
                            scrapItems = items;
                            scrapTotalCount = ResponseParser.getIntOrDefault(data, "totalCount", 0);
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = items.getJSONObject(i);
                                ItemList feedItem = ResponseParser.parseContent(item);
                                ItemListForProfile newItem = new ItemListForProfile();
                                newItem.set(feedItem, listType);

                                wrappedItems.add(newItem);
                                typeList.add(listType);
                            }
                            int itemCount = scrapItems.length();
                        } else {
                            scrapItems = null;
                        }
                    }

                    if (typeList != null && typeList.size() > 0) {
                        if (typeList.size() >= 20) {
                            headerAdapter.setShowFooterItem(true);
                        } else {
                            headerAdapter.setShowFooterItem(false);
                        }
                    } else {
                        headerAdapter.setShowFooterItem(false);
                    }
                    // Tells the header adapter it is showing scraps, with the scrap total and
                    // whether this page had any entries.
                    headerAdapter.setHasLineItems(contentCountB, contentCountA, "S", scrapTotal, (typeList != null && typeList.size() > 0));
                    headerAdapter.notifyDataSetChanged();

                    // Moves on to contents once no scraps are held or all are loaded. Example:
                    // scrapTotal 25 with pages of 20; page 1 leaves 20 of 25 so scrap paging
                    // continues, page 2 brings the count to 25 and the first contents page is
                    // requested. With no scraps the contents load at once.
                    if (wrappedItems == null || wrappedItems.size() == 0 || wrappedItems.size() == scrapTotal) {
                        loadContentsPage();
                        contentsRequested = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    typeList.clear();
                }
            }

            swipeRefresh.setRefreshing(false);

            if (loadingDialog != null) loadingDialog.dismiss();
            if (!contentsRequested) loading = false;
        }
    };

    /**
     * Callbacks from ContentListAdapter2 in other-member mode. Tabs 1 and 2 act only when
     * contentAdapter exists, and onCreate creates it only in own-profile mode.
     */
    ContentListAdapter2.ItemActionListener headerActionListener = new ContentListAdapter2.ItemActionListener() {
        @Override
        public void onTab1Click() {
            if (contentAdapter != null) showMyContent();
        }

        @Override
        public void onTab2Click() {
            if (contentAdapter != null) showMyScrap();
        }

        @Override
        public void onTab3Click() {

        }

        // Follows or unfollows the shown member.
        @Override
        public void onFollowClick() {
            toggleFollow();
        }

        // Videos open the player with type "prf" and the owner's mSeq. Other items set
        // "need_profilelist_refresh" and open the detail screen for result, which onActivityResult
        // uses to patch the like state.
        @Override
        public void onItemSelected(ItemList list, int position) {
            if (list != null) {
                try {
                    if (list.isVideo) {
                        Intent intent = new Intent(ProfileNewActivity.this, VideoPlayerActivity.class);
                        intent.putExtra("cSeq", list.cSeq);
                        intent.putExtra("from", list.from);
                        intent.putExtra("fromActivity", "ProfileNewActivity");
                        intent.putExtra("type", "prf");
                        intent.putExtra("val", list.mSeq);

                        startActivity(intent);
                    } else {
                        PrefUtils.putBoolean(getApplicationContext(), "need_profilelist_refresh", true);
                        toggleMenu(list, position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onScrapClick(ItemList item) {
            try {
                PrefUtils.putBoolean(getApplicationContext(), "need_profilelist_refresh", true);
                NavigationHelper.getInstance().startUserScrapline(ProfileNewActivity.this, ProfileNewActivity.this, item.sSeq, memberSeq, item.title, item.publicYn);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Pages the other-member list as its end comes into view, first through scrap pages, then
     * through contents pages.
     */
    RecyclerView.OnScrollListener profileScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();

            int[] firstVisibleItems = new int[2];
            firstVisibleItems = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(firstVisibleItems);

            boolean loadMore = (totalItemCount <= visibleItemCount + firstVisibleItems[0]) ? true : false;
            // True when the last item is on screen; for example a first visible position of 30
            // plus 10 children reaches 40 items.
            boolean scrollEnd = (firstVisibleItems[0] + visibleItemCount >= totalItemCount) ? true : false;
            boolean scrollTop = (firstVisibleItems[0] == 0) ? true : false;

            // The next request starts once the end of the list is in view, as long as nothing is
            // loading and the latest page added entries. In "S" mode, scrap
            // pages continue while wrappedItems is below scrapTotal. Once loadContentsPage has
            // switched listType to "NM", contents pages advance through likePage instead.
            if (!loading && typeList.size() > 0 && scrollEnd && wrappedItems.size() < scrapTotal && listType.equalsIgnoreCase("S")) {
                scrapPage += 1;
                loadScrapPage();
            } else if (!loading && typeList.size() > 0 && scrollEnd && listType.equalsIgnoreCase("NM")) {
                likePage += 1;
                loadContentsPage();
            }

        }
    };

    /**
     * Switches listType to "NM", so new entries are tagged as contents and the scroll listener
     * pages contents, then requests page likePage of fromSeq's contents. The dialog appears only
     * for page 1.
     */
    private void loadContentsPage() {
        listType = "NM";
        try {
            if (loadingDialog != null && likePage == 1) {
                loadingDialog.show();
            }
            loading = true;
            HouseApi.getMyContents(profileContentsListener, fromSeq, likePage);
        } catch (Exception e) {
            if (loadingDialog != null) loadingDialog.dismiss();
            e.printStackTrace();
            loading = false;
        }
    }

    /**
     * Sets listType to "S" and requests page scrapPage of fromSeq's scraps, with memberSeq as the
     * viewer. The dialog appears only for page 1.
     */
    private void loadScrapPage() {
        listType = "S";
        try {
            if (loadingDialog != null && scrapPage == 1) {
                loadingDialog.show();
            }

            loading = true;
            HouseApi.getScrapList(scrapPageListener, memberSeq, fromSeq, scrapPage);
        } catch (Exception e) {
            if (loadingDialog != null) loadingDialog.dismiss();
            e.printStackTrace();
            loading = false;
        }
    }

    /**
     * Applies a like change made on the detail screen opened by toggleMenu. It acts only for
     * request 1000 with result 1002, when the returned seq equals selectedContentSeq, the entry at
     * selectedPosition still holds that seq, and "need_profilelist_refresh" is set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1000) {
            if (resultCode == 1002 && intent != null) {
                Logger2.logDebug("reaction data 2", requestCode + "  :  " + resultCode + "  :  " + intent.getStringExtra("cSeq") + "  :  " + intent.getStringExtra("intent_isLike") + "  :  " + intent.getStringExtra("intent_likeCount"));
                // Missing or empty extras become "", which keeps the comparisons below from
                // meeting null.
                String cSeq = intent.getStringExtra("cSeq") != null && intent.getStringExtra("cSeq").length() > 0  ? intent.getStringExtra("cSeq") : "";
                String isLike = intent.getStringExtra("intent_isLike") != null && intent.getStringExtra("intent_isLike").length() > 0 ? intent.getStringExtra("intent_isLike") : "";
                String likeCount = intent.getStringExtra("intent_likeCount") != null && intent.getStringExtra("intent_likeCount").length() > 0 ? intent.getStringExtra("intent_likeCount") : "";

                // "Y" in any case counts as liked; anything else, including "", counts as not
                // liked.
                boolean likeYn = isLike.equalsIgnoreCase("Y");
                if (cSeq.equalsIgnoreCase(selectedContentSeq)) {
                    int position = selectedPosition;
                    // The position is checked again against wrappedItems, so a list that changed
                    // while the detail screen was open is left alone.
                    if (wrappedItems.get(position).item.cSeq.equalsIgnoreCase(selectedContentSeq)) {
                        boolean changeData = PrefUtils.getBoolean(getApplicationContext(), "need_profilelist_refresh");
                        Logger2.logDebug("reaction data 3", likeYn + "  :  " + changeData + "  :  " + cSeq + "  :  " + isLike + "  :  " + likeCount);

                        if (changeData) {
                            // The flag is cleared first, so the same change is applied only once.
                            PrefUtils.putBoolean(getApplicationContext(), "need_profilelist_refresh", false);
                            wrappedItems.get(position).item.cLikeCnt = Integer.parseInt(likeCount);
                            wrappedItems.get(position).item.likedYn = likeYn;
                            headerAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the three right-hand header icons: one's own profile shows the second, another member's
     * profile the third. Unknown types change nothing.
     */
    private void setTopIconVisibility(String type) {
        try {
            switch (type) {
                case "my_profile":
                    setRightIconsVisibility(View.GONE, View.VISIBLE, View.GONE);
                    break;
                case "user_profile":
                    setRightIconsVisibility(View.GONE, View.GONE, View.VISIBLE);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "setTopIconVisibility.. e=" + e.getMessage());
        }
    }

    /**
     * Flips the more menu between shown and gone and keeps menuVisible in step.
     */
    private void toggleMenuVisibility() {
        try {
            if (menuVisible) {
                menuLayout.setVisibility(View.GONE);
                menuVisible = false;
            } else {
                menuLayout.setVisibility(View.VISIBLE);
                menuVisible = true;
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "setMenuVisibility.. e=" + e.getMessage());
        }
    }

    /**
     * The more button toggles the menu; each menu action toggles it again, hiding it when open,
     * before opening its dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hMoreIV:
                toggleMenuVisibility();
                break;

            case R.id.menu_member_block:
                toggleMenuVisibility();
                showMemberBlockDialog();
                break;

            case R.id.menu_member_report:
                toggleMenuVisibility();
                showMemberReportDialog();
                break;
        }
    }

    /**
     * Asks for confirmation with the block title and the quoted nickname followed by the block
     * message; only OK sends the block request.
     */
    private void showMemberBlockDialog() {
        try {
            MessageDialog dlg = new MessageDialog(this, new MessageDialog.MessageDialogListener() {
                @Override
                public void onOk() {
                    try {
                        requestMemberBlock();
                    } catch (Exception e) {
                        Logger2.logVerbose("NHS", "showMemberBlockDialog onOkClicked.. e=" + e.getMessage());
                    }
                }

                @Override
                public void onCancel() {

                }
            });

            String nickName = targetNickname;
            String strSuffix = getResources().getString(R.string.message_member_block);
            String nickNameFormat = "'" + nickName + "' " + strSuffix;
            dlg.showTitleMessage(getResources().getString(R.string.title_member_block), nickNameFormat);
            dlg.show();
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "showMemberBlockDialog.. e=" + e.getMessage());
        }
    }

    /**
     * Collects a report reason. The listener keeps the last chosen id, starting at 0; Report with
     * no id above 0 shows a toast and keeps the dialog open, otherwise it opens the confirmation
     * and closes this dialog.
     */
    private void showMemberReportDialog() {
        try {
            MemberReportDialog dlg = new MemberReportDialog(ProfileNewActivity.this);
            dlg.setListener(new MemberReportDialog.MemberReportListener() {
                int selectedReason = 0;

                @Override
                public void onReasonSelected(int resId) {
                    selectedReason = resId;
                }

                @Override
                public void onReport() {
                    if (selectedReason <= 0) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_select_member_report_type), Toast.LENGTH_SHORT).show();
                    } else {
                        showMemberReportConfirm(selectedReason);
                        dlg.dismiss();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            dlg.initViews();
            dlg.show();
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "showMemberReportDialog.. e=" + e.getMessage());
        }
    }

    /**
     * Second step of reporting: confirms with the report title and the quoted nickname, then sends
     * the chosen reason.
     */
    private void showMemberReportConfirm(final int reason) {
        try {
            MessageDialog dlg = new MessageDialog(this, new MessageDialog.MessageDialogListener() {
                @Override
                public void onOk() {
                    try {
                        requestMemberReport(reason);
                    } catch (Exception e) {
                        Logger2.logVerbose("NHS", "showMemberReportDialog2 onOkClicked.. e=" + e.getMessage());
                    }
                }

                @Override
                public void onCancel() {

                }
            });

            String nickName = targetNickname;
            String strSuffix = getResources().getString(R.string.message_member_report);
            String nickNameFormat = "'" + nickName + "' " + strSuffix;
            dlg.showTitleMessage(getResources().getString(R.string.title_member_report), nickNameFormat);
            dlg.show();
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "showMemberReportDialog2.. e=" + e.getMessage());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Reloads one's own profile when another screen has set "need_refresh_profile"; other-member
     * mode ignores the flag. The flag is cleared after the reload starts, so it fires once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean changeData = PrefUtils.getBoolean(getApplicationContext(), "need_refresh_profile");
        if(changeData && memberSeq.equalsIgnoreCase(fromSeq)) {
            page = 1;
            if (contentItems != null) contentItems.clear();
            loadProfile(false);
            PrefUtils.putBoolean(getApplicationContext(), "need_refresh_profile", false);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Adds horizontal padding to own-profile grid items by view type and column. Types 1 and 5 get
     * 16 dp on the outer edge and 6 dp toward the other column, type 4 gets 10 dp outside and none
     * inside; other types keep the zero offsets from the base class.
     */
    class ColumnSpacingDecoration extends RecyclerView.ItemDecoration {
        public ColumnSpacingDecoration() {
            super();
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // pos indexes contentAdapter, so the view type comes from the same adapter the list
            // shows.
            int pos = parent.getChildAdapterPosition(view);
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // Span index 0 is the left column; any other index is treated as the right one.
            int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) lp).getSpanIndex();

            // Horizontal padding per view type and grid column
            int viewType = contentAdapter.getItemViewType(pos);
            switch (viewType) {
                case 1:
                    if (spanIndex == 0) {
                        outRect.left = ImageUtils.dpToPx(getApplicationContext(), 16);
                        outRect.right = ImageUtils.dpToPx(getApplicationContext(), 6);
                    } else {
                        outRect.left = ImageUtils.dpToPx(getApplicationContext(), 6);
                        outRect.right = ImageUtils.dpToPx(getApplicationContext(), 16);
                    }
                    break;
                case 4:
                    if (spanIndex == 0) {
                        outRect.left = ImageUtils.dpToPx(getApplicationContext(), 10);
                        outRect.right = ImageUtils.dpToPx(getApplicationContext(), 0);
                    } else {
                        outRect.left = ImageUtils.dpToPx(getApplicationContext(), 0);
                        outRect.right = ImageUtils.dpToPx(getApplicationContext(), 10);
                    }
                    break;
                case 5:
                    if (spanIndex == 0) {
                        outRect.left = ImageUtils.dpToPx(getApplicationContext(), 16);
                        outRect.right = ImageUtils.dpToPx(getApplicationContext(), 6);
                    } else {
                        outRect.left = ImageUtils.dpToPx(getApplicationContext(), 6);
                        outRect.right = ImageUtils.dpToPx(getApplicationContext(), 16);
                    }
                    break;
                default:
                    return;
            }
        }
    }

    /**
     * Same scheme for other-member mode, keyed on headerAdapter's view types: type 5 gets 16 dp
     * outside and 6 dp inside, type 1 gets 10 dp outside and none inside, and other types keep
     * zero offsets.
     */
    class HeaderSpacingDecoration extends RecyclerView.ItemDecoration {
        public HeaderSpacingDecoration() {
            super();
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int pos = parent.getChildAdapterPosition(view);
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) lp).getSpanIndex();

            // Horizontal padding per view type and grid column
            int viewType = headerAdapter.getItemViewType(pos);
            switch (viewType) {
                case 5:
                    if (spanIndex == 0) {
                        outRect.left = ImageUtils.dpToPx(getApplicationContext(), 16);
                        outRect.right = ImageUtils.dpToPx(getApplicationContext(), 6);
                    } else {
                        outRect.left = ImageUtils.dpToPx(getApplicationContext(), 6);
                        outRect.right = ImageUtils.dpToPx(getApplicationContext(), 16);
                    }
                    break;
                case 1:
                    if (spanIndex == 0) {
                        outRect.left = ImageUtils.dpToPx(getApplicationContext(), 10);
                        outRect.right = ImageUtils.dpToPx(getApplicationContext(), 0);
                    } else {
                        outRect.left = ImageUtils.dpToPx(getApplicationContext(), 0);
                        outRect.right = ImageUtils.dpToPx(getApplicationContext(), 10);
                    }
                    break;
                default:
                    return;
            }
        }
    }
}
