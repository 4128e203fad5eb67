package com.ixledor.interior.activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.k_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ixledor.interior.adapter.AutoCompleteAdapter;
import com.ixledor.interior.adapter.KeywordAdapter;
import com.ixledor.interior.adapter.ContentListAdapter;
import com.ixledor.interior.adapter.ThumbnailListAdapter;
import com.ixledor.interior.api.ApiService;
import com.ixledor.interior.model.ContentInfo;
import com.ixledor.interior.api.model.ContentItem;
import com.ixledor.interior.model.ThumbnailInfo;
import com.ixledor.interior.custom.CustomSwipeToRefresh;
import com.ixledor.interior.custom.CustomViewPagerWebview;
import com.ixledor.interior.custom.KeyboardVisibilityHelper;
import com.ixledor.interior.data.Banner;
import com.ixledor.interior.data.PointSummary;
import com.ixledor.interior.data.StoreItem;
import com.ixledor.interior.mainlist.StoreWebviewFragment;
import com.ixledor.interior.mainlist.CartFragment;
import com.ixledor.interior.mainlist.HomeFragment;
import com.ixledor.interior.mainlist.MainContentFragment;
import com.ixledor.interior.mainlist.AlarmFragment;
import com.ixledor.interior.mainlist.HomeContentTwoFragment;
import com.ixledor.interior.mainlist.MainRemodelingFragment;
import com.ixledor.interior.mainlist.BeforeAfterListFragment;
import com.ixledor.interior.mainlist.ContentFragment;
import com.ixledor.interior.mainlist.DetailFragment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import k.a.a.j0.j_2;

/**
 * Many fields here are static, so each holds one value shared by every instance of this activity
 * and keeps it for the life of the process, across activity recreation.
 */
public class MainContentsActivity extends ShareTargetActivity implements View.OnClickListener, NavigationView.b, AppBarLayout.d_2 {

    /**
     * Being a non-static inner class, each IntroPopupItem holds a reference to the enclosing
     * activity.
     */
    class IntroPopupItem {
        public String code;
        public String label;
        public String value;
    }

    /**
     * Takes its fragments from this instance's storeFragments but its count and titles from the
     * static listOfStoreSubItem. Both lists must have the same length and order, or getItem and
     * getPageTitle will index past the end or pair a page with the wrong title.
     */
    class StorePagerAdapter extends androidx.fragment.app.t {
        public StorePagerAdapter(androidx.fragment.app.m_2 fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            // Index pos comes from getCount, which is the size of listOfStoreSubItem, so
            // storeFragments must have at least that many entries.
            return storeFragments.get(pos);
        }

        @Override
        public int getCount() {
            // listOfStoreSubItem starts as null, so it must be assigned before the pager asks for
            // the count, or this throws a NullPointerException.
            return listOfStoreSubItem.size();
        }

        // POSITION_NONE: pages are recreated whenever the data set changes
        @Override
        public int getItemPosition(Object object) {
            return -2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same index as getItem, so a title always belongs to the fragment at that
            // position only while both lists stay aligned.
            return listOfStoreSubItem.get(position).title;
        }
    }

    /**
     * Pager with a single page whose fragment is created when the adapter is built.
     */
    class MainPagerAdapter extends androidx.fragment.app.q {
        public MainPagerAdapter(androidx.fragment.app.m_2 fm) {
            super(fm);
            // Each new adapter replaces the alarmFragment2 field with a fresh ContentFragment, so
            // only the most recently built adapter's page is reachable through that field.
            alarmFragment2 = new ContentFragment();
        }

        @Override
        public int getCount() {
            // Must stay in step with the switch below. Raising it without adding a case makes
            // getItem return null for the new positions.
            return 1;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Returns the same instance on every call, not a new fragment.
                    return alarmFragment2;
            }

