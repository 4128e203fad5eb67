package com.ixledor.interior.activity;

import com.google.android.gms.analytics.HitBuilders;
import com.kakao.kakaostory.response.ProfileResponse;
import com.tsengvn.typekit.TypekitContextWrapper;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WebViewMultiRemodelActivity extends BaseActivity {
    private SessionCallback currentActivityCallback;
    public static final String REMODEL_URL = "https://web.decorshop.example/";
    private ImageView backButton = null, homeButton = null;
    private Handler handler = new Handler();
    private RelativeLayout cartLayout;
    /**
     * Set in onCreate so that other classes can reach the most recently created instance.
     */
    public static WebViewMultiRemodelActivity webViewMultiRemodelActivity;
    private ImageView cartCircle;
    public static Intent getUrl = null;
    private CustomViewPager viewPager;
    private BuyFragment productFragment;
    private ContentFragment contentFragment;
    private TabLayout tabLayout;
    private ContentPagerAdapter pagerAdapter;
    private TextView firstTab;
    private TextView secondTab;
    /**
     * Static values shared across the app: onCreate fills myUrl and myParam from the launch URL,
     * and the share button reads imageUrl.
     */
    public static String myUrl = "";
    public static String myParam = "";
    public static String imageUrl = "";
    /**
     * Shared with PostLinkCallback and the story callbacks, which dismiss it when their requests
     * end.
     */
    Dialog loadingDialog = null;
    public static Tracker tracker;
    private boolean resumed = false;
    private RelativeLayout shareLayout;
    /**
     * Holds the RSA-encrypted member sequence under the key "mSeq", built once in onCreate.
     */
    private Map<String, String> seqParams = null;
    private String currentUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_constructre);
        webViewMultiRemodelActivity = this;
        HouseApplication.activities.add(this);
        // Caps the shared activity list at four entries: adding a fifth finishes and removes the
        // oldest one at index 0, which brings the size back to 4.
        if (HouseApplication.activities != null && HouseApplication.activities.size() > 4) {
            HouseApplication.activities.get(0).finish();
            HouseApplication.activities.remove(0);
        }
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(getApplicationContext(), getResources().getString(R.string.fb_app_id));

        // Get tracker.
        HouseApplication application = (HouseApplication) getApplication();
        tracker = application.getTracker(HouseApplication.TrackerType.APP_TRACKER);
        tracker.setScreenName("WebViewMultiRemodelActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        TextView title = (TextView) findViewById(R.id.title);

        backButton = (ImageView) findViewById(R.id.imgBack);
        backButton.setOnClickListener(new BackClickListener(this));
        homeButton = (ImageView) findViewById(R.id.imgHome);
        cartLayout = (RelativeLayout) findViewById(R.id.layoutCart);
        cartCircle = (ImageView) findViewById(R.id.imgCartCircle);

        shareLayout = (RelativeLayout) findViewById(R.id.layoutShare);
        shareLayout.setOnClickListener(clickListener);

        homeButton.setOnClickListener(clickListener);
        cartLayout.setOnClickListener(clickListener);

        // Created before any login can start so that onActivityResult can forward Facebook results
        // to it.
        callbackManager = CallbackManager.Factory.create();
        currentActivityCallback = new SessionCallback();

        CryptoHelper enc = new CryptoHelper();
        String mSeq = UserSession.getMemberSeq(getApplicationContext());
        mSeq = enc.encryptRsa(mSeq);
        // Removes line breaks so the encrypted value stays on a single line when it is sent as a
        // parameter.
        mSeq = mSeq.replaceAll("\n", "");
        seqParams = new HashMap<String, String>();
        seqParams.put("mSeq", mSeq);

        // Builds a cancelable spinner dialog with no dimming behind it; the Kakao and story flows
        // show, hide and dismiss it.
        loadingDialog = new Dialog(this, R.style.HouseDialog);
        loadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        loadingDialog.addContentView(new ProgressBar(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        loadingDialog.setCancelable(true);

        Intent extra = getIntent();
        String data = null;
        data = extra.toString();
        Logger2.debug("webview intent", data);


        // Keeps the launch intent in a static field, apart from currentUrl.
        getUrl = getIntent();
        if (getIntent().getStringExtra("url") == null || getIntent().getStringExtra("url").length() <= 0) {
            // intent의 url을 가져온다.
            if (extra.getDataString() != null && extra.getDataString().startsWith("house_shopping://")) {
                // A payment-cancel deep link shows a one-button alert, and pressing OK finishes
                // this screen instead of loading a page.
                if (extra.getDataString().contains("ISPCancel")) {
                    final MessageDialog dialog = new MessageDialog(this, new MessageDialog.MessageDialogListener() {

                        @Override
                        public void onOk() {
                            finish();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    dialog.showOneButtonAlert("결제정보", "결제가 취소 되었습니다.", false);
                    dialog.show();
                } else {
                    String dataId = extra.getDataString();
                    // Everything from the first "https" onward becomes currentUrl, so a link
                    // embedded after the scheme prefix is used as it stands. Data without "https"
                    // leaves currentUrl null.
                    if (dataId.indexOf("https") >= 0) {
                        currentUrl = extra.getDataString().substring(dataId.indexOf("https"));
                        myUrl = currentUrl;
                    }
                }
            }
        } else {
            currentUrl = getIntent().getStringExtra("url");
            myUrl = currentUrl;

            // The cart button appears only on goods-detail pages; on every other URL from the
            // extra it is hidden.
            if (currentUrl.contains("goods/detail.do?")) {
                cartLayout.setVisibility(View.VISIBLE);
                Logger2.debug("00000000-", currentUrl);
                if (currentUrl.contains("goodsNo") && currentUrl.contains("?")) {
                    // Only the text between the first and a possible second '?' is parsed. For a
                    // query "goodsNo=123&cate=5", myParam becomes "goodsNo=123" and goodsNo
                    // becomes "123".
                    String parameter = currentUrl.split("\\?")[1];
                    Logger2.debug("000000 parameter", parameter);
                    String[] params = parameter.split("&");
                    Logger2.debug("000000 params", params[0]);
                    myParam = params[0];
                    // If several parameters contain "goodsNo", the last one wins, because each
                    // match overwrites goodsNo.
                    for (int i = 0; i < params.length; i++) {
                        if (params[i].contains("goodsNo")) {
                            goodsNo = params[i].split("=")[1];
                        }
                    }
                }

            } else {
                cartLayout.setVisibility(View.GONE);
            }
        }

        // The "currentItem" extra picks the starting page, 0 by default, and the tab label colors
        // are set here to match it.
        int currentItem = getIntent().getIntExtra("currentItem", 0);
        productFragment = new BuyFragment();
        contentFragment = new ContentFragment();
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        firstTab = (TextView) findViewById(R.id.textTab_1);
        secondTab = (TextView) findViewById(R.id.textTab_2);
        // The null checks mean the adapter and pager are set up only once per instance. The
        // adapter's constructor creates the two fragments again, replacing the ones made just
        // above.
        if (pagerAdapter == null) {
            pagerAdapter = new ContentPagerAdapter(getSupportFragmentManager(), getApplicationContext());
        }
        if (viewPager == null) {
            viewPager = (CustomViewPager) findViewById(R.id.viewPager);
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


        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(viewPager);
        firstTab.setOnClickListener(clickListener);
        secondTab.setOnClickListener(clickListener);

        // Depends on MainContentsActivity.mainContentsActivity having already been set, since the
        // badge is cleared through that static instance.
        MainContentsActivity.mainContentsActivity.setBadgeVisibility("0");
    }

    /**
     * One listener serves home, cart, share and both tab labels, choosing the branch by the
     * clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgHome:
                    goHome();
                    break;
                case R.id.layoutCart:
                    openCart();
                    break;
                case R.id.layoutShare:
                    String shareImageUrl = WebViewMultiRemodelActivity.imageUrl;
                    if (shareImageUrl == null || shareImageUrl.length() <= 0) {
                        shareImageUrl = "http://decorshop.example/images/login_logo.png";
                    }
                    Logger2.debug("imageUrl", shareImageUrl);
                    // Shares currentUrl through the system chooser. A null or empty shareMessage
                    // is passed on as an empty string.
                    shareText(currentUrl, shareMessage != null && shareMessage.length() > 0 ? shareMessage : "");
                    break;
                case R.id.textTab_1:
                    viewPager.setCurrentItem(0);
                    firstTab.setTextColor(getResources().getColor(R.color.tab_mainlist_selected));
                    secondTab.setTextColor(getResources().getColor(R.color.tab_mainlist_unselected));
                    break;
                case R.id.textTab_2:
                    viewPager.setCurrentItem(1);
                    firstTab.setTextColor(getResources().getColor(R.color.tab_mainlist_unselected));
                    secondTab.setTextColor(getResources().getColor(R.color.tab_mainlist_selected));
                    // Moving to the content tab first closes any open buy popup, so it is not left
                    // open on the hidden page.
                    if (productFragment.popupOpen) {
                        productFragment.popupOpen = false;
                        // evaluateJavascript needs API 19 (KITKAT); older devices run the same
                        // function by loading a javascript: URL.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        productFragment.webView.evaluateJavascript("javascript:fnCloseBuyPopup();", null);
                                    }
                                }
                            });
                        } else {
                            productFragment.webView.loadUrl("javascript:fnCloseBuyPopup();");
                        }
                    }

                    break;
            }
        }
    };

    /**
     * Shows the loading dialog, tries to reopen a cached Kakao session, and registers
     * SessionCallback. An open session goes straight to onSessionReady; otherwise a full login
     * starts, and its result returns through onActivityResult and SessionCallback.
     */
    private void doKakaoLogin2() {
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.show();
        }
        Session.getCurrentSession().checkAndImplicitOpen();
        Session.getCurrentSession().addCallback(currentActivityCallback);
        if (Session.getCurrentSession().isOpened()) {
            Logger2.info("doKakaoLogin() : Session.getCurrentSession().isOpened()");
            onSessionReady();
        } else {
            Logger2.info("doKakaoLogin() : else");
            Session.getCurrentSession().open(AuthType.KAKAO_LOGIN_ALL, this);
        }
    }

    /**
     * Asks Kakao whether the user has a story account. StoryUserCallback continues the flow and
     * dismisses the dialog shown here.
     */
    private void checkStoryUser(String shareUrl, String shareTitle) {
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.show();
        }
        KakaoStoryService.getInstance().requestIsStoryUser(new StoryUserCallback(this, shareUrl, shareTitle));
    }

    private void openCart() {
        try {
            // Navigation failures are caught and printed, so a failed cart launch leaves this
            // screen as it is.
            String url = "https://shop.decorshop.example/cart/list.do";
            NavigationHelper.getInstance().startWebViewSingle(this, this, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goHome() {
        Intent intent = new Intent(this, MainContentsActivity.class);
        // CLEAR_TOP brings an existing MainContentsActivity to the front and removes the
        // activities above it; this one is then finished as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private String shareUrl = "", shareTitle = "", shareImageUrl = "";
    private String goodsNo = null;
    private String shareMessage = null;

    /**
     * Builds a feed message whose content and single button both link to shareUrl. The description
     * is title, resource text, a space and the URL. The button's "iwlink=" execution parameters
     * carry the URL to the app on Android and iOS.
     */
    private void sendKakaoLink(String shareTitle, String shareUrl, String shareImageUrl, int width, int height) {

        FeedTemplate params = FeedTemplate
                .newBuilder(ContentObject.newBuilder(getResources().getString(R.string.kakaotalk_txt1),
                        shareImageUrl,
                        LinkObject.newBuilder()
                                .setWebUrl(shareUrl)
                                .setMobileWebUrl(shareUrl)
                                .build())
                        .setDescrption(shareTitle + getResources().getString(R.string.kakaotalk_txt2) + " " + shareUrl)
                        .build())
                .addButton(new ButtonObject(getResources().getString(R.string.kakao_btn),
                        LinkObject.newBuilder()
                                .setWebUrl(shareUrl)
                                .setMobileWebUrl(shareUrl)
                                .setAndroidExecutionParams("iwlink=" + shareUrl)
                                .setIosExecutionParams("iwlink=" + shareUrl)
                                .build()))
                .build();

        // The share event is logged before the send, so it is recorded even if KakaoLink then
        // fails.
        logEvent("C", goodsNo, "K");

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
     * Receives the result of the session opened in doKakaoLogin2. Both outcomes hide the loading
     * dialog, and only a successful open continues to onSessionReady.
     */
    public class SessionCallback implements ISessionCallback {
        @Override
        public void onSessionOpened() {
            if (loadingDialog != null) {
                loadingDialog.hide();
            }
            Logger2.info("SessionCallback.onSessionOpened()");
            onSessionReady();
        }

        @Override
        public void onSessionOpenFailed(KakaoException exception) {
            if (loadingDialog != null) {
                loadingDialog.hide();
            }
        }
    }

    /**
     * Mark which share action should run once the Kakao profile request succeeds.
     */
    private boolean pendingKakaoLink = false;
    private boolean pendingStoryPost = false;

    /**
     * Runs once a Kakao session is open, whether it was already open or has just been logged into.
     */
    protected void onSessionReady() {
        requestKakaoProfile();
    }

    /**
     * Fetches the nickname, profile image and email. On success it resumes the pending share, with
     * KakaoLink taking precedence over the story post. Each flag is cleared before acting, so a
     * second success does not send the share again.
     */
    private void requestKakaoProfile() {
        final List<String> keys = new ArrayList<String>();
        keys.add("properties.nickname");
        keys.add("properties.profile_image");
        keys.add("kakao_account.email");
        UserManagement.getInstance().me(keys, new MeV2ResponseCallback() {
            @Override
            public void onSuccess(MeV2Response result) {
                if (pendingKakaoLink) {
                    pendingKakaoLink = false;
                    sendKakaoLink(shareTitle, shareUrl, shareImageUrl, feedWidth, feedHeight);
                } else if (pendingStoryPost) {
                    pendingStoryPost = false;
                    checkStoryUser(shareUrl, shareTitle);
                }
            }

            @Override
            public void onFailure(ErrorResult errorResult) {
                String message = "failed to get user info. msg=" + errorResult;
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
            }
        });
    }

    /**
     * Requests the story profile; StoryProfileCallback posts the link when it arrives.
     */
    public void requestStoryProfile(String shareUrl, String shareTitle) {
        KakaoStoryService.getInstance().requestProfile(new StoryProfileCallback(this, shareUrl, shareTitle));
    }

    /**
     * Shared handling for all story requests. A closed session or a user who has not signed up
     * restarts the login through doKakaoLogin2, while a failure is logged and ends the loading
     * dialog.
     */
    abstract class StoryCallback<T> extends StoryResponseCallback<T> {
        @Override
        public void onNotKakaoStoryUser() {
            Logger.d("not KakaoStory user");
        }

        @Override
        public void onSessionClosed(final ErrorResult errorResult) {
            doKakaoLogin2();
        }

        @Override
        public void onNotSignedUp() {
            doKakaoLogin2();
        }

        @Override
        public void onFailure(ErrorResult errorResult) {
            Logger.e("KakaoStoryResponseCallback : failure : " + errorResult);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Posts shareUrl publicly, forced to open externally, with "iwlink=" execution parameters and
     * an empty app id and version. The post text is resource text, a newline, the title, more
     * resource text, a space and the URL. PostLinkCallback receives the result.
     */
    final void postToStory(final String shareUrl, final String shareTitle) throws KakaoParameterException {
        PostRequest.StoryPermission storyPermission = PostRequest.StoryPermission.PUBLIC;
        boolean forceExternallyOpened = true;
        String urlInfoAndroid = "iwlink=" + shareUrl;
        String urlInfoIOS = "iwlink=" + shareUrl;
        String appId = "";
        String appVer = "";
        KakaoStoryService.getInstance().requestPostLink(new PostLinkCallback(this), shareUrl, getResources().getString(R.string.kakaotalk_txt1) + "\n" + shareTitle
                        + getResources().getString(R.string.kakaotalk_txt2) + " "
                        + shareUrl, storyPermission, forceExternallyOpened, urlInfoAndroid, urlInfoIOS,
                appId, appVer);
    }

    /**
     * Sends shareUrl alone as plain text through the chooser.
     */
    private void shareText(String shareUrl, String shareTitle) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        startActivity(Intent.createChooser(intent, "공유"));

        // goodsNo is null on pages other than goods details, and the resulting exception is caught
        // here, so no share event is logged for those pages.
        try {
            if (goodsNo.length() > 0) {
                logEvent("G", goodsNo, "E");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int feedWidth, feedHeight;
    private CallbackManager callbackManager;
    /**
     * Reads the plain member sequence, unlike the encrypted seqParams, and sends it to HouseApi
     * with the position and method codes. Exceptions are caught so that a tracking error does not
     * break the share flow.
     */
    private void logEvent(String pos, String posVal, String method) {
        try {
            String mSeq = UserSession.getMemberSeq(getApplicationContext());
            HouseApi.sendShareTrackingData(apiCallback, mSeq, pos, posVal, method);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Share tracking responses are ignored whether they succeed or fail.
     */
    ApiCallback apiCallback = new ApiCallback() {
        @Override
        public void onSuccess(JSONObject result) {
        }

        @Override
        public void onFailure(int code, String message) {

        }
    };

    /**
     * Loaded from the "cartCount" preference on every resume, defaulting to 0.
     */
    private int cartCount = 0;

    /**
     * The badge circle is visible only for a positive count: 0 hides it and 3 shows it.
     */
    public void updateCartBadge() {

        Logger2.debug("cartCount2", cartCount + "");
        cartCircle.setVisibility(cartCount > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Kakao's session gets the result first; when it consumes it, the method returns before
        // the superclass and Facebook see it.
        if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // results without data carry no payment values
        if (data == null || data.getExtras() == null) {
            return;
        }
        // The bankpay values are only logged; nothing else reads them.
        Bundle bundle = data.getExtras();
        String code = bundle.getString("bankpay_value");
        Logger2.error("NICE", "resCode : " + bundle.getString("bankpay_code"));
        Logger2.error("NICE", "resVal : " + code);
    }

    @Override
    public void onBackPressed() {
        // While the buy popup is open, the back key closes it and the screen stays.
        if (productFragment.popupOpen) {
            productFragment.popupOpen = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            productFragment.webView.evaluateJavascript("javascript:fnCloseBuyPopup();", null);
                        }
                    }
                });
            } else {
                productFragment.webView.loadUrl("javascript:fnCloseBuyPopup();");
            }
        } else {
            try {
                // Removes the last entry of the shared activity list. An empty list throws, and
                // that exception is caught so that finish still runs.
                int size = HouseApplication.activities.size() - 1;
                HouseApplication.activities.remove(size);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
            overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
        }
    }

    /**
     * Keeps the tab label colors in step with swipes. Leaving page 0 while the buy popup is open
     * closes the popup.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                firstTab.setTextColor(getResources().getColor(R.color.tab_mainlist_selected));
                secondTab.setTextColor(getResources().getColor(R.color.tab_mainlist_unselected));
            } else {
                firstTab.setTextColor(getResources().getColor(R.color.tab_mainlist_unselected));
                secondTab.setTextColor(getResources().getColor(R.color.tab_mainlist_selected));
            }

            if (productFragment.popupOpen && position != 0) {
                productFragment.popupOpen = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                productFragment.webView.evaluateJavascript("javascript:fnCloseBuyPopup();", null);
                            }
                        }
                    });
                } else {
                    productFragment.webView.loadUrl("javascript:fnCloseBuyPopup();");
                }
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /**
     * Serves exactly two pages from the activity's fragment fields: 0 is the buy page and 1 is the
     * content page. Any other position would return null, but getCount never allows one.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {
        public ContentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            productFragment = new BuyFragment();
            contentFragment = new ContentFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = productFragment;
                    break;
                case 1:
                    fragment = contentFragment;
                    break;
            }
            return fragment;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        PrefUtils.putBoolean(getApplicationContext(), "webviewactivity", false);
        // Recycles the view tree's resources and requests garbage collection once the screen is
        // gone.
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        Runtime.getRuntime().gc();

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug("FirebaseAnalytics", "WebViewMultiRemodelActivity");
        Bundle params = new Bundle();
        params.putString("screen_name", "WebViewMultiRemodelActivity");
        FirebaseAnalyticsHelper.getInstance(this).logEvent("screen_view", params);
        // The count is reloaded each time, but the badge is redrawn only when "cartRefresh" is
        // set; otherwise the circle keeps its last state.
        cartCount = PrefUtils.getIntOrDefault(getApplicationContext(), "cartCount", 0);
        Logger2.debug("cartCount3", cartCount + "");
        if (PrefUtils.getBoolean(getApplicationContext(), "cartRefresh")) {
            updateCartBadge();
        }
        if (resumed) {
            resumed = false;
        }
        // A set "order/cancelDetail" flag is cleared here and nothing else is done with it.
        if (PrefUtils.getBoolean(getApplicationContext(), "order/cancelDetail")) {
            PrefUtils.putBoolean(getApplicationContext(), "order/cancelDetail", false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // "webviewactivity" is true only while the screen is started; onStop and onDestroy set it
        // back to false.
        PrefUtils.putBoolean(getApplicationContext(), "webviewactivity", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PrefUtils.putBoolean(getApplicationContext(), "webviewactivity", false);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that Typekit fonts apply to this screen's views.
        super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
    }

    /*
     * The top-level StoryUserCallback and StoryProfileCallback of this package belong to
     * WebViewMultiActivity and WebViewRemodelingActivity; this screen's own pair (no file held it)
     * is nested here under the names its calls use.
     */
    class StoryUserCallback extends StoryCallback<Boolean> {
        final String shareUrl;
        final String shareTitle;

        /**
         * Keeps the share URL and title so they can be passed on to the story profile request.
         */
        StoryUserCallback(WebViewMultiRemodelActivity activity, String shareUrl, String shareTitle) {
            this.shareUrl = shareUrl;
            this.shareTitle = shareTitle;
        }

        @Override
        public void onSuccess(Boolean isStoryUser) {
            Logger.d("check story user : " + isStoryUser);
            requestStoryProfile(shareUrl, shareTitle);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Final step before posting: once the story profile arrives, it posts the stored URL and
     * title.
     */
    class StoryProfileCallback extends StoryCallback<ProfileResponse> {
        final String shareUrl;
        final String shareTitle;

        StoryProfileCallback(WebViewMultiRemodelActivity activity, String shareUrl, String shareTitle) {
            this.shareUrl = shareUrl;
            this.shareTitle = shareTitle;
        }

        @Override
        public void onSuccess(ProfileResponse result) {
            Logger.d("succeeded to get story profile");
            try {
                postToStory(shareUrl, shareTitle);
            } catch (KakaoParameterException e) {
                e.printStackTrace();
            }
        }
    }
}
