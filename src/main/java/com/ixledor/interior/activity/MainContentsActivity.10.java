package com.ixledor.interior.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.k_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.ixledor.interior.R;
import com.ixledor.interior.adapter.ContentListAdapter;
import com.ixledor.interior.adapter.KeywordAdapter;
import com.ixledor.interior.adapter.MainListAdapter;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.AppConstants2;
import com.ixledor.interior.common.AnalyticsHelper;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.IconMapper;
import com.ixledor.interior.common.LinkOpener;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.custom.CustomViewPagerWebview;
import com.ixledor.interior.custom.KeyboardVisibilityHelper;
import com.ixledor.interior.data.ImageRecord;
import com.ixledor.interior.data.StoreItem;
import com.ixledor.interior.mainlist.AlarmFragment;
import com.ixledor.interior.mainlist.CartFragment;
import com.ixledor.interior.mainlist.ContentFragment;
import com.ixledor.interior.mainlist.DetailFragment;
import com.ixledor.interior.mainlist.HomeContentTwoFragment;
import com.ixledor.interior.mainlist.HomeFragment;
import com.ixledor.interior.mainlist.MainContentFragment;
import com.ixledor.interior.mainlist.MainRemodelingFragment;
import com.ixledor.interior.mainlist.StoreWebviewFragment;
import com.ixledor.interior.model.ApiResult;
import com.ixledor.interior.model.BannerItem;
import com.ixledor.interior.model.ThumbnailInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class MainContentsActivity extends ShareTargetActivity implements View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener, AppBarLayout.d_2 {

    public static int iCheckOnCreateLoad = 0;

    private ImageView homeIcon, alarmIcon, badgeIcon,
            drawerIcon1, drawerIcon2, drawerIcon3, drawerIcon4;
    private RelativeLayout searchLayout, searchLayout2, bottomLayout4,
            popupLayout, headerLayout;
    private LinearLayout bottomBar, footerLayout2;
    private TextView navTitleText, titleText, emptyText, countText, badgeText2;
    private View rootView;
    private ViewPager bannerPager;
    private String searchKeyword = "", pyungFilter = "", housingFilter = "",
            styleFilter = "", currentKeyword = "";
    private int currentPosition = 0;
    private String alarmType, landingKey, landingContent, pushNo = "";
    private HomeFragment ideaFragment;
    private AlarmFragment reviewFragment;
    private MainContentFragment thirdFragment;
    private CartFragment cartFragment = null;
    private HomeContentTwoFragment couponFragment = null;
    private MainRemodelingFragment constructFragment = null;
    private DetailFragment alarmFragment = null;
    private ContentFragment alarmFragment2 = null;
    private RelativeLayout homeLayout = null;
    private AppEventsLogger appEventsLogger;
    private Animation slideAnimation = null;
    private Animation fadeOutAnimation = null;
    private KeyboardVisibilityHelper cleanupHelper;
    public static boolean isNewIntent;
    private static boolean isListScrolled;
    public int cartCount = 0;

    private boolean isLoading = false;

    public static RelativeLayout page_two_layout;
    public static CustomViewPagerWebview webview_viewPager;
    public static ArrayList<StoreItem> listOfStoreSubItem;
    public static StorePagerAdapter adapter;

    private ArrayList<StoreWebviewFragment> menuItems = new ArrayList<>();

    public static k_2 analyticsTracker;
    private RecyclerView mainRecycler;
    private ArrayList<ThumbnailInfo> contentItems;
    private MainListAdapter bannerAdapter;
    private ContentListAdapter contentAdapter;
    private KeywordAdapter keywordAdapter;

    private ArrayList<BannerItem> itemList;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cartFragment != null) {
            cartFragment.release();
        }

        if (couponFragment != null) {
            couponFragment.release();
        }

        if (thirdFragment != null) {
            thirdFragment.release();
        }

        if (ideaFragment != null) {
            ideaFragment.release();
        }

        if (reviewFragment != null) {
            reviewFragment.release();
        }

        PrefUtils.putBoolean(getApplicationContext(), "isLooking", false);
        PrefUtils.putBoolean(getApplicationContext(), "detailactivity", false);
        PrefUtils.putBoolean(getApplicationContext(), "AddPostActivityStepTwo", false);
        PrefUtils.putBoolean(getApplicationContext(), "webviewactivity", false);
        PrefUtils.putBoolean(getApplicationContext(), "need_profilelist_refresh", false);

        cleanupHelper.release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handed to the second super call; cleared once the landing has been handled here
        Intent superIntent = intent;
        super.onNewIntent(intent);
        try {
            if (!TextUtils.isEmpty(intent.getStringExtra("type"))) {
                String type = intent.getStringExtra("type");
                if ("push".equals(type)) {
                    showPage(0, true);
                    Activity activity = WebViewMultiActivity.activity;
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }

            if (intent.getBooleanExtra("notification", false)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    showNotificationOreo();
                } else {
                    showNotification();
                }
            }

            String fromActivity = intent.getStringExtra("fromActivity");
            if (!TextUtils.isEmpty(fromActivity)) {
                if (fromActivity.equals("VideoPlayerActivity") || fromActivity.equals("DetailActivity")) {
                    ArrayList<ApiResult> watchList = AppConstants2.getWatchList(getApplicationContext());

                    String videoSeq = intent.getStringExtra("deleteVideo");
                    if (TextUtils.isEmpty(videoSeq))
                        videoSeq = "";
                    for (int i = 0; i < watchList.size(); i++) {
                        if (videoSeq.equals(watchList.get(i).getSeq())) {
                            watchList.remove(i);
                            isLoading = true;
                        }
                    }

                    if (isLoading) {
                        AppConstants2.saveWatchList(getApplicationContext(), watchList);
                        isLoading = false;
                    }

                    String postSeq = intent.getStringExtra("deleteImage");

                    if (TextUtils.isEmpty(postSeq))
                        postSeq = "";

                    ArrayList<ImageRecord> imageList = AppConstants2.getImageList(getApplicationContext());
                    bannerAdapter.updateWatchData(videoSeq);

                    if (contentItems != null && contentItems.size() > 0) {

                        for (int i = 0; i < contentItems.size(); i++) {
                            for (int j = 0; j < watchList.size(); j++) {
                                if (contentItems.get(i).getSeq().equals(watchList.get(j).getSeq())) {
                                    contentItems.get(i).setLikeStatus(watchList.get(j).getLikeStatus());
                                    contentItems.get(i).setLikeCount(watchList.get(j).getLikeCount());
                                }
                            }

                            for (int j = 0; j < imageList.size(); j++) {
                                if (contentItems.get(i).getSeq().equals(imageList.get(j).getSeq())) {
                                    contentItems.get(i).setLikeCount(imageList.get(j).getLikeCount());
                                    contentItems.get(i).setLikeStatus(imageList.get(j).getLikeStatus());
                                }
                            }

                            if (videoSeq.equals(contentItems.get(i).getSeq()) ||
                                    postSeq.equals(contentItems.get(i).getSeq())) {
                                if (contentItems.size() > 1) {
                                    contentItems.remove(i);
                                } else {
                                    contentItems.remove(i);
                                    break;
                                }
                            }
                            for (int j = 0; j < imageList.size(); j++) {
                                if (imageList.get(j).isDeleted() && contentItems.get(i).getSeq().equals(imageList.get(j).getSeq())) {
                                    if (contentItems.size() > 1) {
                                        contentItems.remove(i);
                                    } else {
                                        contentItems.remove(i);
                                        break;
                                    }
                                }
                            }
                        }
                    } else
                        Log.e("MainContentsActivity", "mainContentList is null");

                    contentAdapter.setItems(contentItems);
                }
            }
        } catch (Exception ex) {
            Log.e("MainContentsActivity", "onNewIntent e=" + ex.getMessage());
        }

        if (intent.getExtras() != null) {
            alarmType = intent.getExtras().getString("alram");
            landingKey = intent.getExtras().getString("landingKey");
            landingContent = intent.getExtras().getString("landingContent");
            pushNo = intent.getExtras().getString("push_no", "");
        }
        try {
            if (alarmType.length() > 0) {
                if (!pushNo.equals("")) {
                    logTabPush(pushNo, "Y");
                    pushNo = "";
                }
            }
        } catch (Exception e) {
            Log.e("MainContentsActivity", "e=" + e.getMessage());
        }
        if (alarmType == null || alarmType.length() == 0) {
            Uri uri = intent.getData();
            if (uri != null && !uri.toString().equalsIgnoreCase("homedeco://from_browser")) {
                if (uri.toString().contains("contentsSeq")) {
                    alarmType = "SHC";
                    landingKey = uri.getQueryParameter("contentsSeq");
                } else if (uri.toString().contains("contentSeq")) {
                    alarmType = "SHC";
                    landingKey = uri.getQueryParameter("contentSeq");
                } else if (uri.toString().contains("cSeq")) {
                    alarmType = "SHC";
                    landingKey = uri.getQueryParameter("cSeq");
                } else if (uri.toString().contains("scrapSeq")) {
                    alarmType = "S";
                    landingKey = uri.getQueryParameter("scrapSeq");
                } else if (uri.toString().contains("sSeq")) {
                    alarmType = "S";
                    landingKey = uri.getQueryParameter("sSeq");
                } else if (uri.toString().contains("newsSeq")) {
                    alarmType = "N";
                    landingKey = uri.getQueryParameter("newsSeq");
                } else if (uri.toString().contains("iwlink")) {
                    alarmType = "IW";
                    String iwlink = uri.toString().split("iwlink=")[1];
                    try {
                        landingKey = URLDecoder.decode(iwlink, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        Log.e("MainContentsActivity", "e=" + e.getMessage());
                    }
                }
            }
        }
        PrefUtils.putString(getApplicationContext(), "alram", alarmType);
        PrefUtils.putString(getApplicationContext(), "landingKey", landingKey);
        PrefUtils.putString(getApplicationContext(), "landingContent", landingContent);

        isNewIntent = true;
        if (UserSession.getMemberSeq(getApplicationContext()) == null ||
                UserSession.getMemberSeq(getApplicationContext()).length() <= 0) {
            Intent goIntro = new Intent(this, IntroActivity.class);
            goIntro.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            goIntro.putExtra("fromMain", true);
            startActivity(goIntro);
            finish();
        } else {
            try {
                if (alarmType.equalsIgnoreCase("RC")) {
                    LinkOpener.getInstance().openReplyContent(this, this, landingKey, "psh");
                } else if (alarmType.equalsIgnoreCase("RR")) {
                    LinkOpener.getInstance().openReplyContent(this, this, landingKey, "psh");
                } else if (alarmType.equalsIgnoreCase("RM")) {
                    LinkOpener.getInstance().openReplyContent(this, this, landingKey, "psh");
                } else if (alarmType.equalsIgnoreCase("O")) {
                    try {
                        openUrl(landingKey);
                    } catch (Exception ex) {
                        Log.e("MainContentsActivity", "e=" + ex.getMessage());
                    }
                } else if (alarmType.equalsIgnoreCase("LC")) {
                    LinkOpener.getInstance().openContent(this, this, landingKey, "psh", 0);
                } else if (alarmType.equalsIgnoreCase("SHC")) {
                    LinkOpener.getInstance().openContent(this, this, landingKey, "shr", 0);
                } else if (alarmType.equalsIgnoreCase("LM")) {
                    goHome();
                } else if (alarmType.equalsIgnoreCase("N")) {
                    PrefUtils.putBoolean(getApplicationContext(), "isTabAlram", false);
                    if (landingKey.equalsIgnoreCase("alarm_main")) {
                        showEventPage(true);
                    } else {
                        goAlarmTab(alarmType, "p");
                    }
                } else if (alarmType.equalsIgnoreCase("NM")) {
                    PrefUtils.putBoolean(getApplicationContext(), "isTabAlram", false);
                    goAlarmTab(alarmType, "nm");
                } else if (alarmType.equalsIgnoreCase("S")) {
                    LinkOpener.getInstance().openStoreContent(this, this, landingKey, UserSession.getMemberSeq(getApplicationContext()), "", "");
                } else if (alarmType.equalsIgnoreCase("C")) {
                    LinkOpener.getInstance().openContent(this, this, landingKey, "psh", 0);
                } else if (alarmType.equalsIgnoreCase("IW")) {
                    if (landingKey.contains("store.homedeco.example")) {
                        showStoreLanding(false);
                        if (landingKey.contains("goods/detail.do?")) {
                            LinkOpener.getInstance().openGoodsDetail(this, this, landingKey);
                        } else {
                            LinkOpener.getInstance().openWebLink(this, this, landingKey);
                        }
                    } else if (landingKey.contains("interior.homedeco.example")) {
                        showRemodelLanding(false);
                        Intent goWeb = new Intent(this, WebViewRemodelingActivity.class);
                        goWeb.putExtra("url", landingKey);
                        startActivity(goWeb);
                        overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                    } else if (landingKey.contains("store_main")) {
                        showStoreLanding(false);
                    } else if (landingKey.contains("interior_main")) {
                        showRemodelLanding(false);
                    } else {
                        LinkOpener.getInstance().openWebLink(this, this, landingKey);
                    }
                }
            } catch (Exception ex) {
                Log.e("MainContentsActivity", "e=" + ex.getMessage());
                PrefUtils.putString(getApplicationContext(), "alram", "");
                PrefUtils.putString(getApplicationContext(), "landingKey", "");
                PrefUtils.putString(getApplicationContext(), "landingContent", "");
            } finally {
                PrefUtils.putString(getApplicationContext(), "alram", "");
                PrefUtils.putString(getApplicationContext(), "landingKey", "");
                PrefUtils.putString(getApplicationContext(), "landingContent", "");
            }
            alarmType = null;
            landingKey = null;
            landingContent = null;
            AppConstants.updateBadgeCount(this, 0);
            superIntent = null;
        }
        super.onNewIntent(superIntent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PrefUtils.putBoolean(getApplicationContext(), "isLooking", false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            //배너 재시작
            if (bannerAdapter != null) {
                PrefUtils.putBoolean(getApplicationContext(), "main_banner", true);
                bannerAdapter.startBannerHandler();
            }
        } catch (Exception e) {
            Log.e("MainContentsActivity", "onRestart.. e=" + e.getMessage());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        if (bundle.get("fragment1") != null) {
            cartFragment = (CartFragment) getSupportFragmentManager().getFragment(bundle, "fragment1");
            cartFragment.setScrollListener(pagerScrollListener);
        }
        if (bundle.get("fragment2") != null) {
            couponFragment = (HomeContentTwoFragment) getSupportFragmentManager().getFragment(bundle, "fragment2");
            couponFragment.setScrollListener(pagerScrollListener);
        }
        if (bundle.get("fragment3") != null) {
            thirdFragment = (MainContentFragment) getSupportFragmentManager().getFragment(bundle, "fragment3");
            thirdFragment.setScrollListener(pagerScrollListener);
        }
        if (bundle.get("mainContentFragmentIdea") != null) {
            ideaFragment = (HomeFragment) getSupportFragmentManager().getFragment(bundle, "mainContentFragmentIdea");
            ideaFragment.setScrollListener(pagerScrollListener);
        }
        if (bundle.get("mainContentFragmentReview") != null) {
            reviewFragment = (AlarmFragment) getSupportFragmentManager().getFragment(bundle, "mainContentFragmentReview");
            reviewFragment.setScrollListener(pagerScrollListener);
        }
        if (bundle.get("fragmentAlarm") != null) {
            alarmFragment = (DetailFragment) getSupportFragmentManager().getFragment(bundle, "fragmentAlarm");
        }
        if (bundle.get("fragmentAlarm2") != null) {
            alarmFragment2 = (ContentFragment) getSupportFragmentManager().getFragment(bundle, "fragmentAlarm2");
        }
        if (bundle.get("fragmentConstruct") != null) {
            constructFragment = (MainRemodelingFragment) getSupportFragmentManager().getFragment(bundle, "fragmentConstruct");
        }
        try {
            for (int i = 0; i < menuItems.size(); i++) {
                if (bundle.get("mainStoreWebviewFragmentArr" + i) != null) {
                    menuItems.set(i, (StoreWebviewFragment) getSupportFragmentManager().getFragment(bundle, "mainStoreWebviewFragmentArr" + i));
                }
            }
        } catch (Exception e) {
            Log.e("MainContentsActivity", "e=" + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        Log.d("FirebaseAnalytics", "MainActivity");
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "MainActivity");
        AnalyticsHelper.getInstance(this).logEvent("screen_view", bundle);

        AppConstants.MAIN_TAB_VIEWPAGER_DIS_ENA_VALUE_01 = 1;

        super.onResume();

        if (HouseApplication.activities != null && HouseApplication.activities.size() > 0)
            HouseApplication.activities.clear();

        if (PrefUtils.getBoolean(getApplicationContext(), "is_regist")) {
            PrefUtils.putBoolean(getApplicationContext(), "is_regist", false);
            registerDevice();
        }

        String mSeq = UserSession.getMemberSeq(getApplicationContext());
        PrefUtils.putString(getApplicationContext(), "mSeq", mSeq);
        if (mSeq == null || mSeq.length() == 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.message_logout_completed), Toast.LENGTH_SHORT).show();
            Intent goIntro = new Intent(this, IntroActivity.class);
            goIntro.putExtra("fromMain", true);
            startActivity(goIntro);
            finish();
        } else {
            //배지 리프레쉬 처리
            if (PrefUtils.getBoolean(getApplicationContext(), "need_noticount_refresh")) {
                PrefUtils.putBoolean(getApplicationContext(), "need_noticount_refresh", false);
                initNotiCount();
            }
        }

        PrefUtils.putBoolean(getApplicationContext(), "isLooking", true);
        int drawerIconRes;
        if (PrefUtils.getBoolean(getApplicationContext(), "new_badge")) {
            PrefUtils.putBoolean(getApplicationContext(), "new_badge", false);
            drawerIconRes = R.drawable.ic_nav_drawer_on_24;
        } else {
            drawerIconRes = R.drawable.ic_nav_drawer_24;
        }
        drawerIcon1.setImageDrawable(getDrawable(drawerIconRes));
        drawerIcon2.setImageDrawable(getDrawable(drawerIconRes));
        drawerIcon3.setImageDrawable(getDrawable(drawerIconRes));
        drawerIcon4.setImageDrawable(getDrawable(drawerIconRes));

        cartCount = PrefUtils.getIntOrDefault(getApplicationContext(), "cartCount", 0);
        //장바구니
        if (PrefUtils.getBoolean(getApplicationContext(), "cartRefresh")) {
            PrefUtils.putBoolean(getApplicationContext(), "cartRefresh", false);
            refreshCart();
        }
        // Refresh the lists once six hours have passed since the stored login_time
        long currentTime = System.currentTimeMillis();
        if (currentTime > PrefUtils.getLong(getApplicationContext(), "login_time", 0L) + 21600000L) {
            if (cartFragment != null)
                cartFragment.refresh();
            if (couponFragment != null)
                couponFragment.refresh();
            if (alarmFragment != null)
                alarmFragment.refresh();

            PrefUtils.putLong(getApplicationContext(), "login_time", currentTime);
        }
        //헤더 타이틀 닉네임, 프로필
        if (PrefUtils.getBoolean(getApplicationContext(), "need_refresh_navigation")) {
            PrefUtils.putBoolean(getApplicationContext(), "need_refresh_navigation", false);
            if (isNotEmpty(UserSession.getNickname(getApplicationContext())))
                navTitleText.setText(UserSession.getNickname(getApplicationContext()));
            if (isNotEmpty(UserSession.getProfileImageUrl(getApplicationContext())))
                Glide.with(getApplicationContext())
                        .load(UserSession.getProfileImageUrl(getApplicationContext()))
                        .apply(new RequestOptions()
                                .transform(
                                        new CenterCrop(),
                                        new RoundedCorners(ImageUtils.dpToPx(getApplicationContext(), 20))))
                        .into(homeIcon);
            else
                homeIcon.setImageResource(IconMapper.getInstance().getIconRes(UserSession.getProfileIconType(getApplicationContext())));
        }
        getPointSummary();

        //웹뷰
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("MainContentsActivity", "현재 중복체크 값.. " + iCheckOnCreateLoad);
                if (iCheckOnCreateLoad == 1) {
                    Log.d("MainContentsActivity", "메뉴 카운트 체크.. " + listOfStoreSubItem.size());
                    webview_viewPager.setOffscreenPageLimit(listOfStoreSubItem.size());
                    adapter.notifyDataSetChanged();

                    if (page_two_layout.getVisibility() != View.VISIBLE) {
                        page_two_layout.setVisibility(View.VISIBLE);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                page_two_layout.setVisibility(View.GONE);
                            }
                        }, 150);
                    }
                    iCheckOnCreateLoad = 0;
                }
            }
        }, 700);
    }

    class MainPagerAdapter extends androidx.fragment.app.q {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
            alarmFragment2 = new ContentFragment();
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = alarmFragment2;
                    break;
                default:
                    break;
            }
            return fragment;
        }
    }

}