            return null;
        }
    }

    /**
     * Static, so it stays set when the activity is recreated within the same process and resets
     * only when the process starts again.
     */
    private static boolean isStartedOnce;
    public static StorePagerAdapter adapter;
    public static RelativeLayout bottomTab_layout;
    public static String cSeq3 = "";
    public static int clickContentItemIndex;
    public static int clickItemIndex;
    public static int clickItemIndex2;
    public static int clickItemIndex3;
    public static int contentLikeCount;
    public static int iCheckOnCreateLoad;
    public static int iMainStoreViewpagerNo;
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
    public static boolean isNewIntent;
    public static PointSummary itemPointSummary;
    public static PointSummary itemPointSummary_ba;
    public static int likeCount;
    public static int likeCount2;
    public static int likeCount3;
    public static boolean likeYn;
    /**
     * Read by StorePagerAdapter for both page count and titles, and shared by all activity
     * instances because it is static.
     */
    public static ArrayList<StoreItem> listOfStoreSubItem;
    /**
     * Static like mainContentsActivity below, so the value seen here is whatever was last
     * assigned, whichever instance assigned it.
     */
    public static Context mContext;
    public static MainContentsActivity mainContentsActivity;
    public static RelativeLayout page_four_layout;
    public static RelativeLayout page_one_layout;
    public static RelativeLayout page_three_layout;
    public static RelativeLayout page_two_layout;
    public static k_2 analyticsTracker;
    public static CustomViewPagerWebview webview_viewPager;

    private ApiService apiService;
    private AppBarLayout appBarLayout;
    private View headerView;
    private RelativeLayout headerLayout;
    private TextView headerTitleText;
    private RecyclerView contentRecyclerView;
    private ContentListAdapter contentListAdapter;
    private ArrayList<ContentInfo> contentInfos;
    private List<ContentItem> contentItems;
    private RecyclerView thumbnailRecyclerView;
    private ThumbnailListAdapter thumbnailListAdapter;
    private ArrayList<ThumbnailInfo> thumbnailInfos;
    private ProgressBar progressBar;
    private HashMap<String, Object> requestParams;
    /**
     * Paging starts at 1, not 0. pageSize fixes how many items each page holds.
     */
    private int page = 1;
    private int pageSize = 20;
    private String searchKeyword = "";
    private String sortOrder = "pop";
    private String categoryFilter = "";
    private String spaceFilter = "";
    private String styleFilter = "";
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
    private int currentTab = 0;
    private CartFragment cartFragment = null;
    private HomeContentTwoFragment homeContentTwoFragment = null;
    private MainContentFragment mainContentFragment;
    private BeforeAfterListFragment beforeAfterListFragment;
    private HomeFragment homeFragment;
    private AlarmFragment alarmFragment;
    /**
     * Starts empty and must be filled in step with listOfStoreSubItem, since the store pager reads
     * one list for count and the other for pages.
     */
    private ArrayList<StoreWebviewFragment> storeFragments = new ArrayList<>();
    private MainRemodelingFragment mainRemodelingFragment = null;
    private DetailFragment detailFragment = null;
    private ContentFragment alarmFragment2 = null;
    private RelativeLayout viewPagerLayout = null;
    public ViewPager viewPager = null;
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
    private TextView badgeText = null;
    private TextView badgeText2 = null;
    private RelativeLayout homeTabLayout = null;
    private RelativeLayout remodelTabLayout = null;
    private RelativeLayout eventTabLayout = null;
    private RelativeLayout storeTabLayout = null;
    private RelativeLayout myTabLayout = null;
    private RelativeLayout writeTabLayout = null;
    /**
     * The two adapters are separate types with separate fields. Only MainPagerAdapter is shown to
     * own alarmFragment2.
     */
    private MainPagerAdapter2 mainPagerAdapter2 = null;
    private MainPagerAdapter mainPagerAdapter = null;
    private ArrayList<Banner> banners = null;
    private Animation slideAnimation = null;
    private Animation fadeOutAnimation = null;
    public Dialog progressDialog = null;
    private float lastScrollY = 0.0F;
    private int scrollOffset;
    private String landingType;
    private String landingContent;
    private String landingKey;
    private String lastQuery = "";
    private ArrayList<String> autoCompleteWords;
    private EditText searchEditText;
    private RecyclerView autoCompleteRecyclerView;
    private AutoCompleteAdapter autoCompleteAdapter;
    private ArrayList<String> keywords;
    private RecyclerView keywordRecyclerView;
    private KeywordAdapter keywordAdapter;
    private TextView keywordTitleText;
    private boolean isKeyboardShown = false;
    private RelativeLayout searchLayout;
    private KeyboardVisibilityHelper keyboardVisibilityHelper;
    private RelativeLayout drawerMenuLayout;
    private DrawerLayout drawerLayout;
    private ImageView drawerCloseImage;
    private boolean isLoading = false;
    private int lastVisibleItem = 0;
    private int totalItemCount = 0;
    public int currentPosition = 0;
    private AsyncTask<Void, Void, Void> loadTask = null;
    private RelativeLayout webviewLayout;
    private RecyclerView menuRecyclerView;
    private WebView webView;
    private int menuIndex = 0;
    private MainListAdapter mainListAdapter;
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
    private IntroPagerAdapter introPopupAdapter;
    /**
     * Public so code outside the activity can read or replace the intro items. Each item holds a
     * reference to this activity.
     */
    public ArrayList<IntroPopupItem> introPopupItems;
    private boolean isIntroShown = false;
    public Map<String, String> landingParams = null;
    String deepLinkUrl = "";
    private j_2 eventTracker;
    private TabLayout storeCategoryTabs;
}
