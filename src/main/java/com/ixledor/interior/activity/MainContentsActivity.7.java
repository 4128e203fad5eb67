package com.ixledor.interior.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.ixledor.interior.adapter.MainListAdapter;
import com.ixledor.interior.api.ApiClient;
import com.ixledor.interior.api.callback.ApiCallback;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.LinkOpener;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.custom.CustomViewPagerWebview;
import com.ixledor.interior.model.Banner;
import com.ixledor.interior.mainlist.CartFragment;
import com.ixledor.interior.network.NetworkManager;
import com.ixledor.interior.network.ResponseListener;
import com.ixledor.interior.model.BannerItem;
import com.ixledor.interior.model.ContentInfo;
import com.ixledor.interior.model.WatchListResponse;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainContentsActivity extends ShareTargetActivity implements
        View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, AppBarLayout.OnOffsetChangedListener {
    public static Context mContext;
    public static MainContentsActivity mainContentsActivity;

    public static RelativeLayout ic_nav_main2, ic_nav_main3, ic_nav_main4,
                                 ic_nav_main2_close, ic_nav_main3_close, ic_nav_main4_close,
                                 bottomTab_layout,
                                 page_two_layout, page_three_layout, page_four_layout;
    /**
     * This is the store pager index that closeNewTabEvent restores after page two closes.
     */
    public static int iMainStoreViewpagerNo = 0;
    public static CustomViewPagerWebview webview_viewPager = null;

    private RelativeLayout searchLayout, searchLayout2, navDrawerLayout, headerLayout, alarmButton2, alarmButton3, emptyLayout;

    private TextView countText, badgeText2, titleText, emptyText, closeButton1;

    private ViewPager bannerPager;
    private RecyclerView recyclerView;
    private ArrayList<BannerItem> itemList;

    private DrawerLayout drawerLayout;

    private LinearLayout footerLayout2;

    /**
     * These are the defaults that refreshMain restores, except sortType.
     */
    private int pageNo = 1, pageSize = 20;
    private String keyword = "", sortType = "pop", searchKeyword = "", pyungFilter = "", housingFilter = "", styleFilter = "", currentKeyword = "";
    private int currentTab = 0;

    private View rootView;

    private AppEventsLogger appEventsLogger;

    private NetworkManager apiService;
    private AppBarLayout appBarLayout;
    private ProgressBar progressBar;

    private CartFragment cartFragment = null;
    public ViewPager alarmViewPager = null;
    private TextView alarmTab1Text = null;

    private MainListAdapter bannerAdapter;
    private List<ContentInfo> contentList;

    private ArrayList<Banner> bannerList = null;
    private Animation slideAnimation = null;
    public Dialog progressDialog = null;
    private int mainType = 0, lastVisibleItem = 0;
    public int cartCount = 0;
    private AsyncTask<Void, Void, Void> loadTask = null;

    private ImageView drawerIcon3 = null, drawerIcon4 = null, closeImage = null;
    private boolean isFirstLoad = true;
    private boolean isLoading = false;


    /**
     * 배너 랜딩 실행
     */
    public void handleBannerClick(String type, String landing) {
        try {
            // Types are matched ignoring case. An unknown type does nothing. A null type or
            // landing throws, which the outer catch logs.
            if (type.equalsIgnoreCase("N")) {
                if (landing.equalsIgnoreCase("alarm_main")) {
                    // "alarm_main" opens the event page in place instead of a notice.
                    mainContentsActivity.showEventPage(true);
                } else {
                    try {
                        LinkOpener.getInstance().openNotice(this, this, landing, "n");
                    } catch (Exception e2) {
                        Log.e("MainContentsActivity", "e=" + e2.getMessage());
                    }
                }
            } else if (type.equalsIgnoreCase("C")) {
                try {
                    LinkOpener.getInstance().openBanner(this, this, landing, "bnr", 0);
                } catch (Exception e3) {
                    Log.e("MainContentsActivity", "e=" + e3.getMessage());
                }
            } else if (type.equalsIgnoreCase("S")) {
                try {
                    LinkOpener.getInstance().openSearch(this, this, landing, "", "", "");
                } catch (Exception e4) {
                    Log.e("MainContentsActivity", "e=" + e4.getMessage());
                }
            } else if (type.equalsIgnoreCase("O")) {
                try {
                    openUrl(landing);
                } catch (Exception e5) {
                    Log.e("MainContentsActivity", "e=" + e5.getMessage());
                }
            } else if (type.equalsIgnoreCase("R")) {
                try {
                    // Opens this app's store listing through the market scheme.
                    openUrl("market://details?id=com.ixledor.interior");
                } catch (Exception e6) {
                    Log.e("MainContentsActivity", "e=" + e6.getMessage());
                }
            } else if (type.equalsIgnoreCase("IW") ||
                    type.equalsIgnoreCase("ST")) {
                // For IW and ST, a landing that contains the goods detail path opens goods detail.
                // Every other landing opens item detail.
                if (landing.contains("goods/detail.do?")) {
                    try {
                        LinkOpener.getInstance().openGoodsDetail(this, this, landing);
                    } catch (Exception e7) {
                        Log.e("MainContentsActivity", "e=" + e7.getMessage());
                    }
                } else {
                    try {
                        LinkOpener.getInstance().openItemDetail(this, this, landing);
                    } catch (Exception e8) {
                        Log.e("MainContentsActivity", "e=" + e8.getMessage());
                    }
                }
            }
        } catch (Exception e12) {
            Log.e("MainContentsActivity", "bannerLanding.. e=" + e12.getMessage());
        }
    }

    /**
     * 배너 로그
     *
     * @param bannerDesc
     * @param position
     */
    public void logBanner(String bannerDesc, int position) {
        // Logging happens only when the "isLooking" preference is set, mainType is 0, and both the
        // position and lastVisibleItem are 1. The value sent is therefore always 2.
        if (PrefUtils.getBoolean(getApplicationContext(), "isLooking") && this.mainType == 0 && this.lastVisibleItem == position && this.lastVisibleItem == 1) {
            position++;
            try {
                String memseq = UserSession.getMemberSeq(getApplicationContext());
                ApiClient.requestBannerLog(new ApiCallback() {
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
        try {
            // A URL that no installed app can handle makes startActivity throw. That exception is
            // caught and logged.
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
        try {
            // DIAL only fills in the dialer and does not place the call. The string is parsed as a
            // URI as it stands, so it must already carry its scheme.
            startActivity(new Intent("android.intent.action.DIAL", Uri.parse(number)));
        } catch (Exception e) {
            Log.e("MainContentsActivity", "callNumber.. e=" + e.getMessage());
        }
    }

    /**
     * 리프레쉬
     */
    public void refreshMain() {
        try {
            // The progress bar is shown before the watch list, banner, subject and content
            // requests start.
            progressBar.setVisibility(View.VISIBLE);

            requestWatchList();
            MainListAdapter.watchViewHolder.recyclerWatch.k1(0);

            requestBannerData();
            MainListAdapter.bannerPager.S(0, true);

            requestSubjectData();

            // Paging, keyword and filter fields go back to their declared defaults before the
            // request is built from them. sortType keeps its current value.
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
            recyclerView.k1(0);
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
        try {
            // Remodel landing is page 2.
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
            // Unit 1 is dip, so 45 dp becomes pixels for this screen. At density 3.0 that is 135
            // px. The value is restored as the page's bottom margin once it has closed.
            int bottomMargin = (int) TypedValue.applyDimension(1, 45.0f, mContext.getResources().getDisplayMetrics());
            // The slide-out lasts 20 ms for every 100 px of page height. For example, a 1500 px
            // page takes 300 ms, and the bottom tab reappears halfway, after 150 ms. A page with
            // zero height gives a zero duration.
            int duration = (page_two_layout.getHeight() * 20) / 100;
            if (AppConstants.SHORT_CUT_OPEN_CHECK.equals("1")) {
                try {
                    // Moving the page 3200 px down pushes it off screen. It is hidden and reset
                    // only in onAnimationEnd.
                    page_two_layout.animate().translationY(3200.0f).setDuration((long) duration)
                            .setListener(new AnimatorListenerAdapter() {
                                @TargetApi(12)
                                public void onAnimationStart(Animator animator) {
                                    super.onAnimationStart(animator);
                                    final int i = duration;
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            bottomTab_layout.setVisibility(View.VISIBLE);
                                        }
                                    }, (long) (i / 2));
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
                                    // The zero-length animation snaps the page back to its resting
                                    // position while it is hidden. Its listener also replaces the
                                    // outer one, so the outer end callback does not run again.
                                    // When it ends, the store pager is put back on
                                    // iMainStoreViewpagerNo.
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
                    page_three_layout.animate().translationY(3200.0f).setDuration((long) duration)
                            .setListener(new AnimatorListenerAdapter() {
                                @TargetApi(12)
                                public void onAnimationStart(Animator animator) {
                                    super.onAnimationStart(animator);
                                    final int i = duration;
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            bottomTab_layout.setVisibility(View.VISIBLE);
                                        }
                                    }, (long) (i / 2));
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
                                    // A new listener must be set before this reset, because the
                                    // view's animator keeps the last listener. Without it, the
                                    // outer onAnimationEnd would fire again and start another
                                    // reset, over and over. The empty bodies are there only to
                                    // replace that listener.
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
                } catch (Exception e2) {
                    Log.e("MainContentsActivity", "e=" + e2.getMessage());
                }
            } else if (AppConstants.SHORT_CUT_OPEN_CHECK.equals("4")) {
                try {
                    page_four_layout.animate().translationY(3200.0f).setDuration((long) duration)
                            .setListener(new AnimatorListenerAdapter() {
                                @TargetApi(12)
                                public void onAnimationStart(Animator animator) {
                                    super.onAnimationStart(animator);
                                    final int i = duration;
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            bottomTab_layout.setVisibility(View.VISIBLE);
                                        }
                                    }, (long) (i / 2));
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
                                    // A new listener must be set before this reset, because the
                                    // view's animator keeps the last listener. Without it, the
                                    // outer onAnimationEnd would fire again and start another
                                    // reset, over and over. The empty bodies are there only to
                                    // replace that listener.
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
                } catch (Exception e22) {
                    Log.e("MainContentsActivity", "e=" + e22.getMessage());
                }
            }
            // The flag is cleared after any branch, including when none matched. A second call
            // does nothing until the flag is set to a page value again.
            AppConstants.SHORT_CUT_OPEN_CHECK = "0";
        } catch (Exception e3) {
            Log.e("MainContentsActivity", "closeNewTabEvent.. e=" + e3.getMessage());
        }
    }

    /**
     * 커스텀 뷰페이저 사용 가능 여부
     *
     * @param isEnable
     */
    public void setCustomViewPagerEnabled(boolean isEnable) {
        // Swipe changes apply only to the static store pager shared across instances.
        try {
            if (isEnable) {
                webview_viewPager.enableSwipe();
            } else {
                webview_viewPager.disableSwipe();
            }
        } catch (Exception e) {
            Log.e("MainContentsActivity", "custom_view_pager_enable.. e=" + e.getMessage());
        }
    }

    /**
     * 다이얼로그 닫기
     */
    public void dismissDialog() {
        try {
            // The dialog is dismissed only while it is showing and the activity is not finishing.
            // It also stays up when the stored "member_mseq" matches the session member.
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
        try {
            apiService.requestWatchList(new ResponseListener<WatchListResponse>() {

                @Override
                public void onResponse(WatchListResponse response) {
                    try {
                        // Only result code "1" counts as success. A null response or any other
                        // code leaves the current watch items in place.
                        if (response == null || !response.getResultCode().equals("1")) {
                            Log.e("MainContentsActivity", "WatchList is null");
                        } else {
                            Log.d("MainContentsActivity", "[Success] request WatchList");
                            itemList = response.getItems();
                            // An empty or null list does not clear the adapter. Only the itemList
                            // field takes the new value.
                            if (itemList != null && itemList.size() > 0) {
                                bannerAdapter.setWatchItems(itemList);
                            }
                        }
                    } catch (Exception e5) {
                        Log.e("MainContentsActivity", "requestWatchList e=" + e5.getMessage());
                    }
                }

                @Override
                public void onError(Throwable error) { Log.e("MainContentsActivity", "[Fail] request WatchList"); }
            });
        } catch (Exception e2) {
            Log.e("MainContentsActivity", "requestWatchData e=" + e2.getMessage());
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
        drawerLayout.d(Gravity.START);
        // Every selection is reported as handled.
        return true;
    }

    /**
     * 이벤트 페이지 이동
     *
     * @param isAnimation
     */
    public void showEventPage(boolean isAnimation) {
        try {
            // Page 3 is shown first, and its alarm pager is then moved to tab index 1.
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
     * @param i
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        try {
            // AppBarLayout reports offsets of zero or below, so this is the part of the bar still
            // visible. For example, a height of 300 with an offset of -120 gives 180.
            int skipTop = this.appBarLayout.getHeight() - Math.abs(i);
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
     * @return ArrayList<Banner>
     */
    public ArrayList<Banner> getBannerList() {
        // Returns null until a banner list has been assigned.
        if (this.bannerList != null) {
            return this.bannerList;
        }
        return null;
    }

    /**
     * 카트 갱신
     */
    public void refreshCart() {
        try {
            // A positive cart count shows the navigation arrows. Zero or less hides the store
            // badges.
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
        try {
            cartFragment.applyFilter();
        } catch (Exception e) {
            Log.e("MainContentsActivity", "setFilterFromPick.. e=" + e.getMessage());
        }
    }

    /**
     * 최대 텍스처 크기 조회 후 저장
     */
    @TargetApi(17)
    public void readMaxTextureSize() {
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
            // If no config matches, configs[0] stays null and is passed on as eglCFG.
            EGL14.eglChooseConfig(display, configAttr, 0, configs, 0, configs.length, numConfig, 0);
            EGLConfig eglCFG = configs[0];

            int[] surfAttr = { EGL14.EGL_WIDTH, 64, EGL14.EGL_HEIGHT, 64, EGL14.EGL_NONE };
            // GL queries need a current context. A 64x64 offscreen pbuffer provides one without
            // needing a window.
            EGLSurface eglSurf = EGL14.eglCreatePbufferSurface(display, eglCFG, surfAttr, 0);

            int[] ctxAttrib = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
            EGLContext eglCTX = EGL14.eglCreateContext(display, eglCFG, EGL14.EGL_NO_CONTEXT, ctxAttrib, 0);
            EGL14.eglMakeCurrent(display, eglSurf, eglSurf, eglCTX);

            int[] maxSize = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);

            // The limit is stored under "max_texture_size" for other code to read. It is read once
            // here rather than queried on each use.
            PrefUtils.putInt(getApplicationContext(), "max_texture_size", maxSize[0]);

            // The context is unbound before the surface and context are destroyed, and the display
            // is terminated last.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, eglSurf);
            EGL14.eglDestroyContext(display, eglCTX);
            EGL14.eglTerminate(display);
        } catch (Exception e9) {
            Log.e("MainContentsActivity", "setOpenGL.. e=" + e9.getMessage());
        }
    }

    public void handlePageVisibility(int position, boolean isAnimation) {}

    /**
     * 기기 디바이스 등록
     */
    public void registerDevice() {
        try {
            // initDevice runs off the main thread. Each call starts a new task, and loadTask keeps
            // only the most recent one.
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
        // This has no try block, so webview_viewPager must be set before it is called.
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
            // already shown above. The return means openAlarmTab runs only for other main types.
            if (mainType.equalsIgnoreCase("N")) {
                if (PrefUtils.getString(getApplicationContext(), "landingKey") != null &&
                        !PrefUtils.getString(getApplicationContext(), "landingKey").equalsIgnoreCase("alarm_main")) {
                    LinkOpener.getInstance().openNotice(this, this, PrefUtils.getString(getApplicationContext(), "landingKey"), type);
                }
                return;
            }
            LinkOpener.getInstance().openAlarmTab(MainContentsActivity.this, MainContentsActivity.this, PrefUtils.getString(getApplicationContext(), "landingKey"), type);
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
            LinkOpener.getInstance().openDetail(this, this, url, type, key1, key2);
        } catch (Exception e) {
            Log.e("MainContentsActivity", "goDetail.. e=" + e.getMessage());
        }
    }

    public void setNavigationEnabled(boolean enabled) {}

    public void goHome() {
        goMypage();
    }
}
