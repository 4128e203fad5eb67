package com.ixledor.interior.activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.main.FilterActivity;
import com.ixledor.interior.adapter.AutoCompleteAdapter;
import com.ixledor.interior.adapter.MainListAdapter;
import com.ixledor.interior.adapter.ContentListAdapter;
import com.ixledor.interior.common.AppState;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.dialog.ReviewDialog;
import com.ixledor.interior.model.Banner;
import com.ixledor.interior.network.NetworkManager;
import com.ixledor.interior.network.ResponseListener;
import com.ixledor.interior.mainlist.ContentFragment;
import com.ixledor.interior.api.JsonParser;
import com.ixledor.interior.model.BannerItem;
import com.ixledor.interior.model.ThumbnailInfo;
import com.ixledor.interior.model.MainContentListResponse;
import com.ixledor.interior.model.ContentInfo;
import com.ixledor.interior.model.BannerListData;
import com.ixledor.interior.model.SubjectListData;
import com.ixledor.interior.api.ApiClient;
import com.ixledor.interior.api.callback.ApiCallback;
import com.ixledor.interior.view.ListScrollManager;
import com.ixledor.interior.view.LoadMoreListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainContentsActivity extends ShareTargetActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, AppBarLayout.OnOffsetChangedListener {

    public static Tracker analyticsTracker;

    private ContentFragment alarmFragment2 = null;
    private View dimView;
    private RelativeLayout homeLayout = null;
    private RelativeLayout alarmButton;
    private RelativeLayout interiorQnaLayout;
    private RelativeLayout cartButtonLayout;
    private RelativeLayout bottomLayout1;
    private RelativeLayout bottomLayout2;
    private RelativeLayout bottomLayout3;
    private EditText searchEditText;
    private ArrayList<String> autoCompleteWords;
    private RecyclerView searchResultList;
    private RecyclerView keywordRecycler;
    private AutoCompleteAdapter autoAdapter;
    private LinearLayout bottomBar;
    private TextView bottomHomeText;
    private TextView bottomRemodelingText;
    private TextView bottomEventText;
    private RelativeLayout bottomNavLayout;
    private ArrayList<String> keywordList;
    private RelativeLayout keywordLayout;
    private TextView descText;
    private RelativeLayout headerLayout;
    private TextView titleText;
    private TextView badgeText;
    private TextView badgeText2;
    private TextView subtitleText;
    private RelativeLayout searchLayout2;
    private ImageView arrowImage;
    private ImageView alarmIcon2;
    private ImageView alarmIcon3;
    private ImageView alarmIcon4;
    private ImageView headerImage;
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private ContentListAdapter contentAdapter;
    private ProgressBar progressBar;
    private TextView countText;
    private RecyclerView mainRecycler;
    private List<ContentInfo> contentList;
    private MainListAdapter bannerAdapter;
    private RelativeLayout popupLayout;
    private ArrayList<ThumbnailInfo> contentItems;
    private View rootView;
    private ArrayList<BannerItem> itemList;
    private RelativeLayout emptyLayout;

    private NetworkManager apiService;
    private int pageNo = 1;
    private int pageSize = 20;
    private String keyword = "";
    private String sortType = "pop";

    public static void setUnreadCount(int count, Boolean enabled) {
    }

    private String searchKeyword = "";
    private String pyungFilter = "";
    private String housingFilter = "";
    private String styleFilter = "";
    private String currentKeyword = "";
    private int currentTab = 0;
    private ArrayList<String> categoryNames = null;
    private ArrayList<String> housingList = null;
    private ArrayList<Banner> bannerList = null;
    private Animation slideAnimation = null;
    private boolean isRefreshEnabled = false;
    private HashMap<String, Object> requestParams;
    private static boolean isListScrolled = false;
    private int mainType = 0;
    private boolean isLoading = false;

    String currentUrl = "";

    private void logTabIntroPopUp(String planNo) {
        try {
            Log.d("MainContentsActivity", "logTabIntroPopUp.. planNo=" + planNo);
            // Tracking call whose result does not affect the screen. Both failure and success are
            // only logged.
            ApiClient.requestTrackingIntroPopUp(new ApiCallback() {
                @Override
                public void onFailed(int errorCode, String message) {
                    Log.e("MainContentsActivity", "requestTrakingTapIntroPopUp onFailed..");
                }

                @Override
                public void onSuccess(JSONObject jOb) {
                    Log.d("MainContentsActivity", "requestTrakingTapIntroPopUp onSuccess..");
                }
            }, UserSession.getUserId(getApplicationContext()), planNo);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "logTabIntroPopUp.. e=" + e.getMessage());
        }
    }

    private void logTabPush(String pushNo, String sOpenYn) {
        try {
            Log.d("MainContentsActivity", "logTabPush.. pushNo=" + pushNo + ", sOpenYn=" + sOpenYn);
            // Same pattern as the intro popup tracking: the push number and open flag are sent,
            // and the outcome is only logged.
            ApiClient.requestTrackingPush(new ApiCallback() {
                @Override
                public void onFailed(int errorCode, String message) {
                    Log.e("MainContentsActivity", "requestTrakingPush onFailed..");
                }

                @Override
                public void onSuccess(JSONObject jOb) {
                    Log.d("MainContentsActivity", "requestTrakingPush onSuccess..");
                }
            }, UserSession.getUserId(getApplicationContext()), pushNo, sOpenYn);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "logTabPush.. e=" + e.getMessage());
        }
    }

    private void setupListeners() {
        bannerAdapter.setMainActionListener(new MainListAdapter.MainActionListener() {
            @Override
            public void onFilterClick() {
                Intent filterIntent = new Intent(MainContentsActivity.this, FilterActivity.class);
                filterIntent.putStringArrayListExtra("space", AppState.getSpaceFilters());
                filterIntent.putStringArrayListExtra("pyung", AppState.getPyungFilters());
                filterIntent.putStringArrayListExtra("housing", AppState.getHousingFilters());
                filterIntent.putStringArrayListExtra("style", AppState.getStyleFilters());
                // The chosen filters come back to this activity under request code 10000. All four
                // current filter lists are passed in so the screen opens with them selected.
                startActivityForResult(filterIntent, 10000);
            }

            @Override
            public void onSubjectClick(ContentInfo info) {
                ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                pageNo = 1;
                pageSize = 20;
                keyword = "";
                sortType = info.getSortKey();
                // The scroll tracker is reset as well, so load-more counts from the new first
                // page.
                ListScrollManager.getInstance().resetScroll(0);
                HashMap<String, Object> params = buildRequestParams(pageNo, pageSize, keyword, sortType, searchKeyword, pyungFilter, housingFilter, styleFilter, currentKeyword, currentTab);
                requestMainContentData(params);
            }
        });
        contentAdapter.setOnContentClickListener(new ContentListAdapter.OnContentClickListener() {
            @Override
            public void onThumbnailClick(ArrayList<ThumbnailInfo> items, int position) {
                // Videos open the player directly. Everything else opens DetailActivity with the
                // content sequence and source type.
                ThumbnailInfo currentInfo = items.get(position);
                boolean isVideo = currentInfo.isVideo();
                String contentSeq = currentInfo.getContentSeq();
                String fromType = currentInfo.getFromType();
                String videoUrl = currentInfo.getVideoUrl();
                String videoTitle = currentInfo.getTitle();
                if(isVideo){
                    startVideoPlayer(contentSeq, fromType, videoUrl, videoTitle);
                } else {
                    Intent intent = new Intent(MainContentsActivity.this, DetailActivity.class);
                    intent.putExtra("cSeq", contentSeq);
                    intent.putExtra("fromType", fromType);
                    startActivity(intent);
                }
            }

            @Override
            public void onNicknameClick(ArrayList<ThumbnailInfo> items, int position) {
                startProfileActivity(items, position);
            }

            @Override
            public void onProfileClick(ArrayList<ThumbnailInfo> items, int position) {
                startProfileActivity(items, position);
            }
        });
    }

    private void setupLoadMore() {
        // Each load-more request is built from the current field values. It depends on
        // requestMainContentData having already advanced pageNo and the cursor after the last
        // page.
        ListScrollManager.getInstance().attach(recyclerView, new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.d("MainContentsActivity", "onLoadMore() ============================================");
                HashMap<String, Object> params = buildRequestParams(pageNo, pageSize, keyword, sortType, searchKeyword, pyungFilter, housingFilter, styleFilter, currentKeyword, currentTab);
                requestMainContentData(params);
            }
        });
    }

    private void openIntroPopUp() {
        try {
            emptyLayout.setVisibility(View.VISIBLE);
            // A Handler made with no arguments posts to this thread's looper. The banner pager is
            // reset 50 ms after the popup layout is made visible, not in the same pass.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetBannerPager();
                }
            }, 50);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "openIntroPopUp.. e=" + e.getMessage());
        }
    }

    private void changeKeywordList(final String strKeyword) {
        // Keeps the recent-search list in most-recent-first order. Matching ignores case, and a
        // repeated keyword moves to the front instead of being added twice.
        try {
            keywordList = PrefUtils.getStringList(getApplicationContext(), "keyword_list");
            boolean isSame = false;
            for(int i = 0; i < keywordList.size(); i++) {
                if(keywordList.get(i).equalsIgnoreCase(strKeyword)){
                    isSame = true;
                    keywordList.remove(i);
                    // The new spelling replaces the old entry. Searching "Sofa" after "sofa"
                    // leaves only "Sofa" at the front.
                    keywordList.add(0, strKeyword);
                    break;
                }
            }
            if(!isSame) {
                // The list is capped at 30 entries. With 30 stored and a new keyword, the oldest
                // (last) entry is dropped before the insert, so the size stays 30.
                if(keywordList.size() >= 30) {
                    keywordList.remove(keywordList.size() - 1);
                }
                keywordList.add(0, strKeyword);
            }
            // Writes back the whole list. Any failure before this point leaves the stored list
            // unchanged.
            PrefUtils.putStringList(getApplicationContext(), "keyword_list", keywordList);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "changeKeywordList.. e=" + e.getMessage());
        }
    }

    private void clearKeywordList(int position) {
        // Deletes a single entry by its index in the stored list. An index outside the list
        // throws, which is logged, and nothing is saved.
        try {
            keywordList = PrefUtils.getStringList(getApplicationContext(), "keyword_list");
            keywordList.remove(position);
            PrefUtils.putStringList(getApplicationContext(), "keyword_list", keywordList);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "clearKeywordList.. e=" + e.getMessage());
        }
    }

    private void closeIntroPopUp() {
        try {
            emptyLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "closeIntroPopUp.. e=" + e.getMessage());
        }
    }

    private void requestBannerData() {
        try {
            apiService.requestBannerList(new ResponseListener<BannerListData>() {
                @Override
                public void onResponse(final BannerListData response) {
                    try {
                        Log.d("MainContentsActivity", "[Success] request BannerList");
                        if (response != null) {
                            // The old banner list is emptied and then replaced by the response's
                            // list. The adapter is updated only when the new list is non-null and
                            // non-empty.
                            if (bannerList.size() > 0) bannerList.clear();
                            bannerList = response.getList();
                            if (bannerList != null && bannerList.size() > 0) {
                                bannerAdapter.setBannerItems(bannerList);
                            }
                        } else {
                            Log.e("MainContentsActivity", "BannerList is null");
                        }
                    } catch (Exception e) {
                        Log.e("MainContentsActivity", "requestBannerList.. e=" + e.getMessage());
                    }
                }

                @Override
                public void onError(Throwable error) {
                    Log.e("MainContentsActivity", "[Fail] request BannerList");
                }
            });
        } catch (Exception e) {
            Log.e("MainContentsActivity", "requestBannerData.. e=" + e.getMessage());
        }
    }

    /**
     * Fetches one page of the main feed with the given parameters. Paging state only moves forward
     * on a successful response. After a failure, the next load-more sends the same page number and
     * cursor again.
     */
    private void requestMainContentData(HashMap<String, Object> param) {
        try {
            apiService.requestMainContentList(new ResponseListener<MainContentListResponse>() {
                @Override
                public void onResponse(final MainContentListResponse response) {
                    try {
                        // The result must be "1". Any other value returns before the list or
                        // paging state is touched.
                        if (response == null || !response.getResult().equals("1")) {
                            Log.e("MainContentsActivity", "MainContentList is null");
                            return;
                        }
                        Log.d("MainContentsActivity", "[Success] request MainContentList");
                        // Page 1 replaces the list and later pages append to it. So pageNo must be
                        // reset to 1 before a fresh query, or the old items stay at the top.
                        if(pageNo <= 1) {
                            contentItems.clear();
                        }
                        for (int i = 0; i < response.getContentList().size(); i++) {
                            contentItems.add(response.getContentList().get(i));
                        }
                        contentAdapter.setItems(contentItems);
                        // These fields are advanced only here, after the items are added. The next
                        // request built from them continues where this page ended. keyword holds
                        // the cursor the server returned, not what the user typed.
                        pageNo++;
                        keyword = response.getNextCursor();
                        // The server's paging keyword and tab index are stored and sent back
                        // unchanged with the next request.
                        currentKeyword = response.getPaging().getKeyword();
                        currentTab = response.getPaging().getTabIndex();
                        progressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        Log.e("MainContentsActivity", "requestMainContentList e=" + e.getMessage());
                    }
                }

                @Override
                public void onError(Throwable error) {
                    Log.e("MainContentsActivity", "[Fail] request MainContentList");
                }
            }, param);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "requestContentData e=" + e.getMessage());
        }
    }

    private void controlView() {
        try {
            // Decides which search panel is visible. Autocomplete results come first, then recent
            // keywords, then the description text.
            if(isRefreshEnabled) {
                bottomNavLayout.setVisibility(View.VISIBLE);
                // This order must match the fallback in doAutoSearch's onSuccess, or the panels
                // will disagree after a search returns.
                if(autoCompleteWords.size() != 0) {
                    descText.setVisibility(View.INVISIBLE);
                    keywordLayout.setVisibility(View.INVISIBLE);
                    searchResultList.setVisibility(View.VISIBLE);
                } else if(keywordList.size() != 0){
                    descText.setVisibility(View.INVISIBLE);
                    keywordLayout.setVisibility(View.VISIBLE);
                    keywordRecycler.setVisibility(View.VISIBLE);
                } else {
                    descText.setVisibility(View.VISIBLE);
                    keywordLayout.setVisibility(View.INVISIBLE);
                }
            } else{
                descText.setVisibility(View.INVISIBLE);
                searchResultList.setVisibility(View.INVISIBLE);
                keywordLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            Log.e("MainContentsActivity", "controllView.. e=" + e.getMessage());
        }
    }

    private void requestMyInfo() {
        String memberSeq = PrefUtils.getString(MainContentsActivity.this, "member_mseq");
        try {
            ApiClient.requestMemberInfo(memberProfileListener, memberSeq);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "requestMyInfo.. e=" + e.getMessage());
        }
    }

    private void requestSubjectData() {
        try {
            apiService.requestSubjectList(new ResponseListener<SubjectListData>() {
                @Override
                public void onResponse(final SubjectListData response) {
                    try {
                        Log.d("MainContentsActivity", "[Success] request SubjectList");
                        // A response counts as usable only when res is "1". Anything else is
                        // logged and ignored.
                        if (response == null || !response.getRes().equals("1")) {
                            Log.e("MainContentsActivity", "SubjectList is null");
                            return;
                        }
                        contentList = response.getList();
                        // A null or empty subject list leaves the adapter's subject items
                        // unchanged.
                        if (contentList != null && contentList.size() > 0) {
                            bannerAdapter.setSubjectItems(contentList);
                        }
                    } catch (Exception e) {
                        Log.e("MainContentsActivity", "requestSubjectList e=" + e.getMessage());
                    }
                }

                @Override
                public void onError(Throwable error) {
                    Log.e("MainContentsActivity", "[Fail] request SubjectList");
                }
            });
        } catch (Exception e) {
            Log.e("MainContentsActivity", "requestSubjectData e=" + e.getMessage());
        }
    }

    private void doAutoSearch() {
        String getStoreKeyword = searchEditText.getText().toString();
        // Only text with visible characters triggers a request. Otherwise the adapter's search
        // text is cleared and the current word list is left as is.
        if(hasVisibleText(getStoreKeyword)) {
            // Stores the text this request was made for.
            currentUrl = getStoreKeyword;
            try {
                ApiClient.requestAutoCompleteWords(new ApiCallback() {
                    @Override
                    public void onFailed(int errorCode, String message) {
                        Log.e("MainContentsActivity", "requestAutoCompleteStore onFailed..");
                        autoAdapter.setSearchText(null);
                    }

                    @Override
                    public void onSuccess(JSONObject jOb) {
                        try {
                            // Old suggestions are cleared before the response is parsed. A failed
                            // or empty result therefore shows no stale words.
                            autoCompleteWords.clear();
                            if (jOb != null) {
                                int res = JsonParser.getInt(jOb, "res");
                                int totalCount = JsonParser.getInt(jOb, "totalCount");
                                JSONArray wordList = JsonParser.getJsonArray(jOb, "wordList");
                                // Words are taken only when res is 1 and totalCount is above zero.
                                // Any other combination is treated as no suggestions.
                                if (res == 1 && wordList != null && totalCount > 0) {
                                    if (wordList != null) {
                                        for (int i = 0; i < wordList.length(); i++) {
                                            autoCompleteWords.add(wordList.getString(i));
                                        }
                                    }
                                }
                            }
                            if (autoCompleteWords.size() > 0) {
                                // The adapter is given the text that was sent with the request,
                                // not the field's current contents.
                                autoAdapter.setSearchText(getStoreKeyword);
                                searchResultList.setVisibility(View.VISIBLE);
                                descText.setVisibility(View.INVISIBLE);
                                keywordLayout.setVisibility(View.INVISIBLE);
                            } else {
                                searchResultList.setVisibility(View.INVISIBLE);
                                autoAdapter.setSearchText(null);
                                if(keywordList.size() != 0) {
                                    keywordLayout.setVisibility(View.VISIBLE);
                                    descText.setVisibility(View.INVISIBLE);
                                } else {
                                    descText.setVisibility(View.VISIBLE);
                                    keywordLayout.setVisibility(View.INVISIBLE);
                                }
                            }
                            autoAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            Log.e("MainContentsActivity", "requestAutoCompleteStore.. e=" + e.getMessage());
                            // A parse error leaves autoCompleteWords cleared, but the visibility
                            // of the panels is not changed.
                            autoAdapter.setSearchText(null);
                        }
                    }
                }, getStoreKeyword);
            } catch (Exception e) {
                Log.e("MainContentsActivity", "doAutoSearch.. e=" + e.getMessage());
            }
        } else {
            autoAdapter.setSearchText(null);
        }
    }

    private void showReviewPopup() {
        try {
            // Logs the popup view before it is shown.
            Tracker appTracker = analyticsTracker;
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
            builder.setCategory("reviewPopup");
            builder.setAction("showView");
            builder.setLabel("reviewPopupShow");
            appTracker.send(builder.build());
            // The show time is saved before the dialog is built. It is recorded even if building
            // or showing the dialog throws afterwards.
            PrefUtils.putLong(getApplicationContext(), "review_aftertime", System.currentTimeMillis());
            ReviewDialog reviewDialog = new ReviewDialog(MainContentsActivity.this, new ReviewDialog.ButtonListener() {
                @Override
                public void onWriteClick() {
                    Tracker appTracker = analyticsTracker;
                    HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                    builder.setCategory("reviewPopup");
                    builder.setAction("buttonPress");
                    builder.setLabel("reviewWrite");
                    appTracker.send(builder.build());
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.ixledor.interior"));
                    startActivity(intent);
                }

                @Override
                public void onLaterClick() {
                    Tracker appTracker = analyticsTracker;
                    HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                    builder.setCategory("reviewPopup");
                    builder.setAction("buttonPress");
                    builder.setLabel("reviewLater");
                    appTracker.send(builder.build());
                }
            });
            reviewDialog.prepare();
            reviewDialog.show();
        } catch (Exception e) {
            Log.e("MainContentsActivity", "reviewPopup.. e=" + e.getMessage());
        }
    }

    private void setBannerList() {
        try {
            String memberSeq = PrefUtils.getString(getApplicationContext(), "member_mseq");
            // A fresh empty list is set before the request. Any earlier banners are dropped even
            // if the request then fails.
            bannerList = new ArrayList<Banner>();
            ApiClient.requestBannerByMember(bannerListListener, memberSeq);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "setBannerList.. e=" + e.getMessage());
        }
    }

    private void updateBottomTabColor(int position) {
        // Positions 2, 3 and 4 highlight badgeText, the remodeling text and the event text, in
        // that order. Any other value, including 0 and 1, highlights home.
        switch (position) {
            case 2: {
                bottomHomeText.setTextColor(getResources().getColor(R.color.main_bottom_text_off));
                badgeText.setTextColor(getResources().getColor(R.color.main_bottom_text_on));
                bottomRemodelingText.setTextColor(getResources().getColor(R.color.main_bottom_text_off));
                bottomEventText.setTextColor(getResources().getColor(R.color.main_bottom_text_off));
                break;
            }
            case 3: {
                bottomHomeText.setTextColor(getResources().getColor(R.color.main_bottom_text_off));
                badgeText.setTextColor(getResources().getColor(R.color.main_bottom_text_off));
                bottomRemodelingText.setTextColor(getResources().getColor(R.color.main_bottom_text_on));
                bottomEventText.setTextColor(getResources().getColor(R.color.main_bottom_text_off));
                break;
            }
            case 4: {
                bottomHomeText.setTextColor(getResources().getColor(R.color.main_bottom_text_off));
                badgeText.setTextColor(getResources().getColor(R.color.main_bottom_text_off));
                bottomRemodelingText.setTextColor(getResources().getColor(R.color.main_bottom_text_off));
                bottomEventText.setTextColor(getResources().getColor(R.color.main_bottom_text_on));
                break;
            }
            default: {
                bottomHomeText.setTextColor(getResources().getColor(R.color.main_bottom_text_on));
                badgeText.setTextColor(getResources().getColor(R.color.main_bottom_text_off));
                bottomRemodelingText.setTextColor(getResources().getColor(R.color.main_bottom_text_off));
                bottomEventText.setTextColor(getResources().getColor(R.color.main_bottom_text_off));
                break;
            }
        }
    }

    private void getPointSummary() {
        try {
            String memberSeq = PrefUtils.getString(getApplicationContext(), "member_mseq");
            ApiClient.requestPointSummary(pointSummaryListener, memberSeq);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "getPointSummary.. e=" + e.getMessage());
        }
    }

    private String getHousingFilterString(ArrayList<String> list) {
        // Builds a comma-separated string of encoded housing values. For example, two values
        // encoded as "a" and "b" give "a, b", using the ", " separator from ArrayList.toString. A
        // null or empty list gives "".
        String str = "";
        try {
            // housingList is reused and overwritten on every call. After this method it holds the
            // last encoded values.
            if(housingList == null) housingList = new ArrayList<String>();
            housingList.clear();
            if(list != null && list.size() > 0) {
                for (String value : list) {
                    housingList.add(UserSession.encodeFilterValue(value));
                }
            }
            if(housingList.size() > 0) {
                str = housingList.toString().replace("[", "").replace("]", "");
            }
        } catch (Exception e) {
            Log.e("MainContentsActivity", "getRequestHousingFilterString.. e=" + e.getMessage());
        }
        return str;
    }
}
