/*
 * Runs the app's main screen activity together with the adapters, listeners, JavaScript bridge and
 * web client nested in it. onCreate binds the views and routes every bottom-tab, drawer and
 * write-sheet click into menuClickListener. It then starts the first content page, the store
 * sub-menu request, device registration and the start-up popup load, and follows any push or
 * deep-link landing. A landing is saved under the alram, landingKey and landingContent
 * preferences, sent by type to NavigationHelper or showPage, and cleared in a finally block;
 * onNewIntent repeats this routing for later intents. The paged list carries pageNo, keyword,
 * currentKeyword and currentTab from one request to the next, and listGeneration drops replies for
 * a list that has since been reset. Store menu entries go into the static listOfStoreSubItem,
 * which StorePagerAdapter, StoreSubAdapter and MainWebViewClient all index, with retryCount
 * marking the selected entry.
 */
package com.ixledor.interior.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.criteo.events.ProductListViewEvent;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.igaworks.adbrix.IgawAdbrix;
import com.igaworks.commerce.IgawCommerce;
import com.igaworks.commerce.IgawCommerceProductModel;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.main.FilterActivity;
import com.ixledor.interior.activity.profile.IxleDorSettingActivity;
import com.ixledor.interior.activity.profile.ProfileNewActivity;
import com.ixledor.interior.activity.savecontent.GoodsOrderListActivity;
import com.ixledor.interior.activity.savecontent.SaveWraitDataListActivity;
import com.ixledor.interior.activity.savecontent.SaveWraitDataListActivityNormal;
import com.ixledor.interior.activity.savecontent.SelectPhotoActivity;
import com.ixledor.interior.activity.video.VideoPlayerActivity;
import com.ixledor.interior.adapter.AutoSearchAdapter;
import com.ixledor.interior.adapter.ContentListAdapter;
import com.ixledor.interior.adapter.HomeAdapter;
import com.ixledor.interior.adapter.MainContentAdapter2;
import com.ixledor.interior.adapter.KeywordAdapter;
import com.ixledor.interior.adapter.MainListAdapter;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api2.ApiClient;
import com.ixledor.interior.api2.ResponseListener;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.AppConstants2;
import com.ixledor.interior.common.AppDataStore;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.ProfileImageMapper;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.CryptoHelper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.common.BaseJsInterface;
import com.ixledor.interior.content.BeforeAfterListFragment;
import com.ixledor.interior.content.MainContentFragment;
import com.ixledor.interior.content.MainRemodelingFragment;
import com.ixledor.interior.content.StoreWebviewFragment;
import com.ixledor.interior.custom.CustomSwipeToRefresh;
import com.ixledor.interior.custom.CustomViewPagerWebview;
import com.ixledor.interior.custom.ItemClickSupport;
import com.ixledor.interior.custom.KeyboardVisibilityHelper;
import com.ixledor.interior.data.ContentState;
import com.ixledor.interior.dialog.ReviewDialog;
import com.ixledor.interior.content.MainContentFragment2;
import com.ixledor.interior.content.NewsListFragment;
import com.ixledor.interior.content.AlarmListFragment;
import com.ixledor.interior.content.ContentFragmentTwo;
import com.ixledor.interior.content.MainListFragment;
import com.ixledor.interior.model.ItemBanner;
import com.ixledor.interior.model2.MediaItem;
import com.ixledor.interior.model2.BannerData;
import com.ixledor.interior.model2.CodeItem;
import com.ixledor.interior.model2.VideoListResult;
import com.ixledor.interior.model.ItemPointSummary;
import com.ixledor.interior.model.StoreItem;
import com.ixledor.interior.model2.TagListResult;
import com.ixledor.interior.model2.VideoItem;
import com.ixledor.interior.model2.MediaListResponse;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.view.ListLoader;
import com.ixledor.interior.view.LoadMoreListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen. It switches the five bottom tabs and the top-menu fragments, opens the side drawer,
 * and shows or hides the write sheet. It tracks taps for analytics.
 *
 * Main screen that hosts the store sub-menu tabs, the start-up popup pager, the saved-draft dialog
 * and the upload notifications. Several helpers reuse shared fields instead of allocating, so
 * their results are overwritten by the next call.
 *
 * Many fields here are static, so each holds one value shared by every instance of this activity
 * and keeps it for the life of the process, across activity recreation.
 *
 * listOfStoreSubItem, itemPointSummary and itemPointSummary_ba are public static, so every
 * instance reads and replaces the same objects.
 */
