package com.ixledor.interior.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.analytics.k_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ixledor.interior.R;
import com.ixledor.interior.adapter.MainListAdapter;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.mainlist.AlarmFragment;
import com.ixledor.interior.mainlist.BeforeAfterListFragment;
import com.ixledor.interior.mainlist.CartFragment;
import com.ixledor.interior.mainlist.ContentFragment;
import com.ixledor.interior.mainlist.HomeContentTwoFragment;
import com.ixledor.interior.mainlist.HomeFragment;
import com.ixledor.interior.mainlist.MainContentFragment;
import com.ixledor.interior.mainlist.MainRemodelingFragment;
import com.ixledor.interior.model.StoreItem;
import java.util.ArrayList;
import java.util.Map;

import k.a.a.j0.j_2;

public class MainContentsActivity extends ShareTargetActivity implements View.OnClickListener, NavigationView.b, AppBarLayout.d_2 {
    private AlarmFragment alarmFragment;
    private HomeFragment ideaFragment;
    private j_2 eventTracker = null;
    private MainContentFragment thirdFragment;
    private BeforeAfterListFragment beforeAfterListFragment;
    private CartFragment cartFragment = null;
    private HomeContentTwoFragment couponFragment = null;
    private MainRemodelingFragment constructFragment = null;
    private ContentFragment alarmFragment2 = null;
    private WebView webView;
    private RelativeLayout alarmButton3;
    private String searchKeyword = "";
    private String pyungFilter = "";
    private String housingFilter = "";
    private String styleFilter = "";
    private TextView countText;
    private String currentKeyword = "";
    private ArrayList<String> categoryNames = null;
    private ArrayList<String> housingList = null;
    public static ArrayList<StoreItem> listOfStoreSubItem;
    private RecyclerView mainRecycler;
    private RelativeLayout headerLayout;
    private View rootView;
    private RelativeLayout bannerLayout;
    private TextView badgeText2;
    private RelativeLayout bannerLayout2;
    private RelativeLayout searchLayout2;
    private ImageView cartIcon;
    private ImageView remodelIcon;
    private ImageView cartIcon4;
    private TabLayout tabLayout2 = null;
    private Animation slideAnimation = null;
    private ImageView closeImage = null;
    private float density = 0.0F;
    private MainListAdapter bannerAdapter;
    public Map<String, String> paramMap = null;
    private int retryCount = 0;
    private boolean isFirstLoad = true;
    private boolean isLoading = false;
    public static MainContentsActivity mainContentsActivity;
    private LinearLayout bottomBar;
    public static k_2 analyticsTracker;
    private String landingKey;
    private String alarmType;
    private TextView titleText;
    private int lastItemIndex = 0;
    private String currentQuery = "";
    String currentUrl = "";

