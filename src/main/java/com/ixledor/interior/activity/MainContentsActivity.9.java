package com.ixledor.interior.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.k_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ixledor.interior.R;
import com.ixledor.interior.adapter.AutoCompleteAdapter;
import com.ixledor.interior.adapter.KeywordAdapter;
import com.ixledor.interior.adapter.MainListAdapter;
import com.ixledor.interior.api.ApiClient;
import com.ixledor.interior.common.AnalyticsHelper;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.IconMapper;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.SeqEncoder;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.custom.CustomSwipeToRefresh;
import com.ixledor.interior.custom.KeyboardVisibilityHelper;
import com.ixledor.interior.mainlist.AlarmFragment;
import com.ixledor.interior.mainlist.MainRemodelingFragment;
import com.ixledor.interior.network.NetworkManager;
import com.ixledor.interior.model.BannerItem;
import com.ixledor.interior.network.model.ContentItem;
import com.ixledor.interior.model.ThumbnailInfo;
import com.igaworks.adbrix.IgawAdbrix;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MainContentsActivity extends ShareTargetActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, AppBarLayout.OnOffsetChangedListener {

    private static boolean isFirstShare;

    public static RelativeLayout bottomTab_layout;

    public static int clickItemIndex;
    public static int clickItemIndex2;
    public static int clickItemIndex3;

    public static RelativeLayout ic_nav_main2;
    public static RelativeLayout ic_nav_main2_close;
    public static RelativeLayout ic_nav_main3;
    public static RelativeLayout ic_nav_main3_close;
    public static RelativeLayout ic_nav_main4;
    public static RelativeLayout ic_nav_main4_close;

    public static boolean isGoDetail;
    public static boolean isGoDetail2;
    public static boolean isGoDetail3;
    public static boolean isNewIntent;

    public static int likeCount;
    public static int likeCount2;
    public static int likeCount3;
    public static boolean likeYn;

    public static ArrayList<com.ixledor.interior.model.StoreItem> listOfStoreSubItem;

    public static Context mContext;
    public static MainContentsActivity mainContentsActivity;

    public static RelativeLayout page_four_layout;
    public static RelativeLayout page_one_layout;
    public static RelativeLayout page_three_layout;
    public static RelativeLayout page_two_layout;

    public static k_2 analyticsTracker;

    private String landingContent;
    private RelativeLayout writeContentsLayout;
    private RelativeLayout menuLayoutB;
    private ArrayList<String> keywordList;
    private TextView contentsPointText;
    private EditText searchEditText;
    private TextView likeCountText;
    private RecyclerView searchResultList;
    private RelativeLayout navItemLayout;
    private AutoCompleteAdapter autoAdapter;
    private RelativeLayout profileBgLayout;
    private ArrayList<String> autoCompleteWords;
    public RelativeLayout couponCountLayout;
    private TextView bottomHomeText;
    private RecyclerView keywordRecycler;
    public RelativeLayout cartCountLayout;
    private TextView badgeText;
    private KeywordAdapter keywordAdapter;
    public RelativeLayout orderCountLayout;
    private TextView bottomRemodelingText;
    private TextView descText;
    public TextView couponCountText;
    private TextView bottomEventText;
    public TextView cartCountText;
    private RelativeLayout keywordLayout;
    public TextView orderCountText;
    private KeyboardVisibilityHelper cleanupHelper;
    private TextView navTitleText;
    private RelativeLayout bottomNavLayout;
    private ImageView homeIcon;
    private DrawerLayout drawerLayout;
    private ImageView deleteImage;
    private AlarmFragment alarmFragment;
    private RelativeLayout bottomLayout1;
    private RelativeLayout bottomLayout2;
    private RelativeLayout loadingLayout;
    private RelativeLayout bottomLayout3;
    private RelativeLayout navDrawerLayout;
    private WebView webView;
    private RelativeLayout alarmButton;
    private RelativeLayout alarmButton2;
    private ImageView cartIcon;
    private RelativeLayout alarmButton3;
    private NetworkManager apiService;
    private ImageView badgeIcon;
    private RelativeLayout popupLayout;
    private AppBarLayout appBarLayout;
    private ImageView cartIcon3;
    private CustomSwipeToRefresh swipeRefresh;
    private AppEventsLogger appEventsLogger;
    private View rootView;
    private ImageView cartIcon4;
    private RelativeLayout bottomSheetLayout;
    private RelativeLayout headerLayout;
    private ImageView remodelIcon;
    private RelativeLayout bannerLayout;
    private LinearLayout bottomBar;
    private TextView titleText;
    private ImageView alarmIcon;
    private RelativeLayout bannerLayout2;
    private TextView badgeText2;
    private RecyclerView recyclerMainItem;
    private ImageView alarmIcon2;
    private RelativeLayout cartNavLayout3;
    private TextView subtitleText;
    private MainListAdapter bannerAdapter;
    private ImageView alarmIcon3;
    private RelativeLayout cartNavLayout4;
    private RelativeLayout bottomLayout;
    private ArrayList<BannerItem> bannerItemList;
    private ImageView alarmIcon4;
    private ImageView gradeBadge;
    private List<ContentItem> contentItemList;
    private TextView countText;
    private RecyclerView mainRecycler;
    private RelativeLayout footerLayout;
    private ArrayList<ThumbnailInfo> thumbnailList;
    private RelativeLayout searchLayout;
    private ViewPager bannerPager;
    private ProgressBar progressBar;
    private RelativeLayout couponButtonLayout;
    private HashMap<String, Object> requestParams;
    private RelativeLayout cartButtonLayout;
    private TextView emptyText;
    private RelativeLayout orderButtonLayout;
    private LinearLayout recyclerSubLayout;
    private RelativeLayout likeGoodsLayout;
    private RelativeLayout bottomLayout4;
    private RelativeLayout likeBrandLayout;
    private RelativeLayout searchLayout2;
    private RelativeLayout interiorQnaLayout;
    private RelativeLayout interiorScrapLayout;
    private RelativeLayout kakaoLayout;
    private View dimView;
    private int currentPage;
    private LinearLayout bottomLayout5;
    private String alarmType;
    private String landingKey;
    private ImageView arrowImage;

    private int pageNo = 1;
    private int pageSize = 20;
    private String keyword = "";
    private String sortType = "pop";
    private String searchKeyword = "";
    private String pyungFilter = "";
    private String housingFilter = "";
    private String styleFilter = "";
    private String currentKeyword = "";
    private int currentTab = 0;

    private MainRemodelingFragment constructFragment = null;
    private RelativeLayout homeLayout = null;
    public ViewPager alarmViewPager = null;
    private TabLayout tabLayout2 = null;
    private TextView alarmTab1Text = null;
    private TextView alarmTab2Text = null;
    private RelativeLayout bottomTab1Layout = null;
    private RelativeLayout bottomTab2Layout = null;
    private RelativeLayout bottomTab3Layout = null;
    private RelativeLayout bottomTab4Layout = null;
    private RelativeLayout bottomTab5Layout = null;
    private RelativeLayout bottomTabUploadLayout = null;
    private TabPagerAdapter fragmentAdapter = null;
    private MainPagerAdapter alarmPagerAdapter = null;
    private Animation slideAnimation = null;
    private Animation fadeOutAnimation = null;
    public Dialog progressDialog = null;
    private float density = 0;
    private String pushNo = "";
    private boolean isRefreshEnabled = false;
    private int mainType = 0;
    private int lastVisibleItem = 0;
    private int retryCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            appEventsLogger = AppEventsLogger.newLogger(this);
            AppConstants.MAIN_TOP_MENU_CHECK_SELECT = "0";
            AppConstants.MAIN_BOTTOM_MENU_CHECK_SELECT = "0";

            mContext = getApplicationContext();

            analyticsTracker = ((HouseApplication) getApplication()).getTracker(HouseApplication.TrackerId.APP_TRACKER);
            analyticsTracker.U0("MainActivity");
            analyticsTracker.R0(new com.google.android.gms.analytics.e_2().a());

            // tp-all 그룹에 등록
            com.google.firebase.messaging.a.a().b("tp-all");

            com.criteo.events.n onViewItemEvent = new com.criteo.events.n();
            HouseApplication.criteoEventService.l(onViewItemEvent);

            bottomSheetLayout = (RelativeLayout) findViewById(R.id.ic_nav_main);
            ic_nav_main2 = (RelativeLayout) findViewById(R.id.ic_nav_main2);
            ic_nav_main3 = (RelativeLayout) findViewById(R.id.ic_nav_main3);
            ic_nav_main4 = (RelativeLayout) findViewById(R.id.ic_nav_main4);

            ic_nav_main2_close = (RelativeLayout) findViewById(R.id.ic_nav_main2_close);
            ic_nav_main3_close = (RelativeLayout) findViewById(R.id.ic_nav_main3_close);
            ic_nav_main4_close = (RelativeLayout) findViewById(R.id.ic_nav_main4_close);

            bannerLayout = (RelativeLayout) findViewById(R.id.ic_nav_cart);
            bannerLayout2 = (RelativeLayout) findViewById(R.id.ic_nav_cart2);
            cartNavLayout3 = (RelativeLayout) findViewById(R.id.ic_nav_cart3);
            cartNavLayout4 = (RelativeLayout) findViewById(R.id.ic_nav_cart4);
            bottomLayout2 = (RelativeLayout) findViewById(R.id.ic_nav_search2);
            bottomLayout3 = (RelativeLayout) findViewById(R.id.ic_nav_search3);
            navDrawerLayout = (RelativeLayout) findViewById(R.id.ic_nav_search4);

            bottomLayout1 = (RelativeLayout) findViewById(R.id.ic_nav_search);

            alarmButton = (RelativeLayout) findViewById(R.id.btn_alarm_new);
            alarmButton2 = (RelativeLayout) findViewById(R.id.btn_alarm2_new);
            alarmButton3 = (RelativeLayout) findViewById(R.id.btn_alarm3_new);
            popupLayout = (RelativeLayout) findViewById(R.id.btn_alarm4_new);

            writeContentsLayout = (RelativeLayout) findViewById(R.id.write_contents_layout);
            menuLayoutB = (RelativeLayout) findViewById(R.id.write_review_layout);
            contentsPointText = (TextView) findViewById(R.id.contents_point_text);
            likeCountText = (TextView) findViewById(R.id.review_point_text);

            bottomLayout5 = (LinearLayout) findViewById(R.id.write_type_layout);

            arrowImage = (ImageView) findViewById(R.id.write_back);

            page_one_layout = (RelativeLayout) findViewById(R.id.page_one_layout);
            footerLayout = (RelativeLayout) findViewById(R.id.page_two_index_viewpager_layout);
            loadingLayout = (RelativeLayout) findViewById(R.id.page_two_index2_layout);

            webView = (WebView) findViewById(R.id.webView);
            swipeRefresh = (CustomSwipeToRefresh) findViewById(R.id.refreshLayout);

            page_two_layout = (RelativeLayout) findViewById(R.id.page_two_layout);

            keywordLayout = (RelativeLayout) findViewById(R.id.keyword_layout);
            keywordRecycler = (RecyclerView) findViewById(R.id.recyclerKeywordView);
            descText = (TextView) findViewById(R.id.searchKeyword_nothing);
            searchResultList = (RecyclerView) findViewById(R.id.recyclerAutoView);
            bottomNavLayout = (RelativeLayout) findViewById(R.id.recyclerView_layout);

            searchEditText = (EditText) findViewById(R.id.editSearch);

            bottomTab_layout = (RelativeLayout) findViewById(R.id.bottomTab_layout);

            drawerLayout = (DrawerLayout) findViewById(R.id.root_main_layout);

            alarmIcon = (ImageView) findViewById(R.id.alarmImageView_new);
            alarmIcon2 = (ImageView) findViewById(R.id.alarmImageView2_new);
            alarmIcon3 = (ImageView) findViewById(R.id.alarmImageView3_new);
            alarmIcon4 = (ImageView) findViewById(R.id.alarmImageView4_new);

            cartIcon = (ImageView) findViewById(R.id.icon_cart);
            badgeIcon = (ImageView) findViewById(R.id.icon_cart2);
            cartIcon3 = (ImageView) findViewById(R.id.icon_cart3);
            cartIcon4 = (ImageView) findViewById(R.id.icon_cart4);

            homeLayout = (RelativeLayout) findViewById(R.id.icon_remodel_layout);
            remodelIcon = (ImageView) findViewById(R.id.icon_remodel_new);

            drawerIcon1 = (ImageView) findViewById(R.id.drawerImageView);
            drawerIcon2 = (ImageView) findViewById(R.id.drawerImageView2);
            drawerIcon3 = (ImageView) findViewById(R.id.drawerImageView3);
            drawerIcon4 = (ImageView) findViewById(R.id.drawerImageView4);

            closeImage = (ImageView) findViewById(R.id.textClearBtn);

            tabLayout2 = (TabLayout) findViewById(R.id.sliding_alramtabs);
            bottomTab1Layout = (RelativeLayout) findViewById(R.id.bottomTab1);
            bottomTab2Layout = (RelativeLayout) findViewById(R.id.bottomTab2);
            bottomTab3Layout = (RelativeLayout) findViewById(R.id.bottomTab3);
            bottomTab4Layout = (RelativeLayout) findViewById(R.id.bottomTab4);
            bottomTab5Layout = (RelativeLayout) findViewById(R.id.bottomTab5);
            bottomTabUploadLayout = (RelativeLayout) findViewById(R.id.bottomTabUpload);

            deleteImage = (ImageView) findViewById(R.id.imgDelete);
            alarmViewPager = (ViewPager) findViewById(R.id.viewPagerAlram);

            page_three_layout = (RelativeLayout) findViewById(R.id.page_three_layout);
            page_four_layout = (RelativeLayout) findViewById(R.id.page_four_layout);

            alarmTab1Text = (TextView) findViewById(R.id.textAlramTab_1);
            alarmTab2Text = (TextView) findViewById(R.id.textAlramTab_2);

            alarmTab1Text.setOnClickListener(menuClickListener);
            alarmTab2Text.setOnClickListener(menuClickListener);

            deleteImage.setOnClickListener(menuClickListener);

            bottomTab1Layout.setOnClickListener(menuClickListener);
            bottomTab2Layout.setOnClickListener(menuClickListener);
            bottomTab3Layout.setOnClickListener(menuClickListener);
            bottomTab4Layout.setOnClickListener(menuClickListener);
            bottomTab5Layout.setOnClickListener(menuClickListener);
            bottomTabUploadLayout.setOnClickListener(menuClickListener);
            homeLayout.setOnClickListener(menuClickListener);
            remodelIcon.setOnClickListener(menuClickListener);

            closeImage.setOnClickListener(menuClickListener);

            bottomSheetLayout.setOnClickListener(menuClickListener);
            ic_nav_main2.setOnClickListener(menuClickListener);
            ic_nav_main3.setOnClickListener(menuClickListener);
            ic_nav_main4.setOnClickListener(menuClickListener);

            ic_nav_main2_close.setOnClickListener(menuClickListener);
            ic_nav_main3_close.setOnClickListener(menuClickListener);
            ic_nav_main4_close.setOnClickListener(menuClickListener);

            bannerLayout.setOnClickListener(menuClickListener);
            bannerLayout2.setOnClickListener(menuClickListener);
            cartNavLayout3.setOnClickListener(menuClickListener);
            cartNavLayout4.setOnClickListener(menuClickListener);
            alarmButton.setOnClickListener(menuClickListener);
            alarmButton2.setOnClickListener(menuClickListener);
            alarmButton3.setOnClickListener(menuClickListener);
            popupLayout.setOnClickListener(menuClickListener);

            bottomLayout1.setOnClickListener(menuClickListener);
            bottomLayout2.setOnClickListener(menuClickListener);
            bottomLayout3.setOnClickListener(menuClickListener);
            navDrawerLayout.setOnClickListener(menuClickListener);

            arrowImage.setOnClickListener(menuClickListener);
            writeContentsLayout.setOnClickListener(menuClickListener);
            menuLayoutB.setOnClickListener(menuClickListener);

            hideIntroPopUp();

            PrefUtils.putInt(getApplicationContext(), "mainType", mainType);

            if (apiService == null)
                apiService = new NetworkManager(mContext);

            progressBar = (ProgressBar) findViewById(R.id.progress_bar);

            bottomHomeText = (TextView) findViewById(R.id.tv_bottom_home);
            badgeText = (TextView) findViewById(R.id.tv_bottom_store);
            bottomRemodelingText = (TextView) findViewById(R.id.tv_bottom_remodeling);
            bottomEventText = (TextView) findViewById(R.id.tv_bottom_event);

            appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
            appBarLayout.addOnOffsetChangedListener(this);
            rootView = (View) findViewById(R.id.scroll_update_view);

            titleText = (TextView) findViewById(R.id.tv_total_point);

            headerLayout = (RelativeLayout) findViewById(R.id.btn_point);
            headerLayout.setOnClickListener(this);

            recyclerMainItem = (RecyclerView) findViewById(R.id.recycler_new_main);
            bannerAdapter = new MainListAdapter(this,mContext);
            recyclerMainItem.setAdapter(bannerAdapter);

            initContentRecycler();

            pageNo = 1;
            pageSize = 20;
            keyword = "";
            sortType = "pop";
            searchKeyword = "";
            pyungFilter = "";
            housingFilter = "";
            styleFilter = "";
            currentKeyword = "";
            currentTab = 0;

            requestMainContentData(buildRequestParams(pageNo, pageSize, keyword, sortType, searchKeyword,
                    pyungFilter, housingFilter, styleFilter, currentKeyword, currentTab));

            setupListeners();

            setupLoadMore();

            mainContentsActivity = this;

            clickItemIndex = 0;
            likeCount = 0;
            likeYn = false;
            isGoDetail = false;

            clickItemIndex2 = 0;
            likeCount2 = 0;
            isGoDetail2 = false;

            clickItemIndex3 = 0;
            likeCount3 = 0;
            isGoDetail3 = false;

            listOfStoreSubItem = new ArrayList<com.ixledor.interior.model.StoreItem>();

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            density = MainContentsActivity.this.getResources().getDisplayMetrics().density;
            currentPage = dm.widthPixels;

            PrefUtils.putFloat(getApplicationContext(), "density", density);
            PrefUtils.putBoolean(getApplicationContext(), "main_refresh", false);

            if (UserSession.getMemberSeq(getApplicationContext()) == null || UserSession.getMemberSeq(getApplicationContext()).length() == 0) {
                Intent intent = new Intent(this, IntroActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("fromMain", true);
                startActivity(intent);
                this.finish();
            }

            PrefUtils.putLong(getApplicationContext(), "login_time", System.currentTimeMillis());

            bottomLayout5.setTranslationY(ImageUtils.dpToPx(getApplicationContext(), 120));

            progressDialog = new Dialog(this, R.style.HouseDialog);
            progressDialog.addContentView(new ProgressBar(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            progressDialog.setCancelable(true);

            if(fragmentAdapter == null){
                fragmentAdapter = new TabPagerAdapter(getSupportFragmentManager());
            }

            lastVisibleItem = 1;

            String mSeq = PrefUtils.getString(this, "member_mseq");
            if(!TextUtils.isEmpty(mSeq)) {
                AnalyticsHelper.getInstance(this).setUserId(mSeq);
                AnalyticsHelper.getInstance(this).logEvent("user_login", null);
            }

            if(!AppConstants.MAIN_USE_VIEWPAGER){
                if(mSeq != null) {
                    String curAppVersion = PrefUtils.getString(getApplicationContext(), "curAppVersion");
                    String userAgent = webView.getSettings().getUserAgentString();
                    userAgent += " os/android_app;house ver:"+curAppVersion+" mseq:"+UserSession.getUserSeq(getApplicationContext());
                    webView.getSettings().setUserAgentString(userAgent);
                    webView.getSettings().setJavaScriptEnabled(true);

                    if(Build.VERSION.SDK_INT >=16) {
                        webView.getSettings().setAllowFileAccessFromFileURLs(false);
                        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                    }
                    webView.setWebViewClient(new MainWebViewClient());
                    webView.addJavascriptInterface(new AnalyticsWebInterface(MainContentsActivity.this.getApplicationContext()), "android");
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.setAcceptCookie(true);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            cookieManager.setAcceptThirdPartyCookies(webView,true);
                        }
                    }

                    // mSeq 암호화 처리
                    String encryptMSeq = new SeqEncoder().encrypt(UserSession.getMemberSeq(getApplicationContext()));
                    encryptMSeq = encryptMSeq.replaceAll("\n", "");

                    paramMap = new HashMap<>();
                    paramMap.put("mSeq",encryptMSeq);
                }

                // Pull to refresh
                swipeRefresh.setOnRefreshListener(
                        new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                swipeRefresh.setRefreshing(false);
                                webView.loadUrl(listOfStoreSubItem.get(retryCount).url, paramMap);
                            }
                        }
                );
            }

            refreshStoreView();


            keywordList = PrefUtils.getStringList(getApplicationContext(),"keyword_list");

            autoCompleteWords = new ArrayList<>();

            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            keywordRecycler.setLayoutManager(layoutManager);
            keywordAdapter = new KeywordAdapter(getApplicationContext(),keywordList,keywordClickListener);
            keywordRecycler.setAdapter(keywordAdapter);

            // Setting RecyclerView Layout Orientation as Vertical
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(getApplicationContext());
            searchResultList.setLayoutManager(layoutManager2);
            autoAdapter = new AutoCompleteAdapter(getApplicationContext(), autoCompleteWords, searchSubmitListener);//Pass the autoCompleteWords ArrayList to AutoCompleteAdapter
            searchResultList.setAdapter(autoAdapter);

            bottomNavLayout.setOnClickListener(null);
            searchEditText.setOnClickListener(keywordButtonListener);
            searchEditText.setCursorVisible(false);

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

            cleanupHelper = new KeyboardVisibilityHelper(drawerLayout, imm);

            cleanupHelper.setKeyboardListener(new KeyboardVisibilityHelper.KeyboardListener() {
                @Override
                public void onKeyboardShown() {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            // 키보드가 켜질때마다 sharedpreference에서 키워드 리스트를 불러와서 리스트뷰에 갱신
                            keywordList = PrefUtils.getStringList(getApplicationContext(),"keyword_list");
                            keywordAdapter.setKeywords(keywordList);
                            keywordAdapter.notifyDataSetChanged();

                            searchEditText.setCursorVisible(true);
                            isRefreshEnabled = true;

                            controlView();
                            bottomTab_layout.setVisibility(View.GONE);

                        }
                    });
                }

                @Override
                public void onKeyboardHidden() {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            bottomNavLayout.setVisibility(View.INVISIBLE);
                            isRefreshEnabled = false;
                            descText.setVisibility(View.INVISIBLE);
                            keywordLayout.setVisibility(View.INVISIBLE);
                            searchResultList.setVisibility(View.INVISIBLE);

                            bottomTab_layout.setVisibility(View.VISIBLE);

                        }
                    });
                }
            });

            searchEditText.setOnKeyListener(keywordKeyListener);
            searchEditText.addTextChangedListener(keywordTextWatcher);
            deleteImage.setVisibility(View.GONE);

            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            // Navigation Drawer에 넣을 값 삽입
            dimView = navigationView.getHeaderView(0);

            searchLayout = (RelativeLayout) dimView.findViewById(R.id.btn_setting);
            couponButtonLayout = (RelativeLayout) dimView.findViewById(R.id.btn_coupon_layout);
            cartButtonLayout = (RelativeLayout) dimView.findViewById(R.id.btn_cart_layout);
            orderButtonLayout = (RelativeLayout) dimView.findViewById(R.id.btn_order_layout);

            likeGoodsLayout = (RelativeLayout) dimView.findViewById(R.id.btn_likeGoods_layout);
            bottomLayout4 = (RelativeLayout) dimView.findViewById(R.id.btn_sawGoods_layout);
            likeBrandLayout = (RelativeLayout) dimView.findViewById(R.id.btn_likeBrand_layout);

            searchLayout2 = (RelativeLayout) dimView.findViewById(R.id.btn_qna_layout);
            interiorQnaLayout = (RelativeLayout) dimView.findViewById(R.id.btn_interiorQna_layout);
            interiorScrapLayout = (RelativeLayout) dimView.findViewById(R.id.btn_interiorScrap_layout);
            kakaoLayout = (RelativeLayout) dimView.findViewById(R.id.btn_kakao_layout);
            navItemLayout = (RelativeLayout) dimView.findViewById(R.id.userName_layout);

            couponCountLayout = (RelativeLayout) dimView.findViewById(R.id.coupon_count_layout);
            cartCountLayout = (RelativeLayout) dimView.findViewById(R.id.cart_count_layout);
            orderCountLayout = (RelativeLayout) dimView.findViewById(R.id.order_count_layout);

            couponCountText = (TextView) dimView.findViewById(R.id.coupon_count);
            cartCountText = (TextView) dimView.findViewById(R.id.cart_count);
            orderCountText = (TextView) dimView.findViewById(R.id.order_count);

            profileBgLayout = (RelativeLayout) dimView.findViewById(R.id.profileBg_layout);

            navTitleText = (TextView) dimView.findViewById(R.id.tvUserName);

            homeIcon = (ImageView) dimView.findViewById(R.id.imgProfileIcon);

            bottomBar = (LinearLayout) dimView.findViewById(R.id.point_layout_navi);
            badgeText2 = (TextView) dimView.findViewById(R.id.point_detail);
            subtitleText = (TextView) dimView.findViewById(R.id.point_text);

            bottomLayout = (RelativeLayout) dimView.findViewById(R.id.btn_user_rank_layout);
            gradeBadge = (ImageView) dimView.findViewById(R.id.user_rank_image);
            countText = (TextView) dimView.findViewById(R.id.user_rank_text);

            searchLayout.setOnClickListener(menuClickListener);
            couponButtonLayout.setOnClickListener(menuClickListener);
            cartButtonLayout.setOnClickListener(menuClickListener);
            orderButtonLayout.setOnClickListener(menuClickListener);
            likeGoodsLayout.setOnClickListener(menuClickListener);
            bottomLayout4.setOnClickListener(menuClickListener);
            likeBrandLayout.setOnClickListener(menuClickListener);
            searchLayout2.setOnClickListener(menuClickListener);
            interiorQnaLayout.setOnClickListener(menuClickListener);
            interiorScrapLayout.setOnClickListener(menuClickListener);
            kakaoLayout.setOnClickListener(menuClickListener);
            navItemLayout.setOnClickListener(menuClickListener);

            profileBgLayout.setOnClickListener(menuClickListener);

            badgeText2.setOnClickListener(menuClickListener);
            bottomBar.setVisibility(View.VISIBLE);

            bottomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), UserGradeNotiWebviewActivity.class);
                    intent.putExtra("get_url", ApiClient.BASE_URL_USER_GRADE_NOTI + "notice/grade");
                    startActivity(intent);
                }
            });


            if(isNotEmpty(UserSession.getNickname(getApplicationContext()))){
                navTitleText.setText(UserSession.getNickname(getApplicationContext()));
            }

            if(isNotEmpty(UserSession.getProfileImageUrl(getApplicationContext()))){
                Glide.with(getApplicationContext()).load(UserSession.getProfileImageUrl(getApplicationContext()))
                        .apply(new RequestOptions()
                                .transform(new CenterCrop(), new RoundedCorners(ImageUtils.dpToPx(getApplicationContext(), 20)))).into(homeIcon);
            }else {
                homeIcon.setImageResource(IconMapper.getInstance().getIconRes(UserSession.getGradeKey(getApplicationContext())));
            }

            // 홈탭 생성 처리(리모델링)
            constructFragment = new MainRemodelingFragment();
            androidx.fragment.app.v fragmentTransaction = getSupportFragmentManager().i();
            fragmentTransaction.b(R.id.fragment_three_container, constructFragment);
            fragmentTransaction.j();


            if(alarmPagerAdapter == null){
                alarmPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
            }

            alarmViewPager.setOffscreenPageLimit(1);
            alarmViewPager.setAdapter(alarmPagerAdapter);
            alarmViewPager.addOnPageChangeListener(pageChangeListener);
            alarmViewPager.setCurrentItem(0);

            tabLayout2.setupWithViewPager(alarmViewPager);

            bottomTab1Layout.setSelected(true);

            getPointSummary();

            slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
            fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);

            slideAnimation.setAnimationListener(animationListener);
            fadeOutAnimation.setAnimationListener(animationListener);

            closeImage.setVisibility(View.INVISIBLE);

            // 앱 리뷰 요청 프로세스
            String appVerSave = null;
            String versionName = "";

            try{
                versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            }catch(Exception e){
                Log.e("MainContentsActivity", "e="+e.getMessage());
            }

            if (PrefUtils.getString(getApplication(), "app_version_save") == null) {
                PrefUtils.putString(getApplication(), "app_version_save", versionName);
                PrefUtils.putInt(getApplicationContext(), "reviewCount", 0);
                PrefUtils.putLong(getApplicationContext(), "reviewTimeOld", System.currentTimeMillis());
                PrefUtils.putLong(getApplicationContext(), "review_updatetime", System.currentTimeMillis());
            }else{
                appVerSave = PrefUtils.getString(getApplication(), "app_version_save");
                if(!appVerSave.equalsIgnoreCase(versionName)){
                    PrefUtils.putString(getApplication(),"app_version_save",versionName);
                    PrefUtils.putLong(getApplicationContext(), "review_updatetime", System.currentTimeMillis());
                }
            }

            int reviewCount = PrefUtils.getIntOrDefault(getApplicationContext(), "reviewCount", 0);
            reviewCount ++;
            PrefUtils.putInt(getApplicationContext(), "reviewCount", reviewCount);

            reviewCount = PrefUtils.getIntOrDefault(getApplicationContext(), "reviewCount", 0);
            long reviewTimeOld = PrefUtils.getLong(getApplicationContext(), "reviewTimeOld", 0L);
            long reviewTimeUpdate = PrefUtils.getLong(getApplicationContext(), "review_updatetime", 0L);
            long reviewTimeAfter = PrefUtils.getLong(getApplicationContext(), "review_aftertime", 0L);

            long currentTime = System.currentTimeMillis();
            // 3일, 30일 경과 여부로 리뷰 팝업 노출
            if(currentTime > (reviewTimeOld + (1000L * 60 * 60 * 24 * 3)) && reviewCount > 4 && reviewTimeAfter == 0){
                showReviewPopup();
            }else if((reviewTimeAfter != 0 && (reviewTimeAfter + (1000L * 60 * 60 * 24 * 30)) < currentTime && reviewCount > 9)
                    || (reviewTimeUpdate > 0 && (reviewTimeUpdate + (1000L * 60 * 60 * 24 * 3)) < currentTime)){
                PrefUtils.putLong(getApplicationContext(), "review_updatetime", 0L);
                showReviewPopup();
            }

            String utm_source = PrefUtils.getString(getApplicationContext(),"utm_source");
            String utm_medium = PrefUtils.getString(getApplicationContext(),"utm_medium");
            String utm_campaign = PrefUtils.getString(getApplicationContext(),"utm_campaign");

            if(!PrefUtils.getBoolean(getApplicationContext(),"mixpanel_refferer")) {
                if (UserSession.getMemberSeq(getApplicationContext()) != null && UserSession.getMemberSeq(getApplicationContext()).length() > 0) {
                    if (PrefUtils.getBoolean(getApplicationContext(), "first_login")) {
                        Log.d("MainContentsActivity", "house_referrer.. mSeq=" + UserSession.getMemberSeq(getApplicationContext()));

                        JSONObject props = new JSONObject();
                        if (utm_source != null && utm_source.length() > 0) {
                            try {
                                props.put("utm_source", utm_source);

                                if (utm_medium != null && utm_medium.length() > 0) {
                                    props.put("utm_medium", utm_medium);
                                }

                                if (utm_campaign != null && utm_campaign.length() > 0) {
                                    props.put("utm_campaign", utm_campaign);
                                }

                            } catch (JSONException e) {
                                Log.e("MainContentsActivity", "e=" + e.getMessage());
                            }
                        } else {
                            try {
                                props.put("utm_source", "unknown");
                            } catch (JSONException e) {
                                Log.e("MainContentsActivity", "e=" + e.getMessage());
                            }
                        }

                        PrefUtils.putBoolean(getApplicationContext(), "mixpanel_refferer", true);
                    }
                }else{
                    Log.d("MainContentsActivity", "house_referrer.. mSeq is null");
                }
            }

            // 단말기의 texture size 가져오기
            if(PrefUtils.getIntOrDefault(getApplicationContext(), "max_texture_size", 0) == 0){
                readMaxTextureSize();
            }

            Intent landingIntent = getIntent();

            if (getIntent().getExtras() != null) {
                alarmType = landingIntent.getExtras().getString("alram");
                landingKey = landingIntent.getExtras().getString("landingKey");
                landingContent = landingIntent.getExtras().getString("landingContent");
                try {
                    pushNo = "";
                    pushNo = landingIntent.getExtras().getString("push_no", "");
                } catch (Exception e) {
                    Log.e("MainContentsActivity", "e="+e.getMessage());
                }
            }

            if (alarmType == null || alarmType.length() == 0) {
                Uri uri = getIntent().getData();
                if (uri != null) {

                    if (!uri.toString().equalsIgnoreCase("homedeco://from_browser")) {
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
                            alarmType = "S";                // 스크랩
                            landingKey = uri.getQueryParameter("scrapSeq");
                        } else if (uri.toString().contains("sSeq")) {
                            alarmType = "S";                // 스크랩
                            landingKey = uri.getQueryParameter("sSeq");
                        } else if (uri.toString().contains("newsSeq")) {
                            alarmType = "N";
                            landingKey = uri.getQueryParameter("newsSeq");
                        } else if (uri.toString().contains("iwlink")) {
                            alarmType = "IW";
                            String url = uri.toString().split("iwlink=")[1];

                            try {
                                landingKey = URLDecoder.decode(url, "UTF-8");
                                Log.d("MainContentsActivity", "landingKey=" + landingKey);
                            }catch(UnsupportedEncodingException e){
                                Log.e("MainContentsActivity", "e="+e.getMessage());
                            }

                        }
                    }

                    com.criteo.events.f_2 courseDetail = new com.criteo.events.f_2(uri.toString());   //CRITEO
                    HouseApplication.criteoEventService.k(courseDetail);

                    IgawAdbrix.Commerce.deeplinkOpen(getApplicationContext(), uri.toString());

                }   // if (uri != null)
            }   // if (alarmType == null || alarmType.length() == 0)

            if(alarmType == null || alarmType.length() == 0) {
                alarmType = PrefUtils.getString(getApplicationContext(),"alram");
                landingKey = PrefUtils.getString(getApplicationContext(),"landingKey");
                landingContent = PrefUtils.getString(getApplicationContext(),"landingContent");
            }else{
                PrefUtils.putString(getApplicationContext(),"alram", alarmType);
                PrefUtils.putString(getApplicationContext(),"landingKey", landingKey);
                PrefUtils.putString(getApplicationContext(),"landingContent", landingContent);
            }

            isNewIntent = true;

            if(UserSession.getMemberSeq(getApplicationContext()) == null || UserSession.getMemberSeq(getApplicationContext()).length() == 0) {
                Intent intent = new Intent(this, IntroActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("fromMain", true);
                startActivity(intent);
                this.finish();
            }
            else {

                try{
                    if(alarmType.length()> 0 && !pushNo.equals("")) {
                        logTabPush(pushNo, "Y");
                        pushNo = "";
                    }
                }catch(Exception e){
                    Log.e("MainContentsActivity", "e="+e.getMessage());
                }

                if (PrefUtils.getBoolean(getApplicationContext(), "member_logined")) {
                    Log.d("MainContentsActivity", "MainContentsActivity_2 landingType="+alarmType);
                    try {
                        if (alarmType.equalsIgnoreCase("RC")) {
                            com.ixledor.interior.common.LinkOpener.getInstance().openRemodeling(MainContentsActivity.this,MainContentsActivity.this,landingKey,"psh");
                        } else if (alarmType.equalsIgnoreCase("RR")) {
                            com.ixledor.interior.common.LinkOpener.getInstance().openRemodeling(MainContentsActivity.this,MainContentsActivity.this,landingKey,"psh");
                        } else if (alarmType.equalsIgnoreCase("RM")) {
                            com.ixledor.interior.common.LinkOpener.getInstance().openRemodeling(MainContentsActivity.this,MainContentsActivity.this,landingKey,"psh");
                        } else if (alarmType.equalsIgnoreCase("O")) {
                            openUrl(landingKey);
                        } else if (alarmType.equalsIgnoreCase("LC")) {
                            com.ixledor.interior.common.LinkOpener.getInstance().openContent(MainContentsActivity.this, MainContentsActivity.this, landingKey, "psh", 0);
                        } else if (alarmType.equalsIgnoreCase("SHC")) {
                            com.ixledor.interior.common.LinkOpener.getInstance().openContent(MainContentsActivity.this, MainContentsActivity.this, landingKey, "shr", 0);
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
                            com.ixledor.interior.common.LinkOpener.getInstance().openScrap(MainContentsActivity.this, MainContentsActivity.this, landingKey, UserSession.getMemberSeq(getApplicationContext()),"","");
                        } else if (alarmType.equalsIgnoreCase("C")) {
                            com.ixledor.interior.common.LinkOpener.getInstance().openContent(MainContentsActivity.this, MainContentsActivity.this, landingKey, "psh", 0);
                        } else if (alarmType.equalsIgnoreCase("IW")) {
                            if (isHostOf(landingKey, "store.homedeco.example")) {      // 스토어 화면으로 이동
                                showStoreLanding(false);

                                // 쇼핑몰 상세 링크는 상세 화면을 바로 보여줌
                                if (landingKey.contains("goods/detail.do?")) {
                                    com.ixledor.interior.common.LinkOpener.getInstance().openStoreDetail(MainContentsActivity.this, MainContentsActivity.this, landingKey);
                                } else {
                                    com.ixledor.interior.common.LinkOpener.getInstance().openWebLink(MainContentsActivity.this, MainContentsActivity.this, landingKey);
                                }
                            } else if (isHostOf(landingKey, "interior.homedeco.example")) {    // 리모델링 화면으로 이동
                                showRemodelLanding(false);

                                Intent otherIntent = new Intent(MainContentsActivity.this, WebViewRemodelingActivity.class);
                                otherIntent.putExtra("url", landingKey);
                                startActivity(otherIntent);
                                overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                            } else if (landingKey.contains("store_main")) {
                                showStoreLanding(false);
                            } else if (landingKey.contains("interior_main")) {
                                showRemodelLanding(false);
                            } else {    // 그 밖의 외부 링크
                                com.ixledor.interior.common.LinkOpener.getInstance().openWebLink(MainContentsActivity.this, MainContentsActivity.this, landingKey);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("MainContentsActivity", "e=" + e.getMessage());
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
                }
            }

            AppConstants.updateBadgeCount(this, 0);

            // FCM
            registerPushToken();

            if(isFirstLoad) {
                isFirstLoad = false;

                trackTabTap("open", "");
            }

            initStartPopUp();

        }catch (Exception e){
            Log.e("MainContentsActivity", "onCreate.. e="+e.getMessage());
        }
    }

    private static boolean isHostOf(String url, String domain) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals(domain) || host.endsWith("." + domain);
    }

}