public class MainContentsActivity extends ShareTargetActivity
        implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, AppBarLayout.OnOffsetChangedListener {

    /**
     * One start-up popup entry as IntroPopupLoadTask fills it. code holds the planNo sent with the
     * popup tap log, label holds the image URL that IntroPopupAdapter loads into each page, and
     * value holds the landing URL that onPopupClick opens.
     */
    class IntroPopupItem {
        public String code;
        public String label;
        public String value;
    }

    /**
     * Takes its fragments from this instance's menuItems but its count and titles from the
     * static listOfStoreSubItem. Both lists must have the same length and order, or getItem and
     * getPageTitle will index past the end or pair a page with the wrong title.
     */
    class StorePagerAdapter extends FragmentStatePagerAdapter {
        public StorePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            // Index pos comes from getCount, which is the size of listOfStoreSubItem, so
            // menuItems must have at least that many entries.
            return menuItems.get(pos);
        }

        @Override
        public int getCount() {
            return listOfStoreSubItem.size();
        }

        // POSITION_NONE: pages are recreated whenever the data set changes
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listOfStoreSubItem.get(position).title;
        }
    }

    /**
     * Backs alarmViewPager with exactly one page, the NewsListFragment that the constructor
     * creates. getItem returns null for any position other than 0, and getCount keeps the pager
     * from asking for one.
     */
    class MainPagerAdapter extends FragmentPagerAdapter {
        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
            // Each new adapter replaces the alarmFragment2 field with a fresh NewsListFragment, so
            // only the most recently built adapter's page is reachable through that field.
            alarmFragment2 = new NewsListFragment();
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return alarmFragment2;
            }

            return null;
        }
    }

    private static boolean isStartedOnce;
    /**
     * Set by initStoreTabs and read again by onResume's delayed task while iCheckOnCreateLoad is
     * 1. Because it is static, it outlives the instance that built it and is replaced by the next
     * call to initStoreTabs.
     */
    public static StorePagerAdapter adapter;
    /**
     * Bottom tab bar. The keyboard listener hides it while the keyboard is up and shows it again
     * when the keyboard hides. closeNewTabEvent also shows it halfway through its slide-away
     * animation.
     */
    public static RelativeLayout bottomTab_layout;
    public static String cSeq3 = "";
    public static int clickContentItemIndex;
    public static int clickItemIndex;
    public static int clickItemIndex2;
    public static int clickItemIndex3;
    public static int contentLikeCount;
    /**
     * Read by onResume's delayed task, which acts only while the value is 1 and then sets it back
     * to 0. Each time it is set to 1, the store pager is therefore rebuilt once on the next
     * resume.
     */
    public static int iCheckOnCreateLoad = 0;

    /**
     * Store pager page that closeNewTabEvent selects once page_two_layout has slid back to its
     * resting place at translation 0.
     */
    public static int iMainStoreViewpagerNo = 0;
    /**
     * Open and close buttons for pages two to four. closeNewTabEvent shows the open button and
     * hides the close button for whichever page it slides away.
     */
    public static RelativeLayout ic_nav_main2;
    public static RelativeLayout ic_nav_main2_close;
    public static RelativeLayout ic_nav_main3;
    public static RelativeLayout ic_nav_main3_close;
    public static RelativeLayout ic_nav_main4;
    public static RelativeLayout ic_nav_main4_close;
    public static boolean isContentGoDetail;
    public static boolean isGoDetail;
    public static boolean isGoDetail2;
    public static boolean isGoDetail3;
    /**
     * Set to true by both onCreate and onNewIntent after the landing fields have been read from
     * the intent or from preferences.
     */
    public static boolean isNewIntent;
    /**
     * Both summaries are replaced with new objects on every successful point summary reply.
     * itemPointSummary is built from spaceDescs1 and itemPointSummary_ba from spaceDescs2, and
     * both share the total and the three descriptions.
     */
    public static ItemPointSummary itemPointSummary;
    public static ItemPointSummary itemPointSummary_ba;
    public static int likeCount;
    public static int likeCount2;
    public static int likeCount3;
    public static boolean likeYn;

    /**
     * Created empty in onCreate and filled by refreshStoreView, one StoreItem per menu entry in
     * reply order, with the first marked selected. Every lookup through retryCount or a pager
     * position assumes the list has already been filled.
     */
    public static ArrayList<StoreItem> listOfStoreSubItem;

    /**
     * Holds the application context set in onCreate, so it is not tied to the lifetime of any one
     * activity instance.
     */
    public static Context mContext;

    /**
     * Set to this in onCreate. Click handlers, the JavaScript bridges and the web client call
     * through it, so they reach the instance that ran onCreate most recently.
     */
    public static MainContentsActivity mainContentsActivity = null;
    /**
     * Page containers that showPage shows one at a time. Index 0 shows page_one_layout, 1
     * page_two_layout, 2 page_three_layout and 3 page_four_layout; index 4 hides all four.
     */
    public static RelativeLayout page_four_layout;
    public static RelativeLayout page_one_layout;
    public static RelativeLayout page_three_layout;
    public static RelativeLayout page_two_layout;
    /**
     * Fetched from the application in onCreate. The click handlers and showPage send events on it
     * directly, so onCreate must have run before any of them fires.
     */
    public static Tracker analyticsTracker;  // Google Analytics
    /**
     * Set in initStoreTabs. closeNewTabEvent, setCustomViewPagerEnabled, isViewPagerDisabled,
     * setViewPagerPageLimit and onResume's delayed task all use it.
     */
    public static CustomViewPagerWebview webview_viewPager = null;
    /**
     * Created once in onCreate from mContext. Requests for banners, subjects, the watch list and
     * the paged content list go through it and answer through ResponseListener callbacks.
     */
    private ApiClient apiService;
    private AppBarLayout appBarLayout;
    private View headerView;
    private RelativeLayout headerLayout = null;
    private TextView headerTitleText;
    private RecyclerView contentRecyclerView;
    private ContentListAdapter contentListAdapter;
    private ArrayList<CodeItem> contentInfos;
    private ArrayList<VideoItem> contentItems;
    private RecyclerView thumbnailRecyclerView;
    private ArrayList<VideoItem> thumbnailInfos;
    private ProgressBar progressBar;
    /**
     * Shared map that buildRequestParams clears and refills on every call. A map already handed to
     * requestMainContentData is therefore changed by the next build.
     */
    private HashMap<String, Object> requestParams;

    private int page = 1;
    /**
     * Sent as c with each content request. Every restart of the list sets it back to 20.
     */
    private int pageSize = 20;
    private String searchKeyword = "";  //필터 키워드 API 전달용
    private String sortOrder = "pop";
    private String categoryFilter = "";
    private String spaceFilter = "";
    private String styleFilter = "";  //필터 키워드 API 전달용
    private String colorFilter = "";
    private String areaFilter = "";
    private int filterCount = 0;
    private ArrayList<String> categoryList = null;
    private ArrayList<String> spaceList = null;
    private ArrayList<String> styleList = null;
    private ArrayList<String> colorList = null;
    private ArrayList<String> areaList = null;
    private ArrayList<String> familyList = null;
    private ArrayList<String> budgetList = null;
    private ArrayList<String> residenceList = null;
    private TextView homeTabText;
    private TextView storeTabText;
    private TextView eventTabText;
    private TextView myTabText;
    /**
     * Sent as ri. requestMainContentData replaces it with the index from each reply's features,
     * and every restart of the list sets it back to 0.
     */
    private int currentTab = 0;
    /**
     * TabPagerAdapter's constructor creates this and the other list fragments.
     * onRestoreInstanceState may replace them with the instances saved by onSaveInstanceState.
     */
    private MainContentFragment cartFragment = null;
    private ContentFragmentTwo homeContentTwoFragment = null;
    private MainContentFragment mainContentFragment;
    private BeforeAfterListFragment beforeAfterListFragment;
    private MainListFragment homeFragment;
    private MainContentFragment2 alarmFragment = null;

    /**
     * One StoreWebviewFragment per listOfStoreSubItem entry, appended by initStoreTabs in the same
     * order. StorePagerAdapter pages them by the same index that it uses for titles.
     */
    private ArrayList<StoreWebviewFragment> menuItems = new ArrayList<>();
    private MainRemodelingFragment mainRemodelingFragment = null;
    private AlarmListFragment detailFragment = null;
    private NewsListFragment alarmFragment2 = null;
    private RelativeLayout viewPagerLayout = null;
    public ViewPager viewPager = null;
    public androidx.viewpager2.widget.ViewPager2 mainViewPager = null;  // tabs switch by the bottom bar here, so it stays null
    public TabLayout mainTabLayout = null;  // the tab row of mainViewPager, null with it
    private TabLayout tabLayout = null;
    private ImageView homeIcon;
    private ImageView remodelIcon;
    private ImageView eventIcon;
    private ImageView storeIcon;
    private ImageView myIcon;
    private ImageView searchIcon;
    private ImageView cartIcon;
    private ImageView menuIcon;
    private ImageView alarmIcon;
    /**
     * Bound in onCreate to the bottom bar's store label. updateBottomTabColor turns it on for
     * position 2 and off for every other position.
     */
    private TextView badgeText = null;
    private TextView badgeText2 = null;
    private RelativeLayout homeTabLayout = null;
    private RelativeLayout remodelTabLayout = null;
    private RelativeLayout eventTabLayout = null;
    private RelativeLayout storeTabLayout = null;
    private RelativeLayout myTabLayout = null;
    private RelativeLayout writeTabLayout = null;

    private MainPagerAdapter mainPagerAdapter2 = null;
    private MainPagerAdapter mainPagerAdapter = null;
    private ArrayList<ItemBanner> banners = null;
    /**
     * Loaded from the fade_in and fade_out resources in onCreate, and given the animationListener
     * defined below.
     */
    private Animation slideAnimation = null;
    private Animation fadeOutAnimation = null;
    /**
     * Built in onCreate with a bare ProgressBar as its content. showDialog shows it, and
     * MainWebViewClient hides it through dismissDialog when a page finishes loading.
     */
    public Dialog progressDialog = null;
    private float lastScrollY = 0.0F;
    private int scrollOffset = 0;
    private String landingType;
    private String landingContent;
    private String landingKey;
    /**
     * Holds the third point description from pointSummaryListener, which is shown in likeCountText
     * when it is non-empty.
     */
    private String lastQuery = "";
    /**
     * Word list shared with autoAdapter. doAutoSearch clears and refills it in place, so the
     * adapter shows the new words after notifyDataSetChanged without being given a new list.
     */
    private ArrayList<String> autoCompleteWords;
    private EditText searchEditText;
    private RecyclerView autoCompleteRecyclerView;
    private ArrayList<String> keywords;
    private RecyclerView keywordRecyclerView;
    private KeywordAdapter keywordAdapter;
    private TextView keywordTitleText;
    private boolean isKeyboardShown = false;
    private RelativeLayout searchLayout = null;
    private KeyboardVisibilityHelper keyboardVisibilityHelper;
    private RelativeLayout drawerMenuLayout;
    private DrawerLayout drawerLayout;
    private ImageView drawerCloseImage;
    /**
     * onNewIntent also uses this as a marker that an entry was removed from the watch list and the
     * list must be saved. loadingHandler clears it when it receives message 1.
     */
    private boolean isLoading = false;
    private int lastVisibleItem = 0;
    private int totalItemCount = 0;
    public int currentPosition = 0;
    /**
     * Holds the AsyncTask that registerDevice starts so initDevice runs off the main thread.
     */
    private AsyncTask<Void, Void, Void> loadTask = null;
    private RelativeLayout webviewLayout;
    private RecyclerView menuRecyclerView;
    /**
     * In-page store WebView, used only when AppConstants.MAIN_USE_VIEWPAGER is false. It loads the
     * selected sub-menu entry's URL with paramMap as extra request headers.
     */
    private WebView webView;
    private int menuIndex = 0;
    /**
     * Created once by refreshStoreView over listOfStoreSubItem. Later calls keep the same adapter
     * and only notify it of changes.
     */
    private StoreSubAdapter mainListAdapter;
    /**
     * Set from the web page through the bridge's isOpenSideLayout and then passed to
     * handlePageVisibility.
     */
    public boolean isRefreshing;
    private CustomSwipeToRefresh swipeRefresh;
    private RelativeLayout navHomeLayout;
    private RelativeLayout navStoreLayout;
    private RelativeLayout navEventLayout;
    private RelativeLayout navMyLayout;
    private RelativeLayout navSettingLayout;
    private int navIndex = 0;
    private String userId = "";
    private String userName = "";
    private String userImageUrl = "";
    private RelativeLayout menuNoticeLayout;
    private RelativeLayout menuEventLayout;
    private RelativeLayout menuFaqLayout;
    private RelativeLayout menuQnaLayout;
    private RelativeLayout menuCouponLayout;
    private RelativeLayout menuCartLayout;
    private RelativeLayout menuOrderLayout;
    private RelativeLayout menuPointLayout;
    private RelativeLayout menuScrapLayout;
    private RelativeLayout menuSettingLayout;
    private RelativeLayout menuLogoutLayout;
    private View dimView;
    private LinearLayout profileLayout;
    private boolean isProfileLoaded = false;
    private ImageView profileImage;
    private RelativeLayout loginLayout;
    private RelativeLayout logoutLayout;
    private TextView nicknameText;
    private TextView pointText;
    private RelativeLayout pointLayout;
    private RelativeLayout couponLayout;
    public RelativeLayout couponCountLayout;
    public RelativeLayout cartCountLayout;
    public RelativeLayout orderCountLayout;
    public TextView couponCountText;
    public TextView cartCountText;
    public TextView orderCountText;
    private TextView levelText;
    private ImageView levelImage;
    private ImageView bottomHomeImage = null;
    private ImageView bottomRemodelImage = null;
    private ImageView bottomStoreImage = null;
    private ImageView bottomEventImage = null;
    private ImageView bottomMyImage = null;
    private RelativeLayout storeCategoryLayout;
    private RelativeLayout storeBestLayout;
    private RelativeLayout storeNewLayout;
    private RelativeLayout storeSaleLayout;
    private RelativeLayout storeBrandLayout;
    private RelativeLayout storeExhibitLayout;
    private RelativeLayout storeSearchLayout;
    private RelativeLayout storeCartLayout;
    private AppEventsLogger appEventsLogger;
    /**
     * Makes the open tap log go out once per instance; onCreate sets it to false when it sends
     * that log.
     */
    private boolean isFirstLoad = true;
    private LinearLayout introLayout;
    private TextView introTitleText;
    private TextView introDescText;
    private RelativeLayout introPopupLayout;
    private ImageView introCloseImage;
    private TextView introCheckText;
    private RelativeLayout introPrevLayout;
    private RelativeLayout introNextLayout;
    private ViewPager introViewPager;
    private TextView introPageText;
    private TextView introTotalText;
    private LinearLayout introIndicatorLayout;
    private TextView introButtonText;

    /* 메인화면 시작 팝업 */
    private IntroPopupAdapter introPopupAdapter;

    /**
     * Filled by IntroPopupLoadTask. IntroPopupAdapter takes its page count from this list, and the
     * popup page counter shows its size as the total.
     */
    public ArrayList<IntroPopupItem> introPopupItems;
    private boolean isIntroShown = false;
    public Map<String, String> landingParams = null;
    String deepLinkUrl = "";
    private HttpClient eventTracker = null;  // http client for background
    private TabLayout storeCategoryTabs;
    private RelativeLayout navDrawerLayout;
    private TextView countText;
    private TextView titleText;
    private RelativeLayout footerLayout;
    private RelativeLayout bottomLinearLayout;
    private MainContentFragment thirdFragment;
    private MainListFragment ideaFragment;
    private ContentFragmentTwo couponFragment = null;
    private ImageView alarmIcon2;
    private ImageView alarmIcon3;
    private ImageView alarmIcon4;
    private View rootView;
    private RecyclerView mainRecycler;
    public ViewPager alarmViewPager = null;
    private RelativeLayout popupLayout = null;
    private RelativeLayout keywordLayout;
    private KeyboardVisibilityHelper cleanupHelper;
    /**
     * Latest watch list returned by requestWatchList; it is handed to bannerAdapter only when it
     * has items.
     */
    private ArrayList<MediaItem> itemList;
    /**
     * Bound in initStartPopUp to the popup page counter. It shows the current page and the total,
     * for example 2/3.
     */
    private TextView alarmCountText3;
    private RecyclerView searchResultList;
    private RelativeLayout searchLayout2 = null;
    private LinearLayout bottomLayout5;
    private ImageView arrowImage;

    /**
     * Static flag set by the content grid's scroll listener while its summed scroll distance is
     * not zero. A home tab tap refreshes the feed only while this is set, and clears it when it
     * does.
     */
    private static boolean isListScrolled = false;
    /**
     * Sent as rc. Each content reply replaces it with the code from its features, and every
     * restart of the list clears it.
     */
    private String currentKeyword = "";
    /**
     * Index of the page that showPage chose last, also stored under the mainType preference.
     * logBanner sends its log only while this is 0.
     */
    private int mainType = 0;

    /**
     * True while the write sheet bottomLayout5 is slid up to translation 0. Every path that closes
     * the sheet moves it back down by 120dp and hides arrowImage.
     */
    private boolean isBottomVisible = false;
    private ImageView drawerIcon1 = null;
    private ImageView drawerIcon2 = null;
    private ImageView drawerIcon3 = null;
    private ImageView drawerIcon4 = null;
    /**
     * Set by doAutoSearch to the text it sent for autocomplete.
     */
    String currentUrl = "";

    /**
     * Main-thread handler. Message 1, sent 3000ms after the first Back press, clears
     * backPressedOnce so that a later press shows the toast again instead of leaving. The
     * JavaScript bridges also post their view changes through it.
     */
    public Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1 :
                    backPressedOnce = false;
                    break;
            }

        }
    };

    // Handles the bottom tabs, the side drawer menu and the write menu.
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id. Several ids share one case so that the copies
            // of a button on the four page headers act the same way.
            switch(v.getId())
            {
                // Clears the search text, hides the suggestion list and the recent-keyword panel,
                // and hides the keyboard through cleanupHelper.
                case R.id.imgDelete:
                    searchEditText.setText("");
                    searchResultList.setVisibility(View.GONE);
                    keywordLayout.setVisibility(View.GONE);
                    cleanupHelper.hide();
                    break;

                // Any of the four header search icons sends a Google Analytics event, opens
                // MainSearchActivityRe and then posts its tap code through trackTabTap.
                case R.id.ic_nav_search:
                case R.id.ic_nav_search2:
                case R.id.ic_nav_search3:
                case R.id.ic_nav_search4:
                    analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("MainActivity").setAction("Click").setLabel("search_icon").build());
                    startSearchActivity(); trackTabTap("tsh", "");
                    break;

                // Any of the three close buttons calls closeNewTabEvent, which slides away
                // whichever page AppConstants.SHORT_CUT_OPEN_CHECK names.
                case R.id.ic_nav_main2_close:
                case R.id.ic_nav_main3_close:
                case R.id.ic_nav_main4_close:
                    closeNewTabEvent();
                    break;

                case R.id.btn_alarm_new:
                case R.id.btn_alarm2_new:
                case R.id.btn_alarm3_new:
                case R.id.btn_alarm4_new:
                    // The alarm screen is opened first; if that throws, the error is only logged.
                    try {
                        NavigationHelper.getInstance().startAlarmActivity(MainContentsActivity.this, MainContentsActivity.this);
                    } catch (Exception e) {
                        Log.e("MainContentsActivity", "e=" + e.getMessage());
                    }

                    // The four icons are reset after the try block, so they change even when
                    // startAlarmActivity throws. All four ids are set alike to keep them in step.
                    alarmIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_drawer_notice_24));
                    alarmIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_drawer_notice_24));
                    alarmIcon3.setImageDrawable(getResources().getDrawable(R.drawable.ic_drawer_notice_24));
                    alarmIcon4.setImageDrawable(getResources().getDrawable(R.drawable.ic_drawer_notice_24));
                    break;

                // The profile area and the user name in the drawer both log their tap code and
                // open the member's own profile.
                case R.id.profileBg_layout:
                case R.id.userName_layout:
                    trackTabTap("nv01", "");
                    openProfile(); break;

                // The drawer cart entry hides the cart count badge before it opens the cart page
                // in the single web view. The badge shows again only when the page calls
                // setStoreCount with a count above 0.
                case R.id.btn_cart_layout:
                    trackTabTap("nv05", "");
                    cartCountLayout.setVisibility(View.GONE);
                    analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("MainActivity_navigationView").setAction("Click").setLabel("cart").build());
                    openSingleWebview("https://shop.sample.example/cart/list.do"); break;

                case R.id.btn_order_layout:
                    trackTabTap("nv06", "");
                    orderCountLayout.setVisibility(View.GONE);
                    analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("MainActivity_navigationView").setAction("Click").setLabel("orderList").build());
                    openSingleWebview("https://shop.sample.example/order/list.do"); break;

                // The coupon and order entries above follow the same pattern: hide their count
                // badge, send an analytics event, then open their page in the single web view.
                case R.id.btn_coupon_layout:
                    trackTabTap("nv04", "");
                    couponCountLayout.setVisibility(View.GONE);
                    analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("MainActivity_navigationView").setAction("Click").setLabel("couponMylist").build());
                    openSingleWebview("https://shop.sample.example/coupon/myList.do"); break;

                case R.id.btn_likeGoods_layout:
                    trackTabTap("nv07", "");
                    analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("MainActivity_navigationView").setAction("Click").setLabel("favList").build());
                    openSingleWebview("https://shop.sample.example/fav/list.do"); break;

                case R.id.btn_sawGoods_layout:
                    trackTabTap("nv08", "");
                    analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("MainActivity_navigationView").setAction("Click").setLabel("todayGoodslist").build());
                    openSingleWebview("https://shop.sample.example/today/goodsList.do"); break;

                case R.id.btn_likeBrand_layout:
                    trackTabTap("nv09", "");
                    analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("MainActivity_navigationView").setAction("Click").setLabel("brandReceiving").build());
                    openSingleWebview("https://shop.sample.example/brand/receiving.do"); break;

                // Opens the channel link through kakaoPlus on the static instance. kakaoPlus opens
                // the market page instead when hasShareTargetPackage reports that the target app
                // is missing.
                case R.id.btn_kakao_layout:
                    trackTabTap("nv13", "");
                    mainContentsActivity.kakaoPlus("kakaoplus://plusfriend/friend/@samplechannel");
                    break;

                case R.id.btn_qna_layout:
                    trackTabTap("nv10", "");
                    analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("MainActivity_navigationView").setAction("Click").setLabel("qnaList").build());
                    openSingleWebview("https://shop.sample.example/qna/list.do"); break;

                case R.id.btn_setting:
                    trackTabTap("nv03", "");
                    openProfileSetting(); break;

                // Only clears the text. keywordTextWatcher then hides the clear icons and, while
                // the search panel is active, shows either the recent keywords or the empty
                // message.
                case R.id.textClearBtn: searchEditText.setText(""); break;

                case R.id.textAlramTab_1: alarmViewPager.setCurrentItem(0); break;
                case R.id.textAlramTab_2: alarmViewPager.setCurrentItem(1); break;

                case R.id.ic_nav_cart :
                case R.id.ic_nav_cart2 :
                case R.id.ic_nav_cart3 :
                case R.id.ic_nav_cart4 :
                case R.id.icon_cart :
                case R.id.icon_cart2 :
                case R.id.icon_cart3 :
                case R.id.icon_cart4 :
                    analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("MainActivity").setAction("Click").setLabel("cart").build());
                    openSingleWebview("https://shop.sample.example/cart/list.do"); trackTabTap("tct", "");
                    break;

                // The remodel icon and its layout both open the remodeling my page at tab 0.
                case R.id.icon_remodel_new :
                case R.id.icon_remodel_layout :
                    analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("MainActivity").setAction("Click").setLabel("remodelUserIcon").build());
                    openRemodelMyPage(0);
                    break;

                // Both drawer entries open the remodeling my page; interior Q&A starts at
                // currentItem 1 and interior scrap at currentItem 0.
                case R.id.btn_interiorQna_layout : trackTabTap("nv11", ""); openRemodelMyPage(1); break;
                case R.id.btn_interiorScrap_layout : trackTabTap("nv12", ""); openRemodelMyPage(0); break;

                case R.id.point_detail:
                    try {
                        NavigationHelper.getInstance().startWebViewSingle(MainContentsActivity.this, MainContentsActivity.this, "https://www.sample.example/point/list");
                    } catch (Exception e) {
                        Log.e("MainContentsActivity", "e=" + e.getMessage());
                    }
                    break;

                // The back arrow only closes the write sheet; if the sheet is already down nothing
                // changes.
                case R.id.write_back:
                    if (isBottomVisible)
                    {
                        isBottomVisible = false;
                        arrowImage.setVisibility(View.GONE);
                        bottomLayout5.animate().setDuration(180).translationY(ImageUtils.dpToPx(getApplicationContext(), 120));
                    }
                    break;

                // Toggles the write sheet: translation 120dp moves it down out of view and 0
                // slides it fully up, and the arrow shows only while it is up. isBottomVisible
                // flips after the animation starts, so it then holds the new state.
                case R.id.bottomTabUpload:
                    if (isBottomVisible)
                    {
                        arrowImage.setVisibility(View.GONE);
                        bottomLayout5.animate().setDuration(180).translationY(ImageUtils.dpToPx(getApplicationContext(), 120));
                    }
                    else
                    {
                        arrowImage.setVisibility(View.VISIBLE);
                        bottomLayout5.animate().setDuration(180).translationY(ImageUtils.dpToPx(getApplicationContext(), 0));
                    }
                    isBottomVisible = !isBottomVisible;

                    break;

                // A community post marks the write type as Community before branching on saved
                // drafts, so the type is stored even when the draft dialog opens instead of the
                // picker.
                case R.id.write_contents_layout:
                    AppConstants2.setString(getApplicationContext(), AppConstants2.SAVE_WRITE_TYPE,"Community");

                    boolean ownCheck = false;

                    // Saved draft photos are read from AppConstants2 on every check. If any saved
                    // photo has code 0, the draft dialog opens in mode 0; otherwise the photo
                    // picker opens directly. For a non-empty list the return below also skips the
                    // pho tap log, which the draft dialog's cancel path sends itself.
                    if (AppConstants2.getList(AppConstants2.SAVE_WRITE_DATA_PHOTO, getApplicationContext()) != null) {
                        if (AppConstants2.getList(AppConstants2.SAVE_WRITE_DATA_PHOTO, getApplicationContext()).size() > 0) {

                            try
                            {
                                // Every entry is checked, even after a match. A null code is
                                // skipped, and an exception keeps whatever ownCheck had found up
                                // to that point.
                                for (int i = 0; i < AppConstants2.getList(AppConstants2.SAVE_WRITE_DATA_PHOTO, getApplicationContext()).size(); i++) {
                                    if (AppConstants2.getList(AppConstants2.SAVE_WRITE_DATA_PHOTO, getApplicationContext()).get(i).code != null && AppConstants2.getList(AppConstants2.SAVE_WRITE_DATA_PHOTO, getApplicationContext()).get(i).code.equals("0")) {
                                        ownCheck = true;
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                                Log.e("MainContentsActivity", "e=" + e.getMessage());
                            }


                            if (ownCheck) {
                                showSaveDataDialog(0);
                            } else {
                                startSelectPhotoActivity();
                                if (isBottomVisible) {
                                    isBottomVisible = false;
                                    arrowImage.setVisibility(View.GONE);
                                    bottomLayout5.animate().setDuration(180).translationY(ImageUtils.dpToPx(getApplicationContext(), 120));
                                }
                            }
                            return;
                        } else {
                            startSelectPhotoActivity();
                            if (isBottomVisible) {
                                isBottomVisible = false;
                                arrowImage.setVisibility(View.GONE);
                                bottomLayout5.animate().setDuration(180).translationY(ImageUtils.dpToPx(getApplicationContext(), 120));
                            }
                        }
                    } else {
                        startSelectPhotoActivity();
                        if (isBottomVisible)
                        {
                            isBottomVisible = false;
                            arrowImage.setVisibility(View.GONE);
                            bottomLayout5.animate().setDuration(180).translationY(ImageUtils.dpToPx(getApplicationContext(), 120));
                        }
                    }

                    trackTabTap("pho", "");

                    break;

                // A review post marks the write type as Review. requestStoreOrderList then opens
                // the order list on any non-null reply and the photo picker on a null reply. The
                // sheet closes at once, without waiting for that reply.
                case R.id.write_review_layout:
                    AppConstants2.setString(getApplicationContext(), AppConstants2.SAVE_WRITE_TYPE,"Review");
                    requestStoreOrderList();
                    if (isBottomVisible)
                    {
                        isBottomVisible = false;
                        arrowImage.setVisibility(View.GONE);
                        bottomLayout5.animate().setDuration(180).translationY(ImageUtils.dpToPx(getApplicationContext(), 120));
                    }

                    trackTabTap("rev", "");

                    break;

                // Home tab. The feed is refreshed only when the grid has been scrolled since the
                // last refresh. If home was already the selected tab, the fragment picked by
                // MAIN_TOP_MENU_CHECK_SELECT is then scrolled to its top.
                case R.id.bottomTab1:
                    try {
                        if (isListScrolled) {
                            Log.d("MainContentsActivity", "bottomTab1 Click.. 새로고침 O");
                            isListScrolled = false;
                            refreshMain();
                        } else {
                            Log.d("MainContentsActivity", "bottomTab1 Click.. 새로고침 X");
                        }
                    }
                    catch (Exception e)
                    {
                        Log.e("MainContentsActivity", "e=" + e.getMessage());
                    }

                    updateBottomTabColor(1);

                    // MAIN_TOP_MENU_CHECK_SELECT picks the fragment: 0 thirdFragment, 1
                    // cartFragment, 2 beforeAfterListFragment, 4 alarmFragment and 5
                    // couponFragment; 3 does nothing. Each branch needs both the fragment and its
                    // list view to exist before it scrolls.
                    if (AppConstants.MAIN_BOTTOM_MENU_CHECK_SELECT.equals("0")) {
                        if (AppConstants.MAIN_TOP_MENU_CHECK_SELECT.equals("0")) {
                            if (thirdFragment != null && thirdFragment.commRecyclerView != null) {
                                thirdFragment.scrollToTop();
                            }
                        } else if (AppConstants.MAIN_TOP_MENU_CHECK_SELECT.equals("1")) {
                            if (cartFragment != null && cartFragment.commRecyclerView != null) {
                                cartFragment.scrollToTop();
                            }
                        } else if (AppConstants.MAIN_TOP_MENU_CHECK_SELECT.equals("2")) {
                            if (beforeAfterListFragment != null && beforeAfterListFragment.recyclerView != null) {
                                beforeAfterListFragment.recyclerView.scrollToPosition(0);
                            }
                        } else if (AppConstants.MAIN_TOP_MENU_CHECK_SELECT.equals("3")) {

                        } else if (AppConstants.MAIN_TOP_MENU_CHECK_SELECT.equals("4")) {
                            if (alarmFragment != null && alarmFragment.commRecyclerView != null) {
                                alarmFragment.scrollToTop();
                            }
                        } else if (AppConstants.MAIN_TOP_MENU_CHECK_SELECT.equals("5")) {
                            if (couponFragment != null && couponFragment.recycler != null) {
                                couponFragment.scrollToTop();
                            }
                        }
                    }
                    // Set only after the check above, so that check still sees the tab that was
                    // selected before this tap.
                    AppConstants.MAIN_BOTTOM_MENU_CHECK_SELECT = "0";
                    if (isBottomVisible)
                    {
                        isBottomVisible = false;
                        arrowImage.setVisibility(View.GONE);
                        bottomLayout5.animate().setDuration(180).translationY(ImageUtils.dpToPx(getApplicationContext(), 120));
                    }

                    // The same bottom_menu event with its menu code goes to both the Facebook
                    // event logger and Firebase. showPage then sends its own tab tap log and
                    // Analytics event.
                    Bundle bundle = new Bundle();
                    bundle.putString("menu", "hom");
                    appEventsLogger.logEvent("bottom_menu", bundle);
                    FirebaseAnalyticsHelper.getInstance(getApplicationContext()).logEvent("bottom_menu", bundle);

                    showPage(0, true);
                    break;

                case R.id.bottomTab2:
                    updateBottomTabColor(2);

                    // The store tab takes selection value 1; a later home tap compares against
                    // this value.
                    AppConstants.MAIN_BOTTOM_MENU_CHECK_SELECT = "1";

                    if (isBottomVisible)
                    {
                        isBottomVisible = false;
                        arrowImage.setVisibility(View.GONE);
                        bottomLayout5.animate().setDuration(180).translationY(ImageUtils.dpToPx(getApplicationContext(), 120));
                    }

                    Bundle bundle2 = new Bundle();
                    bundle2.putString("menu", "str");
                    appEventsLogger.logEvent("bottom_menu", bundle2);
                    FirebaseAnalyticsHelper.getInstance(getApplicationContext()).logEvent("bottom_menu", bundle2);

                    showPage(1, true);
                    break;

                case R.id.bottomTab3:
                    updateBottomTabColor(3);

                    if (AppConstants.MAIN_BOTTOM_MENU_CHECK_SELECT.equals("2"))
                    {

                    }

                    AppConstants.MAIN_BOTTOM_MENU_CHECK_SELECT = "2";

                    if (isBottomVisible) {
                        isBottomVisible = false;
                        arrowImage.setVisibility(View.GONE);
                        bottomLayout5.animate().setDuration(180).translationY(ImageUtils.dpToPx(getApplicationContext(), 120));
                    }

                    Bundle bundle3 = new Bundle();
                    bundle3.putString("menu", "itr");
                    appEventsLogger.logEvent("bottom_menu", bundle3);
                    FirebaseAnalyticsHelper.getInstance(getApplicationContext()).logEvent("bottom_menu", bundle3);

                    showPage(2, true);
                    break;

                case R.id.bottomTab4:
                    updateBottomTabColor(4);

                    // A repeat tap on this tab, when it is already selected, scrolls the news list
                    // to its top; a failure there is only logged.
                    if (AppConstants.MAIN_BOTTOM_MENU_CHECK_SELECT.equals("3")) {
                        try {
                            alarmFragment2.scrollToTop();
                        } catch (Exception e) {
                            Log.e("MainContentsActivity", "e=" + e.getMessage());
                        }
                    }
                    AppConstants.MAIN_BOTTOM_MENU_CHECK_SELECT = "3";

                    if (isBottomVisible)
                    {
                        isBottomVisible = false;
                        arrowImage.setVisibility(View.GONE);
                        bottomLayout5.animate().setDuration(180).translationY(ImageUtils.dpToPx(getApplicationContext(), 120));
                    }

                    Bundle bundle4 = new Bundle();
                    bundle4.putString("menu", "ntc");
                    appEventsLogger.logEvent("bottom_menu", bundle4);
                    FirebaseAnalyticsHelper.getInstance(getApplicationContext()).logEvent("bottom_menu", bundle4);

                    showPage(3, true);
                    break;

                // My page. Unlike the other tabs it does not recolour the labels, change
                // MAIN_BOTTOM_MENU_CHECK_SELECT or log bottom_menu; showPage(4) sends its own tab
                // log.
                case R.id.bottomTab5:

                    if (isBottomVisible)
                    {
                        isBottomVisible = false;
                        arrowImage.setVisibility(View.GONE);
                        bottomLayout5.animate().setDuration(180).translationY(ImageUtils.dpToPx(getApplicationContext(), 120));
                    }

                    showPage(4, true);
                    break;



                case R.id.ic_nav_main:
                    Log.d("MainContentsActivity", "사이드 메뉴 눌림");
                    // falls through to open the drawer
                case R.id.ic_nav_main2:
                case R.id.ic_nav_main3:
                case R.id.ic_nav_main4:

                    // Opening the drawer refreshes the profile, grade and point block through
                    // requestMyInfo. It also resets the four drawer icons to the plain icon, which
                    // clears any new-item mark set by initNotiCount or onResume.
                    requestMyInfo();
                    drawerIcon1.setImageDrawable(getDrawable(R.drawable.ic_nav_drawer_24));
                    drawerIcon2.setImageDrawable(getDrawable(R.drawable.ic_nav_drawer_24));
                    drawerIcon3.setImageDrawable(getDrawable(R.drawable.ic_nav_drawer_24));
                    drawerIcon4.setImageDrawable(getDrawable(R.drawable.ic_nav_drawer_24));

                    drawerLayout.openDrawer(Gravity.START);

                    trackTabTap("thb", "");
                    break;
            }
        }
    };

    private TextView contentsPointText = null;
    private TextView likeCountText = null;
    private TextView bottomEventText = null;
    private TextView bottomRemodelingText = null;
    private RelativeLayout alarmButton = null;
    private RelativeLayout bottomLayout1 = null;
    private RelativeLayout bottomLayout2 = null;
    private RelativeLayout bannerLayout = null;
    private RelativeLayout bannerLayout2 = null;
    private TextView subtitleText;
    private TextView alarmTab1Text = null;
    private TextView alarmTab2Text = null;
    private TextView descText;
    private ImageView gradeBadge;
    private ImageView deleteImage;
    /**
     * Built in onCreate. Its constructor creates the list fragments and registers their scroll
     * callbacks.
     */
    private TabPagerAdapter fragmentAdapter = null;
    /**
     * Banner list for the home header. setBannerList and requestBannerData each replace it, and
     * getBannerList hands it out.
     */
    private ArrayList<ItemBanner> bannerList = null;
    /**
     * Holds the first point description from pointSummaryListener, which is shown in
     * contentsPointText when it is non-empty.
     */
    private String currentQuery = "";
    private ViewPager bannerPager;
    /**
     * True while the search panel is active, that is after the field is tapped or the keyboard
     * shows. The text watcher and controlView show panel parts only while it is set.
     */
    private boolean isRefreshEnabled = false;
    private RecyclerView keywordRecycler;
    private ImageView closeImage = null;
    private ArrayList<String> keywordList;
    private RecyclerView storeViewPager;
    private RecyclerView contentsRecycler;
    private HomeAdapter bannerAdapter;
    private LinearLayout bottomBar;
    private boolean backPressedOnce = false;  //두번 백키 탭하여 앱종료를 위한 플래그
    /**
     * Holds the total point from the last point summary reply.
     */
    private int lastItemIndex = 0;
    /**
     * Extra request headers for the in-page WebView, holding the encrypted member sequence under
     * mSeq. It stays null in pager mode and until onCreate fills it.
     */
    public Map<String, String> paramMap = null;
    private String pointDesc2 = "";

	/**
	 * Handles the point summary reply. On res 1 it rebuilds both static ItemPointSummary objects
	 * and shows pointDesc1 and pointDesc3 on the two write sheet labels; a label whose text is
	 * empty is hidden.
	 */
	ApiCallback pointSummaryListener = new ApiCallback() {

        @Override
        public void onSuccess(JSONObject data) {
            try {
                if (data != null) {
                    // res arrives as a string field. Any value other than 1, and a null reply,
                    // leave the previous summaries in place.
                    int jsonRes = ResponseParser.getIntFromString(data, "res");
                    if (jsonRes == 1) {
                        itemPointSummary = new ItemPointSummary();
                        itemPointSummary_ba = new ItemPointSummary();
                        ArrayList<ItemPointSummary.ItemPointSpaceDesc> spaceData2 = new ArrayList<ItemPointSummary.ItemPointSpaceDesc>();
                        ArrayList<ItemPointSummary.ItemPointSpaceDesc> spaceData = new ArrayList<ItemPointSummary.ItemPointSpaceDesc>();
                        JSONObject jsonSubData = ResponseParser.optObject(data, "summary");
                        if (jsonSubData != null) {
                            Log.d("MainContentsActivity", "requestPointSummary.. itemPointSummary summary=" + jsonSubData.toString());
                            lastItemIndex = ResponseParser.getIntOrDefault(jsonSubData, "totalPoint", 0);
                            currentQuery = ResponseParser.getString2(jsonSubData, "pointDesc1");
                            pointDesc2 = ResponseParser.getString2(jsonSubData, "pointDesc2");
                            lastQuery = ResponseParser.getString2(jsonSubData, "pointDesc3");
                            if (isNotEmpty(currentQuery)) {
                                PrefUtils.putString(getApplicationContext(), "pointDesc1", "");
                            }
                            if (isNotEmpty(pointDesc2)) {
                                PrefUtils.putString(getApplicationContext(), "pointDesc2", "");
                            }
                            if (isNotEmpty(lastQuery)) {
                                PrefUtils.putString(getApplicationContext(), "pointDesc3", "");
                            }
                            // Each spaceDescs1 entry becomes an item of itemPointSummary and each
                            // spaceDescs2 entry an item of itemPointSummary_ba. Both pair
                            // targetCode as the title with desc as the description, and a missing
                            // or empty array gives an empty list.
                            JSONArray jsonArray1 = ResponseParser.optArray(jsonSubData, "spaceDescs1");
                            if (jsonArray1 != null && jsonArray1.length() > 0) {
                                JSONObject jsonArrayTemp1;
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    ItemPointSummary.ItemPointSpaceDesc pointSumaryItem = new ItemPointSummary.ItemPointSpaceDesc();
                                    jsonArrayTemp1 = jsonArray1.getJSONObject(i);
                                    String spaceCode = ResponseParser.getString2(jsonArrayTemp1, "targetCode");
                                    String spaceDesc = ResponseParser.getString2(jsonArrayTemp1, "desc");
                                    pointSumaryItem.description = spaceDesc;
                                    pointSumaryItem.title = spaceCode;
                                    spaceData.add(pointSumaryItem);
                                }
                            }
                            JSONArray jsonArray2 = ResponseParser.optArray(jsonSubData, "spaceDescs2");
                            if (jsonArray2 != null && jsonArray2.length() > 0) {
                                JSONObject jsonArrayTemp1;
                                for (int i = 0; i < jsonArray2.length(); i++) {
                                    ItemPointSummary.ItemPointSpaceDesc pointSumaryItem = new ItemPointSummary.ItemPointSpaceDesc();
                                    jsonArrayTemp1 = jsonArray2.getJSONObject(i);
                                    String spaceCode = ResponseParser.getString2(jsonArrayTemp1, "targetCode");
                                    String spaceDesc = ResponseParser.getString2(jsonArrayTemp1, "desc");
                                    pointSumaryItem.description = spaceDesc;
                                    pointSumaryItem.title = spaceCode;
                                    spaceData2.add(pointSumaryItem);
                                }
                            }
                            itemPointSummary_ba.update("", lastItemIndex, currentQuery, pointDesc2, lastQuery, "", "", spaceData2);
                            itemPointSummary.update("", lastItemIndex, currentQuery, pointDesc2, lastQuery, "", "", spaceData);
                            if (isNotEmpty(currentQuery)) {
                            	contentsPointText.setVisibility(View.VISIBLE);
                            	contentsPointText.setText(currentQuery);
                            } else {
                            	contentsPointText.setVisibility(View.GONE);
                            }
                            if (isNotEmpty(lastQuery)) {
                            	likeCountText.setVisibility(View.VISIBLE);
                            	likeCountText.setText(lastQuery);
                            } else {
                            	likeCountText.setVisibility(View.GONE);
                            }
                        }
                        // When summary is missing, both objects are still replaced, but they are
                        // left without the reply's data.
                        Log.d("MainContentsActivity", "requestPointSummary.. itemPointSummary=" + itemPointSummary.toString());
                    }
                }
            } catch (Exception e) {
                Log.e("MainContentsActivity", "requestPointSummary.. e=" + e.getMessage());
            }
        }

        @Override
        public void onFailed(int errCode, final String message) {
            Log.d("MainContentsActivity", "requestPointSummary onFailed..");
        }

    };

	/**
	 * Appends each parsed banner to bannerList. setBannerList creates a new list just before
	 * sending the request this listener answers, so the banners from different calls do not mix.
	 */
	ApiCallback bannerListListener = new ApiCallback() {
		
	    @Override
	    public void onSuccess(JSONObject data) {
	        try {
	            if (data != null) {
	                int jsonRes = ResponseParser.getIntFromString(data, "res");
	                if (jsonRes == 1) {
	                    JSONArray jsonArray = ResponseParser.optArray(data, "list");
	                    if (jsonArray.length() > 0) {
	                        for (int i = 0; i < jsonArray.length(); i++) {
	                            ItemBanner banner = ResponseParser.parseBanner(jsonArray.getJSONObject(i));
	                            bannerList.add(banner);                            
	                        }
	                    }
	                }
	            }
	        } catch (Exception e) {
	            Log.e("MainContentsActivity", "requestBannerList e=" + e.getMessage());
	        }
	    }

	    @Override
	    public void onFailed(int errCode, String message) {
	      Log.e("MainContentsActivity", "requestBannerList onFailed..");
	    }

    };

	/**
	 * Colours the two alarm tab labels: page 0 highlights the first label, and any other page
	 * highlights the second.
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}
		
		@Override
		public void onPageSelected(int position) {
			if(position == 0){
				alarmTab1Text.setTextColor(getResources().getColor(R.color.tab_selected));
				alarmTab2Text.setTextColor(getResources().getColor(R.color.tab_unselected));
			} else {
				alarmTab1Text.setTextColor(getResources().getColor(R.color.tab_unselected));
				alarmTab2Text.setTextColor(getResources().getColor(R.color.tab_selected));
			}
		}
	};

	/**
	 * Given to the list fragments as their scroll callback. When the first visible position is 0
	 * or less, message 0 is scheduled again 500ms later on uiHandler. Removing the pending message
	 * first keeps a burst of scrolls to one message.
	 */
	public PagerScrollListener pagerScrollListener = new PagerScrollListener() {
		
		@Override
		public void onTabPosition(int position) {
			if (position <= 0) {
				uiHandler.removeMessages(0);
				Message msg = uiHandler.obtainMessage(0);
				uiHandler.sendMessageDelayed(msg, 500);
			}
		}
		
		@Override
		public void onTabEvent(int currentAction, int currentTab, int position) {
		}
    };

    public Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        	
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        	
        }
        
        @Override
        public void onAnimationEnd(Animation animation) {
        	
        }
        
    };

    /**
     * Tapping the search field reloads the recent keywords from preferences into a new
     * KeywordAdapter and shows the keyboard. It also makes the cursor visible and marks the search
     * panel active, so controlView shows suggestions, recent keywords or the empty message.
     */
    private View.OnClickListener keywordButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(final View arg0) {
            cleanupHelper.show();
            keywordList = PrefUtils.getStringList(getApplicationContext(), "keyword_list");
            keywordAdapter = new KeywordAdapter(getApplicationContext(), keywordList, keywordClickListener);
            keywordRecycler.setAdapter(keywordAdapter);
            keywordAdapter.notifyDataSetChanged();
            searchEditText.setCursorVisible(true);
            isRefreshEnabled = true;
            controlView();
        }
    };

    /**
     * Tapping a suggestion moves that keyword to the front of the history, puts it in the field
     * and opens the store search. Text that trims to empty shows a toast instead, and null or
     * empty text does nothing.
     */
    AutoSearchAdapter.SuggestionClickListener searchSubmitListener = new AutoSearchAdapter.SuggestionClickListener() {
        @Override
        public void onSuggestionClick(final String text) {
            if (text != null && text.length() > 0) {
                String data2 = text.trim();
                if (data2 != null && data2.length() > 0) {
                    changeKeywordList(text);
                    searchEditText.setText(text);
                } else {
                    Toast.makeText(getApplicationContext(), "검색어를 입력해 주세요", Toast.LENGTH_SHORT).show();
                    return;
                }
                goSearchActivity(text);
            }
        }
    };

    /**
     * Tapping a recent keyword moves it to the front of the history and searches for it; a blank
     * keyword shows the toast instead. onKeywordRemoved deletes the entry at the adapter's index
     * from the stored list.
     */
    KeywordAdapter.KeywordActionListener keywordClickListener = new KeywordAdapter.KeywordActionListener() {
        @Override
        public void onKeywordClick(String keyword) {
            String data2 = keyword.trim();
            if (data2 != null && data2.length() > 0) {
                changeKeywordList(keyword);
            } else {
                Toast.makeText(getApplicationContext(), "검색어를 입력해 주세요", Toast.LENGTH_SHORT).show();
                return;
            }
            goSearchActivity(keyword);
        }

        @Override
        public void onKeywordRemoved(int index) {
            Log.d("MainContentsActivity", "onKeywordClearClick.. index=" + index);
            clearKeywordList(index);
        }
    };

    /**
     * Drives the search panel as the text changes. onTextChanged switches the clear icons and,
     * when the field is empty and the panel is active, chooses between the recent list and the
     * empty message. afterTextChanged starts an autocomplete request for any non-empty text.
     */
    TextWatcher keywordTextWatcher = new TextWatcher() {
        String lastText = "";

        @Override
        public void afterTextChanged(final Editable s) {
            String text = s.toString();
            lastText = text;
            if (text != null && text.length() > 0) {
                doAutoSearch();
                deleteImage.setVisibility(View.VISIBLE);
            } else {
                deleteImage.setVisibility(View.GONE);
                searchResultList.setVisibility(View.GONE);
                if (isRefreshEnabled) {
	                if (keywordList.size() == 0) {
	                    descText.setVisibility(View.VISIBLE);
	                } else {
	                    descText.setVisibility(View.GONE);
	                }
                }
            }
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            if (searchEditText.getText().length() == 0) {
            	autoCompleteWords.clear();
            	closeImage.setVisibility(View.INVISIBLE);
                deleteImage.setVisibility(View.INVISIBLE);
                if (isRefreshEnabled) {
	                if (keywordList.size() == 0) {
	                	descText.setVisibility(View.VISIBLE);
	                	keywordLayout.setVisibility(View.GONE);
	                } else {
	                	keywordLayout.setVisibility(View.VISIBLE);
	                	descText.setVisibility(View.INVISIBLE);
	                }
                }
            } else {
            	closeImage.setVisibility(View.VISIBLE);
            	deleteImage.setVisibility(View.VISIBLE);
                controlView();
            }
        }
    };

    private View.OnKeyListener keywordKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(final View arg0, final int keyCode, final KeyEvent event) {
            // Only the release of Enter starts a search.
            // Returning true consumes it; key-down and other keys fall through with false.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                // An empty field and a field holding only spaces show the same toast, and both
                // still consume the key.
                if (searchEditText.length() <= 0) {
                    Toast.makeText(getApplicationContext(), "검색어를 입력해 주세요", Toast.LENGTH_SHORT).show();
                    return true;
                }
                String textString = searchEditText.getText().toString().trim();
                if (textString == null || textString.length() <= 0) {
                    Toast.makeText(getApplicationContext(), "검색어를 입력해 주세요", Toast.LENGTH_SHORT).show();
                    return true;
                }
                // The untrimmed text is what gets stored in the history and searched. The field is
                // then cleared and the panel hidden.
                changeKeywordList(searchEditText.getText().toString());
                goSearchActivity(searchEditText.getText().toString());
                descText.setVisibility(View.INVISIBLE);
                keywordLayout.setVisibility(View.INVISIBLE);
                searchEditText.setText(null);
                return true;
            }
            return false;
        }
    };

    /**
     * Handles the profile reply requested when the drawer opens. It stores non-empty pyeong, place
     * and style values as the contents filter preferences, shows the point total with thousands
     * separators, and sets the grade badge and grade name.
     */
    ApiCallback memberProfileListener = new ApiCallback() {

        @Override
        public void onSuccess(JSONObject data) {
            if (data != null) {
                try {
                    Log.d("MainContentsActivity", "requestMemberProfile onSuccess.. data=" + data.toString());
                    int res = ResponseParser.getIntFromString(data, "res");
                    String msg = ResponseParser.getString2(data, "msg");
                    JSONObject jsonObject = ResponseParser.optObject(data, "profile");
					if (res == 1 && jsonObject != null) {
                        String pyeong = ResponseParser.getString2(jsonObject, "pyeong");
                        String loc = ResponseParser.getString2(jsonObject, "place");
                        ArrayList<String> styleList = new ArrayList<String>();
                        JSONArray jsonArray = ResponseParser.optArray(jsonObject, "styleList");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                styleList.add(jsonArray.getString(i));
                            }
                        }
                        if (! (UserSession.getInstance().isEmpty(pyeong)))
                            PrefUtils.putString(MainContentsActivity.this, "contentsPyeongList", pyeong);
                        if (! (UserSession.getInstance().isEmpty(loc)))
                            PrefUtils.putString(MainContentsActivity.this, "contentsPlaceList", loc);
                        if (styleList.size() > 0)
                            PrefUtils.putStringList(MainContentsActivity.this, "contentsStyleList", styleList);
                        final int point = ResponseParser.getIntOrDefault(jsonObject, "point", 0);
                        bottomBar.setVisibility(View.VISIBLE);
                        bottomBar.setVisibility(View.VISIBLE);
                        // A point of 1234567 is shown as 1,234,567P in subtitleText and as
                        // 1,234,567 in titleText. updatePoint later reads titleText back after
                        // removing the commas.
                        subtitleText.setText(new DecimalFormat("#,###,###,###").format(point) + "P");
                        String dps = new DecimalFormat("#,###,###,###").format(point) ;
                        titleText.setText(dps);
                        // grade is stored as a string field, so it is parsed again with new
                        // JSONObject. Text that is not a JSON object throws, and the catch below
                        // then skips the badge update.
                        JSONObject temp = new JSONObject(ResponseParser.getString2(jsonObject, "grade"));
                        String gradeCode = temp.getString("code");
                        countText.setText(""+temp.getString("desc"));
                        
                        // Codes M, H, B and F each pick their own badge. Any other non-empty code
                        // gets the welcome badge, and an empty code gets the welcome badge with a
                        // fixed label.
                        if(temp.getString("code").length() > 0){
	                        Log.d("MainContentsActivity", "등급 갱신.. " + temp.getString("code")); 
	                        if(temp.getString("code").equals("M")){
	                        	gradeBadge.setBackgroundResource(R.drawable.ic_drawer_grade_mania);
	                        }else if(temp.getString("code").equals("H")){
	                        	gradeBadge.setBackgroundResource(R.drawable.ic_drawer_grade_holic);
	                        }else if(temp.getString("code").equals("B")){
	                        	gradeBadge.setBackgroundResource(R.drawable.ic_drawer_grade_best);
	                        }else if(temp.getString("code").equals("F")){
	                        	gradeBadge.setBackgroundResource(R.drawable.ic_drawer_grade_friend);
	                        }else{
	                        	gradeBadge.setBackgroundResource(R.drawable.ic_drawer_grade_welcome);
	                        }
                        }else{
                        	gradeBadge.setBackgroundResource(R.drawable.ic_drawer_grade_welcome);
                        	countText.setText("일반");
                        }
                    }
                } catch (Exception e) {
                    Log.e("MainContentsActivity", "onMyInfoNetworkListener.. e=" + e.getMessage());
                }
            }
        }

        @Override
        public void onFailed(int errCode, String message) {
            Log.e("MainContentsActivity", "requestMemberProfile onFailed..");
        }

    };

    /**
     * On success, clears the is_regist flag; on failure, shows an error toast. onResume calls
     * registerDevice again whenever is_regist is true.
     */
    private ApiCallback registerDeviceListener = new ApiCallback() {

        @Override
        public void onFailed(int errCode, String message) {
            Log.e("MainContentsActivity", "[Fail] MainContentsActivity requestRegisterDevice.. resultCode=" + errCode + ", error=" + message);
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.kakao_story_error), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(JSONObject data) {
            Log.d("MainContentsActivity", "[Success] MainContentsActivity requestRegisterDevice.. " + data.toString());
            PrefUtils.putBoolean(getApplicationContext(), "is_regist", false);
        }

    };

    // Scrolls the store sub menu so that the neighbour of the clicked item stays in view.
    SubMenuClickListener subMenuClickListener = new SubMenuClickListener() {

        @Override
        public void onSubMenuClick(int position, int previousPosition) {
            // No call is made when position equals previousPosition. With 8 items, a move from 5
            // to 3 calls scrollToPosition(2), from 5 to 0 calls scrollToPosition(0), from 5 to 6 calls
            // scrollToPosition(7), and from 5 to 7 calls scrollToPosition(7).
            try {
                if (position < previousPosition) {
                    if (position != 0) {
                        storeViewPager.scrollToPosition(position - 1);
                    } else {
                        storeViewPager.scrollToPosition(position);
                    }
                } else if (position > previousPosition) {
                    if (position != listOfStoreSubItem.size() - 1) {
                        storeViewPager.scrollToPosition(position + 1);
                    } else {
                        storeViewPager.scrollToPosition(position);
                    }
                }
            } catch (Exception e) {
                Log.e("MainContentsActivity", "subMenuClick.. e=" + e.getMessage());
            }
        }

    };

    // Handed to the store sub-menu adapter. Forwards the clicked index and the previously selected
    // index to subMenuClickListener, which scrolls the strip.
    LikeListener subMenuMoveListener = new LikeListener() {
        @Override
        public void onItemSelected(int pos, int origin) {
            subMenuClickListener.onSubMenuClick(pos, origin);
        }
    };

    /**
     * Scroll hook for the store sub-menu strip; it receives the newly selected index and the
     * previously selected index.
     */
    public interface SubMenuClickListener {
        void onSubMenuClick(int position, int previousPosition);
    }

    /**
     * Lets one listener serve as a PageListener. All four PageListener methods default to the two
     * tab callbacks, so an implementor supplies only onTabEvent and onTabPosition.
     */
    public interface PagerScrollListener extends PageListener {
        void onTabEvent(int currentAction, int currentTab, int position);

        void onTabPosition(int position);

        // The list fragments report scrolls as a PageListener: the first visible position goes to
        // onTabPosition, a change of scroll state to onTabEvent.
        default void onPageScrolled2(int firstVisibleItem, int dx, int dy) { onTabPosition(firstVisibleItem); }

        default void onPageSelected2(int state) { onTabEvent(state, 0, 0); }

        default void onScrolled(int firstVisibleItem, int dx, int dy) { onTabPosition(firstVisibleItem); }

        default void onScrollStateChanged(int state) { onTabEvent(state, 0, 0); }
    }

    /** Told the bottom tab (0 home .. 4 my page) each time showPage switches the page. */
    public interface TabSelectListener {
        void onTabSelected(int index);
    }

    private TabSelectListener tabSelectListener = null;

    /**
     * Only one listener is kept. A later call replaces the earlier listener, and passing null
     * stops the notifications.
     */
    public void setTabSelectListener(TabSelectListener listener) {
        tabSelectListener = listener;
    }

    /**
     * Scroll callbacks that the list fragments and AlarmActivity forward to this screen: the first
     * visible position with the scroll deltas, and the list's scroll state.
     */
    public interface PageListener {
        void onPageScrolled2(int firstVisibleItem, int dx, int dy);

        void onPageSelected2(int state);

        void onScrolled(int firstVisibleItem, int dx, int dy);

        void onScrollStateChanged(int state);
    }

    /**
     * Stores today's date in yyyyMMdd form under today_check. showIntroPopUpIfNeeded compares
     * against that value, so the popup stays closed for the rest of the day.
     */
    private void saveIntroPopUpDay() {
        try {
        	  Calendar calendar = Calendar.getInstance();
        	  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        		//오늘날자
        	  String date = dateFormat.format(calendar.getTime());
				AppConstants2.setValue(getApplicationContext(), "today_check", "" + date);

        } catch (Exception e) {
            Log.e("MainContentsActivity", "introPopUptoDayCheck.. e=" + e.getMessage());
        }
    }

    /**
     * Hides rootView, the scroll_update_view bound in onCreate. The start-up popup itself is
     * emptyLayout.
     */
    private void hideIntroPopUp() {
        rootView.setVisibility(View.GONE);
    }

    /**
     * Opens the popup when today's yyyyMMdd number is greater than the stored today_check.
     * Comparing the two as integers works because this number grows with each later day. A stored
     * value that does not parse as an integer throws, and the catch only logs, so the popup stays
     * closed.
     */
    private void showIntroPopUpIfNeeded() {
        try {
        	  Calendar calendar = Calendar.getInstance();
        	  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        		//오늘날자
        	  String date = dateFormat.format(calendar.getTime());
				String today_check = AppConstants2.getValue(getApplicationContext(), "today_check");
          
            int day = Integer.parseInt(date);
            int today_check_int = Integer.parseInt(today_check );

            if(day > today_check_int){
                openIntroPopUp();
            }
        } catch (Exception e) {
            Log.e("MainContentsActivity", "viewIntroPopUp.. e=" + e.getMessage());
        }
    }

    private void showIntroPopUp() {
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows rootView when the visible app bar height is at least 1100 and hides it below that, in
     * each case after 200ms. Each call makes a new Handler, so rapid offset changes queue several
     * posts that run in order, and the last one wins.
     */
    private void updateIntroPopUpOnOffset(int verticalOffset) {
        try {
            if (verticalOffset < 1100)
                new Handler().postDelayed(() -> hideIntroPopUp(), 200);
            else
                new Handler().postDelayed(() -> showIntroPopUp(), 200);
        } catch (Exception e) {
            rootView.setVisibility(View.GONE);
            Log.e("MainContentsActivity", "onOffsetChanged runOnUiThread.. e=" + e.getMessage());
        }
    }

    /**
     * Setting bannerPager, the popup pager, to GONE and then VISIBLE requests a new layout pass
     * after its pages have been added.
     */
    private void resetBannerPager() {
        bannerPager.setVisibility(View.GONE);
        bannerPager.setVisibility(View.VISIBLE);
    }

    /**
     * Sends one tap log with the member sequence, the tap code and the label. The reply is only
     * logged, and an exception while sending is caught and logged.
     */
    private void trackTabTap(String tab, String label) {
        try {
            HouseApi.sendMenuTapLog(new ApiCallback() {

                @Override
                public void onFailed(int errCode, String message) {
                    Log.e("MainContentsActivity", "requestTrakingTap onFailed..");
                }

                @Override
                public void onSuccess(JSONObject data) {
                    Log.d("MainContentsActivity", "requestTrakingTap onSuccess..");
                }
            }, UserSession.getMemberSeq(getApplicationContext()), tab, label);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "logTab.. e=" + e.getMessage());
        }
    }

    private RelativeLayout homeLayout = null;
    private RelativeLayout interiorQnaLayout;
    private RelativeLayout cartButtonLayout;
    private RelativeLayout bottomLayout3;
    private AutoSearchAdapter autoAdapter;
    private TextView bottomHomeText;
    private RelativeLayout bottomNavLayout;
    private ImageView headerImage;
    private RecyclerView recyclerView;
    private MainContentAdapter2 contentAdapter;
    private List<CodeItem> contentList;
    private RelativeLayout emptyLayout;

    private int pageNo = 1;  // 리스트 데이터 요청에 사용하는 변수
    private String keyword = "";
    private String sortType = "pop";  // pop:인기순
    /**
     * Incremented by requestMainContentData for every first-page request. A reply tagged with an
     * older value is dropped, so a load-more reply cannot land in a list that has since been
     * reset.
     */
    private int listGeneration = 0;

    public static void setUnreadCount(int count, Boolean enabled) {
    }

    private String pyungFilter = "";  //필터 키워드 API 전달용
    private String housingFilter = "";  //필터 키워드 API 전달용
    private ArrayList<String> categoryNames = null;
    private ArrayList<String> housingList = null;

    /**
     * Sends an intro_popup tracking hit. The argument is a plan number from a popup tap, or the
     * close or stop code from the popup buttons and from Back.
     */
    private void logTabIntroPopUp(String planNo) {
        try {
            Log.d("MainContentsActivity", "logTabIntroPopUp.. planNo=" + planNo);
            HouseApi.sendAdTrackingData(new ApiCallback() {
                @Override
                public void onFailed(int errorCode, String message) {
                    Log.e("MainContentsActivity", "requestTrakingTapIntroPopUp onFailed..");
                }

                @Override
                public void onSuccess(JSONObject jOb) {
                    Log.d("MainContentsActivity", "requestTrakingTapIntroPopUp onSuccess..");
                }
            }, UserSession.getMemberSeq(getApplicationContext()), "intro_popup", planNo, null);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "logTabIntroPopUp.. e=" + e.getMessage());
        }
    }

    /**
     * Sends the push-open tracking hit with the push number and the open flag; onCreate and
     * onNewIntent pass Y.
     */
    private void logTabPush(String pushNo, String sOpenYn) {
        try {
            Log.d("MainContentsActivity", "logTabPush.. pushNo=" + pushNo + ", sOpenYn=" + sOpenYn);
            HouseApi.sendPushAdTrackingData(new ApiCallback() {
                @Override
                public void onFailed(int errorCode, String message) {
                    Log.e("MainContentsActivity", "requestTrakingPush onFailed..");
                }

                @Override
                public void onSuccess(JSONObject jOb) {
                    Log.d("MainContentsActivity", "requestTrakingPush onSuccess..");
                }
            }, UserSession.getMemberSeq(getApplicationContext()), pushNo, sOpenYn);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "logTabPush.. e=" + e.getMessage());
        }
    }

    /**
     * Hooks up the home header and the content grid. onMoreClick opens the filter screen,
     * onSubjectClick restarts the list with the subject code as sortType, and content taps open
     * the player, the detail screen or a profile.
     */
    private void setupListeners() {
        bannerAdapter.setActionListener(new HomeAdapter.MainActionListener() {
            @Override
            public void onMoreClick() {
                Intent filterIntent = new Intent(MainContentsActivity.this, FilterActivity.class);
                filterIntent.putStringArrayListExtra("space", AppDataStore.getListOne());
                filterIntent.putStringArrayListExtra("pyung", AppDataStore.getListTwo());
                filterIntent.putStringArrayListExtra("housing", AppDataStore.getListThree());
                filterIntent.putStringArrayListExtra("style", AppDataStore.getListFour());
                // The chosen filters come back to this activity under request code PICK_FILTER. All four
                // current filter lists are passed in so the screen opens with them selected.
                startActivityForResult(filterIntent, PICK_FILTER);
            }

            @Override
            public void onSubjectClick(CodeItem info) {
                ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                // A restart resets paging and the server cursor held in keyword but keeps the four
                // filter strings, so a subject change stays within the current filters.
                // ListLoader's page count is reset to match.
                pageNo = 1;
                pageSize = 20;
                keyword = "";
                sortType = info.getCode();
                ListLoader.getInstance().setPage(0);
                HashMap<String, Object> params = buildRequestParams(pageNo, pageSize, keyword, sortType, searchKeyword, pyungFilter, housingFilter, styleFilter, currentKeyword, currentTab);
                requestMainContentData(params);
            }
        });
        contentAdapter.setClickListener(new MainContentAdapter2.ContentClickListener() {
            @Override
            public void onItemClick(ArrayList<VideoItem> items, int position) {
                // isVideo picks the target. Video items go to the player with their mp4 and hls
                // fields; other items open DetailActivity with cSeq and their source as fromType.
                VideoItem currentInfo = items.get(position);
                boolean isVideo = currentInfo.isVideo();
                String contentSeq = currentInfo.getClientSeq();
                String fromType = currentInfo.getSource();
                String videoUrl = currentInfo.getMp4Url();
                String videoTitle = currentInfo.getHlsUrl();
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
            public void onNicknameClick(ArrayList<VideoItem> items, int position) {
                startProfileActivity(items, position);
            }

            @Override
            public void onProfileClick(ArrayList<VideoItem> items, int position) {
                startProfileActivity(items, position);
            }
        });
    }

    /**
     * ListLoader, attached to recyclerView, calls onLoadMore. The request reuses the current
     * pageNo and cursor, which requestMainContentData advances only when a reply arrives.
     */
    private void setupLoadMore() {
        ListLoader.getInstance().attach(recyclerView, new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.d("MainContentsActivity", "onLoadMore() ============================================");
                HashMap<String, Object> params = buildRequestParams(pageNo, pageSize, keyword, sortType, searchKeyword, pyungFilter, housingFilter, styleFilter, currentKeyword, currentTab);
                requestMainContentData(params);
            }
        });
    }

    /**
     * Shows emptyLayout, the popup overlay, and after 50ms toggles the popup pager's visibility so
     * that it lays out its pages.
     */
    private void openIntroPopUp() {
        try {
            emptyLayout.setVisibility(View.VISIBLE);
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

    /**
     * Keeps at most 30 recent keywords, newest first, and ignores case when looking for
     * duplicates. Searching Sofa while sofa is stored at index 4 removes that entry and puts Sofa
     * at 0. A new word with 30 already stored drops the last entry first, so the list stays at 30.
     */
    private void changeKeywordList(final String strKeyword) {
        try {
            keywordList = PrefUtils.getStringList(getApplicationContext(), "keyword_list");
            boolean isSame = false;
            for(int i = 0; i < keywordList.size(); i++) {
                if(keywordList.get(i).equalsIgnoreCase(strKeyword)){
                    isSame = true;
                    keywordList.remove(i);
                    keywordList.add(0, strKeyword);
                    break;
                }
            }
            if(!isSame) {
                if(keywordList.size() >= 30) {
                    keywordList.remove(keywordList.size() - 1);
                }
                keywordList.add(0, strKeyword);
            }
            PrefUtils.putStringList(getApplicationContext(), "keyword_list", keywordList);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "changeKeywordList.. e=" + e.getMessage());
        }
    }

    /**
     * Removes by index from a fresh read of the stored list. An index out of range throws and is
     * only logged, and the stored list is then left unchanged.
     */
    private void clearKeywordList(int position) {
        try {
            keywordList = PrefUtils.getStringList(getApplicationContext(), "keyword_list");
            keywordList.remove(position);
            PrefUtils.putStringList(getApplicationContext(), "keyword_list", keywordList);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "clearKeywordList.. e=" + e.getMessage());
        }
    }

    /**
     * Hides the popup overlay; callers unlock the drawer and send the tracking log themselves.
     */
    private void closeIntroPopUp() {
        try {
            emptyLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "closeIntroPopUp.. e=" + e.getMessage());
        }
    }

    /**
     * Replaces bannerList with the reply's items. The adapter is updated only when the new list
     * has items, so an empty reply does not pass new banners to the header.
     */
    private void requestBannerData() {
        try {
            apiService.requestBannerList(new ResponseListener<BannerData>() {
                @Override
                public void onResponse(final BannerData response) {
                    try {
                        Log.d("MainContentsActivity", "[Success] request BannerList");
                        if (response != null) {
                            if (bannerList != null && bannerList.size() > 0) bannerList.clear();
                            bannerList = response.getItems();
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
                public void onFailure(Throwable error) {
                    Log.e("MainContentsActivity", "[Fail] request BannerList");
                }
            });
        } catch (Exception e) {
            Log.e("MainContentsActivity", "requestBannerData.. e=" + e.getMessage());
        }
    }

    /**
     * Sends one page request. On a reply it appends to contentItems, or replaces them for page 1,
     * and then advances pageNo and stores the reply's last sequence and its features code and
     * index for the next page. Only replies with result 1 that belong to the current generation
     * are applied.
     */
    private void requestMainContentData(HashMap<String, Object> param) {
        try {
            // Only a first-page request starts a new generation. A load-more keeps the current
            // generation, so its reply is still applied.
            if (pageNo <= 1) {
                listGeneration++;
            }
            final int generation = listGeneration;
            apiService.requestMainContentList(new ResponseListener<VideoListResult>() {
                @Override
                public void onResponse(final VideoListResult response) {
                    try {
                        if (generation != listGeneration) {
                            return;
                        }
                        if (response == null || !response.getResult().equals("1")) {
                            Log.e("MainContentsActivity", "MainContentList is null");
                            return;
                        }
                        Log.d("MainContentsActivity", "[Success] request MainContentList");
                        // pageNo is read again when the reply arrives rather than captured with
                        // the request. A first-page reply empties the list before appending.
                        if(pageNo <= 1) {
                            contentItems.clear();
                        }
                        for (int i = 0; i < response.getVideos().size(); i++) {
                            contentItems.add(response.getVideos().get(i));
                        }
                        contentAdapter.updateItems(contentItems);
                        // After two replies pageNo has gone from 1 to 3. keyword now holds the
                        // server's last sequence and is sent as lastSeq with the next page
                        // request.
                        pageNo++;
                        keyword = response.getLastSequence();
                        currentKeyword = response.getFeatures().getCode();
                        currentTab = response.getFeatures().getIndex();
                        progressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        Log.e("MainContentsActivity", "requestMainContentList e=" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    Log.e("MainContentsActivity", "[Fail] request MainContentList");
                }
            }, param);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "requestContentData e=" + e.getMessage());
        }
    }

    /**
     * Chooses what the search panel shows while it is active. Suggestions show when
     * autoCompleteWords has items, otherwise recent keywords when there are any, otherwise the
     * empty message. When the panel is inactive, all three are hidden.
     */
    private void controlView() {
        try {
            if(isRefreshEnabled) {
                bottomNavLayout.setVisibility(View.VISIBLE);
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

    /**
     * Requests the member profile for the stored member_mseq; memberProfileListener applies the
     * reply to the drawer.
     */
    private void requestMyInfo() {
        String memberSeq = PrefUtils.getString(MainContentsActivity.this, "member_mseq");
        try {
            HouseApi.getProfile(memberProfileListener, memberSeq);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "requestMyInfo.. e=" + e.getMessage());
        }
    }

    /**
     * Loads the subject list into the home header. A reply whose res is not 1, or that has no
     * items, leaves the header's subjects as they were.
     */
    private void requestSubjectData() {
        try {
            apiService.requestSubjectList(new ResponseListener<TagListResult>() {
                @Override
                public void onResponse(final TagListResult response) {
                    try {
                        Log.d("MainContentsActivity", "[Success] request SubjectList");
                        if (response == null || !response.getRes().equals("1")) {
                            Log.e("MainContentsActivity", "SubjectList is null");
                            return;
                        }
                        contentList = response.getList();
                        if (contentList != null && contentList.size() > 0) {
                            bannerAdapter.setSubjectItems(contentList);
                        }
                    } catch (Exception e) {
                        Log.e("MainContentsActivity", "requestSubjectList e=" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    Log.e("MainContentsActivity", "[Fail] request SubjectList");
                }
            });
        } catch (Exception e) {
            Log.e("MainContentsActivity", "requestSubjectData e=" + e.getMessage());
        }
    }

    /**
     * Queries autocomplete for the field's current text and shows the reply's wordList. When there
     * are no words it falls back to the recent keywords or the empty message. Text that fails
     * hasVisibleText only clears the adapter's highlight keyword.
     */
    private void doAutoSearch() {
        String getStoreKeyword = searchEditText.getText().toString();
        if(hasVisibleText(getStoreKeyword)) {
            currentUrl = getStoreKeyword;
            try {
                HouseApi.getAutoComplete(new ApiCallback() {
                    @Override
                    public void onFailed(int errorCode, String message) {
                        Log.e("MainContentsActivity", "requestAutoCompleteStore onFailed..");
                        autoAdapter.setKeyword(null);
                    }

                    @Override
                    public void onSuccess(JSONObject jOb) {
                        // A reply for text that is no longer in the field is ignored, so late or
                        // out-of-order replies never overwrite the current screen.
                        if (!getStoreKeyword.equals(searchEditText.getText().toString())) {
                            return;
                        }
                        try {
                            // The shared list is cleared in place, so autoAdapter, which holds the
                            // same list, sees only the new words.
                            autoCompleteWords.clear();
                            if (jOb != null) {
                                int res = ResponseParser.getIntFromString(jOb, "res");
                                int totalCount = ResponseParser.getIntFromString(jOb, "totalCount");
                                JSONArray wordList = ResponseParser.optArray(jOb, "wordList");
                                // Words are taken only when res is 1 and totalCount is above 0.
                                // Any other reply leaves the list empty and takes the fallback
                                // branch.
                                if (res == 1 && wordList != null && totalCount > 0) {
                                    if (wordList != null) {
                                        for (int i = 0; i < wordList.length(); i++) {
                                            autoCompleteWords.add(wordList.getString(i));
                                        }
                                    }
                                }
                            }
                            if (autoCompleteWords.size() > 0) {
                                autoAdapter.setKeyword(getStoreKeyword);
                                searchResultList.setVisibility(View.VISIBLE);
                                descText.setVisibility(View.INVISIBLE);
                                keywordLayout.setVisibility(View.INVISIBLE);
                            } else {
                                searchResultList.setVisibility(View.INVISIBLE);
                                autoAdapter.setKeyword(null);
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
                            autoAdapter.setKeyword(null);
                        }
                    }
                }, getStoreKeyword);
            } catch (Exception e) {
                Log.e("MainContentsActivity", "doAutoSearch.. e=" + e.getMessage());
            }
        } else {
            autoAdapter.setKeyword(null);
        }
    }

    /**
     * Logs that the popup was shown, records review_aftertime as now, and shows ReviewDialog. Its
     * review action opens the app's market page, and its later action only logs. onCreate reads
     * review_aftertime to space out later prompts.
     */
    private void showReviewPopup() {
        try {
            Tracker appTracker = analyticsTracker;
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
            builder.setCategory("reviewPopup");
            builder.setAction("showView");
            builder.setLabel("reviewPopupShow");
            appTracker.send(builder.build());
            PrefUtils.putLong(getApplicationContext(), "review_aftertime", System.currentTimeMillis());
            ReviewDialog reviewDialog = new ReviewDialog(MainContentsActivity.this, new ReviewDialog.ReviewListener() {
                @Override
                public void onGoReview() {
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
                public void onOk() {
                    Tracker appTracker = analyticsTracker;
                    HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                    builder.setCategory("reviewPopup");
                    builder.setAction("buttonPress");
                    builder.setLabel("reviewLater");
                    appTracker.send(builder.build());
                }
            });
            reviewDialog.initViews();
            reviewDialog.show();
        } catch (Exception e) {
            Log.e("MainContentsActivity", "reviewPopup.. e=" + e.getMessage());
        }
    }

    /**
     * Creates a new bannerList and then requests banners for the stored member. bannerListListener
     * appends the reply's banners to that list.
     */
    private void setBannerList() {
        try {
            String memberSeq = PrefUtils.getString(getApplicationContext(), "member_mseq");
            bannerList = new ArrayList<ItemBanner>();
            HouseApi.getBanners(bannerListListener, memberSeq);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "setBannerList.. e=" + e.getMessage());
        }
    }

    /**
     * Highlights one of the four bottom labels: 2 the store label, 3 the remodeling label, 4 the
     * event label, and any other value, including 1, the home label.
     */
    private void updateBottomTabColor(int position) {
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

    /**
     * Requests the point summary for the stored member; pointSummaryListener fills the write sheet
     * labels and the static summaries.
     */
    private void getPointSummary() {
        try {
            String memberSeq = PrefUtils.getString(getApplicationContext(), "member_mseq");
            HouseApi.getPoint(pointSummaryListener, memberSeq);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "getPointSummary.. e=" + e.getMessage());
        }
    }

    /**
     * Maps each label through UserSession.toHousingCode into the shared housingList and joins the
     * codes by stripping the brackets from List.toString. Labels that map to A and B give "A, B".
     * A null or empty list gives an empty string, and buildRequestParams then leaves placeCodes
     * out of the request.
     */
    private String getHousingFilterString(ArrayList<String> list) {
        String str = "";
        try {
            if(housingList == null) housingList = new ArrayList<String>();
            housingList.clear();
            if(list != null && list.size() > 0) {
                for (String value : list) {
                    housingList.add(UserSession.toHousingCode(value));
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

    /**
     * Store menu area. It is shown once the sub-menu arrives and hidden when the request fails.
     */
    private RelativeLayout loadingLayout;
    private RelativeLayout alarmLayout2;
    private RelativeLayout bottomLayout;
    private LinearLayout footerLayout2;
    private TextView alarmCountText;
    private TextView alarmCountText2;
    private TextView closeButton1;
    private TextView emptyText;
    private int currentPage;
    private ArrayList<String> brandList = null;
    private ArrayList<String> priceList = null;
    private ArrayList<String> styleFilterList = null;
    /**
     * Screen density, stored under the density preference in onCreate.
     */
    private float density = 0.0f;
    /**
     * Index of the selected store sub-menu entry. Every store URL lookup, including those in the
     * pull-to-refresh handler and the web client, reads listOfStoreSubItem at this index.
     */
    private int retryCount = 0;

	/**
	 * Reports a store sub-menu selection with the new index and the previously selected index.
	 */
	public interface LikeListener {
		public void onItemSelected(int pos, int origin);
	}

	/**
	 * 검색 파라미터 치환관리
	 */
	private String buildPyeongFilterString(ArrayList<String> brandPyeongTitle) {
		// Same join as getHousingFilterString, through UserSession.toPyeongCode into priceList.
		// onActivityResult stores the result in pyungFilter, which is sent as pyeongCodes.
		String result = "";
		try {
			if (priceList == null) priceList = new ArrayList<>();
			priceList.clear();

			if (brandPyeongTitle != null && brandPyeongTitle.size() > 0) {
				for (String item : brandPyeongTitle) {
					priceList.add(UserSession.toPyeongCode(item));
				}
			}

			if (priceList.size() > 0) {
				result = priceList.toString().replace("[", "").replace("]", "");
			}
		} catch (Exception e) {
			Log.e("MainContentsActivity", "getRequestPyungFilterString.. e=" + e.getMessage());
		}
		return result;
	}

	/**
	 * 검색 파라미터 치환관리
	 */
	private String buildSpaceFilterString(ArrayList<String> brandSpaceTitle) {
		// Same join, through UserSession.toSpaceCode into brandList. onActivityResult stores the
		// result in searchKeyword, which is sent as spaceCodes.
		String result = "";
		try {
			if (brandList == null) brandList = new ArrayList<>();
			brandList.clear();

			if (brandSpaceTitle != null && brandSpaceTitle.size() > 0) {
				for (String item : brandSpaceTitle) {
					brandList.add(UserSession.toSpaceCode(item));
				}
			}

			if (brandList.size() > 0) {
				result = brandList.toString().replace("[", "").replace("]", "");
			}
		} catch (Exception e) {
			Log.e("MainContentsActivity", "getRequestSpaceFilterString.. e=" + e.getMessage());
		}
		return result;
	}

	/**
	 * 검색 파라미터 치환관리
	 */
	private String buildStyleFilterString(ArrayList<String> brandStyleTitle) {
		// Same join, through UserSession.toStyleCode into styleFilterList. The result is sent as
		// styleCodes.
		String result = "";
		try {
			if (styleFilterList == null) styleFilterList = new ArrayList<>();
			styleFilterList.clear();

			if (brandStyleTitle != null && brandStyleTitle.size() > 0) {
				for (String item : brandStyleTitle) {
					styleFilterList.add(UserSession.toStyleCode(item));
				}
			}

			if (styleFilterList.size() > 0) {
				result = styleFilterList.toString().replace("[", "").replace("]", "");
			}
		} catch (Exception e) {
			Log.e("MainContentsActivity", "getRequestStyleFilterString.. e=" + e.getMessage());
		}
		return result;
	}

	/**
	 * 리스트 요청 파라미터 치환관리 (값이 있는 항목만 담음)
	 */
	private HashMap<String, Object> buildRequestParams(int p, int c, String lastSeq, String subjectCode,
													   String spaceCodes, String pyeongCodes, String placeCodes,
													   String styleCodes, String rc, int ri) {
		// The shared map is cleared first, so a map returned by an earlier call changes as well.
		if (requestParams == null) requestParams = new HashMap<>();
		requestParams.clear();

		// Only positive numbers and non-empty strings are added. Page 1 with count 20, sort code
		// pop and no filters gives p=1, c=20 and subjectCode=pop; lastSeq, the four code strings,
		// rc, and ri 0 are left out.
		if (p > 0) requestParams.put("p", p);
		if (c > 0) requestParams.put("c", c);
		if (!TextUtils.isEmpty(lastSeq)) requestParams.put("lastSeq", lastSeq);
		if (!TextUtils.isEmpty(subjectCode)) requestParams.put("subjectCode", subjectCode);
		if (!TextUtils.isEmpty(spaceCodes)) requestParams.put("spaceCodes", spaceCodes);
		if (!TextUtils.isEmpty(pyeongCodes)) requestParams.put("pyeongCodes", pyeongCodes);
		if (!TextUtils.isEmpty(placeCodes)) requestParams.put("placeCodes", placeCodes);
		if (!TextUtils.isEmpty(styleCodes)) requestParams.put("styleCodes", styleCodes);
		if (!TextUtils.isEmpty(rc)) requestParams.put("rc", rc);
		if (ri > 0) requestParams.put("ri", ri);

		return requestParams;
	}

	/**
	 * 저장된 작성 데이터 안내 창
	 */
	private void showSaveDataDialog(final int mode) {
		// Asks whether to continue a saved draft. In mode 0, cancel opens the photo picker and
		// logs pho, and confirm opens SaveWraitDataListActivityNormal. In any other mode, cancel
		// only closes the sheet and confirm opens SaveWraitDataListActivity. Both buttons close
		// the write sheet and dismiss the dialog.
		try {
			LayoutInflater inflater = LayoutInflater.from(this);
			View v = inflater.inflate(R.layout.dialog_get_save_data_noti, null);
			final AlertDialog showImageDialog = new AlertDialog.Builder(this, R.style.NewDialog).create();
			TextView cancelButton = (TextView)v.findViewById(R.id.dialog_no_btn);
			TextView confirmButton = (TextView)v.findViewById(R.id.dialog_yes_btn);
			
			showImageDialog.setCancelable(true);
			showImageDialog.setView(v);

			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					
					if (mode == 0) {
						
						startSelectPhotoActivity();

						if (isBottomVisible) {
							isBottomVisible = false;
							arrowImage.setVisibility(View.GONE);
							bottomLayout5.animate().setDuration(180).translationY(ImageUtils.dpToPx(getApplicationContext(), 120));
						}
						
						// 분석
						trackTabTap("pho", "");

					} else {
						if (isBottomVisible) {
							isBottomVisible = false;
							arrowImage.setVisibility(View.GONE);
							bottomLayout5.animate().setDuration(180).translationY(ImageUtils.dpToPx(getApplicationContext(), 120));
						}
						
					}
					showImageDialog.dismiss();
				}
			});

			confirmButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent;
					
					if (mode == 0) {

						if (isBottomVisible) {
							isBottomVisible = false;
							arrowImage.setVisibility(View.GONE);
							bottomLayout5.animate().setDuration(180).translationY(ImageUtils.dpToPx(getApplicationContext(), 120));
						}
						
						intent = new Intent(getApplicationContext(), SaveWraitDataListActivityNormal.class);
					} else {
						if (isBottomVisible) {
							isBottomVisible = false;
							arrowImage.setVisibility(View.GONE);
							bottomLayout5.animate().setDuration(180).translationY(ImageUtils.dpToPx(getApplicationContext(), 120));
						}
						
						intent = new Intent(getApplicationContext(), SaveWraitDataListActivity.class);
					}

					// start_type 0 and an empty write_code are passed to either draft list.
					intent.putExtra("start_type", 0);
					intent.putExtra("write_code", "");
					startActivity(intent);

					showImageDialog.dismiss();
				}
			});

			showImageDialog.show();
		} catch (Exception e) {
			Log.e("MainContentsActivity", "getSaveDataNotiDialog.. e=" + e.getMessage());
		}
	}

	/**
	 * 상품 주문 리스트 요청
	 */
	private void requestStoreOrderList() {
		// Opens GoodsOrderListActivity for any non-null reply, whatever it contains, and the photo
		// picker when the reply is null. A failed request is only logged.
		try {

			HouseApi.getStoreGoodsList(new ApiCallback() {
				@Override
				public void onFailed(int code, String errorMsg) {
					Log.e("MainContentsActivity", "requestStoreOrderList onFailed..");
				}
				
				@Override
				public void onSuccess(JSONObject response) {
					
					if (response != null) {
						Log.d("MainContentsActivity", "requestStoreOrderList onSuccess.. data=" + response.toString());
						
						try {
							// 리스트 화면으로 이동시킴
							Intent intent = new Intent(MainContentsActivity.this, GoodsOrderListActivity.class);
							startActivity(intent);
						} catch (Exception e) {
							Log.e("MainContentsActivity", "requestStoreOrderList.. e=" + e.getMessage());
						}
					} else {
						startSelectPhotoActivity();
					}
				}
			}, 1);
		} catch (Exception e) {
			Log.e("MainContentsActivity", "getStoreOrderListData.. e=" + e.getMessage());
		}
	}

	/**
	 * 메인화면 실행시 팝업 표시
	 */
	private void initStartPopUp() {
		// Locks the drawer closed while the popup may be showing and wires its three close paths.
		// Tapping the backdrop or the second close text logs close and unlocks the drawer. The
		// first close button logs stop, unlocks the drawer and saves today's date so the popup
		// stays closed for the day. IntroPopupLoadTask then fetches the popup data.
		try {

				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

				emptyLayout = findViewById(R.id.open_popup_layout);
				bannerPager = findViewById(R.id.intro_popup_viewpager);
				closeButton1 = findViewById(R.id.open_popup_close_01);
				emptyText = findViewById(R.id.open_popup_close_02);
				footerLayout2 = findViewById(R.id.event_page_count_layout);
				alarmCountText3 = findViewById(R.id.event_page_count_text);

				emptyLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 비어있는곳을 터치하면 팝업을 종료함
						logTabIntroPopUp("close");
						drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
						closeIntroPopUp();
					}
				});

				closeButton1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						logTabIntroPopUp("stop");
						drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
						closeIntroPopUp();
						saveIntroPopUpDay();
					}
				});

				emptyText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						logTabIntroPopUp("close");
						drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
						closeIntroPopUp();
					}
				});

				bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int i, float v, int i1) {

					}

					@Override
					public void onPageSelected(int i) {
						// The counter is 1-based: page index 2 of 3 shows 3/3.
						alarmCountText3.setText((i + 1) + "/" + introPopupItems.size());
					}

					@Override
					public void onPageScrollStateChanged(int i) {

					}
				});

				// The adapter and its item list are created before the task starts, because
				// onPostExecute adds to introPopupItems and notifies this adapter.
				introPopupAdapter = new IntroPopupAdapter();
				introPopupItems = new ArrayList<IntroPopupItem>();

				bannerPager.setAdapter(introPopupAdapter);

				new IntroPopupLoadTask().execute();
		} catch (Exception e) {
			Log.e("MainContentsActivity", "setStartPopUp.. e=" + e.getMessage());
		}

	}

	/**
	 * 스토어탭 메뉴를 요청해서 화면 갱신
	 */
	private void refreshStoreView() {
		// Requests the store sub-menu. On res 1 it appends each entry to listOfStoreSubItem with
		// the first marked selected and sets up the horizontal sub-menu strip. It then either
		// loads the selected page into webView or builds the paged store tabs, depending on
		// MAIN_USE_VIEWPAGER. loadingLayout is hidden on any failure.
		try {
			HouseApi.getStoreSubMenu(new ApiCallback() {
				@Override
				public void onFailed(int code, String errorMsg) {
					loadingLayout.setVisibility(View.GONE);
					Log.e("MainContentsActivity", "requesStoreSubmenu onFailed..");
				}
				
				@Override
				public void onSuccess(JSONObject response) {
					try {
						if (response != null) {
							if (ResponseParser.getIntFromString(response, "res") == 1) {
								Log.d("MainContentsActivity", "requesStoreSubmenu onSuccess..");
								
								JSONArray jsonArray = ResponseParser.optArray(response, "item");
								StoreItem item;

								// Entries are appended rather than replacing earlier ones;
								// onCreate creates the list fresh just before it calls this
								// method.
								for (int i=0; i<jsonArray.length(); i++) {
									item = new StoreItem();
									String menuNo = ResponseParser.getString2(jsonArray.getJSONObject(i), "mnNo");
									String menuName = ResponseParser.getString2(jsonArray.getJSONObject(i), "mnNm");
									String tagName = ResponseParser.getString2(jsonArray.getJSONObject(i), "inpath");
									String menuUrl = ResponseParser.getString2(jsonArray.getJSONObject(i), "landingUrl");
									item.setData(menuNo, menuName, menuUrl, tagName, i == 0);
									listOfStoreSubItem.add(item);	// 메뉴 하나씩 추가
								}
								
								// 스토어 메뉴 영역 표시
								loadingLayout.setVisibility(View.VISIBLE);

								/* 어댑터 초기화 해주고 추가 해주기 */
								if (mainListAdapter == null) mainListAdapter = new StoreSubAdapter(getApplicationContext(), listOfStoreSubItem, subMenuMoveListener);

								// The strip is bound once; later calls reuse the same view and
								// adapter.
								if (storeViewPager == null) {
									storeViewPager = findViewById(R.id.store_viewpager);
									storeViewPager.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
									storeViewPager.setAdapter(mainListAdapter);
								}


								// A strip tap reports the old selection, held in retryCount, to
								// subMenuMoveListener, marks only the tapped item selected, and
								// stores its index in retryCount. In WebView mode it then loads
								// that entry's landingUrl with paramMap. With at least five items,
								// selecting 3 after 1 scrolls the strip to 4 and logs item 3's
								// inPath and menuNo.
								ItemClickSupport.attach(storeViewPager).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
									@Override
									public void onItemClick(RecyclerView recyclerView, int position, View v) {
										if (subMenuMoveListener != null) {
											subMenuMoveListener.onItemSelected(position, retryCount);
										}

										for (int i = 0; i < listOfStoreSubItem.size(); i++) {
											StoreItem temp = listOfStoreSubItem.get(i);

											if (i == position) {
												temp.isSelected = true;
												v.setSelected(true);
											} else {
												temp.isSelected = false;
												v.setSelected(false);
											}
										}
										v.setSelected(true);

										retryCount = position;

										if (!AppConstants.MAIN_USE_VIEWPAGER) {
											webView.loadUrl(listOfStoreSubItem.get(position).landingUrl, paramMap);
										}

										mainListAdapter.notifyDataSetChanged();

										// 분석
										trackTabTap(listOfStoreSubItem.get(retryCount).inPath, listOfStoreSubItem.get(retryCount).menuNo);
									}
								});



								// The first load uses retryCount, which is 0 on a fresh instance,
								// so the first entry's landingUrl is shown.
								if (!AppConstants.MAIN_USE_VIEWPAGER) {
									webView.loadUrl(listOfStoreSubItem.get(retryCount).landingUrl, paramMap);
								}

								mainListAdapter.notifyDataSetChanged();

								// Pager mode shows bottomLayout and builds one tab per entry;
								// WebView mode hides bottomLayout.
								if (AppConstants.MAIN_USE_VIEWPAGER) {
									bottomLayout.setVisibility(View.VISIBLE);
									initStoreTabs();
								} else {
									bottomLayout.setVisibility(View.GONE);
								}
							}
						}
					} catch (Exception e) {
						loadingLayout.setVisibility(View.GONE);
						Log.e("MainContentsActivity", "e=" + e.getMessage());
					}
				}
			});
		} catch (Exception e) {
			loadingLayout.setVisibility(View.GONE);
			Log.e("MainContentsActivity", "setStoreViewRefresh.. e=" + e.getMessage());
		}
	}

	/************************************************************************************************
	 ** 알림창 표시요청
	 ************************************************************************************************/
	private void showNotification() {
		// Pre-channel version of the upload notification. Tapping it starts this activity in a new
		// task and clears the old task. It uses notification id 0, as showNotification26 does, so
		// a new notification replaces the previous one.
		try {
			// 노티피케이션 매니저 얻기
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

			// 인텐트 생성
			Intent intent = new Intent(this, MainContentsActivity.class);

			// 새 태스크로 시작하고 기존 태스크의 액티비티는 모두 없앰
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

			// FLAG_CANCEL_CURRENT cancels any earlier pending intent for request code 0 before
			// this one is created.
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

			// Builder를 구성
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
			builder.setContentTitle(getResources().getString(R.string.app_name));
			builder.setContentText(getResources().getString(R.string.video_upload));
			builder.setContentIntent(pendingIntent);
			builder.setTicker(getResources().getString(R.string.app_name));
			builder.setSmallIcon(R.drawable.noti_icon);
			builder.setAutoCancel(true);
			builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)); 			// 기본 알림음
			builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
			builder.build().flags |= Notification.FLAG_AUTO_CANCEL;

			// Notification 객체생성
			Notification notificationV16 = builder.build();

			notificationManager.notify(0, notificationV16);
		} catch (Exception e) {
			Log.e("MainContentsActivity", "[showNotification] e=" + e.getMessage());
		}
	}

	/************************************************************************************************
	 ** 리모델링 마이페이지 화면으로 이동
	 ************************************************************************************************/
	private void openRemodelMyPage(int numberOfPage) {
		// Opens the remodeling web list, passing numberOfPage as currentItem, the tab to start on,
		// and slides in from the right.
		try {
			Intent intent = new Intent(MainContentsActivity.this, WebviewMultiRemodelingActivity.class);
			intent.putExtra("url", "https://web.example/scrap/list");
			intent.putExtra("currentItem", numberOfPage);
			startActivity(intent);
			overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
		} catch (Exception e) {
			Log.e("MainContentsActivity", "goRemodelMyPage.. e=" + e.getMessage());
		}
	}

	/************************************************************************************************
	 ** 알림창 표시요청 (알림 채널 사용)
	 ************************************************************************************************/
	@TargetApi(26)
	private void showNotification26() {
		// Version for API 26 and above. It creates house_channel at default importance; creating
		// an existing channel again keeps it. It then posts id 0 with the same title, text and tap
		// target as showNotification.
		try {
			NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
			notificationManager.createNotificationChannel(new NotificationChannel("house_channel",
					getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));

			Intent intent = new Intent(this, MainContentsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "house_channel");
			builder.setChannelId("house_channel");
			builder.setSmallIcon(R.drawable.noti_icon);
			builder.setContentTitle(getResources().getString(R.string.app_name));
			builder.setContentText(getResources().getString(R.string.video_upload));
			builder.setContentIntent(pendingIntent);
			builder.setAutoCancel(true);
			builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			builder.setTicker(getResources().getString(R.string.app_name));
			builder.setColor(getResources().getColor(R.color.notification_icon));
			builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
			builder.setVibrate(new long[]{1L, 1L, 1L});
			builder.setCategory("msg");
			builder.build().defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
			builder.build().flags |= Notification.FLAG_AUTO_CANCEL;

			notificationManager.notify(0, builder.build());
		} catch (Exception e) {
			Log.e("MainContentsActivity", "[showNotification26] e=" + e.getMessage());
		}
	}

    private ArrayList<String> interiorNames = null;
    private ArrayList<String> profileNames = null;
    private RelativeLayout menuLayout;
    private RelativeLayout bottomTab1Layout = null;
    private RelativeLayout bottomTab2Layout = null;
    private RelativeLayout bottomTab3Layout = null;
    private RelativeLayout bottomTab4Layout = null;
    private RelativeLayout bottomTab5Layout = null;
    private TextView infoText;
    private TextView labelText;
    private ImageView headerIcon;
    private ImageView badgeIcon;
    private View overlayView;
    private Fragment pageFragment;
    private String searchText = "";
    private Animation pageAnimation = null;
    private boolean isShown = false;
    public int cartCount = 0;

    /**
     * Clears isLoading when it receives message 1.
     */
    public Handler loadingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                isLoading = false;
            }
        }
    };

    /**
     * Switches the visible page and the bottom selection, tells tabSelectListener, stores
     * mainType, and sends the tab tap log and Analytics event when isSend is true. Pages 0 to 3
     * each show one layout and clear tab 5's selection at the end. Page 4 hides all four layouts,
     * selects only tab 5 and returns before that line. Any other index returns after the listener
     * call without changing anything.
     */
    private void showPage(int p_id, boolean isSend) {
        // cleanupHelper.hide runs first on every switch, before the listener is told.
        cleanupHelper.hide();
        if (tabSelectListener != null) {
            tabSelectListener.onTabSelected(p_id);
        }
        switch(p_id) {
            case 0: {
                mainType = 0;
                PrefUtils.putInt(getApplicationContext(), "mainType", mainType);
                try {
                    // Returning to home restarts the banner rotation, which onStop stops.
                    if (bannerAdapter != null) {
                        PrefUtils.putBoolean(getApplicationContext(), "main_banner", true);
                        bannerAdapter.startBannerHandler();
                    }
                }
                catch(Exception e) {
                    Log.e("MainContentsActivity", "showPageOne.. e=" + e.getMessage());
                }
                if (isSend) {
                    trackTabTap("hom", "");
                    HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
                    eventBuilder.setCategory("MainActivity");
                    eventBuilder.setAction("Click");
                    eventBuilder.setLabel("tab_list");
                    analyticsTracker.send(eventBuilder.build());
                }

                page_one_layout.setVisibility(View.VISIBLE);
                page_two_layout.setVisibility(View.GONE);
                page_three_layout.setVisibility(View.GONE);
                page_four_layout.setVisibility(View.GONE);

                bottomTab1Layout.setSelected(true);
                bottomTab2Layout.setSelected(false);
                bottomTab3Layout.setSelected(false);
                bottomTab4Layout.setSelected(false);
            }
            break;

            case 1: {
                mainType = 1;
                PrefUtils.putInt(getApplicationContext(), "mainType", mainType);

                if (isSend) {
                    trackTabTap("str", "");
                    HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
                    eventBuilder.setCategory("MainActivity");
                    eventBuilder.setAction("Click");
                    eventBuilder.setLabel("tab_store");
                    analyticsTracker.send(eventBuilder.build());
                }

                page_one_layout.setVisibility(View.GONE);
                page_two_layout.setVisibility(View.VISIBLE);
                page_three_layout.setVisibility(View.GONE);
                page_four_layout.setVisibility(View.GONE);

                bottomTab1Layout.setSelected(false);
                bottomTab2Layout.setSelected(true);
                bottomTab3Layout.setSelected(false);
                bottomTab4Layout.setSelected(false);
            }
            break;

            case 2: {
                mainType = 2;
                PrefUtils.putInt(getApplicationContext(), "mainType", mainType);

                if (isSend) {
                    trackTabTap("itr", "");
                    HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
                    eventBuilder.setCategory("MainActivity");
                    eventBuilder.setAction("Click");
                    eventBuilder.setLabel("tab_interior");
                    analyticsTracker.send(eventBuilder.build());
                }
                page_one_layout.setVisibility(View.GONE);
                page_two_layout.setVisibility(View.GONE);
                page_three_layout.setVisibility(View.VISIBLE);
                page_four_layout.setVisibility(View.GONE);

                bottomTab1Layout.setSelected(false);
                bottomTab2Layout.setSelected(false);
                bottomTab3Layout.setSelected(true);
                bottomTab4Layout.setSelected(false);
            }
            break;

            case 3: {
                mainType = 3;
                PrefUtils.putInt(getApplicationContext(), "mainType", mainType);
                if (isSend) {
                    trackTabTap("ntc", "");
                    HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
                    eventBuilder.setCategory("MainActivity");
                    eventBuilder.setAction("Click");
                    eventBuilder.setLabel("tab_event");
                    analyticsTracker.send(eventBuilder.build());
                }
                page_one_layout.setVisibility(View.GONE);
                page_two_layout.setVisibility(View.GONE);
                page_three_layout.setVisibility(View.GONE);
                page_four_layout.setVisibility(View.VISIBLE);

                bottomTab1Layout.setSelected(false);
                bottomTab2Layout.setSelected(false);
                bottomTab3Layout.setSelected(false);
                bottomTab4Layout.setSelected(true);
            }
            break;

            case 4: {
                mainType = 4;
                PrefUtils.putInt(getApplicationContext(), "mainType", mainType);
                if (isSend) {
                    trackTabTap("myp", "");
                    HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
                    eventBuilder.setCategory("MainActivity");
                    eventBuilder.setAction("Click");
                    eventBuilder.setLabel("tab_profile");
                    analyticsTracker.send(eventBuilder.build());
                }
                page_one_layout.setVisibility(View.GONE);
                page_two_layout.setVisibility(View.GONE);
                page_three_layout.setVisibility(View.GONE);
                page_four_layout.setVisibility(View.GONE);

                bottomTab1Layout.setSelected(false);
                bottomTab2Layout.setSelected(false);
                bottomTab3Layout.setSelected(false);
                bottomTab4Layout.setSelected(false);
                bottomTab5Layout.setSelected(true);
            }
            return;

            default:
                return;
        }

        bottomTab5Layout.setSelected(false);
    }

    /**
     * URL-encodes the keyword as UTF-8 into the store search query, so wood table is sent as
     * wood+table, and opens the result in a single web view. A null or empty keyword shows a toast
     * instead.
     */
    private void goSearchActivity(String keyword) {
        if (keyword != null && keyword.length() > 0) {
            try {
                String encodedKeyword = URLEncoder.encode(keyword, "UTF-8");
                String searchUrl = "https://store.example/search.do?keyword=" + encodedKeyword;
                NavigationHelper.getInstance().startWebViewSingle(MainContentsActivity.this, this, searchUrl);
            } catch (Exception e) {
                Log.e("MainContentsActivity", "goSearchActivity.. e=" + e.getMessage());
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.insert_search_keyword), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the photo picker in first-use, non-edit mode with no photo selected, names this screen
     * as the caller, and slides in from the right.
     */
    private void startSelectPhotoActivity() {
        try {
            Intent intent = new Intent(MainContentsActivity.this, SelectPhotoActivity.class);
            intent.putExtra("isfirst", true);
            intent.putExtra("selectedPhoto", 0);
            intent.putExtra("editmode", false);
            intent.putExtra("fromActivity", "MainContentsActivity");
            startActivity(intent);
            overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "startAddPostActivity.. e=" + e.getMessage());
        }
    }

    /**
     * Opens the tapped item's author profile, using its nickname as the title and its message
     * sequence as fromSeq.
     */
    private void startProfileActivity(ArrayList<VideoItem> itemList, int itemPosition) {
        try {
            Intent intent = new Intent(MainContentsActivity.this, ProfileNewActivity.class);
            intent.putExtra("title",itemList.get(itemPosition).getNickname());
            intent.putExtra("fromSeq",itemList.get(itemPosition).getMessageSeq());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "startProfileNewActivity.. e=" + e.getMessage());
        }
    }

    /**
     * Opens the search screen with the slide-in-from-right transition.
     */
    private void startSearchActivity() {
        try {
            Intent intent = new Intent(MainContentsActivity.this, MainSearchActivityRe.class);
            startActivity(intent);
            overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "startSearchActivity.. e=" + e.getMessage());
        }
    }

    /**
     * Passes the content sequence, its source, both stream URLs, the fixed type sjt and the
     * current sortType as val to the player.
     */
    private void startVideoPlayer(String cSeq, String from, String mp4Url, String hlsUrl) {
        try {
            Intent intent = new Intent(MainContentsActivity.this, VideoPlayerActivity.class);
            intent.putExtra("cSeq", cSeq);
            intent.putExtra("from", from);
            intent.putExtra("type", "sjt");
            intent.putExtra("val", sortType);
            intent.putExtra("mp4Url", mp4Url);
            intent.putExtra("hlsUrl", hlsUrl);
            startActivity(intent);

        } catch (Exception e) {
            Log.e("MainContentsActivity", "startVideoPlayer.. e=" + e.getMessage());
        }
    }

    /**
     * Creates contentItems and hands that same list to MainContentAdapter2, so
     * requestMainContentData and onNewIntent change the adapter's data by editing the list. The
     * scroll listener stores the vertical offset under scrollCount and tracks whether the list has
     * moved from where it started.
     */
    private void initContentRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_content);
        contentItems = new ArrayList<>();
        contentAdapter = new MainContentAdapter2(this, mContext, contentItems);
        recyclerView.setAdapter(contentAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int totalDy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    scrollOffset = MainContentsActivity.this.recyclerView.computeVerticalScrollOffset();
                    PrefUtils.putInt(getApplicationContext(), "scrollCount", scrollOffset);
                    // totalDy sums every dy since setup. Scrolling down 300 and back up 300 gives
                    // 0 and clears isListScrolled, so a home tap then skips the refresh.
                    totalDy += dy;
                    if (totalDy == 0) {
                        isListScrolled = false;
                    } else {
                        isListScrolled = true;
                    }
                } catch (Exception e) {
                    Log.e("MainContentsActivity", "e=" + e.getMessage());
                }
            }
        });

        // These four lists receive the filter screen's choices in onActivityResult, so they must
        // exist before that runs.
        categoryNames = new ArrayList<>();
        interiorNames = new ArrayList<>();
        colorList = new ArrayList<>();
        profileNames = new ArrayList<>();
    }

    /**
     * Builds one StoreWebviewFragment per sub-menu entry, hands them to a new StorePagerAdapter on
     * webview_viewPager, and links the tab row. page_two_layout is made visible and then hidden
     * again 50ms later.
     */
    private void initStoreTabs() {
        try {
            webview_viewPager = (CustomViewPagerWebview) findViewById(R.id.webview_viewPager);
            tabLayout = (TabLayout) findViewById(R.id.tabs);

            // menuItems must line up, index for index, with listOfStoreSubItem, because
            // StorePagerAdapter takes pages from one list and titles from the other.
            for (int i=0; i<listOfStoreSubItem.size(); i++) {
                StoreWebviewFragment subFragment = new StoreWebviewFragment(listOfStoreSubItem, i);
                menuItems.add(subFragment);
            }

            // ViewPager raises a limit below 1 to 1, so the neighbouring pages are still kept.
            // onResume and setViewPagerPageLimit later raise the limit to the number of entries.
            webview_viewPager.setOffscreenPageLimit(0);
            adapter = new StorePagerAdapter(getSupportFragmentManager());
            webview_viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(webview_viewPager);
            page_two_layout.setVisibility(View.VISIBLE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    page_two_layout.setVisibility(View.GONE);
                }
            }, 50);

        } catch (Exception e) {
            Log.e("MainContentsActivity", "storeInit.. e=" + e.getMessage());
        }
    }

    /**
     * Runs on the background thread started by registerDevice. It stores the device id and the app
     * version, then registers the id, OS release, model, push key, platform, version and member
     * sequence. A missing push key or member sequence is sent as an empty string.
     */
    private void initDevice() {
        try {
            String uuid = UserSession.getDeviceId(getApplicationContext());
            if (TextUtils.isEmpty(uuid) == false) {
                PrefUtils.putString(getApplicationContext(), "uuid", uuid);
            }

            String osVer = android.os.Build.VERSION.RELEASE;
            String model = android.os.Build.MODEL;
            String push_key = PrefUtils.getString(getApplicationContext(), "push_key");
            if (TextUtils.isEmpty(push_key)) {
                push_key = "";
            }

            PackageInfo i = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            String packageInfo = i.versionName;

            if (!TextUtils.isEmpty(packageInfo)) {
                PrefUtils.putString(getApplicationContext(), "curAppVersion", packageInfo);
            }

            String mseq = PrefUtils.getString(getApplicationContext(), "member_mseq");
            if (TextUtils.isEmpty(mseq) == true) {
                mseq = "";
            }
            HouseApi.registerDevice(registerDeviceListener, uuid, osVer, model,
                    push_key, "android", packageInfo, mseq);

        } catch (Exception e) {
            Log.e("MainContentsActivity", "MainContentsActivity initDevice.. e=" + e.getMessage());
        }
    }

    /**
     * Returns at once when no member is signed in. On res 1 it stores the cart count, refreshes
     * the cart icons and sets the drawer and alarm icons. While first_excute is unset, the drawer
     * icons are marked on once and the flag is set. After that, the drawer icons are on when
     * either count is above 0.
     */
    private void initNotiCount() {
        try {
            String userSeq = UserSession.getMemberSeq(getApplicationContext());
            if (userSeq == null || userSeq.length() == 0) {
                return;
            }

            HouseApi.getNotiCount(new ApiCallback() {
                @Override
                public void onFailed(int code, String message) {
                    Log.e("MainContentsActivity", "requestNotiGetCount onFailed..");
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            int resultCode = ResponseParser.getIntFromString(jsonObject, "res");
                            String resultMessage = ResponseParser.getString2(jsonObject, "msg");
                            if (resultCode == 1) {
                                int notiCount = ResponseParser.getIntFromString(jsonObject, "notiCount");
                                cartCount = ResponseParser.getIntOrDefault(jsonObject, "cartCount", 0);
                                PrefUtils.putInt(getApplicationContext(), "cartCount", cartCount);
                                refreshCart();
                                if (PrefUtils.getBoolean(getApplicationContext(), "first_excute") == false) {
                                    PrefUtils.putBoolean(getApplicationContext(), "first_excute", true);
                                    drawerIcon1.setImageDrawable(getDrawable(R.drawable.ic_nav_drawer_on_24));
                                    drawerIcon2.setImageDrawable(getDrawable(R.drawable.ic_nav_drawer_on_24));
                                    drawerIcon3.setImageDrawable(getDrawable(R.drawable.ic_nav_drawer_on_24));
                                    drawerIcon4.setImageDrawable(getDrawable(R.drawable.ic_nav_drawer_on_24));
                                }
                                else {
                                    // With notiCount 0 and cartCount 2 the drawer icons turn on,
                                    // but the alarm icons keep whatever image they already showed.
                                    if (notiCount > 0 || cartCount > 0) {
                                        drawerIcon1.setImageDrawable(getDrawable(R.drawable.ic_nav_drawer_on_24));
                                        drawerIcon2.setImageDrawable(getDrawable(R.drawable.ic_nav_drawer_on_24));
                                        drawerIcon3.setImageDrawable(getDrawable(R.drawable.ic_nav_drawer_on_24));
                                        drawerIcon4.setImageDrawable(getDrawable(R.drawable.ic_nav_drawer_on_24));

                                        if (notiCount > 0) {
                                            alarmIcon.setImageDrawable(getDrawable(R.drawable.ic_drawer_notice_on_24));
                                            alarmIcon2.setImageDrawable(getDrawable(R.drawable.ic_drawer_notice_on_24));
                                            alarmIcon3.setImageDrawable(getDrawable(R.drawable.ic_drawer_notice_on_24));
                                            alarmIcon4.setImageDrawable(getDrawable(R.drawable.ic_drawer_notice_on_24));
                                        }
                                    } else {
                                        drawerIcon1.setImageDrawable(getDrawable(R.drawable.ic_nav_drawer_24));
                                        drawerIcon2.setImageDrawable(getDrawable(R.drawable.ic_nav_drawer_24));
                                        drawerIcon3.setImageDrawable(getDrawable(R.drawable.ic_nav_drawer_24));
                                        drawerIcon4.setImageDrawable(getDrawable(R.drawable.ic_nav_drawer_24));

                                        alarmIcon.setImageDrawable(getDrawable(R.drawable.ic_drawer_notice_24));
                                        alarmIcon2.setImageDrawable(getDrawable(R.drawable.ic_drawer_notice_24));
                                        alarmIcon3.setImageDrawable(getDrawable(R.drawable.ic_drawer_notice_24));
                                        alarmIcon4.setImageDrawable(getDrawable(R.drawable.ic_drawer_notice_24));
                                    }
                                }
                            } else {
                                // Any other res shows the server's msg as a toast.
                                Toast.makeText(getApplicationContext(), resultMessage, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Log.e("MainContentsActivity", "requestNotiGetCount.. e=" + e.getMessage());
                        }
                    }
                }
            }, userSeq);

        } catch (Exception e) {
            Log.e("MainContentsActivity", "initNotiCount.. e=" + e.getMessage());
        }
    }

    /**
     * Adds point to the number in titleText after stripping its commas, so 1,200 plus 300 shows
     * 1,500, and slides the text up from 400px below over 700ms. Text that does not parse leaves
     * the label unchanged.
     */
    public void updatePoint(String point) {
        try {
            String currentPoint = titleText.getText().toString().replace(",", "");
            int totalPoint = Integer.parseInt(point) + Integer.parseInt(currentPoint);
            TranslateAnimation anim = new TranslateAnimation(0, 0, 400, 0);
            anim.setDuration(700);
            anim.setInterpolator(new DecelerateInterpolator());
            titleText.startAnimation(anim);
            titleText.setText(new DecimalFormat("#,###,###,###").format(totalPoint));
        } catch (Exception e) {
            Log.e("MainContentsActivity", "[updatePoint] e=" + e.getMessage());
        }
    }

    /**
     * Opens url when hasShareTargetPackage finds the target package. Otherwise it shows a toast
     * and opens that package's market page.
     */
    public void kakaoPlus(String url) {
        try {
            boolean installed = hasShareTargetPackage("kakaolink://sendurl", "com.kakao.talk");
            if (installed == false) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.kakaotalk_uninstalled), Toast.LENGTH_SHORT).show();
                Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
                marketLaunch.setData(Uri.parse("market://details?id=com.kakao.talk"));
                startActivity(marketLaunch);
            }
            else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        } catch (Exception e) {
            Log.e("MainContentsActivity", "kakaoPlus.. e=" + e.getMessage());
        }
    }

    /**
     * Only "1", in any letter case, shows the badge. Any other value makes it INVISIBLE, which
     * keeps its space in the layout.
     */
    public void setBadgeVisibility(String isVisible) {
        if (isVisible.equalsIgnoreCase("1")) badgeIcon.setVisibility(View.VISIBLE);
        else badgeIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows page 4 and sends its tab log; goHome also ends up here.
     */
    public void goMypage() {
        try {
            showPage(4, true);

        } catch (Exception e) {
            Log.e("MainContentsActivity", "mypageLanding.. e=" + e.getMessage());
        }
    }

    private RelativeLayout alarmButton2;
    private RelativeLayout alarmButton3;

    /**
     * 배너 랜딩 실행
     */
    public void handleBannerClick(String type, String landing) {
        // Routes a banner by its type, compared without regard to case. N opens the event page for
        // alarm_main or an event detail otherwise; C opens a content detail; S opens search
        // results; O opens the URL; R opens the app's market page; IW and ST open a web view. An
        // unknown type does nothing.
        try {
            if (type.equalsIgnoreCase("N")) {
                if (landing.equalsIgnoreCase("alarm_main")) {
                    mainContentsActivity.showEventPage(true);
                } else {
                    try {
                        NavigationHelper.getInstance().startEventDetailActivity(this, this, landing, "n");
                    } catch (Exception e) {
                        Log.e("MainContentsActivity", "e=" + e.getMessage());
                    }
                }
            } else if (type.equalsIgnoreCase("C")) {
                try {
                    NavigationHelper.getInstance().startDetailOrBeforeAfter(this, this, landing, "bnr", 0);
                } catch (Exception e) {
                    Log.e("MainContentsActivity", "e=" + e.getMessage());
                }
            } else if (type.equalsIgnoreCase("S")) {
                try {
                    NavigationHelper.getInstance().startSearchResult(this, this, landing);
                } catch (Exception e) {
                    Log.e("MainContentsActivity", "e=" + e.getMessage());
                }
            } else if (type.equalsIgnoreCase("O")) {
                try {
                    openUrl(landing);
                } catch (Exception e) {
                    Log.e("MainContentsActivity", "e=" + e.getMessage());
                }
            } else if (type.equalsIgnoreCase("R")) {
                try {
                    openUrl("market://details?id=com.ixledor.interior");
                } catch (Exception e) {
                    Log.e("MainContentsActivity", "e=" + e.getMessage());
                }
            } else if (type.equalsIgnoreCase("IW") ||
                    type.equalsIgnoreCase("ST")) {
                // For IW and ST, a landing that contains the goods detail path opens goods detail.
                // Every other landing opens the single webview.
                if (landing.contains("goods/detail.do?")) {
                    try {
                        NavigationHelper.getInstance().startWebViewMulti(this, this, landing);
                    } catch (Exception e) {
                        Log.e("MainContentsActivity", "e=" + e.getMessage());
                    }
                } else {
                    try {
                        NavigationHelper.getInstance().startWebViewSingle(this, this, landing);
                    } catch (Exception e) {
                        Log.e("MainContentsActivity", "e=" + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            Log.e("MainContentsActivity", "bannerLanding.. e=" + e.getMessage());
        }
    }

    /**
     * 배너 로그
     *
     * @param bannerDesc
     * @param position
     */
    public void logBanner(String bannerDesc, int position) {
        // Logs a banner view only while the screen is in front (isLooking), home is shown, and
        // both lastVisibleItem and position are 1. The position is sent 1-based, so it goes out as
        // 2. onCreate sets lastVisibleItem to 1.
        if (PrefUtils.getBoolean(getApplicationContext(), "isLooking") && this.mainType == 0 && this.lastVisibleItem == position && this.lastVisibleItem == 1) {
            position++;
            try {
                String memseq = UserSession.getMemberSeq(getApplicationContext());
                HouseApi.trackBannerView(new ApiCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        if (response != null) {
                            Log.e("MainContentsActivity", "requestBannerLog onSuccess..");
                        }
                    }

                    @Override
                    public void onFailed(int error, String errorMessage) {
                        Log.e("MainContentsActivity", "requestBannerLog onFailed..");
                    }
                }, memseq, bannerDesc, position);
            } catch (Exception e) {
                Log.e("MainContentsActivity", "bannerLog.. e=" + e.getMessage());
            }
        }
    }

    /**
     * 브라우져 호출
     *
     * @param url
     */
    public void openBrowser(String url) {
        // A URL that no app can handle makes startActivity throw, and the error is only logged.
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (Exception e) {
            Log.e("MainContentsActivity", "openBrowser.. e=" + e.getMessage());
        }
    }

    /**
     * 전화 연결
     *
     * @param number
     */
    public void callNumber(String number) {
        // The whole string, including its tel: prefix, is parsed as the dial URI.
        try {
            startActivity(new Intent("android.intent.action.DIAL", Uri.parse(number)));
        } catch (Exception e) {
            Log.e("MainContentsActivity", "callNumber.. e=" + e.getMessage());
        }
    }

    /**
     * 리프레쉬
     */
    public void refreshMain() {
        // Reloads every home section: the watch list, the banners, the subjects, and the first
        // content page with all filters cleared but sortType kept. It also scrolls the watch row,
        // the banner pager and the grid back to their start. If the static HomeAdapter views do
        // not exist yet, the scroll calls throw and the rest of the method is skipped.
        try {
            progressBar.setVisibility(View.VISIBLE);

            requestWatchList();
            HomeAdapter.WatchViewHolder.recyclerWatch.scrollToPosition(0);

            requestBannerData();
            HomeAdapter.bannerPager.setCurrentItem(0, true);

            requestSubjectData();

            this.pageNo = 1;
            this.pageSize = 20;
            this.keyword = "";
            this.searchKeyword = "";
            this.pyungFilter = "";
            this.housingFilter = "";
            this.styleFilter = "";
            this.currentKeyword = "";
            this.currentTab = 0;
            requestMainContentData(buildRequestParams(pageNo, pageSize, keyword, sortType, this.searchKeyword, pyungFilter, housingFilter, styleFilter, this.currentKeyword, this.currentTab));
            recyclerView.scrollToPosition(0);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "refreshMain.. e=" + e.getMessage());
        }
    }

    /**
     * 리모델링 랜딩 페이지
     *
     * @param isAnimation
     */
    public void showRemodelLanding(boolean isAnimation) {
        // Shows page 2, passing isAnimation on as showPage's isSend, so false skips the tap log.
        try {
            showPage(2, isAnimation);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "remodelLanding.. e=" + e.getMessage());
        }
    }

    /**
     * 신규 탭 닫기
     */
    public void closeNewTabEvent() {
        try {
            // 45 dp becomes pixels for this screen. At density 3.0 that is 135
            // px. The value is restored as the page's bottom margin once it has closed.
            int bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45.0f, mContext.getResources().getDisplayMetrics());
            // duration is a fifth of the page height, in milliseconds: a 1500px page slides for
            // 300ms, and the bottom tabs reappear after 150ms.
            int duration = (page_two_layout.getHeight() * 20) / 100;
            // Values 1, 3 and 4 pick page two, three or four; any other value slides nothing. For
            // page two, once the page is back in place the store pager also returns to
            // iMainStoreViewpagerNo.
            if (AppConstants.SHORT_CUT_OPEN_CHECK.equals("1")) {
                try {
                    page_two_layout.animate().translationY(3200.0f).setDuration(duration)
                            .setListener(new AnimatorListenerAdapter() {
                                @TargetApi(12)
                                public void onAnimationStart(Animator animator) {
                                    super.onAnimationStart(animator);
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            bottomTab_layout.setVisibility(View.VISIBLE);
                                        }
                                    }, duration / 2);
                                }

                                @TargetApi(12)
                                public void onAnimationEnd(Animator animator) {
                                    super.onAnimationEnd(animator);
                                    ic_nav_main2.setVisibility(View.VISIBLE);
                                    ic_nav_main2_close.setVisibility(View.GONE);
                                    page_two_layout.setVisibility(View.GONE);
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) page_two_layout.getLayoutParams();
                                    params.bottomMargin = bottomMargin;
                                    page_two_layout.setLayoutParams(params);
                                    page_two_layout.animate().translationY(0.0f).setDuration(0).setListener(new AnimatorListenerAdapter() {
                                        @TargetApi(12)
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            webview_viewPager.setCurrentItem(iMainStoreViewpagerNo);
                                        }

                                        @TargetApi(12)
                                        public void onAnimationStart(Animator animation) {
                                            super.onAnimationStart(animation);
                                        }
                                    });
                                }
                            });
                } catch (Exception e) {
                    Log.e("MainContentsActivity", "e=" + e.getMessage());
                }
            } else if (AppConstants.SHORT_CUT_OPEN_CHECK.equals("3")) {
                try {
                    page_three_layout.animate().translationY(3200.0f).setDuration(duration)
                            .setListener(new AnimatorListenerAdapter() {
                                @TargetApi(12)
                                public void onAnimationStart(Animator animator) {
                                    super.onAnimationStart(animator);
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            bottomTab_layout.setVisibility(View.VISIBLE);
                                        }
                                    }, duration / 2);
                                }

                                @TargetApi(12)
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    ic_nav_main3.setVisibility(View.VISIBLE);
                                    ic_nav_main3_close.setVisibility(View.GONE);
                                    page_three_layout.setVisibility(View.GONE);
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) page_three_layout.getLayoutParams();
                                    params.bottomMargin = bottomMargin;
                                    page_three_layout.setLayoutParams(params);
                                    page_three_layout.animate().translationY(0.0f).setDuration(0).setListener(new AnimatorListenerAdapter() {
                                        @TargetApi(12)
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                        }

                                        @TargetApi(12)
                                        public void onAnimationStart(Animator animation) {
                                            super.onAnimationStart(animation);
                                        }
                                    });
                                }
                            });
                } catch (Exception e) {
                    Log.e("MainContentsActivity", "e=" + e.getMessage());
                }
            } else if (AppConstants.SHORT_CUT_OPEN_CHECK.equals("4")) {
                try {
                    page_four_layout.animate().translationY(3200.0f).setDuration(duration)
                            .setListener(new AnimatorListenerAdapter() {
                                @TargetApi(12)
                                public void onAnimationStart(Animator animator) {
                                    super.onAnimationStart(animator);
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            bottomTab_layout.setVisibility(View.VISIBLE);
                                        }
                                    }, duration / 2);
                                }

                                @TargetApi(12)
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    ic_nav_main4.setVisibility(View.VISIBLE);
                                    ic_nav_main4_close.setVisibility(View.GONE);
                                    page_four_layout.setVisibility(View.GONE);
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) page_four_layout.getLayoutParams();
                                    params.bottomMargin = bottomMargin;
                                    page_four_layout.setLayoutParams(params);
                                    page_four_layout.animate().translationY(0.0f).setDuration(0).setListener(new AnimatorListenerAdapter() {
                                        @TargetApi(12)
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                        }

                                        @TargetApi(12)
                                        public void onAnimationStart(Animator animation) {
                                            super.onAnimationStart(animation);
                                        }
                                    });
                                }
                            });
                } catch (Exception e) {
                    Log.e("MainContentsActivity", "e=" + e.getMessage());
                }
            }
            // Reset at once, before the slide ends, so a second close during the animation finds 0
            // and does nothing.
            AppConstants.SHORT_CUT_OPEN_CHECK = "0";
        } catch (Exception e) {
            Log.e("MainContentsActivity", "closeNewTabEvent.. e=" + e.getMessage());
        }
    }

    /**
     * 커스텀 뷰페이저 사용 가능 여부
     *
     * @param isEnable
     */
    public void setCustomViewPagerEnabled(boolean isEnable) {
        // Turns swiping on the store pager on or off; this throws and is only logged if
        // initStoreTabs has not run.
        try {
            if (isEnable) {
                webview_viewPager.enablePaging();
            } else {
                webview_viewPager.disablePaging();
            }
        } catch (Exception e) {
            Log.e("MainContentsActivity", "custom_view_pager_enable.. e=" + e.getMessage());
        }
    }

    /**
     * 다이얼로그 닫기
     */
    public void dismissDialog() {
        // Hides the progress dialog only while the activity is not finishing and the dialog is
        // showing, and only when UserSession.isSameMember returns false for the stored
        // member_mseq.
        try {
            if (!isFinishing() && this.progressDialog != null && this.progressDialog.isShowing()) {
                String mSEQ = PrefUtils.getString(this.getApplicationContext(), "member_mseq");
                if (!UserSession.getInstance().isSameMember(mSEQ)) {
                    this.progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            Log.e("MainContentsActivity", "dismissDialog.. e=" + e.getMessage());
        }
    }

    /**
     * 관심 목록 요청
     */
    public void requestWatchList() {
        // Loads the watch list into the home header. A reply whose result is not 1, or that has no
        // items, leaves the header's watch row unchanged.
        try {
            apiService.requestWatchList(new ResponseListener<MediaListResponse>() {

                @Override
                public void onResponse(MediaListResponse response) {
                    try {
                        if (response == null || !response.getResult().equals("1")) {
                            Log.e("MainContentsActivity", "WatchList is null");
                        } else {
                            Log.d("MainContentsActivity", "[Success] request WatchList");
                            itemList = response.getItems();
                            if (itemList != null && itemList.size() > 0) {
                                bannerAdapter.setWatchItems(itemList);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("MainContentsActivity", "requestWatchList e=" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable error) { Log.e("MainContentsActivity", "[Fail] request WatchList"); }
            });
        } catch (Exception e) {
            Log.e("MainContentsActivity", "requestWatchData e=" + e.getMessage());
        }
    }

    /**
     * 네비게이션 클릭
     *
     * @param menu
     * @return
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menu) {
        // Any drawer menu item only closes the drawer; the item itself is ignored and reported as
        // handled.
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * 이벤트 페이지 이동
     *
     * @param isAnimation
     */
    public void showEventPage(boolean isAnimation) {
        // Shows page 3 and asks alarmViewPager for page 1.
        try {
            showPage(3, isAnimation);
            alarmViewPager.setCurrentItem(1);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "eventLanding.. e=" + e.getMessage());
        }
    }

    /**
     * 앱바 오프셋 변경
     *
     * @param appBarLayout
     * @param verticalOffset
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Visible app bar height is its height minus the collapsed amount. A 1500px bar scrolled
        // up by 600 leaves 900, which is below 1100 and so hides rootView.
        try {
            int skipTop = this.appBarLayout.getHeight() - Math.abs(verticalOffset);
            runOnUiThread(() -> {
                updateIntroPopUpOnOffset(skipTop);
            });
        } catch (Exception e) {
            Log.e("MainContentsActivity", "onOffsetChanged.. e=" + e.getMessage());
        }
    }

    /**
     * 배너 리스트
     *
     * @return ArrayList<ItemBanner>
     */
    public ArrayList<ItemBanner> getBannerList() {
        // Returns bannerList, or null when no list has been set yet.
        if (this.bannerList != null) {
            return this.bannerList;
        }
        return null;
    }

    /**
     * 카트 갱신
     */
    public void refreshCart() {
        // Shows the four cart icons when cartCount is above 0 and hides them otherwise.
        try {
            if (this.cartCount > 0) {
                showNavigationArrows();
            } else {
                hideStoreBadges();
            }
        } catch (Exception e) {
            Log.e("MainContentsActivity", "setCartRefresh.. e=" + e.getMessage());
        }
    }

    /**
     * 카트프래그먼트 필터 적용
     */
    public void applyFilterPick() {
        // Reloads cartFragment's list; before TabPagerAdapter exists this throws and is only
        // logged.
        try {
            cartFragment.refreshList();
        } catch (Exception e) {
            Log.e("MainContentsActivity", "setFilterFromPick.. e=" + e.getMessage());
        }
    }

    /**
     * 최대 텍스처 크기 조회 후 저장
     */
    @TargetApi(17)
    public void readMaxTextureSize() {
        // Creates a temporary 64x64 pbuffer surface and an OpenGL ES 2 context only to read
        // GL_MAX_TEXTURE_SIZE, stores the value under max_texture_size, and then releases
        // everything. onCreate calls this only while the stored value is 0.
        try {
            EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            EGL14.eglInitialize(display, version, 0, version, 1);

            int[] configAttr = {
                    EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER, EGL14.EGL_LEVEL, 0,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE
            };

            EGLConfig[] configs = new EGLConfig[1];
            int[] numConfig = new int[1];
            // Only the first matching config is requested; the small surface is never drawn to.
            EGL14.eglChooseConfig(display, configAttr, 0, configs, 0, configs.length, numConfig, 0);
            EGLConfig eglCFG = configs[0];

            int[] surfAttr = { EGL14.EGL_WIDTH, 64, EGL14.EGL_HEIGHT, 64, EGL14.EGL_NONE };
            EGLSurface eglSurf = EGL14.eglCreatePbufferSurface(display, eglCFG, surfAttr, 0);

            int[] ctxAttrib = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
            EGLContext eglCTX = EGL14.eglCreateContext(display, eglCFG, EGL14.EGL_NO_CONTEXT, ctxAttrib, 0);
            // A context must be current on this thread before glGetIntegerv returns a real value.
            EGL14.eglMakeCurrent(display, eglSurf, eglSurf, eglCTX);

            int[] maxSize = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);

            PrefUtils.putInt(getApplicationContext(), "max_texture_size", maxSize[0]);

            // Unbinding first and then destroying the surface and context before terminating the
            // display frees the EGL objects made above.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, eglSurf);
            EGL14.eglDestroyContext(display, eglCTX);
            EGL14.eglTerminate(display);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "setOpenGL.. e=" + e.getMessage());
        }
    }

    public void handlePageVisibility(int position, boolean isAnimation) {}

    /**
     * 기기 디바이스 등록
     */
    public void registerDevice() {
        // Runs initDevice on an AsyncTask's background thread and keeps the task in loadTask.
        try {
            loadTask = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    initDevice();
                    return null;
                }
            };
            loadTask.execute();
        } catch (Exception e) {
            Log.e("MainContentsActivity", "setRegisterDevice.. e=" + e.getMessage());
        }
    }

    /**
     * 페이지 표시
     *
     * @param page
     */
    public void setShowPage(int page) {
        // Shows the given page and sends its tab log; errors are only logged.
        try {
            showPage(page, true);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "setShowPage.. e=" + e.getMessage());
        }
    }

    /**
     * ViewPager Custom pispose 체크..
     *
     * @return boolean
     */
    public boolean isViewPagerDisabled() {
        // Asks the store pager whether swiping is turned off.
        return webview_viewPager.getIsDisabled();
    }

    /**
     * 알람 페이지
     *
     * @param mainType
     * @param type
     */
    public void goAlarmTab(String mainType, String type) {
        try {
            if (mainType.equalsIgnoreCase("N")) {
                showPage(3, true);
            }
            // For "N", the landing key opens a notice unless it is "alarm_main", because page 3 is
            // already shown above. The return means startEventDetailActivityWithReply runs only for other main types.
            if (mainType.equalsIgnoreCase("N")) {
                if (PrefUtils.getString(getApplicationContext(), "landingKey") != null &&
                        !PrefUtils.getString(getApplicationContext(), "landingKey").equalsIgnoreCase("alarm_main")) {
                    NavigationHelper.getInstance().startEventDetailActivity(this, this, PrefUtils.getString(getApplicationContext(), "landingKey"), type);
                }
                return;
            }
            NavigationHelper.getInstance().startEventDetailActivityWithReply(MainContentsActivity.this, MainContentsActivity.this, PrefUtils.getString(getApplicationContext(), "landingKey"), type);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "goAlramTab.. e=" + e.getMessage());
        }
    }

    /**
     * 상세 페이지 이동
     *
     * @param type
     * @param v
     * @param url
     * @param key1
     * @param key2
     */
    public void goDetail(String type, View v, String url, String key1, String key2) {
        try {
            // NavigationHelper picks the detail screen from type and opens it with url and both
            // keys.
            NavigationHelper.getInstance().startDetailByType(this, this, url, type, key1, key2);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "goDetail.. e=" + e.getMessage());
        }
    }

    public void setNavigationEnabled(boolean enabled) {}

    /**
     * Delegates to goMypage, so an LM landing shows page 4.
     */
    public void goHome() {
        goMypage();
    }

    private static final String TAG = "MainContentsActivity";
    private ImageView cartIcon3;
    private ImageView cartIcon4;

    /**
     * Keeps every store tab page alive by raising the offscreen limit to the number of sub-menu
     * entries.
     */
    public void setViewPagerPageLimit(){
        try{
            webview_viewPager.setOffscreenPageLimit(MainContentsActivity.listOfStoreSubItem.size());
        }catch(Exception e){
            Log.e(TAG, "setViewPagerPageLimit.. e=" + e.getMessage());
        }

    }

    /**
     * Request code that ties the filter screen's result to onActivityResult.
     */
    private static final int PICK_FILTER = 10000;

    /**
     * Unlike the other launchers, this does not catch, so a URL with no handler throws to the
     * caller. handleBannerClick and both landing paths call it inside a try.
     */
    public void openUrl(String openUrl) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(openUrl));
        startActivity(intent);

    }

    /**
     * Shows all four cart and badge icons together; hideStoreBadges is the counterpart.
     */
    public void showNavigationArrows(){

        cartIcon.setVisibility(View.VISIBLE);
        badgeIcon.setVisibility(View.VISIBLE);
        cartIcon3.setVisibility(View.VISIBLE);
        cartIcon4.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Applies the filters chosen in FilterActivity. Only a RESULT_OK reply to PICK_FILTER that
        // carries data is handled; everything else goes straight to super.
        if (resultCode == RESULT_OK && requestCode == PICK_FILTER && intent != null) {
            ArrayList<String> cateArray = intent.getStringArrayListExtra("space");
            // Each local list is cleared even when its extra is missing. AppDataStore is updated only
            // for a non-empty list, so an empty selection leaves the stored AppDataStore filter as it
            // was.
            categoryNames.clear();
            if(cateArray != null) {
                if (cateArray.size() > 0) {
                    categoryNames.addAll(cateArray);
                    AppDataStore.setListOne(categoryNames);
                }
            }

            ArrayList<String> interArray = intent.getStringArrayListExtra("pyung");
            interiorNames.clear();
            if(interArray != null) {
                if (interArray.size() > 0) {
                    interiorNames.addAll(interArray);
                    AppDataStore.setListTwo(interiorNames);
                }
            }

            ArrayList<String> colorArray = intent.getStringArrayListExtra("housing");
            colorList.clear();
            if(colorArray != null) {
                if (colorArray.size() > 0) {
                    colorList.addAll(colorArray);
                    AppDataStore.setListThree(colorList);
                }
            }

            ArrayList<String> profileArray = intent.getStringArrayListExtra("style");
            profileNames.clear();
            if(profileArray != null) {
                if (profileArray.size() > 0) {
                    profileNames.addAll(profileArray);
                    AppDataStore.setListFour(profileNames);
                }
            }

            // The grid is scrolled to the top before the restart, so the new first page is seen
            // from its start.
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(0,0);

            //키워드 조립
            pageNo = 1;
            pageSize = 20;
            keyword = "";
            // Each chosen list becomes a comma-joined code string. With pageNo 1, an empty cursor,
            // and rc and ri cleared, the request below starts a new generation.
            searchKeyword = buildSpaceFilterString(categoryNames);
            pyungFilter = buildPyeongFilterString(interiorNames);
            housingFilter = getHousingFilterString(colorList);
            styleFilter = buildStyleFilterString(profileNames);
            currentKeyword = "";
            currentTab = 0;

            //데이터 호출
            requestMainContentData(
                    buildRequestParams(pageNo, pageSize, keyword, sortType,
                            searchKeyword, pyungFilter, housingFilter, styleFilter, "", 0)
            );

        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {

        // While the start-up popup is up, Back logs close and hides it. Otherwise the first press
        // shows a toast and sets backPressedOnce for 3 seconds, and a second press within that
        // time finishes the activity.
        if(emptyLayout.getVisibility()==View.GONE){

            if (!backPressedOnce) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.message_finish_backpress).toString(),
                        Toast.LENGTH_SHORT).show();
                backPressedOnce = true;
                uiHandler.sendEmptyMessageDelayed(1, 3000);
            } else {
                super.onBackPressed();
            }

        }else{

            logTabIntroPopUp("close");
            closeIntroPopUp();

        }
    }

    @Override
    public void onClick(View v) {

        // Only the point header button is handled here; it opens the member's own profile.
        if (v.getId() == R.id.btn_point) {
            openProfile();
        }

    }

    private static boolean isFirstShare;
    private RelativeLayout writeContentsLayout;
    private RelativeLayout menuLayoutB;
    private RelativeLayout navItemLayout;
    private RelativeLayout profileBgLayout;
    private TextView navTitleText;
    private RelativeLayout bottomSheetLayout;
    private RecyclerView recyclerMainItem;
    private RelativeLayout cartNavLayout3;
    private RelativeLayout cartNavLayout4;
    private ArrayList<MediaItem> bannerItemList;
    private ArrayList<VideoItem> thumbnailList;
    private RelativeLayout couponButtonLayout;
    private RelativeLayout orderButtonLayout;
    private LinearLayout recyclerSubLayout;
    private RelativeLayout likeGoodsLayout;
    private RelativeLayout bottomLayout4;
    private RelativeLayout likeBrandLayout;
    private RelativeLayout interiorScrapLayout;
    private RelativeLayout kakaoLayout;
    private String alarmType;
    private MainRemodelingFragment constructFragment = null;
    private TabLayout tabLayout2 = null;
    private RelativeLayout bottomTabUploadLayout = null;
    private MainPagerAdapter alarmPagerAdapter = null;
    private String pushNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate and setContentView come first so every findViewById below finds the
        // layout. The rest runs inside one try, so a failure partway leaves the later views
        // unbound and the later listeners unset.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            appEventsLogger = AppEventsLogger.newLogger(this);
            // Both menu selections start at home for each new instance.
            AppConstants.MAIN_TOP_MENU_CHECK_SELECT = "0";
            AppConstants.MAIN_BOTTOM_MENU_CHECK_SELECT = "0";

            mContext = getApplicationContext();

            analyticsTracker = ((HouseApplication) getApplication()).getTracker(HouseApplication.TrackerType.APP_TRACKER);
            analyticsTracker.setScreenName("MainActivity");
            analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());

            // tp-all 그룹에 등록
            com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("tp-all");

            // Reports a home view to the Criteo event service each time the activity is created.
            com.criteo.events.HomeViewEvent onViewItemEvent = new com.criteo.events.HomeViewEvent();
            HouseApplication.criteoEventService.send(onViewItemEvent);

            // bottomSheetLayout holds ic_nav_main, the first page's drawer button, which
            // menuClickListener handles with the other three.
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

            // Every click target below shares menuClickListener, which tells them apart by view
            // id.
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

            rootView = findViewById(R.id.scroll_update_view);
            // rootView starts hidden; onOffsetChanged shows it once the visible app bar is tall
            // enough.
            hideIntroPopUp();

            PrefUtils.putInt(getApplicationContext(), "mainType", mainType);

            if (apiService == null)
                apiService = new ApiClient(mContext);

            progressBar = (ProgressBar) findViewById(R.id.progress_bar);

            bottomHomeText = (TextView) findViewById(R.id.tv_bottom_home);
            badgeText = (TextView) findViewById(R.id.tv_bottom_store);
            bottomRemodelingText = (TextView) findViewById(R.id.tv_bottom_remodeling);
            bottomEventText = (TextView) findViewById(R.id.tv_bottom_event);

            appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
            appBarLayout.addOnOffsetChangedListener(this);

            titleText = (TextView) findViewById(R.id.tv_total_point);

            headerLayout = (RelativeLayout) findViewById(R.id.btn_point);
            headerLayout.setOnClickListener(this);

            // bannerAdapter drives the home header with banners, subjects and the watch list. It
            // must exist before setupListeners, refreshMain and the request callbacks use it.
            recyclerMainItem = (RecyclerView) findViewById(R.id.recycler_new_main);
            bannerAdapter = new HomeAdapter(this,mContext);
            recyclerMainItem.setAdapter(bannerAdapter);

            initContentRecycler();

            // Initial list state: page 1, 20 items, no cursor, sort code pop and no filters.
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

            // The first content request goes out before setupLoadMore attaches, and on a fresh
            // instance it carries generation 1.
            requestMainContentData(buildRequestParams(pageNo, pageSize, keyword, sortType, searchKeyword,
                    pyungFilter, housingFilter, styleFilter, currentKeyword, currentTab));

            setupListeners();

            setupLoadMore();

            // From here on, the static reference points at this instance for the click handlers
            // and the JavaScript bridges.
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

            // The sub-menu list is created fresh here, before refreshStoreView appends to it
            // below.
            listOfStoreSubItem = new ArrayList<com.ixledor.interior.model.StoreItem>();

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            density = MainContentsActivity.this.getResources().getDisplayMetrics().density;
            currentPage = dm.widthPixels;

            PrefUtils.putFloat(getApplicationContext(), "density", density);
            PrefUtils.putBoolean(getApplicationContext(), "main_refresh", false);

            // Without a member sequence, the intro screen opens and this activity finishes, but
            // the code below still runs to the end of onCreate.
            if (UserSession.getMemberSeq(getApplicationContext()) == null || UserSession.getMemberSeq(getApplicationContext()).length() == 0) {
                Intent intent = new Intent(this, IntroActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("fromMain", true);
                startActivity(intent);
                this.finish();
            }

            // login_time set here starts the window that onResume checks before refreshing the
            // lists.
            PrefUtils.putLong(getApplicationContext(), "login_time", System.currentTimeMillis());

            // The write sheet starts 120dp below its open place, which matches isBottomVisible
            // being false.
            bottomLayout5.setTranslationY(ImageUtils.dpToPx(getApplicationContext(), 120));

            progressDialog = new Dialog(this, R.style.HouseDialog);
            progressDialog.addContentView(new ProgressBar(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            progressDialog.setCancelable(true);

            // Constructing TabPagerAdapter creates the list fragments and gives each its scroll
            // callback; this method does not attach the adapter to any pager.
            if(fragmentAdapter == null){
                fragmentAdapter = new TabPagerAdapter(getSupportFragmentManager());
            }

            lastVisibleItem = 1;

            String mSeq = PrefUtils.getString(this, "member_mseq");
            if(!TextUtils.isEmpty(mSeq)) {
                FirebaseAnalyticsHelper.getInstance(this).setUserId(mSeq);
                FirebaseAnalyticsHelper.getInstance(this).logEvent("user_login", null);
            }

            // The in-page WebView is set up only when the store does not use the tab pager. The
            // member's app version and sequence are appended to its user agent, JavaScript is
            // turned on, access from file URLs is turned off, and the bridge is exposed to pages
            // as android.
            if(!AppConstants.MAIN_USE_VIEWPAGER){
                if(mSeq != null) {
                    String curAppVersion = PrefUtils.getString(getApplicationContext(), "curAppVersion");
                    String userAgent = webView.getSettings().getUserAgentString();
                    userAgent += " os/android_app;house ver:"+curAppVersion+" mseq:"+UserSession.getMemberSeq(getApplicationContext());
                    webView.getSettings().setUserAgentString(userAgent);
                    webView.getSettings().setJavaScriptEnabled(true);

                    if(Build.VERSION.SDK_INT >=16) {
                        webView.getSettings().setAllowFileAccessFromFileURLs(false);
                        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                    }
                    webView.setWebViewClient(new MainWebViewClient());
                    webView.addJavascriptInterface(new AnalyticsWebInterface(MainContentsActivity.this.getApplicationContext()), "android");
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.setAcceptCookie(true);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            cookieManager.setAcceptThirdPartyCookies(webView,true);
                        }
                    }

                    // mSeq 암호화 처리
                    String encryptMSeq = new CryptoHelper().encryptRsa(UserSession.getMemberSeq(getApplicationContext()));
                    // Line breaks are stripped from the encrypted member sequence before it goes
                    // into paramMap, whose entries loadUrl sends as extra HTTP headers.
                    encryptMSeq = encryptMSeq.replaceAll("\n", "");

                    paramMap = new HashMap<>();
                    paramMap.put("mSeq",encryptMSeq);
                }

                // Pull to refresh
                swipeRefresh.setOnRefreshListener(
                        new SwipeRefreshLayout.OnRefreshListener() {
                            // The spinner stops at once, and the selected entry's url field is
                            // reloaded; strip taps load landingUrl instead.
                            @Override
                            public void onRefresh() {
                                swipeRefresh.setRefreshing(false);
                                webView.loadUrl(listOfStoreSubItem.get(retryCount).url, paramMap);
                            }
                        }
                );
            }

            refreshStoreView();


            // Recent keywords as stored under keyword_list; the keyboard listener reloads them
            // each time the keyboard shows.
            keywordList = PrefUtils.getStringList(getApplicationContext(),"keyword_list");

            autoCompleteWords = new ArrayList<>();

            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            keywordRecycler.setLayoutManager(layoutManager);
            keywordAdapter = new KeywordAdapter(getApplicationContext(),keywordList,keywordClickListener);
            keywordRecycler.setAdapter(keywordAdapter);

            // Setting RecyclerView Layout Orientation as Vertical
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(getApplicationContext());
            searchResultList.setLayoutManager(layoutManager2);
            autoAdapter = new AutoSearchAdapter(getApplicationContext(), autoCompleteWords, searchSubmitListener);//Pass the autoCompleteWords ArrayList to AutoSearchAdapter
            searchResultList.setAdapter(autoAdapter);

            bottomNavLayout.setOnClickListener(null);
            searchEditText.setOnClickListener(keywordButtonListener);
            // The cursor stays hidden until the field is tapped or the keyboard shows.
            searchEditText.setCursorVisible(false);

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

            // cleanupHelper watches drawerLayout for the keyboard appearing and disappearing;
            // onDestroy releases it.
            cleanupHelper = new KeyboardVisibilityHelper(drawerLayout, imm);

            cleanupHelper.setKeyboardListener(new KeyboardVisibilityHelper.KeyboardListener() {
                @Override
                public void onKeyboardShown() {
                    // Posting through uiHandler keeps these view changes on the main thread.
                    // Besides the keyword reload, this activates the search panel and hides the
                    // bottom tabs.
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
                    // Keyboard hidden: the search panel is made inactive, all of its parts are
                    // hidden, and the bottom tabs come back.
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

            // The grade row opens the grade notice page in UserGradeNotiWebviewActivity.
            bottomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), UserGradeNotiWebviewActivity.class);
                    intent.putExtra("get_url", HouseApi.BASE_URL_USER_GRADE_NOTI + "notice/grade");
                    startActivity(intent);
                }
            });


            // The header name and photo come from the stored session. A missing photo URL falls
            // back to the grade's default drawable. onResume repeats this when
            // need_refresh_navigation is set.
            if(isNotEmpty(UserSession.getNickname(getApplicationContext()))){
                navTitleText.setText(UserSession.getNickname(getApplicationContext()));
            }

            if(isNotEmpty(UserSession.getProfileImageUrl(getApplicationContext()))){
                Glide.with(getApplicationContext()).load(UserSession.getProfileImageUrl(getApplicationContext()))
                        .apply(new RequestOptions()
                                .transform(new CenterCrop(), new RoundedCorners(ImageUtils.dpToPx(getApplicationContext(), 20)))).into(homeIcon);
            }else {
                homeIcon.setImageResource(ProfileImageMapper.getInstance().getProfileDrawable(UserSession.getGradeKey(getApplicationContext())));
            }

            // 홈탭 생성 처리(리모델링)
            constructFragment = new MainRemodelingFragment();
            // The remodeling fragment is added to fragment_three_container by a plain add;
            // syncLike later calls into its webView.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragment_three_container, constructFragment);
            fragmentTransaction.commit();


            // Constructing MainPagerAdapter also sets alarmFragment2, so the pager's only page and
            // that field refer to the same fragment.
            if(alarmPagerAdapter == null){
                alarmPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
            }

            alarmViewPager.setOffscreenPageLimit(1);
            alarmViewPager.setAdapter(alarmPagerAdapter);
            alarmViewPager.addOnPageChangeListener(pageChangeListener);
            alarmViewPager.setCurrentItem(0);

            tabLayout2.setupWithViewPager(alarmViewPager);

            bottomTab1Layout.setSelected(true);

            // The point summary fills the write sheet labels; onResume requests it again each
            // time.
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

            // On first launch, with no stored version, the version is stored, the launch counter
            // is zeroed and both review clocks start now. A changed version restarts only
            // review_updatetime.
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

            // The launch counter goes up by one on every onCreate.
            int reviewCount = PrefUtils.getInt(getApplicationContext(), "reviewCount");
            reviewCount ++;
            PrefUtils.putInt(getApplicationContext(), "reviewCount", reviewCount);

            reviewCount = PrefUtils.getInt(getApplicationContext(), "reviewCount");
            long reviewTimeOld = PrefUtils.getLong(getApplicationContext(), "reviewTimeOld", 0L);
            long reviewTimeUpdate = PrefUtils.getLong(getApplicationContext(), "review_updatetime", 0L);
            long reviewTimeAfter = PrefUtils.getLong(getApplicationContext(), "review_aftertime", 0L);

            long currentTime = System.currentTimeMillis();
            // 3일, 30일 경과 여부로 리뷰 팝업 노출
            if(currentTime > (reviewTimeOld + (1000L * 60 * 60 * 24 * 3)) && reviewCount > 4 && reviewTimeAfter == 0){
                // The first prompt needs more than 3 days since reviewTimeOld, a launch count
                // above 4, and no earlier showing (review_aftertime still 0). For example, the
                // fifth launch on day four shows it.
                showReviewPopup();
            }else if((reviewTimeAfter != 0 && (reviewTimeAfter + (1000L * 60 * 60 * 24 * 30)) < currentTime && reviewCount > 9)
                    || (reviewTimeUpdate > 0 && (reviewTimeUpdate + (1000L * 60 * 60 * 24 * 3)) < currentTime)){
                // Later prompts need either more than 30 days since the last showing with a launch
                // count above 9, or 3 days after a version change. Zeroing review_updatetime here
                // makes the version rule fire once per version.
                PrefUtils.putLong(getApplicationContext(), "review_updatetime", 0L);
                showReviewPopup();
            }

            String utm_source = PrefUtils.getString(getApplicationContext(),"utm_source");
            String utm_medium = PrefUtils.getString(getApplicationContext(),"utm_medium");
            String utm_campaign = PrefUtils.getString(getApplicationContext(),"utm_campaign");

            // Runs once. For a signed-in member whose first_login flag is set, the utm fields are
            // collected, with unknown as the source when none was stored, and the marker
            // preference is set so later launches skip this block.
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
            if(PrefUtils.getInt(getApplicationContext(), "max_texture_size") == 0){
                readMaxTextureSize();
            }

            Intent landingIntent = getIntent();

            // Push extras are alram, landingKey, landingContent and push_no; push_no defaults to
            // an empty string.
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

            // With no push type, a deep-link URI is mapped by the first parameter name found in
            // its text: contentsSeq, contentSeq or cSeq give SHC; scrapSeq or sSeq give S; newsSeq
            // gives N; iwlink gives IW. The from_browser URI maps to nothing.
            if (alarmType == null || alarmType.length() == 0) {
                Uri uri = getIntent().getData();
                if (uri != null) {

                    if (!uri.toString().equalsIgnoreCase("homedeco://from_browser")) {
                        // Order matters: contentsSeq also contains sSeq, so it must be tested
                        // before sSeq.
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
                            // Takes the text after iwlink=, so any parameters that follow it stay
                            // inside the decoded landing key.
                            String url = uri.toString().split("iwlink=")[1];

                            try {
                                landingKey = URLDecoder.decode(url, "UTF-8");
                                Log.d("MainContentsActivity", "landingKey=" + landingKey);
                            }catch(UnsupportedEncodingException e){
                                Log.e("MainContentsActivity", "e="+e.getMessage());
                            }

                        }
                    }

                    // Every non-null URI, matched or not, is reported to the Criteo and Adbrix
                    // deep-link trackers.
                    com.criteo.events.DeeplinkEvent courseDetail = new com.criteo.events.DeeplinkEvent(uri.toString());   //CRITEO
                    HouseApplication.criteoEventService.send(courseDetail);

                    IgawAdbrix.Commerce.deeplinkOpen(getApplicationContext(), uri.toString());

                }   // if (uri != null)
            }   // if (alarmType == null || alarmType.length() == 0)

            // Without a fresh landing, one saved by an earlier run is read back from preferences.
            // A fresh landing is saved there instead, so goAlarmTab can read landingKey.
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
                    // A push open is logged once, when the landing came with a push number.
                    if(alarmType.length()> 0 && !pushNo.equals("")) {
                        logTabPush(pushNo, "Y");
                        pushNo = "";
                    }
                }catch(Exception e){
                    Log.e("MainContentsActivity", "e="+e.getMessage());
                }

                // Landings are followed only for a member_logined session; otherwise the saved
                // preferences are left for a later run.
                if (PrefUtils.getBoolean(getApplicationContext(), "member_logined")) {
                    Log.d("MainContentsActivity", "MainContentsActivity_2 landingType="+alarmType);
                    try {
                        // RC, RR and RM open a multi web view on the landing key here, while
                        // onNewIntent opens a detail with replies for them.
                        if (alarmType.equalsIgnoreCase("RC")) {
                            NavigationHelper.getInstance().startWebViewMulti(MainContentsActivity.this,MainContentsActivity.this,landingKey);
                        } else if (alarmType.equalsIgnoreCase("RR")) {
                            NavigationHelper.getInstance().startWebViewMulti(MainContentsActivity.this,MainContentsActivity.this,landingKey);
                        } else if (alarmType.equalsIgnoreCase("RM")) {
                            NavigationHelper.getInstance().startWebViewMulti(MainContentsActivity.this,MainContentsActivity.this,landingKey);
                        } else if (alarmType.equalsIgnoreCase("O")) {
                            openUrl(landingKey);
                        } else if (alarmType.equalsIgnoreCase("LC")) {
                            NavigationHelper.getInstance().startDetailOrBeforeAfter(MainContentsActivity.this, MainContentsActivity.this, landingKey, "psh", 0);
                        } else if (alarmType.equalsIgnoreCase("SHC")) {
                            NavigationHelper.getInstance().startDetailOrBeforeAfter(MainContentsActivity.this, MainContentsActivity.this, landingKey, "shr", 0);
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
                            NavigationHelper.getInstance().startUserScrapline(MainContentsActivity.this, MainContentsActivity.this, landingKey, UserSession.getMemberSeq(getApplicationContext()),"","");
                        } else if (alarmType.equalsIgnoreCase("C")) {
                            NavigationHelper.getInstance().startDetailOrBeforeAfter(MainContentsActivity.this, MainContentsActivity.this, landingKey, "psh", 0);
                        } else if (alarmType.equalsIgnoreCase("IW")) {
                            // IW routes by host. The store host shows the store tab and then its
                            // page; the interior host shows the remodeling tab and then
                            // WebViewRemodelingActivity. store_main and interior_main keys only
                            // switch tabs, and any other landing opens a single web view.
                            if (isHostOf(landingKey, "store.homedeco.example")) {      // 스토어 화면으로 이동
                                showStoreLanding(false);

                                // 쇼핑몰 상세 링크는 상세 화면을 바로 보여줌
                                if (landingKey.contains("goods/detail.do?")) {
                                    NavigationHelper.getInstance().startWebViewMulti(MainContentsActivity.this, MainContentsActivity.this, landingKey);
                                } else {
                                    NavigationHelper.getInstance().startWebViewSingle(MainContentsActivity.this, MainContentsActivity.this, landingKey);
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
                                NavigationHelper.getInstance().startWebViewSingle(MainContentsActivity.this, MainContentsActivity.this, landingKey);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("MainContentsActivity", "e=" + e.getMessage());
                        PrefUtils.putString(getApplicationContext(), "alram", "");
                        PrefUtils.putString(getApplicationContext(), "landingKey", "");
                        PrefUtils.putString(getApplicationContext(), "landingContent", "");
                    } finally {
                        // finally clears the saved landing whether or not the route threw, so it
                        // is followed at most once.
                        PrefUtils.putString(getApplicationContext(), "alram", "");
                        PrefUtils.putString(getApplicationContext(), "landingKey", "");
                        PrefUtils.putString(getApplicationContext(), "landingContent", "");
                    }

                    alarmType = null;
                    landingKey = null;
                    landingContent = null;
                }
            }

            // Sets the launcher badge count back to 0.
            AppConstants2.updateBadgeCount(this, 0);

            // FCM
            registerDevice();

            if(isFirstLoad) {
                isFirstLoad = false;

                trackTabTap("open", "");
            }

            // initStartPopUp runs last, so its drawer lock comes after all other setup.
            initStartPopUp();

        }catch (Exception e){
            Log.e("MainContentsActivity", "onCreate.. e="+e.getMessage());
        }
    }

    /**
     * Matches the URL's host against domain, either exactly or as a subdomain, after lower-casing
     * the host. For domain shop.x, host m.shop.x matches, othershop.x does not because the dot is
     * required, and a URL without a host returns false. domain must already be lower case.
     */
    static boolean isHostOf(String url, String domain) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * True when url's host equals currentUrl's host or is a subdomain of it. A null currentUrl, or
     * one without a host, gives false.
     */
    private static boolean isSameHost(String currentUrl, String url) {
        if (currentUrl == null) {
            return false;
        }
        String host = Uri.parse(currentUrl).getHost();
        return host != null && isHostOf(url, host.toLowerCase(Locale.ROOT));
    }

    private MainContentFragment2 reviewFragment;

    @Override
    protected void onDestroy() {
        // Releases each list fragment that exists, resets the screen-state flags that other
        // screens read, and releases the keyboard helper.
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
        // The base call runs first with the new intent. The routing below follows onCreate's, and
        // super.onNewIntent runs again at the end with superIntent.
        super.onNewIntent(intent);
        try {
            // A push-type intent returns to home and finishes any open WebViewMultiActivity
            // through its static reference.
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

            // The notification extra posts the upload notification, using the channel version from
            // API 26 on.
            if (intent.getBooleanExtra("notification", false)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    showNotification26();
                } else {
                    showNotification();
                }
            }

            // Returning from the player or the detail screen syncs the home grid with what changed
            // there. A deleted video is dropped from the saved watch list, and like and read
            // counts are copied from the saved watch and image lists into contentItems.
            String fromActivity = intent.getStringExtra("fromActivity");
            if (!TextUtils.isEmpty(fromActivity)) {
                if (fromActivity.equals("VideoPlayerActivity") || fromActivity.equals("DetailActivity")) {
                    ArrayList<ContentState> watchList = AppConstants2.getWatchList(getApplicationContext());

                    String videoSeq = intent.getStringExtra("deleteVideo");
                    if (TextUtils.isEmpty(videoSeq))
                        videoSeq = "";
                    for (int i = 0; i < watchList.size(); i++) {
                        if (videoSeq.equals(watchList.get(i).getContentSeq())) {
                            watchList.remove(i);
                            isLoading = true;
                        }
                    }

                    // isLoading marks that an entry was removed, so the watch list is saved only
                    // once, after the loop.
                    if (isLoading) {
                        AppConstants2.saveWatchList(getApplicationContext(), watchList);
                        isLoading = false;
                    }

                    String postSeq = intent.getStringExtra("deleteImage");

                    if (TextUtils.isEmpty(postSeq))
                        postSeq = "";

                    ArrayList<ContentState> imageList = AppConstants2.getImageList(getApplicationContext());
                    bannerAdapter.removeWatchItem(videoSeq);

                    if (contentItems != null && contentItems.size() > 0) {

                        for (int i = 0; i < contentItems.size(); i++) {
                            for (int j = 0; j < watchList.size(); j++) {
                                if (contentItems.get(i).getClientSeq().equals(watchList.get(j).getContentSeq())) {
                                    contentItems.get(i).setLiked(watchList.get(j).isLiked());
                                    contentItems.get(i).setReadCount(watchList.get(j).getReadCount());
                                }
                            }

                            for (int j = 0; j < imageList.size(); j++) {
                                if (contentItems.get(i).getClientSeq().equals(imageList.get(j).getContentSeq())) {
                                    contentItems.get(i).setReadCount(imageList.get(j).getReadCount());
                                    contentItems.get(i).setLiked(imageList.get(j).isLiked());
                                }
                            }

                            // An item whose sequence matches the deleted video or post is removed.
                            // Decrementing i and continuing makes the next item, which now sits at
                            // the same index, get checked. When the removed item is the last one
                            // left, the loop ends.
                            if (videoSeq.equals(contentItems.get(i).getClientSeq()) ||
                                    postSeq.equals(contentItems.get(i).getClientSeq())) {
                                if (contentItems.size() > 1) {
                                    contentItems.remove(i);
                                    i--;
                                    continue;
                                } else {
                                    contentItems.remove(i);
                                    break;
                                }
                            }
                            // Items that the image list marks as deleted are removed from
                            // contentItems in the same way.
                            for (int j = 0; j < imageList.size(); j++) {
                                if (imageList.get(j).isDeleted() && contentItems.get(i).getClientSeq().equals(imageList.get(j).getContentSeq())) {
                                    if (contentItems.size() > 1) {
                                        contentItems.remove(i);
                                        i--;
                                        break;
                                    } else {
                                        contentItems.remove(i);
                                        break;
                                    }
                                }
                            }
                        }
                    } else
                        Log.e("MainContentsActivity", "mainContentList is null");

                    contentAdapter.updateItems(contentItems);
                }
            }
        } catch (Exception ex) {
            Log.e("MainContentsActivity", "onNewIntent e=" + ex.getMessage());
        }

        // The landing fields are replaced only when the intent has extras.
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
        // Same URI mapping as in onCreate, applied only when no push type is set and the URI is
        // not the from_browser one.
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
        // Unlike onCreate, this saves the landing to preferences even when it is empty.
        PrefUtils.putString(getApplicationContext(), "alram", alarmType);
        PrefUtils.putString(getApplicationContext(), "landingKey", landingKey);
        PrefUtils.putString(getApplicationContext(), "landingContent", landingContent);

        isNewIntent = true;
        // Without a member, the intro screen opens, this activity finishes, and superIntent keeps
        // the intent for the final super call.
        if (UserSession.getMemberSeq(getApplicationContext()) == null ||
                UserSession.getMemberSeq(getApplicationContext()).length() <= 0) {
            Intent goIntro = new Intent(this, IntroActivity.class);
            goIntro.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            goIntro.putExtra("fromMain", true);
            startActivity(goIntro);
            finish();
        } else {
            try {
                // RC, RR and RM open the detail screen with replies here.
                if (alarmType.equalsIgnoreCase("RC")) {
                    NavigationHelper.getInstance().startDetailWithReply(this, this, landingKey, "psh");
                } else if (alarmType.equalsIgnoreCase("RR")) {
                    NavigationHelper.getInstance().startDetailWithReply(this, this, landingKey, "psh");
                } else if (alarmType.equalsIgnoreCase("RM")) {
                    NavigationHelper.getInstance().startDetailWithReply(this, this, landingKey, "psh");
                } else if (alarmType.equalsIgnoreCase("O")) {
                    try {
                        openUrl(landingKey);
                    } catch (Exception ex) {
                        Log.e("MainContentsActivity", "e=" + ex.getMessage());
                    }
                } else if (alarmType.equalsIgnoreCase("LC")) {
                    NavigationHelper.getInstance().startDetailOrBeforeAfter(this, this, landingKey, "psh", 0);
                } else if (alarmType.equalsIgnoreCase("SHC")) {
                    NavigationHelper.getInstance().startDetailOrBeforeAfter(this, this, landingKey, "shr", 0);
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
                    NavigationHelper.getInstance().startUserScrapline(this, this, landingKey, UserSession.getMemberSeq(getApplicationContext()), "", "");
                } else if (alarmType.equalsIgnoreCase("C")) {
                    NavigationHelper.getInstance().startDetailOrBeforeAfter(this, this, landingKey, "psh", 0);
                } else if (alarmType.equalsIgnoreCase("IW")) {
                    if (isHostOf(landingKey, "store.homedeco.example")) {
                        showStoreLanding(false);
                        if (landingKey.contains("goods/detail.do?")) {
                            NavigationHelper.getInstance().startWebViewMulti(this, this, landingKey);
                        } else {
                            NavigationHelper.getInstance().startWebViewSingle(this, this, landingKey);
                        }
                    } else if (isHostOf(landingKey, "interior.homedeco.example")) {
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
                        NavigationHelper.getInstance().startWebViewSingle(this, this, landingKey);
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
            AppConstants2.updateBadgeCount(this, 0);
            // After a routed landing, super.onNewIntent below receives null.
            superIntent = null;
        }
        super.onNewIntent(superIntent);
    }

    @Override
    protected void onPause() {
        // isLooking goes false while the screen is not in front; logBanner checks it.
        super.onPause();
        PrefUtils.putBoolean(getApplicationContext(), "isLooking", false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts the banner rotation that onStop stopped.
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
        // Re-attaches the fragments that onSaveInstanceState saved under the same keys, and
        // registers pagerScrollListener again on each restored list fragment. Store fragments
        // replace menuItems entries only at indexes the list already has.
        super.onRestoreInstanceState(bundle);
        if (bundle.get("fragment1") != null) {
            cartFragment = (MainContentFragment) getSupportFragmentManager().getFragment(bundle, "fragment1");
            cartFragment.setScrollCallback(pagerScrollListener);
        }
        if (bundle.get("fragment2") != null) {
            couponFragment = (ContentFragmentTwo) getSupportFragmentManager().getFragment(bundle, "fragment2");
            couponFragment.setPagingListener(pagerScrollListener);
        }
        if (bundle.get("fragment3") != null) {
            thirdFragment = (MainContentFragment) getSupportFragmentManager().getFragment(bundle, "fragment3");
            thirdFragment.setScrollCallback(pagerScrollListener);
        }
        if (bundle.get("mainContentFragmentIdea") != null) {
            ideaFragment = (MainListFragment) getSupportFragmentManager().getFragment(bundle, "mainContentFragmentIdea");
            ideaFragment.setScrollListener(pagerScrollListener);
        }
        if (bundle.get("mainContentFragmentReview") != null) {
            reviewFragment = (MainContentFragment2) getSupportFragmentManager().getFragment(bundle, "mainContentFragmentReview");
            reviewFragment.setScrollListener(pagerScrollListener);
        }
        if (bundle.get("fragmentAlarm") != null) {
            alarmFragment = (MainContentFragment2) getSupportFragmentManager().getFragment(bundle, "fragmentAlarm");
        }
        if (bundle.get("fragmentAlarm2") != null) {
            alarmFragment2 = (NewsListFragment) getSupportFragmentManager().getFragment(bundle, "fragmentAlarm2");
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
        // Logs the screen view, clears HouseApplication.activities, registers the device again
        // when is_regist was set, and goes to the intro screen if the member is gone. It then
        // updates the badges, the cart icons, the periodic list refresh, the drawer header and the
        // point summary. 700ms later it rebuilds the store pager when iCheckOnCreateLoad is 1.
        Log.d("FirebaseAnalytics", "MainActivity");
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "MainActivity");
        FirebaseAnalyticsHelper.getInstance(this).logEvent("screen_view", bundle);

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
        // When the member is missing it shows the logout toast, opens the intro screen and
        // finishes; the rest of onResume still runs.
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
        // new_badge is consumed here: one resume shows the marked drawer icon, and later resumes
        // show the plain one.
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

        // The saved cart count is read back, but the icons change only when a bridge call has set
        // cartRefresh.
        cartCount = PrefUtils.getInt(getApplicationContext(), "cartCount");
        //장바구니
        if (PrefUtils.getBoolean(getApplicationContext(), "cartRefresh")) {
            PrefUtils.putBoolean(getApplicationContext(), "cartRefresh", false);
            refreshCart();
        }
        // Refresh the lists once six hours have passed since the stored login_time
        long currentTime = System.currentTimeMillis();
        if (currentTime > PrefUtils.getLong(getApplicationContext(), "login_time", 0L) + 21600000L) {
            if (cartFragment != null)
                cartFragment.refreshList();
            if (couponFragment != null)
                couponFragment.refresh();
            if (alarmFragment != null)
                alarmFragment.refreshList();

            // The window restarts from this moment.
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
                homeIcon.setImageResource(ProfileImageMapper.getInstance().getProfileDrawable(UserSession.getGradeKey(getApplicationContext())));
        }
        getPointSummary();

        //웹뷰
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("MainContentsActivity", "현재 중복체크 값.. " + iCheckOnCreateLoad);
                // When the flag is 1, the offscreen limit is raised to the number of entries and
                // the adapter is notified, so POSITION_NONE rebuilds the pages. If page two is
                // hidden, it is shown for 150ms. The flag is then reset.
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

    private RelativeLayout storeHeaderLayout;
    private String category = "";
    private String landingUrl = "";
    private float lastTouchY = 0.0F;
    private boolean isFirstResume = true;
    private boolean isPopupLoaded = false;
    String pushUrl = "";

    @Override
    protected void onSaveInstanceState(Bundle instanceState) {
	    // Saves each fragment that is added under a fixed key for onRestoreInstanceState.
	    // Fragments not yet added are skipped because putFragment needs a fragment attached to the
	    // manager.
	    super.onSaveInstanceState(instanceState);

	    if(cartFragment != null && cartFragment.isAdded()) {
		    getSupportFragmentManager().putFragment(instanceState, "fragment1", cartFragment);
	    }

        if(couponFragment != null && couponFragment.isAdded()) {

            getSupportFragmentManager().putFragment(instanceState, "fragment2", couponFragment);
        }

        if(thirdFragment != null && thirdFragment.isAdded()) {

            getSupportFragmentManager().putFragment(instanceState, "fragment3", thirdFragment);

        }

        if(beforeAfterListFragment != null && beforeAfterListFragment.isAdded()) {

            getSupportFragmentManager().putFragment(instanceState, "mainStartBeforeAfterListViewFragment", beforeAfterListFragment);
        }

        if(ideaFragment != null && ideaFragment.isAdded()) {

            getSupportFragmentManager().putFragment(instanceState, "mainContentFragmentIdea", ideaFragment);
        }

        if(reviewFragment != null && reviewFragment.isAdded()) {

            getSupportFragmentManager().putFragment(instanceState, "mainContentFragmentReview", reviewFragment);
        }

        if(alarmFragment != null && alarmFragment.isAdded()) {

            getSupportFragmentManager().putFragment(instanceState, "fragmentAlarm", alarmFragment);
        }

        if(alarmFragment2 != null && alarmFragment2.isAdded()) {

            getSupportFragmentManager().putFragment(instanceState, "fragmentAlarm2", alarmFragment2);
        }

        if(constructFragment != null && constructFragment.isAdded()) {

            getSupportFragmentManager().putFragment(instanceState, "fragmentConstruct", constructFragment);
        }

        try {

            for(int i = 0;i < menuItems.size();i++) {

                if(menuItems.get(i) != null && menuItems.get(i).isAdded()) {
                    getSupportFragmentManager().putFragment(instanceState, "mainStoreWebviewFragmentArr" + i, menuItems.get(i));
                }
            }

        }catch(Exception e) {

            Log.e("MainContentsActivity", "e=" + e.getMessage());
        }

	    Bundle saveState = new Bundle();
	    instanceState.putBundle("save_bundle", saveState);
    }

	@Override
	protected void onStart() {
		// Each time the screen comes to the front, this clears all of the app's notifications and
		// the launcher badge, and refreshes cartFragment once if main_refresh was set.
		super.onStart();

		try {

			PrefUtils.putBoolean(getApplicationContext(), "need_reaction_refresh", false);

			//알림바 제거
			NotificationManager notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancelAll();
			AppConstants2.updateBadgeCount(this, 0);

			if(PrefUtils.getBoolean(getApplicationContext(), "main_refresh") == true) {

				PrefUtils.putBoolean(getApplicationContext(), "main_refresh", false);
				if(cartFragment != null) {

					cartFragment.refreshList();
				}
			}

			Runtime.getRuntime().gc();

		}catch(Exception e) {

			Log.e("MainContentsActivity", "onStart.. e=" + e.getMessage());
		}
	}

	@Override
	protected void onStop() {
		// Stops the banner rotation that showPage(0) and onRestart start.
		super.onStop();

        try {
            if (bannerAdapter != null) {
                bannerAdapter.releaseBannerHandler();
            }
        }catch(Exception e) {
            Log.e("MainContentsActivity", "onStop.. e=" + e.getMessage());
        }
	}

	/**
	 * Opens the member's own profile, using the stored nickname and member sequence.
	 */
	public void openProfile() {

		 try {

             Intent intent = new Intent(MainContentsActivity.this, ProfileNewActivity.class);
             intent.putExtra("title", UserSession.getNickname(getApplicationContext()));
             intent.putExtra("fromSeq", UserSession.getMemberSeq(getApplicationContext()));
			 startActivity(intent);

		 }catch(Exception e) {

			 Log.e("MainContentsActivity", "goProfile.. e=" + e.getMessage());
		 }
	}

    /**
     * Shows the progress dialog unless the activity is finishing or the dialog is already showing.
     */
    public void showDialog() {

        try {

            if(isFinishing() == false) {

                if(progressDialog != null && progressDialog.isShowing() == false) {

                    progressDialog.show();
                }
            }

        }catch(Exception e) {

            Log.e("MainContentsActivity", "showDialog.. e=" + e.getMessage());
        }
    }

	/**
	 * Opens the settings screen.
	 */
	public void openProfileSetting() {

        try {

            Intent intent = new Intent(MainContentsActivity.this, IxleDorSettingActivity.class);
            startActivity(intent);

        }catch(Exception e) {

            Log.e("MainContentsActivity", "goProfileSetting.. e=" + e.getMessage());
        }
	}

    /**
     * Opens url in WebViewRemodelingActivity with the slide-in-from-right transition.
     */
    public void openRemodelWebview(String url) {

	    try {

		    Intent intent = new Intent(MainContentsActivity.this, WebViewRemodelingActivity.class);
		    intent.putExtra("url", url);
		    startActivity(intent);

		    overridePendingTransition (R.anim.appear_from_right, R.anim.disappear_to_left);

	    }catch(Exception e) {

		    Log.e("MainContentsActivity", "goRemodelWebview.. e=" + e.getMessage());
	    }
    }

	@JavascriptInterface
	public void setSwipeLock(final boolean isLock) {

		// Reaches the main thread by starting a new thread that posts to uiHandler. isLock true
		// passes false to setNavigationEnabled, and isLock false passes true.
		try {

			new Thread(new Runnable() {
				@Override
				public void run() {

					mainContentsActivity.uiHandler.post(new Runnable() {
						@Override
						public void run() {

							if(isLock == true) {

								setNavigationEnabled(false);

							}else {

								setNavigationEnabled(true);
							}
						}
					});
				}
			}).start();

		}catch(Exception e) {

			Log.e("MainContentsActivity", "setSwipeLock.. e=" + e.getMessage());
		}
	}

    /**
     * Opens url in a single web view through NavigationHelper; errors are only logged.
     */
    public void openSingleWebview(String url) {

        try {

            NavigationHelper.getInstance().startWebViewSingle(this, this, url);

        }catch(Exception e) {

            Log.e("MainContentsActivity", "goSingleWebview.. e=" + e.getMessage());
        }
    }

    /**
     * Opens url in a multi web view, the path used for goods detail links.
     */
    public void openStore(String url) {

        try {

            NavigationHelper.getInstance().startWebViewMulti(this, this, url);

        }catch(Exception e) {

            Log.e("MainContentsActivity", "goStore.. e=" + e.getMessage());
        }
    }

    /**
     * Bridge added to the store WebView as android. WebView calls its methods on a background
     * thread, so each method posts its work to uiHandler before it touches any view.
     */
    class AnalyticsWebInterface extends BaseJsInterface {

        AnalyticsWebInterface(Context c) {

            super(c);
        }

        @JavascriptInterface
        public void setStoreCount(final int cartCnt, final int couponCnt, final int orderCnt) {

            try {

                mainContentsActivity.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Each count above 0 shows its drawer badge with the number; 0 or less
                        // hides the badge.
                        if(cartCnt > 0) {

                            cartCountLayout.setVisibility(View.VISIBLE);

                            cartCountText.setText(cartCnt + "");

                        }else {

                            cartCountLayout.setVisibility(View.GONE);
                        }

                        if(couponCnt > 0) {

                            couponCountLayout.setVisibility(View.VISIBLE);

                            couponCountText.setText(couponCnt + "");

                        }else {

                            couponCountLayout.setVisibility(View.GONE);
                        }

                        if(orderCnt > 0) {

                            orderCountLayout.setVisibility(View.VISIBLE);

                            orderCountText.setText(orderCnt + "");

                        }else {

                            orderCountLayout.setVisibility(View.GONE);
                        }
                    }
                });

            }catch(Exception e) {

                Log.e("AnalyticsWebInterface", "setStoreCount.. e=" + e.getMessage());
            }
        }

        @JavascriptInterface
        public void setCartCount(final int cartCnt) {

            // Updates the header cart icons, then stores the count and sets cartRefresh so
            // onResume applies it again.
            try {

                mainContentsActivity.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        if(cartCnt > 0) {

                            mainContentsActivity.showNavigationArrows();

                        }else {

                            mainContentsActivity.hideStoreBadges();
                        }

                        PrefUtils.putInt(MainContentsActivity.this.getApplicationContext(), "cartCount", cartCnt);
                        PrefUtils.putBoolean(MainContentsActivity.this.getApplicationContext(), "cartRefresh", true);
                    }
                });

            } catch (Exception e) {

                Log.e("AnalyticsWebInterface", "setCartCount.. e=" + e.getMessage());
            }
        }

	    /**
	     * Called from the web page when the side layout is opened or closed.
	     */
	    @JavascriptInterface
	    public void isOpenSideLayout(final boolean isOpen) {

		    try {

			    mainContentsActivity.uiHandler.post(new Runnable() {
				    @Override
				    public void run() {

					    isRefreshing = isOpen;

					    mainContentsActivity.handlePageVisibility(0, isRefreshing);
				    }
			    });

		    }catch(Exception e) {

			    Log.e("AnalyticsWebInterface", "isOpenSideLayout.. e=" + e.getMessage());
		    }
	    }

	    /**
         * @param id
         * @param price
         * @param quantity
         */
        @JavascriptInterface
        public void addGoodsToCartCriteo(final String id, final int price, final int quantity) {

            // Reports a cart addition with id, price and quantity in KRW to both Criteo and
            // Adbrix; the Adbrix product name is a fixed string.
            try {

                mainContentsActivity.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        com.criteo.events.product.BasketProduct criteoProduct = new com.criteo.events.product.BasketProduct(id, price, quantity);
                        com.criteo.events.BasketViewEvent addToCartEvent = new com.criteo.events.BasketViewEvent(criteoProduct);
                        addToCartEvent.setCurrency(Currency.getInstance("KRW"));
                        HouseApplication.criteoEventService.send(addToCartEvent);

                        IgawCommerceProductModel adbrixProduct = new IgawCommerceProductModel()
                                .setProductID(id)
                                .setProductName("상품").setPrice(price)
                                .setQuantity(quantity)
                                .setCurrency(IgawCommerce.Currency.KR_KRW);

                        IgawAdbrix.Commerce.addToCart(MainContentsActivity.this.getApplicationContext(), adbrixProduct);
                    }
                });

            } catch (Exception e) {

                Log.e("AnalyticsWebInterface", "addGoodsToCartCriteo.. e=" + e.getMessage());
            }
        }

        /**
         * @param lst products as "id-price" entries joined by '#'
         */
        @JavascriptInterface
        public void listView(final String lst) {

            try {

                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        ArrayList<com.criteo.events.product.Product> criteoItems = new ArrayList<com.criteo.events.product.Product>();

                        String id = "";

                        try {
                        // Splitting A1-1000#B2-2500 gives product A1 at 1000.0 and B2 at 2500.0.
                        // An entry without a dash, or with a price that is not a number, throws,
                        // and no list event is sent for that call.
                        String products[] = lst.split("#");

                        if(products != null && products.length > 0) {

                            for (int i = 0; i < products.length; i++) {

                                String product[] = products[i].split("-");

                                id = product[0];
                                double price = Double.parseDouble(product[1]);

                                criteoItems.add(new com.criteo.events.product.Product(id, price));
                            }
                        }

                        if(criteoItems.size() > 0) {

                            ProductListViewEvent listEvent = new ProductListViewEvent(criteoItems);
                            listEvent.setCurrency(Currency.getInstance("KRW"));
                            HouseApplication.criteoEventService.send(listEvent);
                        }
                        } catch (Exception ex) {
                            Log.e("AnalyticsWebInterface", "listView.. e=" + ex.getMessage());
                        }
                    }
                });

            } catch (Exception e) {

                Log.e("AnalyticsWebInterface", "listView.. e=" + e.getMessage());
            }
        }

	    @JavascriptInterface
	    public void setSwipeLock(final boolean isLock) {

	    	try {

	    		mainContentsActivity.uiHandler.post(new Runnable() {
				    @Override
				    public void run() {

				    	mainContentsActivity.setNavigationEnabled(isLock);
				    }
			    });

		    } catch (Exception e) {

			    Log.e("AnalyticsWebInterface", "setSwipeLock.. e=" + e.getMessage());
		    }
	    }
    }

    /**
     * Loads the intro popup list.
     */
    public class IntroPopupLoadTask extends AsyncTask<String, Void, String> {

        /**
         * Body of the popup list reply, filled by doInBackground and parsed by onPostExecute.
         */
        String response = "";

        public IntroPopupLoadTask() {

            eventTracker = null;
            eventTracker = new org.apache.http.impl.client.DefaultHttpClient();
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // Fetches the popup list with a GET that carries the encrypted member sequence in the
            // mseq header, and keeps the body in response. The method returns null on every path,
            // so onPostExecute reads the field rather than its argument.
            try {

                eventTracker = new org.apache.http.impl.client.DefaultHttpClient();

                String url = AppConstants.INTRO_POPUP_LIST;
                org.apache.http.client.methods.HttpGet request = new org.apache.http.client.methods.HttpGet(url + "");
                request.addHeader("mseq", "" + new CryptoHelper().encryptRsa(UserSession.getMemberSeq(getApplicationContext())).replaceAll("\n", ""));

                response = org.apache.http.util.EntityUtils.toString(eventTracker.execute(request).getEntity());

            }catch (UnsupportedEncodingException e) {
                Log.e("MainContentsActivity", "UnsupportedEncodingException=" + e.getMessage());
            }catch(org.apache.http.client.ClientProtocolException e) {
                Log.e("MainContentsActivity", "ClientProtocolException=" + e.getMessage());
            }catch(IOException e) {
                Log.e("MainContentsActivity", "IOException=" + e.getMessage());
            }catch(Exception e) {
                Log.e("MainContentsActivity", "Exception=" + e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            try {

                // A failed fetch leaves response empty, so parsing it throws and no popup is
                // shown.
                JSONObject jsonObject = new JSONObject(response);

                IntroPopupItem item;

                // Items are added only for res 1. The counter starts at 1/n and is shown only when
                // there is more than one page; showIntroPopUpIfNeeded then decides whether the
                // popup opens today.
                if(jsonObject.getString("res").equals("1")) {

                    JSONArray subArray = new JSONArray(jsonObject.getString("list"));

                    if(subArray.length() > 0) {

                        for(int i = 0;i < subArray.length();i++) {

                            item = new IntroPopupItem();

                            item.code = subArray.getJSONObject(i).getString("planNo");
                            String title = subArray.getJSONObject(i).getString("title");
                            item.label = subArray.getJSONObject(i).getString("imageUrl");
                            item.value = subArray.getJSONObject(i).getString("landingUrl");

                            introPopupItems.add(item);
                        }

                        introPopupAdapter.notifyDataSetChanged();

                        if(introPopupItems.size() > 1) {

                            alarmCountText3.setText("1/" + introPopupItems.size());
                            footerLayout2.setVisibility(View.VISIBLE);

                        }else {

                            footerLayout2.setVisibility(View.GONE);
                        }

                        showIntroPopUpIfNeeded();
                    }

                }else {

                    Log.e("MainContentsActivity", "인트로 팝업 리스트를 가져올 수 없습니다.");
                }

            }catch(Exception e) {

                Log.e("MainContentsActivity", "e=" + e.getMessage());
            }

            super.onPostExecute(s);
        }
    }

    /**
     * Holds the image view of one popup page.
     */
    public class PopupImageHolder {
        public ImageView image;
    }

    /**
     * Pager adapter over introPopupItems. Each page is a newly inflated image row that Glide fills
     * from the item's label, and a tap logs the plan and opens its landing.
     */
    class IntroPopupAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        public IntroPopupAdapter() {

            inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getCount() {
            return introPopupItems.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            View view = inflater.inflate(R.layout.activity_main_popup_image_row, null);

            final PopupImageHolder holder = new PopupImageHolder();

            holder.image = (ImageView)view.findViewById(R.id.open_popup_img);

            Glide.with(mContext).load(introPopupItems.get(position).label).into(holder.image);

            holder.image.setOnClickListener(clicked -> {

                onPopupClick(position, clicked);
            });


            container.addView(view);

            return view;
        }

        /**
         * Logs the plan number first. A goods detail link then opens in WebViewMultiActivity with
         * activity type 0, and any other non-empty link opens in WebViewSingleActivity; an empty
         * link only logs.
         */
        private void onPopupClick(int position, View view) {

            try {

                logTabIntroPopUp(introPopupItems.get(position).code);

                String link = introPopupItems.get(position).value;

                if(!TextUtils.isEmpty(link)) {

                    Log.d("MainContentsActivity", "[IntroPopUp Click] landingUrl=" + link);
                    Intent intent;
                    if(link.contains("goods/detail")) {
                        intent = new Intent(getApplicationContext(), WebViewMultiActivity.class);
                        intent.putExtra("get_activity_type", 0);
                    } else {
                        intent = new Intent(getApplicationContext(), WebViewSingleActivity.class);
                    }
                    intent.putExtra("url", introPopupItems.get(position).value);
                    startActivity(intent);
                }

            }catch(Exception e) {

                Log.e("MainContentsActivity", "[IntroPopUp Click] e=" + e.getMessage());
            }
        }

        /**
         * Removes the page view that instantiateItem added; that view is also the key returned for
         * the page.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {

            ((ViewPager) container).removeView((View) object);
        }

        /**
         * A page matches its key because instantiateItem returns the view itself.
         */
        @Override
        public boolean isViewFromObject(View pView, Object pObject) {
            return pView == pObject;
        }

    }

    /**
     * All four cart and badge icons are hidden together. showNavigationArrows is the counterpart used
     * when the cart count is above zero.
     */
    public void hideStoreBadges() {

        // Hides all four icons together.
        cartIcon.setVisibility(View.GONE);
        badgeIcon.setVisibility(View.GONE);
        cartIcon3.setVisibility(View.GONE);
        cartIcon4.setVisibility(View.GONE);
    }

    /**
     * @param isLanding
     */
    public void showStoreLanding(boolean isLanding) {

        // Shows page 1; isLanding is passed on as showPage's isSend.
        try {

			showPage(1, isLanding);

        }catch(Exception e) {

            Log.e("MainContentsActivity", "storeLanding.. e=" + e.getMessage());
        }
    }

	/**
	 * Calls the page's syncLike function in the remodeling fragment's WebView, so goods 12 with
	 * type 1 runs syncLike(12,1).
	 */
	public void syncLike(int goodsSeq, int type) {

	    try {

		    constructFragment.webView.loadUrl("javascript:syncLike(" + goodsSeq + "," + type + ");");

	    }catch (Exception e) {

		    Log.e("MainContentsActivity", "syncLike.. e=" + e.getMessage());
	    }
	}

    /**
     * Holds one sub-menu row: its container, its title and its underline indicator.
     */
    public static class RowViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public ImageView indicatorView;
        public TextView titleView;


        public RowViewHolder(View v, RelativeLayout container, TextView titleView, ImageView indicatorView) {
            super(v);
            this.container = container;
            this.titleView = titleView;
            this.indicatorView = indicatorView;
        }

        /**
         * Looks up the title, indicator and container by id in an inflated row_storesub view.
         */
        public static RowViewHolder bind(View view) {
            TextView title = view.findViewById(R.id.textView);

            ImageView indicator = view.findViewById(R.id.imageView);
            RelativeLayout container = view.findViewById(R.id.container);
            RowViewHolder vh = new RowViewHolder(view, container, title, indicator);

            return vh;
        }
    }

    /**
     * Sub-menu strip adapter over the list it is given, which refreshStoreView passes as
     * listOfStoreSubItem. It binds each title, sizes its underline to the title and colours the
     * underline by isSelected.
     */
    public class StoreSubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private RelativeLayout.LayoutParams itemLayoutParams;
        private ArrayList<StoreItem> subItems;
        private ArrayList<TextView> titleViews = new ArrayList<>();


        public StoreSubAdapter(Context con, ArrayList<StoreItem> items, LikeListener listener) {
            this.subItems = items;
            LayoutInflater.from(con);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RowViewHolder.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_storesub, parent, false));


        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each row is tagged with its position on all three views.
            RowViewHolder rowHolder = (RowViewHolder) holder;
            StoreItem subItem = this.subItems.get(position);
            rowHolder.titleView.setText(subItem.title);

            // Underline indicator sized to the title's text width
            this.itemLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ImageUtils.dpToPx(getApplicationContext(), 3));
            // Indicator width is the measured title width plus 20dp. A 100px title at density 2
            // gives 100 + 40 = 140px. The MATCH_PARENT width above is always overwritten here.
            this.itemLayoutParams.width = (int) (rowHolder.titleView.getPaint().measureText(subItem.title) + ImageUtils.dpToPx(getApplicationContext(), 20));
            this.itemLayoutParams.setMargins(0, ImageUtils.dpToPx(getApplicationContext(), 37), 0, 0);
            rowHolder.indicatorView.setLayoutParams(this.itemLayoutParams);
            rowHolder.container.setTag(Integer.valueOf(position));
            rowHolder.titleView.setTag(Integer.valueOf(position));
            rowHolder.indicatorView.setTag(Integer.valueOf(position));

            if (this.titleViews.size() < this.subItems.size()) {
                this.titleViews.add(rowHolder.titleView);
            }

            if (this.indicatorViews.size() < this.subItems.size()) {
                this.indicatorViews.add(rowHolder.indicatorView);
            }

            // A selected row gets a black underline and a selected title; other rows get a white
            // underline.
            if (subItem.isSelected) {
                rowHolder.titleView.setSelected(true);
                rowHolder.indicatorView.setBackgroundColor(getResources().getColor(R.color.black));
            } else {
                rowHolder.titleView.setSelected(false);
                rowHolder.indicatorView.setBackgroundColor(getResources().getColor(R.color.white));
            }

        }

        @Override
        public int getItemCount() {
            return this.subItems.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private ArrayList<ImageView> indicatorViews = new ArrayList<>();
    }

    /**
     * The constructor creates the list fragments in the activity's fields and registers
     * pagerScrollListener on each of them except beforeAfterListFragment.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            cartFragment = new MainContentFragment();
            couponFragment = new ContentFragmentTwo();
            thirdFragment = new MainContentFragment();
            beforeAfterListFragment = new BeforeAfterListFragment();
            ideaFragment = new MainListFragment();
            alarmFragment = new MainContentFragment2();

            cartFragment.setScrollCallback(pagerScrollListener);
            couponFragment.setPagingListener(pagerScrollListener);
            thirdFragment.setScrollCallback(pagerScrollListener);
            ideaFragment.setScrollListener(pagerScrollListener);
            alarmFragment.setScrollListener(pagerScrollListener);


        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = thirdFragment;
                    break;
                case 1:
                    fragment = cartFragment;
                    break;
                case 2:
                    fragment = beforeAfterListFragment;
                    break;
                case 3:
                    fragment = alarmFragment;
                    break;
                case 4:
                    if (AppConstants.MAIN_TAB_VIS_GONE) {
                        fragment = ideaFragment;
                        break;
                    }
                    // falls through to the coupon tab when the extra tab is hidden
                case 5:
                    fragment = couponFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // With MAIN_TAB_VIS_GONE set there are six pages, 0 to 5; otherwise there are five,
            // and page 4 is then the coupon fragment.
            if (AppConstants.MAIN_TAB_VIS_GONE) {
                return 6;
            }
            return 5;
        }
    }

    /**
     * Client for the in-page store WebView. It hides the progress dialog when a page finishes,
     * shows a bundled error page on load errors, and decides for each URL whether to stay, open
     * another screen or leave it to the WebView.
     */
    public class MainWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d("MainContentsActivity", "mainWebview onPageStarted.. url=" + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the progress dialog through dismissDialog once a page has finished.
            super.onPageFinished(view, url);
            Log.d("MainContentsActivity", "mainWebview onPageFinished.. url=" + url);
            dismissDialog();
        }

        /**
         * Older error callback; both error paths hand the failure to UserSession.loadErrorPage
         * with the bundled error page.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            try {
                super.onReceivedError(view, errorCode, description, failingUrl);
                UserSession.loadErrorPage(getApplicationContext(), "MainContentsActivity", "MainContentsActivity", "file:///android_asset/error_home.html", view, errorCode, description, failingUrl);
            } catch (Exception e) {
                Log.e("MainContentsActivity", "onReceivedError.. e=" + e.getMessage());
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            try {
                super.onReceivedError(view, req, rerr);
                UserSession.loadErrorPage(getApplicationContext(), "MainContentsActivity", "MainContentsActivity", "file:///android_asset/error_home.html", view, req, rerr);
            } catch (Exception e) {
                Log.e("MainContentsActivity", "onReceivedError23.. e=" + e.getMessage());
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("MainContentsActivity", "mainWebview shouldOverrideUrlLoading.. url=" + url);
            // Rules are tried in order: inside-app link, new web view, timeout reload, external
            // browser, goods detail, the listed shop paths, mail, phone, the channel scheme, and
            // finally same-host pages. In pager mode the inside-app and timeout rules consume the
            // URL without loading it.
            if (url.contains("ixledor_inside=1")) {
                if (AppConstants.MAIN_USE_VIEWPAGER) {
                    return true;
                }
                webView.loadUrl(url, paramMap);
                return true;
            } else if (url.contains("new_webviewopen")) {
                mainContentsActivity.openSingleWebview(url);
                return true;
            } else if (url.contains("appError_Timeout")) {
                if (AppConstants.MAIN_USE_VIEWPAGER) {
                    return true;
                }
                // Reload the currently selected store page after a timeout
                webView.loadUrl(listOfStoreSubItem.get(retryCount).url, paramMap);
                return true;
            } else if (url.contains("house_browseropen")) {
                mainContentsActivity.openBrowser(url);
                return true;
            } else if (url.contains("goods/detail.do?")) {
                mainContentsActivity.openStore(url);
                return true;
            } else {
                // Any of these shop paths, or the two exact terms and privacy addresses, opens in
                // a separate single web view.
                if (url.contains("order/orderStart.do?") || url.contains("fav/list.do") || url.contains("today/goodsList.do") || url.contains("qna/list.do") || url.contains("notice/list.do") || url.contains("faq/list.do") || url.contains("order/list.do") || url.equalsIgnoreCase("http://shop.example/terms") || url.equalsIgnoreCase("http://shop.example/privacy") || url.contains("plan/list.do") || url.contains("cart/list.do") || url.contains("order/payInfo.do") || url.contains("timesale/list.do") || url.contains("best.do") || url.contains("brand.do") || url.contains("newGoods.do") || url.contains("category/list.do") || url.contains("brand/info.do") || url.contains("brand/receiving.do") || url.contains("coupon/myList.do") || url.contains("scrap/list") || url.contains("estimate/list") || url.contains("sale/list.do") || url.contains("special/list.do") || url.contains("coupon/main.do") || url.contains("md/list.do")) {
                    mainContentsActivity.openSingleWebview(url);
                    return true;
                } else if (url.startsWith("mailto:")) {
                    // mailto opens a chooser with a fixed recipient list. When no mail app exists
                    // the error is logged and the URL is still consumed.
                    String[] mailList = new String[]{"team@mail.example"};
                    Intent i = new Intent("android.intent.action.SEND");
                    i.setType("message/rfc822");
                    i.putExtra("android.intent.extra.EMAIL", mailList);
                    try {
                        startActivity(Intent.createChooser(i, "이메일 선택"));
                        return true;
                    } catch (ActivityNotFoundException e) {
                        Log.e("MainContentsActivity", "e=" + e.getMessage());
                        return true;
                    }
                } else if (url.contains("tel:")) {
                    // Any URL containing tel: is passed whole to callNumber.
                    mainContentsActivity.callNumber(url);
                    return true;
                } else if (!url.contains("kakaoplus://")) {
                    // Pages that match no rule load in this same WebView, with the paramMap
                    // headers only while they stay on the selected store tab's host.
                    if (isSameHost(listOfStoreSubItem.get(retryCount).url, url)) {
                        view.loadUrl(url, paramMap);
                        return true;
                    }
                    return false;
                } else {
                    mainContentsActivity.kakaoPlus(url);
                    return true;
                }
            }
        }

        @Override
        @TargetApi(21)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest req) {
            // Same rules as the string version, but the inside-app and timeout cases fall through
            // to the single loadUrl at the end, which sends paramMap.
            WebView webView;
            String url = req.getUrl().toString();
            Log.d("MainContentsActivity", "mainWebview shouldOverrideUrlLoading(21).. url=" + url);
            if (url.contains("ixledor_inside=1")) {
                if (AppConstants.MAIN_USE_VIEWPAGER) {
                    return true;
                }
                webView = MainContentsActivity.this.webView;
            } else if (url.contains("new_webviewopen")) {
                mainContentsActivity.openSingleWebview(url);
                return true;
            } else if (url.contains("appError_Timeout")) {
                if (AppConstants.MAIN_USE_VIEWPAGER) {
                    return true;
                }
                // Reload the currently selected store page after a timeout
                url = listOfStoreSubItem.get(retryCount).url;
                webView = MainContentsActivity.this.webView;
            } else if (url.contains("house_browseropen")) {
                mainContentsActivity.openBrowser(url);
                return true;
            } else if (url.contains("goods/detail.do?")) {
                mainContentsActivity.openStore(url);
                return true;
            } else {
                if (url.contains("order/orderStart.do?") || url.contains("fav/list.do") || url.contains("today/goodsList.do") || url.contains("qna/list.do") || url.contains("notice/list.do") || url.contains("faq/list.do") || url.contains("order/list.do") || url.equalsIgnoreCase("http://shop.example/terms") || url.equalsIgnoreCase("http://shop.example/privacy") || url.contains("plan/list.do") || url.contains("cart/list.do") || url.contains("order/payInfo.do") || url.contains("timesale/list.do") || url.contains("best.do") || url.contains("brand.do") || url.contains("newGoods.do") || url.contains("category/list.do") || url.contains("brand/info.do") || url.contains("brand/receiving.do") || url.contains("coupon/myList.do") || url.contains("scrap/list") || url.contains("estimate/list") || url.contains("sale/list.do") || url.contains("special/list.do") || url.contains("coupon/main.do") || url.contains("md/list.do")) {
                    mainContentsActivity.openSingleWebview(url);
                    return true;
                } else if (url.startsWith("mailto:")) {
                    String[] mailList = new String[]{"team@mail.example"};
                    Intent i = new Intent("android.intent.action.SEND");
                    i.setType("message/rfc822");
                    i.putExtra("android.intent.extra.EMAIL", mailList);
                    try {
                        startActivity(Intent.createChooser(i, "이메일 선택"));
                        return true;
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        return true;
                    }
                } else if (url.contains("tel:")) {
                    mainContentsActivity.callNumber(url);
                    return true;
                } else if (url.contains("kakaoplus://")) {
                    mainContentsActivity.kakaoPlus(url);
                    return true;
                } else {
                    if (isSameHost(listOfStoreSubItem.get(retryCount).url, url)) {
                        view.loadUrl(url, paramMap);
                        return true;
                    }
                    return false;
                }
            }
            // Reached only from the inside-app and timeout branches, which set webView; url is
            // then either the clicked link or the selected entry's url.
            webView.loadUrl(url, paramMap);
            return true;
        }
    }
}
