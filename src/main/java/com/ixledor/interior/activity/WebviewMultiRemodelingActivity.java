package com.ixledor.interior.activity;

import com.google.android.gms.analytics.HitBuilders;
import com.kakao.kakaostory.response.ProfileResponse;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.tabs.TabLayout;
import com.ixledor.interior.R;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.CryptoHelper;
import com.ixledor.interior.custom.CustomViewPager;
import com.ixledor.interior.dialog.MessageDialog;
import com.ixledor.interior.fragment.BuyFragment;
import com.ixledor.interior.fragment.ContentFragment;
import com.igaworks.util.RecycleUtils;
import com.kakao.auth.AuthType;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.kakaostory.KakaoStoryService;
import com.kakao.kakaostory.callback.StoryResponseCallback;
import com.kakao.kakaostory.request.PostRequest;
import com.kakao.message.template.ButtonObject;
import com.kakao.message.template.ContentObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.message.template.LinkObject;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.response.MeV2Response;
import com.kakao.util.KakaoParameterException;
import com.kakao.util.exception.KakaoException;
import com.kakao.util.helper.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebviewMultiRemodelingActivity extends BaseActivity {
    /**
     * Set to the newest instance in onCreate, so other code can reach this screen through the
     * class; it is not cleared in onDestroy.
     */
    public static WebviewMultiRemodelingActivity webViewMultiRemodelingActivity = null;

    /**
     * Screen tracker taken from the application in onCreate; being static, it is shared by every
     * instance of this screen.
     */
    public static Tracker analyticsTracker = null;
    /**
     * Request parameters holding the encrypted member sequence under "mSeq", filled in onCreate.
     */
    private Map<String, String> params = null;
    /**
     * The Intent of the most recently created instance, kept statically.
     */
    public static Intent getUrl;

    public static final String REMODEL_URL = "https://interior.remodel.example/";

    /**
     * Page address taken from the "url" extra or cut out of a deep link in onCreate; the share
     * button sends it as the shared text.
     */
    private String currentUrl = null;//store url

    private ImageView backButton = null;
    private ImageView homeButton = null;

    /* 프로그레스 다이얼로그 */
    Dialog progressDialog = null;

    /**
     * Share arguments that the profile callback passes on to sendKakaoLink or checkStoryUser.
     */
    private String shareUrl = "";
    private String shareTitle = "";
    private int shareWidth;
    private int shareHeight;
    private String shareImageUrl = "";

    /**
     * Cleared in onResume whenever it is set.
     */
    private boolean loginPending = false;

    /**
     * A single listener instance, so startKakaoLogin can remove it before adding it and onDestroy
     * can unregister it.
     */
    private KakaoSessionListener sessionCallback = null;

    /* Facebook */
    private CallbackManager callbackManager = null;

    /**
     * Created on the thread that builds the activity, which is normally the main thread.
     */
    Handler handler = new Handler();

    /**
     * Static copies of the last opened address and of its first query parameter, overwritten by
     * each new instance.
     */
    public static String myUrl = "";
    public static String myParam = "";

    /**
     * Product id parsed from the goodsNo query parameter; it stays null when the address has none,
     * and the share path then skips its tracking log.
     */
    private String goodsNo = null;

    private String shareMessage = null;

    /**
     * The cart entry is shown only for goods detail pages; its badge reflects cartCount.
     */
    private RelativeLayout cartLayout = null;
    private ImageView cartBadge = null;
    public static String imageUrl = "";
    /**
     * Loaded from preferences in onResume, with 0 as the default.
     */
    private int cartCount = 0;

    /**
     * Page 0 holds buyFragment and page 1 holds otherFragment; the adapter and instantiateItem
     * keep these fields pointing at the fragments actually attached.
     */
    private CustomViewPager viewPager = null;
    private BuyFragment buyFragment = null;
    private ContentFragment otherFragment = null;
    private TabLayout tabLayout = null;

    private TabPagerAdapter pagerAdapter = null;

    private TextView firstTab = null;
    private TextView secondTab = null;

    private RelativeLayout shareLayout = null;

    /**
     * Shows the badge only for a positive stored cartCount, so both zero and negative values hide
     * it.
     */
    public void updateCartBadge () {
        Logger2.debug("cartCount2", cartCount + "");

        if (cartCount > 0) {
            cartBadge.setVisibility(View.VISIBLE);
        } else {
            cartBadge.setVisibility(View.GONE);
        }
    }
    /**
     * Decides visibility from the count passed in rather than from the cartCount field, and leaves
     * that field unchanged.
     */
    public void updateCartBadgeCount (int cartCount) {
        Logger2.debug("cartCount2", cartCount + "");

        if (cartCount > 0) {
            cartBadge.setVisibility(View.VISIBLE);
        } else {
            cartBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Recolors the tab labels on every page change, whether it comes from a swipe or from
     * setCurrentItem.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The ternaries give page 0 the selected color on the first label and page 1 the
            // selected color on the second, so exactly one label is highlighted.
            firstTab.setTextColor(getResources().getColor((position == 0) ? R.color.tab_mainlist_selected : R.color.tab_mainlist_unselected));
            secondTab.setTextColor(getResources().getColor((position == 1) ? R.color.tab_mainlist_selected : R.color.tab_mainlist_unselected));
            // Leaving the buy page while its popup is open clears the flag first and then asks the
            // page's script to close the popup, so the popup is not left open on a hidden page.
            if (buyFragment.popupOpen && position != 0) {
                buyFragment.popupOpen = false;
                // evaluateJavascript exists from API 19 (KitKat) on; older devices run the same
                // call by loading a javascript: address instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                                buyFragment.webView.evaluateJavascript("javascript:fnCloseBuyPopup();", null);
                            }
                        }

                    });
                } else {
                    buyFragment.webView.loadUrl("javascript:fnCloseBuyPopup();");
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Opens another instance of this same screen for the given address, reached through the "url"
     * extra that onCreate reads, with a right-to-left slide.
     */
    public void openWebviewActivity(String url) {
        Intent openWebviewActivityIntent = new Intent(WebviewMultiRemodelingActivity.this, WebviewMultiRemodelingActivity.class);
        openWebviewActivityIntent.putExtra("url", url);
        startActivity(openWebviewActivityIntent);
        overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    /**
     * Delegates to NavigationHelper; any exception it throws is printed and ignored, so a failed
     * open leaves this screen unchanged.
     */
    public void openUrl(final String url) {
        try {
            NavigationHelper actionHelper = NavigationHelper.getInstance();
            actionHelper.startWebViewSingle(WebviewMultiRemodelingActivity.this, WebviewMultiRemodelingActivity.this, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * CLEAR_TOP brings an existing MainContentsActivity forward and removes the screens above it;
     * this screen also finishes itself.
     */
    private void goHome () {
        Intent mainIntent = new Intent(WebviewMultiRemodelingActivity.this, MainContentsActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        finish();
    };

    /**
     * One listener serves the home, cart, share and both tab views; ids not listed are ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgHome_new:
                    goHome();
                    break;
                case R.id.layoutCart_new:
                    openCart();
                    break;
                case R.id.textTab_1_new:
                    // Switching pages also fires pageChangeListener, which applies the same
                    // colors.
                    viewPager.setCurrentItem(0);
                    firstTab.setTextColor(getResources().getColor(R.color.tab_mainlist_selected));
                    secondTab.setTextColor(getResources().getColor(R.color.tab_mainlist_unselected));
                    break;
                case R.id.textTab_2_new:
                    viewPager.setCurrentItem(1);
                    firstTab.setTextColor(getResources().getColor(R.color.tab_mainlist_unselected));
                    secondTab.setTextColor(getResources().getColor(R.color.tab_mainlist_selected));

                    // Mirrors the popup-closing step in pageChangeListener, so a tap on the second
                    // tab closes the buy popup even before the page-change callback runs.
                    if (buyFragment.popupOpen) {
                        buyFragment.popupOpen = false;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                                        buyFragment.webView.evaluateJavascript("javascript:fnCloseBuyPopup();", null);
                                    }
                                }

                            });
                        } else {
                            buyFragment.webView.loadUrl("javascript:fnCloseBuyPopup();");
                        }
                    }
                    break;
                case R.id.layoutShare_new:
                    // Logs the static imageUrl, or a fixed logo address when it is null or empty;
                    // neither value goes into the share.
                    Logger2.debug("imageUrl", imageUrl != null && imageUrl.length() > 0?imageUrl:"http://remodel.example/images/login_logo.png");

                    // The share sends only currentUrl as its text; the message computed here
                    // becomes an empty string when shareMessage is null or empty.
                    shareText(currentUrl, shareMessage != null && shareMessage.length() > 0?shareMessage:"");
                    break;
            }
        }
    };

    /**
     * 카카오톡 로그인을 시도한다.
     */
    private void startKakaoLogin() {
        // The isFinishing check keeps the dialog from being shown on an activity that is closing.
        if(progressDialog != null && !isFinishing()) {
            progressDialog.show();
        }
        // 카카오 세션을 초기화 한다.
        Session.getCurrentSession().checkAndImplicitOpen();
        // Removing before adding keeps the session from holding the same listener twice when login
        // is started more than once.
        Session.getCurrentSession().removeCallback(sessionCallback);
        Session.getCurrentSession().addCallback(sessionCallback);

        // When the session is already open, the profile is requested at once; otherwise open
        // starts the login flow, and KakaoSessionListener.onSessionOpened reaches
        // requestProfileOnLogin later.
        if (Session.getCurrentSession().isOpened()) {
            Logger2.info("doKakaoLogin() : Session.getCurrentSession().isOpened()");
            requestProfileOnLogin();
        } else {
            Logger2.info("doKakaoLogin() : else");
            Session.getCurrentSession().open(AuthType.KAKAO_LOGIN_ALL, WebviewMultiRemodelingActivity.this);
        }
    }

    /**
     * 카카오 스토리 사용 여부를 확인한다.
     */
    private void checkStoryUser(String url, String title) {
        // First step of the story share chain: the check result goes to StoryUserCheckCallback,
        // which asks for the profile, and that callback then posts the link.
        if(progressDialog != null && !isFinishing()) {
            progressDialog.show();
        }
        KakaoStoryService.getInstance().requestIsStoryUser(new StoryUserCheckCallback(this,url,title));
    }

    /**
     * 공유하기
     */
    private void shareText(String url,String message) {
        // Sends the address as plain text through the system chooser, so the user picks the target
        // app.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        sendIntent.putExtra(Intent.EXTRA_TEXT, url);

        startActivity(Intent.createChooser(sendIntent, "공유"));

        try {
            // With goodsNo null, the length call throws inside the try and is caught, so the
            // chooser still opens but no tracking log is sent.
            if (goodsNo.length() > 0) {
                sendTrackingLog("G", goodsNo, "E");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the cart page in a single web view through NavigationHelper; failures are printed and
     * ignored.
     */
    private void openCart() {
        try {
            NavigationHelper actionHelper = NavigationHelper.getInstance();
            actionHelper.startWebViewSingle(WebviewMultiRemodelingActivity.this, WebviewMultiRemodelingActivity.this, "https://store.remodel.example/cart/list.do");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 카카오 톡에 게시글 링크 전달하기
     * <p/>
     * kakaolink 템플릿에 이미지, url, 텍스트를 담아 전달한다.
     */
    private void sendKakaoLink(String title, String description, String image_url, int image_width, int image_height) {
        // The second argument serves as the link address: it is the web and mobile web link of
        // both the content and the button, and it is appended to the description text.
        String weburl = description;

        // Feed template: the title text comes from resources, the description is the caller's
        // title plus a resource suffix and the address, and the button passes "iwlink=" plus the
        // address as the execution parameter on both platforms.
        FeedTemplate params = FeedTemplate
                .newBuilder(ContentObject.newBuilder(getResources().getString(R.string.kakaotalk_txt1),
                        image_url,
                        LinkObject.newBuilder().setWebUrl(weburl)
                                .setMobileWebUrl(weburl).build())
                        .setDescrption(title + getResources().getString(R.string.kakaotalk_txt2) + " " + weburl)
                        .build())
                .addButton(new ButtonObject(getResources().getString(R.string.kakao_btn),
                        LinkObject.newBuilder().setWebUrl(weburl)
                                .setMobileWebUrl(weburl)
                                .setAndroidExecutionParams("iwlink=" + weburl)
                                .setIosExecutionParams("iwlink=" + weburl)
                                .build()))
                .build();

        // The tracking log goes out before the send is attempted, so it is recorded even when the
        // send later fails.
        sendTrackingLog("C", goodsNo, "K");

        // A failure is only logged, and success does nothing further.
        KakaoLinkService.getInstance().sendDefault(this, params, new ResponseCallback<KakaoLinkResponse>() {
            @Override
            public void onFailure(ErrorResult errorResult) {
                Logger.e(errorResult.toString());
            }

            @Override
            public void onSuccess(KakaoLinkResponse result) {
            }
        });
    }

    /**
     * 사용자의 상태를 알아 kakao api 호출을 한다.
     */
    private void requestKakaoProfile() {
        // Asks for nickname, profile image and account email; the result itself is not read,
        // because success only serves as the trigger for a pending share.
        ArrayList<String> list = new ArrayList<String>();
        list.add("properties.nickname");
        list.add("properties.profile_image");
        list.add("kakao_account.email");

        UserManagement.getInstance().me(list, new MeV2ResponseCallback() {
            @Override
            public void onSuccess(MeV2Response result) {
                // kakaoLinkPending takes precedence over storyPending, and each flag is cleared
                // before its action runs, so one profile result starts at most one share.
                if(kakaoLinkPending) {
                    kakaoLinkPending = false;
                    sendKakaoLink(shareTitle,shareUrl,shareImageUrl,shareWidth,shareHeight);
                } else if(storyPending) {
                    storyPending = false;
                    checkStoryUser(shareUrl,shareTitle);
                }
            }

            @Override
            public void onFailure(ErrorResult errorResult) {
                // The failure message is built but not used, so a failed lookup ends the chain
                // without any feedback.
                String message = "failed to get user info. msg=" + errorResult;
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
            }
        });
    }

    /**
     * 로그인 이후의 callback으로 이 메소드가 호출된다.
     */
    protected void requestProfileOnLogin() {
        // Called both when the session is already open in startKakaoLogin and from
        // onSessionOpened, so both login paths end in the same profile request.
        requestKakaoProfile();
    }

    /**
     * K.story 프로필 정보를 받기 위해 요청한다.
     */
    public void requestStoryProfile(String url, String title) {
        // On success, StoryProfileCallback posts the link with the same url and title.
        KakaoStoryService.getInstance().requestProfile(new StoryProfileCallback(this,url,title));
    }

    /**
     * K.story 글 등록하기를 요청한다.
     */
    final void postKakaoStoryLink(String url, String title) throws KakaoParameterException {
        // The post is public and its text is the resource title, a newline, the title, a resource
        // suffix and the address; both app execution parameters are "iwlink=" plus the address.
        final PostRequest.StoryPermission permission = PostRequest.StoryPermission.PUBLIC;
        final String mainText = getResources().getString(R.string.kakaotalk_txt1)+"\n"+title+getResources().getString(R.string.kakaotalk_txt2)+" "+url;

        // Post Story Link
        KakaoStoryService.getInstance().requestPostLink(new StoryPostLinkCallback(this), url,
                mainText, permission, true, "iwlink=" + url, "iwlink=" + url, "", "");
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem runs only
     * for pages that manager does not already hold.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            // Creates new fragments and replaces the ones onCreate built just before constructing
            // the adapter; getItem hands out these instances.
            buyFragment = new BuyFragment();
            otherFragment = new ContentFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a configuration change the manager returns the restored fragment instead of
            // calling getItem, so the fields are reset here to the instances actually on screen
            // and the popup and WebView calls reach them.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                buyFragment = (BuyFragment) item;
            } else if (position == 1) {
                otherFragment = (ContentFragment) item;
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 return null; getCount limits the pager to those two.
            Fragment fragment = null;

            switch (position) {
                case 0:
                    fragment = buyFragment;
                    break;
                case 1:
                    fragment = otherFragment;
                    break;
            }

            return fragment;
        }
    }

    /**
     * Reads the member sequence from UserSession and sends it with the given code, id and action
     * to HouseApi; any exception is printed and swallowed, so tracking never interrupts a share.
     */
    private void sendTrackingLog(String code, String id, String action) {
        try {
            String mSeq = UserSession.getMemberSeq(getApplicationContext());
            HouseApi.sendShareTrackingData(requestCallback, mSeq, code, id, action);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both results are ignored, which makes tracking fire-and-forget.
     */
    ApiCallback requestCallback = new ApiCallback() {

        @Override
        public void onSuccess(JSONObject jo) {
        }

        @Override
        public void onFailure(int errorcode, String message) {

        }
    };

    /**
     * 카카오 세션 콜백 처리 class
     */
    public class KakaoSessionListener implements ISessionCallback {

        /**
         * hide keeps the dialog object so startKakaoLogin and checkStoryUser can show it again.
         */
        @Override
        public void onSessionOpened() {
            if(progressDialog != null) {
                progressDialog.hide();
            }
            Logger2.info("SessionCallback.onSessionOpened()");
            requestProfileOnLogin();
        }

        @Override
        public void onSessionOpenFailed(KakaoException exception) {
            // A failed open only hides the dialog; no pending share is run or cleared.
            if(progressDialog != null) {
                progressDialog.hide();
            }
        }
    }


    /**
     * 카카오 스토리 콜백의 default implementation 구현
     */
    abstract class StoryResponseCallback2<T> extends StoryResponseCallback<T> {

        /**
         * Shared failure handling for both story callbacks: log the error and dismiss the progress
         * dialog.
         */
        @Override
        public void onFailure(ErrorResult errorResult) {
            Logger.e("KakaoStoryResponseCallback : failure : " + errorResult);
            if(progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onNotKakaoStoryUser() {
            // A user without a story account gets only a log line, and the dialog stays as it was.
            Logger.d("not KakaoStory user");
        }

        @Override
        public void onNotSignedUp() {
            // Both an unregistered user and a closed session restart the login, whose success path
            // comes back through requestProfileOnLogin.
            startKakaoLogin();
        }

        @Override
        public void onSessionClosed(ErrorResult errorResult) {
            startKakaoLogin();
        }
    }



    /**
     * Pending-share flags read and cleared in requestKakaoProfile's success callback.
     */
    private boolean kakaoLinkPending = false;
    private boolean storyPending = false;


    /**
     * Used to stop or allow swiping between the two pages, going through CustomViewPager's touch
     * switch.
     */
    public void setSwipeEnabled(boolean isSwipeEnabled) {
        if(isSwipeEnabled) {
            viewPager.enableTouch();
        } else {
            viewPager.disableTouch();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        // The Kakao session gets the result first; when it consumes it, neither the superclass nor
        // the Facebook callback manager sees it.
        if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);

        // callbackManager is created in onCreate, which runs before any result can arrive.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        // Results without extras end here, so only results carrying a bundle reach the bank
        // payment fields.
        if (data == null || data.getExtras() == null) {
            return;
        }

        Bundle bundle = data.getExtras();

        // 뱅크페이 결과
        String resCode = bundle.getString("bankpay_code");
        // Either value may be null when the extra is absent; both are only logged.
        String resVal = bundle.getString("bankpay_value");
        Logger2.error("NICE","resCode : "+resCode);
        Logger2.error("NICE","resVal : "+resVal);
    }


    @Override
    public void onBackPressed() {
        // The first back press closes an open buy popup and keeps the screen; a later press leaves
        // the screen.
        if (buyFragment.popupOpen) {
            buyFragment.popupOpen = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                            buyFragment.webView.evaluateJavascript("javascript:fnCloseBuyPopup();", null);
                        }
                    }

                });
            } else {
                buyFragment.webView.loadUrl("javascript:fnCloseBuyPopup();");
            }
        } else {
            try {
                // Drops the last entry of the shared activity list, which onCreate appended for
                // this screen; on an empty list the index is -1 and the exception is caught.
                HouseApplication.activities.remove(HouseApplication.activities.size() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
            // Reverse slide, mirroring the entry animation used by openWebviewActivity.
            overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview_multi_remodeling);

        webViewMultiRemodelingActivity = this;

        // The application-wide list keeps at most four screens: adding a fifth gives size 5 > 4,
        // so the oldest one is finished and removed, leaving four.
        HouseApplication.activities.add(this);

        if (HouseApplication.activities != null && HouseApplication.activities.size() > 4) {
            HouseApplication.activities.get(0).finish();
            HouseApplication.activities.remove(0);
        }

        // Sets up the Facebook SDK and app event logging before the callback manager is created
        // further down.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(getApplicationContext(), getResources().getString(R.string.fb_app_id));

        HouseApplication application = (HouseApplication)getApplication();
        // Sends one screen view under this screen's name on every creation.
        analyticsTracker = application.getTracker(HouseApplication.TrackerType.APP_TRACKER);
        analyticsTracker.setScreenName("WebviewMultiRemodelingActivity");
        analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());

        /* 뒤로가기 버튼 */
        backButton = (ImageView) findViewById(R.id.imgBack_new);
        backButton.setOnClickListener(new BackButtonListener(this));

        homeButton = (ImageView) findViewById(R.id.imgHome_new);
        cartLayout = (RelativeLayout) findViewById(R.id.layoutCart_new);
        cartBadge = (ImageView) findViewById(R.id.imgCartCircle_new);

        shareLayout = (RelativeLayout) findViewById(R.id.layoutShare_new);
        shareLayout.setOnClickListener(clickListener);

        homeButton.setOnClickListener(clickListener);
        cartLayout.setOnClickListener(clickListener);

        /* Kakao share */
        // Facebook Callback
        this.callbackManager = CallbackManager.Factory.create();

        //Kakao Session Callback 초기화
        this.sessionCallback = new KakaoSessionListener();

        // The member sequence is RSA-encrypted and newlines are stripped from the encrypted string
        // before it is stored under "mSeq".
        String encMseq = new CryptoHelper().encryptRsa(UserSession.getMemberSeq(getApplicationContext())).replaceAll("\n", "");

        params = new HashMap<>();
        params.put("mSeq", encMseq);

        /* 프로그레스바 다이얼로그 */
        progressDialog = new Dialog(this, R.style.HouseDialog);
        // The progress dialog does not dim the page behind it, and setCancelable below lets the
        // user dismiss it with back.
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ProgressBar progressBar = new ProgressBar(this);

        progressDialog.addContentView(progressBar, layoutParams);
        progressDialog.setCancelable(true);

        Intent intent = getIntent();

        Logger2.debug("webview intent", intent.toString());

        /* url 검사후 webView */
        getUrl = getIntent();

        // An "url" extra takes priority; only when it is missing or empty is the Intent's data
        // checked for a deep link.
        if (getIntent().getStringExtra("url") != null && getIntent().getStringExtra("url").length() > 0) {
            currentUrl = getIntent().getStringExtra("url");
            myUrl = currentUrl;

            // Only goods detail pages show the cart entry and get a goodsNo; for any other address
            // the cart stays hidden and goodsNo stays null.
            if (currentUrl.contains("goods/detail.do?")) {
                cartLayout.setVisibility(View.VISIBLE);
                Logger2.debug("00000000-", currentUrl);
                if (currentUrl.contains("goodsNo") && currentUrl.contains("?")) {
                    // For an address ending in "goods/detail.do?goodsNo=123&page=2", the part
                    // after "?" is "goodsNo=123&page=2", myParam becomes "goodsNo=123" and goodsNo
                    // becomes "123".
                    String[] url = currentUrl.split("\\?");

                    String parameter = url[1];

                    Logger2.debug("000000 parameter", parameter);

                    String[] params = parameter.split("&");

                    Logger2.debug("000000 params", params[0]);

                    myParam = params[0];

                    // Every parameter containing "goodsNo" overwrites the value, so the last match
                    // wins, and the value is taken from after the first "=".
                    for (int i=0; i<params.length; i++) {
                        if (params[i].contains("goodsNo")) {
                            String[] goodsNoParams = params[i].split("=");

                            goodsNo = goodsNoParams[1];
                        }
                    }
                }
            } else {
                cartLayout.setVisibility(View.GONE);
            }

        } else {
            // ispmobile

            if (intent.getDataString() != null && intent.getDataString().startsWith("house_shopping://")) {
                String scheme = intent.getDataString();

                // A cancel link shows a one-button alert, and its cancel callback finishes the
                // screen; currentUrl then stays null.
                if (intent.getDataString().contains("ISPCancel")) {
                    MessageDialog paymentCancelDialog = new MessageDialog(this, new MessageDialog.MessageDialogListener() {
                        @Override
                        public void onOk() {

                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
                    paymentCancelDialog.showOneButtonAlert("결제정보", "결제가 취소 되었습니다.", false);
                    paymentCancelDialog.show();
                } else if (scheme.indexOf("https") >= 0) {
                    currentUrl = scheme.substring(scheme.indexOf("https"));
                    myUrl = currentUrl;
                }

            }

        }

        // The page to open first, 0 when the extra is absent.
        int currentItem = intent.getIntExtra("currentItem", 0);

        // These instances are replaced right away when the adapter is constructed just below, and
        // again by instantiateItem if the manager restores fragments.
        buyFragment = new BuyFragment();
        otherFragment = new ContentFragment();

        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs_new);
        firstTab = (TextView) findViewById(R.id.textTab_1_new);
        secondTab = (TextView) findViewById(R.id.textTab_2_new);

        // The null checks guard against running the setup twice; on a fresh instance both fields
        // are null, so each block runs once.
        if (pagerAdapter == null) {
            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), getApplicationContext());
        }

        if (viewPager == null) {
            viewPager = (CustomViewPager) findViewById(R.id.viewPager_new);
            // A limit of 2 keeps both pages alive, so the buy page's WebView and popup state
            // survive switching tabs.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(pageChangeListener);
        }

        viewPager.setCurrentItem(currentItem);

        if (currentItem == 0) {
            firstTab.setTextColor(getResources().getColor(R.color.tab_mainlist_selected));
            secondTab.setTextColor(getResources().getColor(R.color.tab_mainlist_unselected));
        } else {
            firstTab.setTextColor(getResources().getColor(R.color.tab_mainlist_unselected));
            secondTab.setTextColor(getResources().getColor(R.color.tab_mainlist_selected));
        }

        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs_new);
        // Links the tab layout to the pager after the adapter is attached, so its tabs follow the
        // two pages.
        tabLayout.setupWithViewPager(viewPager);

        firstTab.setOnClickListener(clickListener);
        secondTab.setOnClickListener(clickListener);

        // Relies on MainContentsActivity's static instance having been set; its badge is reset to
        // "0" whenever this screen opens.
        MainContentsActivity.mainContentsActivity.setBadgeVisibility("0");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The "webviewactivity" preference is true from onStart to onStop, so other code can tell
        // whether this screen is visible; it is cleared again here.
        PrefUtils.putBoolean(getApplicationContext(), "webviewactivity", false);

        // Unregistering prevents the session from calling back into a destroyed activity.
        Session.getCurrentSession().removeCallback(sessionCallback);

        // Recycles the view tree and requests garbage collection after the superclass teardown.
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        Runtime.getRuntime().gc();
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger2.debug("FirebaseAnalytics", "WebviewMultiRemodelingActivity");
        Bundle params = new Bundle();
        params.putString("screen_name", "WebviewMultiRemodelingActivity");
        // Logs a Firebase screen view on every resume, including returns from other screens.
        FirebaseAnalyticsHelper.getInstance(this).logEvent("screen_view", params);

        // cart
        cartCount = PrefUtils.getIntOrDefault(getApplicationContext(), "cartCount", 0);
        Logger2.debug("cartCount3", cartCount + "");

        // The badge is refreshed only while the "cartRefresh" preference is true, so otherwise the
        // new cartCount is stored but the badge keeps its previous state.
        if (PrefUtils.getBoolean(getApplicationContext(), "cartRefresh")) {
            updateCartBadge();

        }

        if (loginPending) {
            loginPending = false;
        }

        // The "order/cancelDetail" flag is only reset here; this screen takes no other action on
        // it.
        if (PrefUtils.getBoolean(getApplicationContext(), "order/cancelDetail"))  {
            PrefUtils.putBoolean(getApplicationContext(), "order/cancelDetail", false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Set on every start and cleared in onStop, so the flag tracks visibility across screen
        // switches.
        PrefUtils.putBoolean(getApplicationContext(), "webviewactivity", true);
    }

    @Override
    protected void onStop() {
        super.onStop();

        PrefUtils.putBoolean(getApplicationContext(), "webviewactivity", false);
    }

    /*
     * The top-level StoryUserCheckCallback and StoryProfileCallback of this package belong to
     * WebViewRemodelingActivity and WebViewMultiActivity; this screen's own pair (no file held it) is
     * nested here under the names its calls use.
     */
    class StoryUserCheckCallback extends StoryResponseCallback2<Boolean> {
        /**
         * Inner class, so its callbacks reach this activity's dialog and methods directly; the
         * activity argument is not stored.
         */
        final String url;
        final String title;

        StoryUserCheckCallback(WebviewMultiRemodelingActivity activity, String url, String title) {
            this.url = url;
            this.title = title;
        }

        @Override
        public void onSuccess(Boolean isStoryUser) {
            // The profile is requested whatever the Boolean result is, and the dialog is dismissed
            // once that request is made.
            Logger.d("check story user : " + isStoryUser);
            requestStoryProfile(url, title);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Last link of the story chain: a successful profile fetch posts the story link with the kept
     * url and title.
     */
    class StoryProfileCallback extends StoryResponseCallback2<ProfileResponse> {
        final String url;
        final String title;

        StoryProfileCallback(WebviewMultiRemodelingActivity activity, String url, String title) {
            this.url = url;
            this.title = title;
        }

        @Override
        public void onSuccess(ProfileResponse result) {
            Logger.d("succeeded to get story profile");
            try {
                // A parameter error from the post is printed and dropped, so the story share
                // silently ends.
                postKakaoStoryLink(url, title);
            } catch (KakaoParameterException e) {
                e.printStackTrace();
            }
        }
    }
}
