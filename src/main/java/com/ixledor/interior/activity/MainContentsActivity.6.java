package com.ixledor.interior.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.analytics.f_2;
import com.google.android.gms.analytics.k_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.profile.ProfileNewActivity;
import com.ixledor.interior.activity.savecontent.SelectPhotoActivity;
import com.ixledor.interior.activity.video.VideoPlayerActivity;
import com.ixledor.interior.adapter.ContentListAdapter;
import com.ixledor.interior.adapter.MainListAdapter;
import com.ixledor.interior.model.BannerItem;
import com.ixledor.interior.model.ThumbnailInfo;
import com.ixledor.interior.common.LinkOpener;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.custom.CustomViewPagerWebview;
import com.ixledor.interior.custom.KeyboardVisibilityHelper;
import com.ixledor.interior.data.StoreItem;
import com.ixledor.interior.mainlist.PageFragment;
import com.ixledor.interior.mainlist.StoreWebviewFragment;
import com.ixledor.interior.network.ApiClient;
import com.ixledor.interior.network.JsonParser;
import com.ixledor.interior.network.callback.ApiCallback;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;
import org.json.JSONObject;

public class MainContentsActivity extends ShareTargetActivity implements View.OnClickListener,
        NavigationView.b,
        AppBarLayout.d_2 {
    public static Context mContext;
    private KeyboardVisibilityHelper cleanupHelper;
    public static RelativeLayout page_one_layout;
    public static RelativeLayout page_two_layout;
    public static RelativeLayout page_three_layout;
    public static RelativeLayout page_four_layout;
    public static k_2 analyticsTracker;
    private RecyclerView recyclerView;
    private ContentListAdapter contentAdapter;
    private ArrayList<ThumbnailInfo> contentItems;
    private ProgressBar progressBar;
    public Map<String, String> paramMap = null;
    private RelativeLayout popupLayout;
    public boolean isRefreshing;
    private ArrayList<String> categoryNames = null;
    private ArrayList<String> interiorNames = null;
    private ArrayList<String> colorList = null;
    private ArrayList<String> profileNames = null;
    private int scrollOffset = 0;
    private ArrayList<BannerItem> itemList;
    private ImageView alarmIcon;
    private ImageView alarmIcon2;
    private ImageView alarmIcon3;
    private ImageView alarmIcon4;
    private TextView titleText;
    public static ArrayList<StoreItem> listOfStoreSubItem;

    public static StorePagerAdapter adapter;
    private MainListAdapter bannerAdapter;
    public static CustomViewPagerWebview webview_viewPager;
    private static boolean isListScrolled;
    private TextView subtitleText;

    private ArrayList<StoreWebviewFragment> menuItems = new ArrayList<>();
    private TabLayout tabLayout;
    private RelativeLayout headerLayout;
    private RelativeLayout searchLayout2;
    private RelativeLayout menuLayout;
    private RecyclerView mainRecycler;
    private RelativeLayout bottomTab1Layout = null;
    private RelativeLayout bottomTab2Layout = null;
    private RelativeLayout bottomTab3Layout = null;
    private RelativeLayout bottomTab4Layout = null;
    private RelativeLayout bottomTab5Layout = null;
    private TextView badgeText2;
    private TextView infoText;
    private TextView labelText;
    private ImageView headerIcon;
    private ImageView badgeIcon;
    private View overlayView;
    private PageFragment pageFragment;
    private String sortType = "pop";
    private String searchText = "";
    private Animation pageAnimation = null;
    private int mainType = 0;
    private boolean isShown = false;
    public int cartCount = 0;
    private ImageView drawerIcon1 = null;
    private ImageView drawerIcon2 = null;
    private ImageView drawerIcon3 = null;
    private ImageView drawerIcon4 = null;

    /**
     * Bound to the looper of the thread that constructs the activity. Only what == 1 is handled
     * and it clears isLoading; any other message is ignored.
     */
    public Handler loadingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                isLoading = false;
            }
        }
    };

    class StorePagerAdapter extends androidx.fragment.app.t {
        public StorePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The count comes from listOfStoreSubItem while getItem reads menuItems, so both must hold
         * the same items in the same order, as built in initStoreTabs.
         */
        @Override
        public int getCount() {
            return listOfStoreSubItem.size();
        }

        @Override
        public Fragment getItem(int position) {
            return menuItems.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listOfStoreSubItem.get(position).title;
        }

        @Override
        public int getItemPosition(Object object) {
            return -2;  // 항상 새로고침 함
        }
    }

    /**
     * Switches the visible main page by id 0 to 4 and saves the id under "mainType". isSend only
     * decides whether the tab tap is tracked; pass false to switch without sending any event.
     */
    private void showPage(int p_id, boolean isSend) {
        cleanupHelper.hide();
        switch(p_id) {
            case 0: {
                mainType = 0;
                PrefUtils.putInt(getApplicationContext(), "mainType", mainType);
                try {
                    // Without a banner adapter the flag is not written and no banner is restarted.
                    // An exception from the restart is only logged, so the page switch still
                    // happens.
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
                    f_2 eventBuilder = new f_2();
                    eventBuilder.d("MainActivity");
                    eventBuilder.c("Click");
                    eventBuilder.e("tab_list");
                    analyticsTracker.R0(eventBuilder.a());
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
                    f_2 eventBuilder = new f_2();
                    eventBuilder.d("MainActivity");
                    eventBuilder.c("Click");
                    eventBuilder.e("tab_store");
                    analyticsTracker.R0(eventBuilder.a());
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
                    f_2 eventBuilder = new f_2();
                    eventBuilder.d("MainActivity");
                    eventBuilder.c("Click");
                    eventBuilder.e("tab_interior");
                    analyticsTracker.R0(eventBuilder.a());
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
                    f_2 eventBuilder = new f_2();
                    eventBuilder.d("MainActivity");
                    eventBuilder.c("Click");
                    eventBuilder.e("tab_event");
                    analyticsTracker.R0(eventBuilder.a());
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
                    f_2 eventBuilder = new f_2();
                    eventBuilder.d("MainActivity");
                    eventBuilder.c("Click");
                    eventBuilder.e("tab_profile");
                    analyticsTracker.R0(eventBuilder.a());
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
            // Returns instead of breaking so the shared deselect of bottomTab5Layout below is
            // skipped. All four page layouts are hidden and only the fifth tab is marked selected.
            return;

            // An id outside 0 to 4 changes nothing here, though cleanupHelper.hide() above has
            // already run.
            default:
                return;
        }

        // Only cases 0 to 3 reach this line, because they break out of the switch. Case 4 and the
        // default return early, so bottomTab5Layout stays selected after case 4 and is left
        // untouched for an unknown id.
        bottomTab5Layout.setSelected(false);
    }

    private void goSearchActivity(String keyword) {
        // A null or empty keyword shows a toast and opens nothing.
        if (keyword != null && keyword.length() > 0) {
            try {
                // Encodes as UTF-8 form data, so "white sofa" becomes "white+sofa" in the query
                // string.
                String encodedKeyword = URLEncoder.encode(keyword, "UTF-8");
                String searchUrl = "https://store.example/search.do?keyword=" + encodedKeyword;
                LinkOpener.getInstance().openUrl(MainContentsActivity.this, this, searchUrl);
            } catch (Exception e) {
                Log.e("MainContentsActivity", "goSearchActivity.. e=" + e.getMessage());
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.insert_search_keyword), Toast.LENGTH_SHORT).show();
        }
    }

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
     * An itemPosition outside the list throws inside the try and is only logged, so no screen
     * opens.
     */
    private void startProfileActivity(ArrayList<ThumbnailInfo> itemList, int itemPosition) {
        try {
            Intent intent = new Intent(MainContentsActivity.this, ProfileNewActivity.class);
            intent.putExtra("title",itemList.get(itemPosition).getTitle());
            intent.putExtra("fromSeq",itemList.get(itemPosition).getSeq());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "startProfileNewActivity.. e=" + e.getMessage());
        }
    }

    private void startSearchActivity() {
        try {
            Intent intent = new Intent(MainContentsActivity.this, MainSearchActivityRe.class);
            startActivity(intent);
            overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "startSearchActivity.. e=" + e.getMessage());
        }
    }

    private void startVideoPlayer(String cSeq, String from, String mp4Url, String hlsUrl) {
        try {
            Intent intent = new Intent(MainContentsActivity.this, VideoPlayerActivity.class);
            intent.putExtra("cSeq", cSeq);
            intent.putExtra("from", from);
            intent.putExtra("type", "sjt");
            // Passes the current sort order, which is "pop" unless it has been changed.
            intent.putExtra("val", sortType);
            intent.putExtra("mp4Url", mp4Url);
            intent.putExtra("hlsUrl", hlsUrl);
            startActivity(intent);

        } catch (Exception e) {
            Log.e("MainContentsActivity", "startVideoPlayer.. e=" + e.getMessage());
        }
    }

    private void initContentRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_content);
        contentItems = new ArrayList<>();
        contentAdapter = new ContentListAdapter(this, mContext, contentItems);
        recyclerView.setAdapter(contentAdapter);

        recyclerView.m(new RecyclerView.t() {
            int totalDy = 0;

            @Override
            public void a(RecyclerView recyclerView, int newState) {
                super.a(recyclerView, newState);
            }

            @Override
            public void b(RecyclerView recyclerView, int dx, int dy) {
                super.b(recyclerView, dx, dy);
                try {
                    // The absolute offset is written to preferences under "scrollCount" on every
                    // scroll callback.
                    scrollOffset = MainContentsActivity.this.recyclerView.computeVerticalScrollOffset();
                    PrefUtils.putInt(getApplicationContext(), "scrollCount", scrollOffset);
                    // totalDy is the net vertical distance since this listener was added.
                    // Scrolling down 300 and back up 300 returns it to 0 and marks the list as not
                    // scrolled. isListScrolled is static and shared by every instance of this
                    // activity.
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

        categoryNames = new ArrayList<>();
        interiorNames = new ArrayList<>();
        colorList = new ArrayList<>();
        profileNames = new ArrayList<>();
    }

    private void initStoreTabs() {
        try {
            webview_viewPager = (CustomViewPagerWebview) findViewById(R.id.webview_viewPager);
            tabLayout = (TabLayout) findViewById(R.id.tabs);

            // One fragment per store item, in the same order, so menuItems.get(i) lines up with
            // listOfStoreSubItem.get(i). menuItems is never cleared here, so a second call appends
            // a second set after the first.
            for (int i=0; i<listOfStoreSubItem.size(); i++) {
                StoreWebviewFragment subFragment = new StoreWebviewFragment(listOfStoreSubItem, i);
                menuItems.add(subFragment);
            }

            webview_viewPager.setOffscreenPageLimit(0);
            adapter = new StorePagerAdapter(getSupportFragmentManager());
            webview_viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(webview_viewPager);
            // The store page is shown for 50 ms and then hidden again. The delayed hide runs
            // whatever the current page is, so a switch to page 1 within that window is undone by
            // it.
            page_two_layout.setVisibility(View.VISIBLE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    page_two_layout.setVisibility(View.GONE);
                }
            }, 50);

        } catch (Exception e) {
            // A null listOfStoreSubItem or a missing view ends setup here, and the error is only
            // logged.
            Log.e("MainContentsActivity", "storeInit.. e=" + e.getMessage());
        }
    }

    private void initDevice() {
        try {
            String uuid = UserSession.getDeviceId(getApplicationContext());
            // The uuid is saved only when non-empty, but it is sent below even when empty or null.
            if (TextUtils.isEmpty(uuid) == false) {
                PrefUtils.putString(getApplicationContext(), "uuid", uuid);
            }

            String osVer = android.os.Build.VERSION.RELEASE;
            String model = android.os.Build.MODEL;
            String push_key = PrefUtils.getString(getApplicationContext(), "push_key");
            // push_key and mseq are sent as "" rather than null when nothing is stored.
            if (TextUtils.isEmpty(push_key)) {
                push_key = "";
            }

            // A failing package lookup jumps to the catch, so no device info is sent at all.
            PackageInfo i = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            String packageInfo = i.versionName;

            if (!TextUtils.isEmpty(packageInfo)) {
                PrefUtils.putString(getApplicationContext(), "curAppVersion", packageInfo);
            }

            String mseq = PrefUtils.getString(getApplicationContext(), "member_mseq");
            if (TextUtils.isEmpty(mseq) == true) {
                mseq = "";
            }
            ApiClient.sendDeviceInfo(registerDeviceListener, uuid, osVer, model,
                    push_key, "android", packageInfo, mseq);

        } catch (Exception e) {
            Log.e("MainContentsActivity", "MainContentsActivity initDevice.. e=" + e.getMessage());
        }
    }

    private void initNotiCount() {
        try {
            String userSeq = UserSession.getUserSeq(getApplicationContext());
            // Without a stored user seq no request is made and the icons keep their current
            // images.
            if (userSeq == null || userSeq.length() == 0) {
                return;
            }

            ApiClient.requestNotiCount(new ApiCallback() {
                @Override
                public void onFailed(int code, String message) {
                    Log.e("MainContentsActivity", "requestNotiGetCount onFailed..");
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            int resultCode = JsonParser.getInt(jsonObject, "res");
                            String resultMessage = JsonParser.getString(jsonObject, "msg");
                            // Only res == 1 counts as success; any other code shows the server's
                            // msg text as a toast.
                            if (resultCode == 1) {
                                int notiCount = JsonParser.getInt(jsonObject, "notiCount");
                                // A missing cartCount is read as 0, which is stored and then shown
                                // by refreshCart.
                                cartCount = JsonParser.getIntOrDefault(jsonObject, "cartCount", 0);
                                PrefUtils.putInt(getApplicationContext(), "cartCount", cartCount);
                                refreshCart();
                                // On the first successful response the flag is set and all drawer
                                // icons are shown as on, whatever the counts. The alarm icons are
                                // not touched in this branch.
                                if (PrefUtils.getBoolean(getApplicationContext(), "first_excute") == false) {
                                    PrefUtils.putBoolean(getApplicationContext(), "first_excute", true);
                                    drawerIcon1.setImageDrawable(getDrawable(R.drawable.ic_nav_drawer_on_24));
                                    drawerIcon2.setImageDrawable(getDrawable(R.drawable.ic_nav_drawer_on_24));
                                    drawerIcon3.setImageDrawable(getDrawable(R.drawable.ic_nav_drawer_on_24));
                                    drawerIcon4.setImageDrawable(getDrawable(R.drawable.ic_nav_drawer_on_24));
                                }
                                else {
                                    // Drawer icons go on when either count is positive, alarm
                                    // icons only when notiCount is. With notiCount 0 and cartCount
                                    // above 0, the alarm icons keep whatever image they had.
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
     * Adds point to the number shown in titleText. Commas are stripped before parsing and put back
     * by the format, e.g. text "1,200" plus "300" gives 1500, shown as "1,500".
     */
    public void updatePoint(String point) {
        try {
            String currentPoint = titleText.getText().toString().replace(",", "");
            // If either value is not a plain integer the parse throws before the animation starts,
            // so the text and its position stay as they were.
            int totalPoint = Integer.parseInt(point) + Integer.parseInt(currentPoint);
            // Slides the text up from 400 px below its place into place over 700 ms, slowing
            // toward the end.
            TranslateAnimation anim = new TranslateAnimation(0, 0, 400, 0);
            anim.setDuration(700);
            anim.setInterpolator(new DecelerateInterpolator());
            titleText.startAnimation(anim);
            titleText.setText(new DecimalFormat("#,###,###,###").format(totalPoint));
        } catch (Exception e) {
            Log.e("MainContentsActivity", "[updatePoint] e=" + e.getMessage());
        }
    }

    public void kakaoPlus(String url) {
        try {
            // When the package is missing, the user gets a toast and its market page; the given
            // url is not opened in that case.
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

    public void setBadgeVisibility(String isVisible) {
        // Only "1", in any letter case, shows the badge. Any other value hides it with INVISIBLE,
        // so it still takes layout space. isVisible must not be null.
        if (isVisible.equalsIgnoreCase("1")) badgeIcon.setVisibility(View.VISIBLE);
        else badgeIcon.setVisibility(View.INVISIBLE);
    }

    public void goMypage() {
        try {
            // With isSend true, the profile tab tap is tracked as well.
            showPage(4, true);

        } catch (Exception e) {
            Log.e("MainContentsActivity", "mypageLanding.. e=" + e.getMessage());
        }
    }
}