    /**
     * Message code 1 clears the back-press flag, so the next back press counts as a first press
     * again. Other codes are ignored.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                backPressedOnce = false;
            }
        }
    };

    /**
     * Holder for one store sub-category row: the tab container, its title and the underline
     * indicator below it.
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
         * The inflated layout must contain textView, imageView and container ids, or the matching
         * fields stay null and binding fails later.
         */
        public static RowViewHolder bind(View view) {
            TextView title = view.findViewById(R.id.textView);

            ImageView indicator = view.findViewById(R.id.imageView);
            RelativeLayout container = view.findViewById(R.id.container);
            RowViewHolder vh = new RowViewHolder(view, container, title, indicator);

            return vh;
        }
    }

    public interface LikeListener {
        void onItemSelected(int i, int i2);
    }

    /**
     * Single-page adapter whose only page is the ContentFragment created in the constructor.
     */
    class MainPagerAdapter extends androidx.fragment.app.q {
        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
            // Constructing the adapter replaces the activity's alarmFragment2, so getItem(0)
            // returns the instance from the latest adapter.
            alarmFragment2 = new ContentFragment();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // Positions other than 0 return null. getCount keeps the pager at position 0.
                    fragment = alarmFragment2;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 1;
        }
    }

    public interface PagerScrollListener {
        void onTabEvent(int firstCode, int secondCode, int pageNum);

        void onTabPosition(int position);
    }

    /**
     * Adapter for the horizontal strip of store sub-categories. Selection state is read from each
     * StoreItem's selected flag.
     */
    public class StoreSubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private RelativeLayout.LayoutParams itemLayoutParams;
        private ArrayList<StoreItem> subItems;
        /**
         * These lists keep the first rows bound, in binding order, not by position. Once they hold
         * as many views as subItems, later binds add nothing.
         */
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
            RowViewHolder rowHolder = (RowViewHolder) holder;
            StoreItem subItem = this.subItems.get(position);
            rowHolder.titleView.setText(subItem.title);

            // Underline indicator sized to the title's text width
            this.itemLayoutParams = new RelativeLayout.LayoutParams(-1, ImageUtils.dpToPx(getApplicationContext(), 3));
            // Indicator width is the measured title width plus 20dp. A 100px title at density 2
            // gives 100 + 40 = 140px. The -1 width above is always overwritten here.
            this.itemLayoutParams.width = (int) (rowHolder.titleView.getPaint().measureText(subItem.title) + ImageUtils.dpToPx(getApplicationContext(), 20));
            // A 37dp top margin places the 3dp bar under the title. At density 2 that is a 6px bar
            // starting 74px down.
            this.itemLayoutParams.setMargins(0, ImageUtils.dpToPx(getApplicationContext(), 37), 0, 0);
            rowHolder.indicatorView.setLayoutParams(this.itemLayoutParams);
            // All three views carry the position as their tag, so a click handler can read it from
            // whichever view was tapped.
            rowHolder.container.setTag(Integer.valueOf(position));
            rowHolder.titleView.setTag(Integer.valueOf(position));
            rowHolder.indicatorView.setTag(Integer.valueOf(position));

            if (this.titleViews.size() < this.subItems.size()) {
                this.titleViews.add(rowHolder.titleView);
            }

            if (this.indicatorViews.size() < this.subItems.size()) {
                this.indicatorViews.add(rowHolder.indicatorView);
            }

            ImageView imageView2;
            // Selected rows get a black underline and unselected rows a white one. Both branches
            // set the colour because recycled holders keep the previous row's state.
            if (subItem.selected) {
                rowHolder.titleView.setSelected(true);
                imageView2 = rowHolder.indicatorView;
                imageView2.setBackgroundColor(getResources().getColor(R.color.black));
            } else {
                rowHolder.titleView.setSelected(false);
                imageView2 = rowHolder.indicatorView;
                imageView2.setBackgroundColor(getResources().getColor(R.color.white));
            }

        }

        @Override
        public int getItemCount() {
            return this.subItems.size();
        }

        /**
         * The id equals the position, so it changes whenever items move.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        private ArrayList<ImageView> indicatorViews = new ArrayList<>();
    }

    /**
     * Creating this adapter replaces all six tab fragments held by the activity and gives five of
     * them the shared scroll listener.
     */
    class TabPagerAdapter extends androidx.fragment.app.q {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            cartFragment = new CartFragment();
            couponFragment = new HomeContentTwoFragment();
            thirdFragment = new MainContentFragment();
            beforeAfterListFragment = new BeforeAfterListFragment();
            ideaFragment = new HomeFragment();
            alarmFragment = new AlarmFragment();

            cartFragment.setScrollListener(pagerScrollListener);
            couponFragment.setScrollListener(pagerScrollListener);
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
                // With MAIN_TAB_VIS_GONE true there are six tabs and position 4 is the idea tab.
                // Otherwise there are five tabs and position 4 is the coupon tab.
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
            // Positions outside 0–5 return null.
            return fragment;
        }

        @Override
        public int getCount() {
            // Must agree with getItem: position 5 is only reachable when this returns 6.
            if (AppConstants.MAIN_TAB_VIS_GONE) {
                return 6;
            }
            return 5;
        }
    }

    /**
     * Routes URLs from the main WebView to other screens, the browser, mail, phone or KakaoTalk.
     * The two shouldOverrideUrlLoading overloads must stay in step.
     */
    public class MainWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d("MainContentsActivity", "mainWebview onPageStarted.. url=" + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d("MainContentsActivity", "mainWebview onPageFinished.. url=" + url);
            // The loading dialog is dismissed on every finish, including after an error page
            // loads.
            dismissDialog();
        }

        /**
         * Used on older platforms. From API 23 the WebResourceRequest overload below is called
         * instead.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any exception while showing the local error page is logged and swallowed, so the
            // WebView callback does not crash the activity.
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
                UserSession.loadErrorPageApi23(getApplicationContext(), "MainContentsActivity", "MainContentsActivity", "file:///android_asset/error_home.html", view, req, rerr);
            } catch (Exception e) {
                Log.e("MainContentsActivity", "onReceivedError23.. e=" + e.getMessage());
            }
        }

        /**
         * Called below API 24. The branch order decides which marker wins when a URL contains
         * several of them.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("MainContentsActivity", "mainWebview shouldOverrideUrlLoading.. url=" + url);
            // In-app links are checked first, so a URL that has both this marker and a later
            // marker stays in the main WebView. With the view pager on, such links are swallowed
            // without loading.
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
                // Product detail pages are matched before this list. Every other listed shop page
                // opens in a separate WebView screen.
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
                        Log.e("MainContentsActivity", "e=" + e.getMessage());
                        return true;
                    }
                } else if (url.contains("tel:")) {
                    mainContentsActivity.callNumber(url);
                    return true;
                } else if (!url.contains("kakaoplus://")) {
                    // Pages that match no rule load in this same WebView with the paramMap
                    // headers.
                    view.loadUrl(url, paramMap);
                    return false;
                } else {
                    mainContentsActivity.kakaoPlus(url);
                    return true;
                }
            }
        }

        /**
         * Called from API 24. Both in-app branches fall through to the shared load at the end and
         * return true.
         */
        @Override
        @TargetApi(21)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest req) {
            WebView webView;
            String url = req.getUrl().toString();
            Log.d("MainContentsActivity", "mainWebview shouldOverrideUrlLoading(21).. url=" + url);
            if (url.contains("ixledor_inside=1")) {
                if (AppConstants.MAIN_USE_VIEWPAGER) {
                    return true;
                }
                // Falls through to the shared load at the end with the URL unchanged.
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
                    view.loadUrl(url, paramMap);
                    return false;
                }
            }
            // Reached only from the in-app and timeout branches. Both load into the activity's
            // WebView rather than the callback's view.
            webView.loadUrl(url, paramMap);
            return true;
        }
    }
}
