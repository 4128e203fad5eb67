package com.ixledor.interior.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.ixledor.interior.R;
import com.ixledor.interior.common.AnalyticsHelper;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.AppConstants2;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.LinkOpener;
import com.ixledor.interior.custom.KeyboardVisibilityHelper;
import com.ixledor.interior.data.PhotoData;
import com.ixledor.interior.mainlist.AlarmFragment;
import com.ixledor.interior.mainlist.BeforeAfterListFragment;
import com.ixledor.interior.mainlist.CartFragment;
import com.ixledor.interior.mainlist.ContentFragment;
import com.ixledor.interior.mainlist.HomeContentTwoFragment;
import com.ixledor.interior.mainlist.HomeFragment;
import com.ixledor.interior.mainlist.MainContentFragment;
import com.ixledor.interior.mainlist.StoreWebviewFragment;
import com.ixledor.interior.network.NetworkManager;
import com.ixledor.interior.model.BannerItem;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Main screen. It switches the five bottom tabs and the top-menu fragments, opens the side drawer,
 * and shows or hides the write sheet. It tracks taps for analytics.
 */
public class MainContentsActivity extends ShareTargetActivity

        implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, AppBarLayout.OnOffsetChangedListener {

    /**
     * Static handle used by the Kakao entry in the menu listener. It is null until something
     * assigns it.
     */
    public static MainContentsActivity mainContentsActivity = null;

    private AppBarLayout appBarLayout;
    private RelativeLayout navDrawerLayout;
    private DrawerLayout drawerLayout;
    private RelativeLayout headerLayout;
    private TextView countText;
    private TextView titleText;
    private RelativeLayout footerLayout;

    private RelativeLayout bottomLinearLayout;

    public static RelativeLayout ic_nav_main2;
    public static RelativeLayout ic_nav_main3;
    public static RelativeLayout ic_nav_main4;

    public static RelativeLayout ic_nav_main2_close;
    public static RelativeLayout ic_nav_main3_close;
    public static RelativeLayout ic_nav_main4_close;

    public static Tracker analyticsTracker;
    private HashMap<String, Object> requestParams;

    private AppEventsLogger appEventsLogger;

    private MainContentFragment thirdFragment;
    private CartFragment cartFragment = null;
    private HomeFragment ideaFragment;
    private BeforeAfterListFragment beforeAfterListFragment;
    private AlarmFragment alarmFragment;
    private HomeContentTwoFragment couponFragment = null;
    private ArrayList<StoreWebviewFragment> menuItems = new ArrayList<>();

    private ContentFragment alarmFragment2 = null;

    private TextView badgeText, badgeText2;
    private ImageView alarmIcon, alarmIcon2, alarmIcon3, alarmIcon4;

    private View rootView;

    private RecyclerView mainRecycler;

    public ArrayList<IntroPopupItem> introPopupItems;
    private IntroPopupAdapter introPopupAdapter;
    public ViewPager alarmViewPager         = null;

    private RelativeLayout popupLayout, keywordLayout;

    private KeyboardVisibilityHelper cleanupHelper;

    private ArrayList<BannerItem> itemList;

    private TextView alarmCountText3;

    private EditText searchEditText;
    private RecyclerView searchResultList;

    public RelativeLayout cartCountLayout, couponCountLayout, orderCountLayout;
    private RelativeLayout searchLayout2;

    private LinearLayout bottomLayout5;
    private ImageView arrowImage;

    private Animation slideAnimation         = null;

    /**
     * Static, so its value survives while the process lives and is shared across instances. It is
     * reset only by the home tab handler in this file.
     */
    private static boolean isListScrolled = false;

    private String searchKeyword         = "";
    private String currentKeyword        = "";

    private NetworkManager apiService;

    private int mainType = 0;

    /**
     * True while bottomLayout5 sits at translation 0 (shown) and the arrow is visible, false while
     * it sits 120 dp lower. Every handler that hides the sheet must clear this flag with it, or
     * the next upload tap toggles the wrong way.
     */
    private boolean isBottomVisible = false;

    private ImageView drawerIcon1 = null, drawerIcon2 = null, drawerIcon3 = null, drawerIcon4 = null;
    private boolean isLoading = false;
    String currentUrl = "";

    /**
     * Only what == 1 is handled, and it clears backPressedOnce; other messages are ignored. The
     * no-argument Handler is bound to the Looper of the thread that builds the activity.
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
            switch(v.getId())
            {
                // Clearing the text alone would leave the result list and keyword layout on
                // screen, so both are hidden as well.
                case R.id.imgDelete:
                    searchEditText.setText("");
                    searchResultList.setVisibility(View.GONE);
                    keywordLayout.setVisibility(View.GONE);
                    cleanupHelper.hide();
                    break;

                // All four search icon ids share one action and one analytics label.
                case R.id.ic_nav_search:
                case R.id.ic_nav_search2:
                case R.id.ic_nav_search3:
                case R.id.ic_nav_search4:
                    analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("MainActivity").setAction("Click").setLabel("search_icon").build());
                    startSearchActivity(); trackTabTap("tsh", "");
                    break;

                case R.id.ic_nav_main2_close:
                case R.id.ic_nav_main3_close:
                case R.id.ic_nav_main4_close:
                    closeNewTabEvent();
                    break;

                case R.id.btn_alarm_new:
                case R.id.btn_alarm2_new:
                case R.id.btn_alarm3_new:
                case R.id.btn_alarm4_new:
                    try {
                        LinkOpener.getInstance().openNotice(MainContentsActivity.this, MainContentsActivity.this);
                    } catch (Exception e) {
                        Log.e("MainContentsActivity", "e=" + e.getMessage());
                    }

                    // The four icons are reset after the try block, so they change even when
                    // openNotice throws. All four ids are set alike to keep them in step.
                    alarmIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_drawer_notice_24));
                    alarmIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_drawer_notice_24));
                    alarmIcon3.setImageDrawable(getResources().getDrawable(R.drawable.ic_drawer_notice_24));
                    alarmIcon4.setImageDrawable(getResources().getDrawable(R.drawable.ic_drawer_notice_24));
                    break;

                case R.id.profileBg_layout:
                case R.id.userName_layout:
                    trackTabTap("nv01", "");
                    openProfile(); break;

                case R.id.btn_cart_layout:
                    trackTabTap("nv05", "");
                    // The count badge is hidden as soon as the page opens. The order and coupon
                    // entries below do the same for their own badges.
                    cartCountLayout.setVisibility(View.GONE);
                    analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("MainActivity_navigationView").setAction("Click").setLabel("cart").build());
                    openSingleWebview("https://shop.sample.example/cart/list.do"); break;

                case R.id.btn_order_layout:
                    trackTabTap("nv06", "");
                    orderCountLayout.setVisibility(View.GONE);
                    analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("MainActivity_navigationView").setAction("Click").setLabel("orderList").build());
                    openSingleWebview("https://shop.sample.example/order/list.do"); break;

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

                case R.id.btn_kakao_layout:
                    trackTabTap("nv13", "");
                    // This goes through the static instance, so mainContentsActivity must be set
                    // before this entry is tapped.
                    mainContentsActivity.kakaoPlus("kakaoplus://plusfriend/friend/@samplechannel");
                    break;

                case R.id.btn_qna_layout:
                    trackTabTap("nv10", "");
                    analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("MainActivity_navigationView").setAction("Click").setLabel("qnaList").build());
                    openSingleWebview("https://shop.sample.example/qna/list.do"); break;

                case R.id.btn_setting:
                    trackTabTap("nv03", "");
                    openProfileSetting(); break;

                case R.id.textClearBtn: searchEditText.setText(""); break;

                // The two alarm tab labels map to pager pages 0 and 1.
                case R.id.textAlramTab_1: alarmViewPager.setCurrentItem(0); break;
                case R.id.textAlramTab_2: alarmViewPager.setCurrentItem(1); break;

                // Every cart icon id, in the toolbar and elsewhere, opens the same cart page with
                // the same label.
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

                case R.id.icon_remodel_new :
                case R.id.icon_remodel_layout :
                    analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("MainActivity").setAction("Click").setLabel("remodelUserIcon").build());
                    // The remodel icons and the scrap entry pass 0, and only the interior Q&A
                    // entry passes 1.
                    openRemodelMyPage(0);
                    break;

                case R.id.btn_interiorQna_layout : trackTabTap("nv11", ""); openRemodelMyPage(1); break;
                case R.id.btn_interiorScrap_layout : trackTabTap("nv12", ""); openRemodelMyPage(0); break;

                // Failures here are only logged, and the click otherwise has no effect.
                case R.id.point_detail:
                    try {
                        LinkOpener.getInstance().openUrl(MainContentsActivity.this, MainContentsActivity.this, "https://www.sample.example/point/list");
                    } catch (Exception e) {
                        Log.e("MainContentsActivity", "e=" + e.getMessage());
                    }
                    break;

                // This button only closes the sheet. It does nothing if the sheet is already
                // hidden.
                case R.id.write_back:
                    if (isBottomVisible)
                    {
                        isBottomVisible = false;
                        arrowImage.setVisibility(View.GONE);
                        // The offset is converted from dp to px, so the sheet moves the same
                        // visual distance on every screen density. 120 dp is the hidden position
                        // and 0 the shown one.
                        bottomLayout5.animate().setDuration(180).translationY(ImageUtils.dpToPx(getApplicationContext(), 120));
                    }
                    break;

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
                    // The flag is flipped after the animation starts, so the branch above reads
                    // the state from before this tap.
                    isBottomVisible = !isBottomVisible;

                    break;

                // Only a non-empty saved photo list needs a check: if any entry has status "0",
                // the save-data dialog is shown instead of the picker. A null or empty list goes
                // straight to the picker. Either path collapses the write sheet if it is open.
                case R.id.write_contents_layout:
                    AppConstants2.setString(getApplicationContext(), AppConstants2.SAVE_WRITE_TYPE,"Community");

                    boolean ownCheck = false;

                    if (AppConstants2.getList(AppConstants2.SAVE_WRITE_DATA_PHOTO, getApplicationContext()) != null) {
                        if (AppConstants2.getList(AppConstants2.SAVE_WRITE_DATA_PHOTO, getApplicationContext()).size() > 0) {

                            try
                            {
                                for (int i = 0; i < AppConstants2.getList(AppConstants2.SAVE_WRITE_DATA_PHOTO, getApplicationContext()).size(); i++) {
                                    // Entries with a null status are skipped. If reading the list
                                    // throws, the exception is logged, ownCheck stays false and
                                    // the picker opens as if nothing matched.
                                    if (((PhotoData) AppConstants2.getList(AppConstants2.SAVE_WRITE_DATA_PHOTO, getApplicationContext()).get(i)).status != null && ((PhotoData) AppConstants2.getList(AppConstants2.SAVE_WRITE_DATA_PHOTO, getApplicationContext()).get(i)).status.equals("0")) {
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
                            // This return leaves onClick early, so the "pho" tap below is tracked
                            // only when the saved list was null or empty.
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

                case R.id.bottomTab1:
                    try {
                        // The refresh runs at most once per scroll. The flag is cleared here and
                        // is static, so it is shared by every instance of this activity in the
                        // process.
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

                    // A scroll-to-top happens only when the home tab was already the selected
                    // bottom tab, that is, on a second tap. This check must stay before the
                    // selection is set to "0" below.
                    if (AppConstants.MAIN_BOTTOM_MENU_CHECK_SELECT.equals("0")) {
                        if (AppConstants.MAIN_TOP_MENU_CHECK_SELECT.equals("0")) {
                            // Each top-menu page is scrolled only once its fragment and the views
                            // that scrollToTop uses exist. Pages not yet created are silently
                            // skipped. Top menu "3" has no action.
                            if (thirdFragment != null && thirdFragment.apiService != null) {
                                thirdFragment.scrollToTop();
                            }
                        } else if (AppConstants.MAIN_TOP_MENU_CHECK_SELECT.equals("1")) {
                            if (cartFragment != null && cartFragment.recyclerView != null && cartFragment.adapter != null) {
                                cartFragment.scrollToTop();
                            }
                        } else if (AppConstants.MAIN_TOP_MENU_CHECK_SELECT.equals("2")) {
                            if (beforeAfterListFragment != null && beforeAfterListFragment.recyclerView != null) {
                                beforeAfterListFragment.scrollToTop();
                            }
                        } else if (AppConstants.MAIN_TOP_MENU_CHECK_SELECT.equals("3")) {

                        } else if (AppConstants.MAIN_TOP_MENU_CHECK_SELECT.equals("4")) {
                            if (alarmFragment != null && alarmFragment.recyclerView != null && alarmFragment.adapter != null) {
                                alarmFragment.scrollToTop();
                            }
                        } else if (AppConstants.MAIN_TOP_MENU_CHECK_SELECT.equals("5")) {
                            if (couponFragment != null && couponFragment.recyclerView != null) {
                                couponFragment.scrollToTop();
                            }
                        }
                    }
                    // Recorded after the scroll check above, so the next tap of this tab counts as
                    // a second tap.
                    AppConstants.MAIN_BOTTOM_MENU_CHECK_SELECT = "0";
                    if (isBottomVisible)
                    {
                        isBottomVisible = false;
                        arrowImage.setVisibility(View.GONE);
                        bottomLayout5.animate().setDuration(180).translationY(ImageUtils.dpToPx(getApplicationContext(), 120));
                    }

                    // Each bottom tab logs the same "bottom_menu" event to both loggers and
                    // differs only in its "menu" code. Both calls must change together to keep the
                    // two reports comparable.
                    Bundle bundle = new Bundle();
                    bundle.putString("menu", "hom");
                    appEventsLogger.logEvent("bottom_menu", bundle);
                    AnalyticsHelper.getInstance(getApplicationContext()).logEvent("bottom_menu", bundle);

                    // The page index follows the tab order: tab 1 is page 0, through tab 5 as page
                    // 4.
                    showPage(0, true);
                    break;

                case R.id.bottomTab2:
                    updateBottomTabColor(2);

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
                    AnalyticsHelper.getInstance(getApplicationContext()).logEvent("bottom_menu", bundle2);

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
                    AnalyticsHelper.getInstance(getApplicationContext()).logEvent("bottom_menu", bundle3);

                    showPage(2, true);
                    break;

                case R.id.bottomTab4:
                    updateBottomTabColor(4);

                    // This tab, like tab 1, scrolls to the top on a second tap. If alarmFragment2
                    // is still null, the exception is caught and logged and the tab switch goes
                    // on.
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
                    AnalyticsHelper.getInstance(getApplicationContext()).logEvent("bottom_menu", bundle4);

                    showPage(3, true);
                    break;

                // Unlike tabs 1 to 4, this tab does not recolour the tabs, store a selection or
                // log a bottom_menu event.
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

                    // Runs before the drawer call, so the user info request is already under way
                    // as the drawer opens.
                    requestMyInfo();
                    // All four drawer icons get the same drawable before the drawer call,
                    // whichever of the four ids was tapped.
                    drawerIcon1.setImageDrawable(getDrawable(R.drawable.ic_nav_drawer_24));
                    drawerIcon2.setImageDrawable(getDrawable(R.drawable.ic_nav_drawer_24));
                    drawerIcon3.setImageDrawable(getDrawable(R.drawable.ic_nav_drawer_24));
                    drawerIcon4.setImageDrawable(getDrawable(R.drawable.ic_nav_drawer_24));

                    drawerLayout.I(Gravity.START);

                    trackTabTap("thb", "");
                    break;
            }
        }
    };
}
