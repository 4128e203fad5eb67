/*
 * Drives the app's launch screen. It records launch analytics and screen size, registers the
 * device with its push token in the background, and gathers a landing target into the landing
 * fields from Branch, Airbridge, browser links, dynamic links or push extras. About two seconds
 * after Branch reports its referral data, checkAppVersion runs. A member who is not logged in gets
 * the login buttons and intro pager; a logged-in member is checked against the server's app
 * version and then logged in again silently with the last Facebook, Kakao or email method. Social
 * logins pass through requestJoinCheck, which either logs in at once or first opens the terms
 * screen with request code 104, and each saved login calls openMainActivity, which forwards the
 * landing fields and finishes this screen.
 */
package com.ixledor.interior.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import co.ab180.airbridge.Airbridge;
import co.ab180.airbridge.AirbridgeCallback;
import co.ab180.airbridge.event.StandardEventCategory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.login.EmailLoginActivity;
import com.ixledor.interior.activity.login.JoinActivity;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api2.ApiClient;
import com.ixledor.interior.api2.ResponseListener;
import com.ixledor.interior.model2.JoinResult;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefKeys;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.dialog.MessageDialog;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.LoginButton;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.response.MeV2Response;
import com.kakao.util.exception.KakaoException;
import com.kakao.util.helper.log.Logger;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;

/**
 * Login progress lives in fields shared by asynchronous callbacks. The social profile fields set
 * when a profile loads are read again when the terms screen returns, and the landing fields set by
 * the link parsers are read when openMainActivity builds its intent.
 */
public class IntroActivity extends BaseActivity {
    private ImageView logoImage = null;
    private ViewPager viewPager = null ;
    private TabLayout tabLayout = null ;
    private LinearLayout loginLayout = null ;
    /**
     * Pager images in fixed order. initViews copies them into backgroundList, whose size is the
     * pager's page count, so adding an id here adds a page.
     */
    private final int[] backgroundIds = new int[] {
            R.mipmap.bg01, R.mipmap.bg02, R.mipmap.bg03, R.mipmap.bg04, R.mipmap.bg05
    };
    Handler mHandler = new Handler();
    private ArrayList<Integer> backgroundList = null ;
    private IntroPagerAdapter pagerAdapter = null ;
    private TextView facebookButton = null, kakaoButton = null, emailButton = null ;
    private LoginButton kakaoLoginButton ;
    private ApiClient apiClient ;
    private RelativeLayout rootLayout ;
    /**
     * Background task that registers the device once the push token arrives; kept so onDestroy can
     * cancel it.
     */
    private AsyncTask<Void, Void, Void> pushTask = null ;
    /**
     * Screen metrics are filled in onCreate and also written to preferences for other screens to
     * read.
     */
    private float screenWidth = 0.0f ;
    private float density = 0.0f, screenHeight = 0.0f;
    private float screenWidthDp = 0.0f;

    /**
     * Assigned from getIntent in every onResume and read by the push branch of parseLandingUri, so
     * that branch can only run after onResume has set it.
     */
    private Intent launchIntent ;

    private KakaoSessionCallback kakaoSessionCallback = null;
    /**
     * Set in onKakaoUserLoaded and sent as a decimal string to kakaoLogin, both right after the
     * join check and after the terms screen returns.
     */
    private long kakaoUserId = 0 ;

    /**
     * Receives the Facebook login result that onActivityResult forwards; without that forwarding
     * the FacebookCallback registered in loginWithFacebook would not be called.
     */
    private CallbackManager facebookCallbackManager = null;

    /**
     * Built on the application context in onCreate and only hidden when a Kakao session opens; it
     * stays null if constructing it throws.
     */
    private Dialog progressDialog = null ;
    private Tracker tracker;
    private TextView joinButton ;
    /**
     * Landing target gathered from deep links or push extras. A later source overwrites an earlier
     * one, and openMainActivity forwards these only when landingType is non-empty.
     */
    private String landingType = null;
    private String landingKey = null;
    private String landingContent = null;
    private String videoYn = null;
    private String pushNo = null;
    /**
     * True when the push intent reports it came from the main screen; when false, parseLandingUri
     * resets the stored landing preferences.
     */
    private boolean fromMain = false;
    /**
     * Set from the server's mandatoryYn flag. It picks which update dialog checkAppVersion shows
     * and is passed on to the one-button alert.
     */
    private boolean mandatoryUpdate = false;
    /**
     * Device id read from preferences when a social profile loads, then sent with the Kakao or
     * Facebook login call, including the one made after the terms screen.
     */
    private String uuid;

    /**
     * Delay for the postDelayed calls that start silent logins or open the main screen. It stays 0
     * in this class, so those runnables run on the next pass of the main message loop, after the
     * current callback returns.
     */
    private int splashDelay = 0;
    /**
     * Read from the login response and passed to the main screen as the openTopic extra.
     */
    private boolean openTopic = false;

    private AppEventsLogger appEventsLogger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);



        // ApiClient is created only here, and requestJoinCheck is its only user.
        if (apiClient == null) {
            apiClient = new ApiClient(this);
        }

        FirebaseAnalyticsHelper.getInstance(this).logEvent("app_open", null);
        // initWriteDataNo here and initTodayCheck below seed default preference values, so later
        // readers find a stored value instead of null.
        initWriteDataNo();
        PrefKeys.remove(getApplicationContext(), "video_change");
        HouseApplication application = (HouseApplication)getApplication();
        tracker = application.getTracker(HouseApplication.TrackerType.APP_TRACKER);
        tracker.setScreenName("IntroActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Besides the Google Analytics screen view, a Criteo app-launch event is sent through the
        // application's shared event service on each creation of this screen.
        com.criteo.events.AppLaunchEvent criteoEvent = new com.criteo.events.AppLaunchEvent();
        HouseApplication.criteoEventService.send(criteoEvent);

        appEventsLogger = AppEventsLogger.newLogger(this);

        // Pixel size comes from the default display and density from the resources. For example,
        // 1080 px at density 2.75 gives 392.7, truncated to 392, which is stored as
        // screenwidth_density; the raw pixel width and height are stored alongside it.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = getResources().getDisplayMetrics().density;
        screenWidth = (float) metrics.widthPixels;
        screenHeight = (float) metrics.heightPixels;
        screenWidthDp = (int) (screenWidth / density);
        PrefUtils.putInt(getApplicationContext(), "screenwidth_density", (int) screenWidthDp);

        PrefUtils.putInt(getApplicationContext(), "screen_width", (int) screenWidth);
        PrefUtils.putInt(getApplicationContext(), "screen_height", (int) screenHeight);

        facebookCallbackManager = CallbackManager.Factory.create();


        // Built inside a try so that a failure while constructing it leaves progressDialog null,
        // which onSessionOpened checks before hiding it.
        try {
            progressDialog = new Dialog(getApplicationContext(), R.style.HouseDialog);
            ProgressBar progressbar = new ProgressBar(getApplicationContext());
            progressDialog.addContentView(progressbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The token arrives asynchronously. The listener is bound to this activity, and
        // onPushTokenReady stores the token and starts device registration off the main thread.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, tokenResult -> {
            onPushTokenReady(tokenResult);
        });
        initViews();
        initTodayCheck();
        HouseApplication.setActivityCount(0);
    }

    /**
     * Seeds SAVE_WRITE_DATA_NO with "0" only when the stored value is null. If the read throws,
     * writeDataNo stays the empty string and nothing is written.
     */
    private void initWriteDataNo() {
        String writeDataNo = "";
        try{
            writeDataNo = PrefKeys.getString(getApplicationContext(),PrefKeys.SAVE_WRITE_DATA_NO);
        }catch(Exception e){
            e.printStackTrace();
        }
        if(writeDataNo == null){
            PrefKeys.putString(getApplicationContext(),PrefKeys.SAVE_WRITE_DATA_NO,"0");
        }
    }

    /**
     * Runs on an AsyncTask thread, started from onPushTokenReady or from the version-check retry.
     * It stores the device id, push key and app version name, sends them with OS version, model
     * and member sequence to HouseApi.registerDevice, and only logs any exception, such as a
     * missing package. The local uuid shadows the field of the same name, so the field is not
     * changed here.
     */
    private void initDevice(String pushKey) {
        try {
            String uuid = UserSession.getDeviceId(this);
            if (!TextUtils.isEmpty(uuid)) {
                PrefUtils.putString(this, "uuid", uuid);
            }
            String osversion = Build.VERSION.RELEASE;
            String model = Build.MODEL;

            // An empty token is not stored, so the push_key preference keeps its previous value
            // while registration sends an empty string.
            if (!TextUtils.isEmpty(pushKey)) {
                PrefUtils.putString(getApplicationContext(), "push_key", pushKey);
            } else {
                pushKey = "";
            }
            String curVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            if (!TextUtils.isEmpty(curVersionName)) {
                PrefUtils.putString(getApplicationContext(), "curAppVersion", curVersionName);
            }

            // member_mseq is empty when no member is logged in; it is sent as "" so the request
            // never carries null.
            String mseq = PrefUtils.getString(getApplicationContext(), "member_mseq");
            if (TextUtils.isEmpty(mseq)) {
                mseq = "";
            }


            HouseApi.registerDevice(deviceRegisterCallback, uuid, osversion, model, pushKey, "android", curVersionName, mseq);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "IntroActivity initDevice.. e=" + e.getMessage());
        }
    }

    /**
     * Builds the splash image, the intro pager and the login buttons. The pager starts hidden
     * until checkAppVersion, checkAutoLogin or a failure path decides the login screen should
     * show.
     */
    private void initViews() {
        logoImage = (ImageView)findViewById(R.id.logo_img);
        ArrayList<Integer> number_array = new ArrayList<Integer>();
        number_array.add(0);
        number_array.add(1);
        number_array.add(2);
        number_array.add(3);
        number_array.add(4);
        Collections.shuffle(number_array);

        backgroundList = new ArrayList<Integer>();

        ArrayList<Integer> bgArray = new ArrayList<Integer>();

        bgArray.add(R.mipmap.bg1);
        bgArray.add(R.mipmap.bg2);
        bgArray.add(R.mipmap.bg3);
        bgArray.add(R.mipmap.bg4);
        bgArray.add(R.mipmap.bg5);


        // The shuffle picks a random splash image on each launch: only the first element after
        // shuffling is loaded into logoImage, cropped to fill it.
        Collections.shuffle(bgArray);

        // backgroundList keeps backgroundIds in declared order. It is filled before the adapter is
        // created, because getCount reads its size.
        for(int i=0; i<backgroundIds.length; i++) {
            backgroundList.add(backgroundIds[i]);
        }

        Glide.with(getApplicationContext()).load(bgArray.get(0)).apply(RequestOptions.centerCropTransform()).into(logoImage);


        viewPager = (ViewPager)findViewById(R.id.viewPager);
        // The adapter is created and attached only while the field is null, so a repeated call
        // keeps the existing adapter.
        if (pagerAdapter == null) {
            pagerAdapter = new IntroPagerAdapter(getApplicationContext());
            viewPager.setAdapter(pagerAdapter);
        }
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // setupWithViewPager creates one tab per adapter page, five here, which the loop below
        // then spaces.
        tabLayout.setupWithViewPager(viewPager);


        // The TabLayout's first child holds the tab views. Each gets 3 dp left and right margins
        // and a relayout, so the page indicators are spaced apart.
        for (int i=0; i < tabLayout.getTabCount(); i++) {
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(ImageUtils.dpToPx(getApplicationContext(), 3), 0, ImageUtils.dpToPx(getApplicationContext(), 3), 0);
            tab.requestLayout();
        }

        viewPager.setVisibility(View.GONE);

        PrefUtils.putBoolean(getApplicationContext(), "need_noticount_refresh", true);


        rootLayout = (RelativeLayout)findViewById(R.id.layout_root);
        loginLayout = (LinearLayout)findViewById(R.id.layout_longin);
        facebookButton = (TextView)findViewById(R.id.tvLoginFacebook);
        kakaoButton = (TextView)findViewById(R.id.tvLoginKakao);
        emailButton = (TextView)findViewById(R.id.tvLoginEmail);
        joinButton = (TextView)findViewById(R.id.tvLoginJoin);

        facebookButton.setOnClickListener(clickListener);
        // The session callback is registered here, so any Kakao session opened later, by the
        // button or by checkAutoLogin, reaches onSessionOpened; onDestroy removes it.
        kakaoSessionCallback = new KakaoSessionCallback();
        Session.getCurrentSession().addCallback(kakaoSessionCallback);
        // The visible Kakao text button passes its click to the Kakao SDK LoginButton. The field
        // is read at click time, so assigning it at the end of this method is enough.
        kakaoButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                kakaoLoginButton.performClick();
            }
        });


        emailButton.setOnClickListener(clickListener);


        joinButton.setOnClickListener(clickListener);


        kakaoLoginButton = (LoginButton) findViewById(R.id.btn_kakao_login);
    }

    /**
     * Seeds today_check with a fixed initial value when the stored value is null. As in
     * initWriteDataNo, a read that throws leaves the empty string and skips the write.
     */
    private void initTodayCheck(){
        String today_check = "";
        try {
            today_check = PrefKeys.getString(getApplicationContext(),"today_check");

        }catch(Exception e){
            e.printStackTrace();
        }
        if(today_check == null){
            PrefKeys.putString(getApplicationContext(),"today_check","19000101");
        }

    }

    /**
     * Shared listener for the Facebook, email and join buttons, dispatched on view id. The Kakao
     * text button has its own listener, set in initViews.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch(view.getId()) {
                case R.id.tvLoginFacebook:
                    loginWithFacebook();

                    break;


                case R.id.tvLoginKakao:
                    loginWithKakao();
                    break;

                case R.id.tvLoginEmail:
                    openEmailLogin();
                    break;

                case R.id.tvLoginJoin:
                    openJoinActivity();
                    break;
            }
        }
    };


    /**
     * Called from the Facebook button and from checkAutoLogin when the last join type was F. The
     * button stays disabled until a later path enables it again: cancel, error, a null profile, a
     * failed join check or the login response.
     */
    private void loginWithFacebook() {
        facebookButton.setEnabled(false);

        tracker.setScreenName("FacebookLogin");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        Logger2.logDebug("FirebaseAnalytics", "FacebookLogin");

        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "FacebookLogin");

        com.ixledor.interior.common.FirebaseAnalyticsHelper.getInstance(this).logEvent("screen_view", bundle);

        // This call only starts the SDK login. Its result comes back through onActivityResult into
        // facebookCallbackManager, which happens after the callback below is registered.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Once logged in, a Graph "me" request with the new access token asks for id, name
                // and email, and the resulting JSON goes to onFacebookUserLoaded.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        onFacebookUserLoaded(object);
                    }
                });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                facebookButton.setEnabled(true);
            }

            @Override
            public void onError(FacebookException exception) {
                Logger2.logDebug("facebook exception", exception.toString());
                facebookButton.setEnabled(true);
            }
        });
    }


    /**
     * Registers the shared session callback and tries to open the Kakao session from a stored
     * token; a successful open continues in onSessionOpened.
     */
    private void loginWithKakao() {
        Session.getCurrentSession().addCallback(kakaoSessionCallback);
        Session.getCurrentSession().checkAndImplicitOpen();
        // 카카오 로그인 처리
    }


    /**
     * Runs about two seconds after Branch returns its referral data, or at once if Branch setup
     * throws in onStart. A member who is not logged in skips the version check and sees the login
     * screen. Otherwise the server's version decides between an update dialog and checkAutoLogin.
     */
    private void checkAppVersion() {

        try {

            boolean isMemberLogined = PrefUtils.getBoolean(getApplicationContext(), "member_logined");
            if (!isMemberLogined) {
                loginLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                logoImage.setVisibility(View.GONE);
            } else {

                HouseApi.getAppVersion(new ApiCallback() {
                    // Snackbar action. It re-registers the device on a background thread and
                    // repeats the version request at the same time; neither waits for the other.
                    private void retry(View v) {
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                String pushKey = PrefUtils.getString(getApplicationContext(), "push_key");

                                initDevice(pushKey);
                                return null;
                            }
                        }.execute();

                        checkAppVersion();
                    }

                    @Override
                    public void onFailure(int statusCode, String errorResponse) {
                        try {

                            Logger2.logVerbose("NHS", "requestAppVersion onFailed.. resultCode=" + statusCode + ", error=" + errorResponse);
                            String msg = "";
                            String btnText = "";
                            // The message depends on connectivity: with a network, the generic
                            // error text and an OK label; without one, a disconnected message and
                            // a retry label. Either button runs retry.
                            if (UserSession.isNetworkAvailable(getApplicationContext())) {
                                msg = getResources().getString(R.string.kakao_story_error);
                                btnText = getResources().getString(R.string.button_ok);
                            } else {
                                msg = getResources().getString(R.string.error_msg_network_disconnected);
                                btnText = getResources().getString(R.string.title_retry);
                            }
                            // LENGTH_INDEFINITE keeps the bar on screen until its action is
                            // tapped, so after a failed version request the launch waits on the
                            // user.
                            Snackbar snackbar = Snackbar
                                    .make(rootLayout, msg, Snackbar.LENGTH_INDEFINITE)
                                    .setAction(btnText, v -> retry(v));

                            snackbar.show();
                        } catch (Exception e) {
                            Logger2.logVerbose("NHS", "requestAppVersion onFailed.. Exception=" + e.getMessage());
                        }


                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        try {
                            if (data != null && ResponseParser.isSuccess(data)) {
                                Logger2.logDebug("NHS", "requestAppVersion onSuccess.. data=" + data.toString());

                                // The mandatory flag is stored in a field because
                                // showMandatoryUpdateDialog passes it to the dialog.
                                mandatoryUpdate = ResponseParser.getYesNo(data, "mandatoryYn");
                                String latestVersion = ResponseParser.getString2(data, "version");

                                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                                String currentVersion = packageInfo.versionName;
                                String msg = ResponseParser.getString2(data, "msg");


                                // A dialog appears only when the server version is strictly newer.
                                // For example, server 2.10 against installed 2.9 compares as 1 and
                                // shows a dialog; equal or older versions go straight to
                                // checkAutoLogin.
                                if (compareVersions(latestVersion, currentVersion) > 0) {
                                    if (mandatoryUpdate) {
                                        showMandatoryUpdateDialog(msg);
                                    } else {
                                        showOptionalUpdateDialog(msg);
                                    }
                                } else {
                                    checkAutoLogin();
                                }
                            } else {
                                // A null or unsuccessful response is only logged, and no screen
                                // change follows it.
                                Logger2.logVerbose("NHS", "requestAppVersion onSuccess.. data is null");
                            }
                        } catch (Exception e) {
                            Logger2.logVerbose("NHS", "requestAppVersion onSuccess.. Exception=" + e.getMessage());
                        }
                    }
                });
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "checkAppVersion Exception=" + e.getMessage());
        }
    }

    /**
     * Compares dot-separated versions segment by segment as integers, after dropping non-digit
     * characters, and treats a missing or empty segment as 0. For example, "1.2" and "1.2.0" are
     * equal, "1.3-rc" counts as 1.3, and "2.10" is newer than "2.9". Only the sign of the first
     * non-zero Integer.compare matters. A segment longer than an int can hold makes parseInt
     * throw, and the caller's catch logs it.
     */
    private int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].replaceAll("\\D", "") : "";
            String q = i < y.length ? y[i].replaceAll("\\D", "") : "";
            int c = Integer.compare(p.isEmpty() ? 0 : Integer.parseInt(p), q.isEmpty() ? 0 : Integer.parseInt(q));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * OK opens the app's store listing and closes this screen; cancel carries on with
     * checkAutoLogin as if no update were available.
     */
    private void showOptionalUpdateDialog(String msg) {
        MessageDialog dialog = new MessageDialog(IntroActivity.this, new MessageDialog.MessageDialogListener() {
            @Override
            public void onOk() {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse("market://details?id=com.ixledor.interior"));
                startActivity(i);
                finish();
            }
            @Override
            public void onCancel() {
                checkAutoLogin();
            }
        });
        dialog.showTitleMessage(getResources().getString(R.string.title_update), msg);
        dialog.show();
    }


    /**
     * Picks the silent re-login from last_jointype. F repeats Facebook login, K reopens the Kakao
     * session, and E logs in with saved credentials only when member_auto_login is on. Any other
     * value, an exception such as one from a null join type, or a member who is not logged in
     * shows the login screen instead.
     */
    private void checkAutoLogin() {

        boolean logined = PrefUtils.getBoolean(getApplicationContext(), "member_logined");
        boolean autoLogin = PrefUtils.getBoolean(getApplicationContext(), "member_auto_login");

        if (logined) {
            String joinType = "";
            try {
                joinType = PrefUtils.getString(getApplicationContext(), "last_jointype");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (joinType.equalsIgnoreCase("F")) {
                    // The login buttons are hidden while the silent login runs; the failure paths
                    // of that login make them visible again.
                    loginLayout.setVisibility(View.INVISIBLE);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loginWithFacebook();
                        }
                    }, splashDelay);

                } else if (joinType.equalsIgnoreCase("K")) {
                    loginLayout.setVisibility(View.INVISIBLE);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // checkAndImplicitOpen returns false when no usable stored session
                            // exists, and the login screen is shown here. True means
                            // onSessionOpened will carry the flow on.
                            boolean result = Session.getCurrentSession().checkAndImplicitOpen();
                            if (!result) {
                                Logger2.logDebug("kakao prob", "Kakao login fail");
                                loginLayout.setVisibility(View.VISIBLE);
                                viewPager.setVisibility(View.VISIBLE);
                                logoImage.setVisibility(View.GONE);
                            } else {
                                Logger2.logDebug("kakao prob", "Kakao login ok");
                            }
                        }
                    }, splashDelay);

                } else if (joinType.equalsIgnoreCase("E")) {
                    if (autoLogin) {
                        loginLayout.setVisibility(View.INVISIBLE);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                loginWithSavedEmail();
                            }
                        }, splashDelay);
                    } else {
                        loginLayout.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.VISIBLE);
                        logoImage.setVisibility(View.GONE);
                    }
                } else {
                    Logger2.logDebug("prob", "joinType nothing");
                    loginLayout.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.VISIBLE);
                    logoImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                loginLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                logoImage.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            logoImage.setVisibility(View.GONE);
        }
    }

    /**
     * Logs an app_login event of type e, then sends the saved email, password and stored uuid to
     * HouseApi.login. The outcome is handled by emailLoginCallback.
     */
    private void loginWithSavedEmail() {
        Bundle params = new Bundle();
        params.putString("login_type", "e");
        appEventsLogger.logEvent("app_login", params);

        com.ixledor.interior.common.FirebaseAnalyticsHelper.getInstance(this)
                .logEvent("app_login", params);

        String uuid = PrefUtils.getString(getApplicationContext(), "uuid");
        String email = PrefUtils.getString(getApplicationContext(), "member_email");
        String password = PrefUtils.getString(getApplicationContext(), "member_password");



        try {
            HouseApi.login(emailLoginCallback, email, password, uuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Used after the join screen returns RESULT_OK. When auto login is on and both saved email and
     * password are non-empty, it logs in directly; otherwise it opens the email login screen with
     * request code 103. This path takes the uuid from UserSession.getUuid rather than from
     * preferences.
     */
    private void tryAutoLogin() {
        boolean autoLoginEnabled = PrefUtils.getBoolean(getApplicationContext(), "member_auto_login");
        if (autoLoginEnabled) {
            try {
                String joinEmail = PrefUtils.getString(getApplicationContext(), "member_email");
                String joinPassword = PrefUtils.getString(getApplicationContext(), "member_password");
                String curUuid = UserSession.getUuid();
                if (joinEmail != null && joinEmail.length() > 0 && joinPassword != null && joinPassword.length() > 0) {
                    HouseApi.login(emailLoginCallback, joinEmail, joinPassword, curUuid);
                } else {
                    openEmailLogin();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            openEmailLogin();
        }
    }


    /**
     * Keeps the Kakao id, nickname and thumbnail in fields, because they are needed again if the
     * terms screen must come first, then asks the server whether this id has joined. A null
     * profile ends the flow with no further action.
     */
    private void onKakaoUserLoaded(MeV2Response result) {
        if (result != null) {
            Bundle params = new Bundle();
            params.putString("login_type", "k");

            appEventsLogger.logEvent("app_login", params);

            com.ixledor.interior.common.FirebaseAnalyticsHelper.getInstance(this).logEvent("app_login", params);
            kakaoUserId = result.getId();
            userName = result.getNickname();
            profileImageUrl = result.getThumbnailImagePath();
            uuid = PrefUtils.getString(getApplicationContext(), "uuid");

            requestJoinCheck(String.valueOf(kakaoUserId), (joined) -> onKakaoJoinCheck(joined) );
        }
    }


    /**
     * Does for the Graph profile what onKakaoUserLoaded does for Kakao. Id, name and email are
     * kept in fields, and profile image, gender and birthday are reset to empty strings before the
     * join check. The return leaves the button disabled for later callbacks to enable; a null
     * profile or an exception falls through and enables it here.
     */
    private void onFacebookUserLoaded(JSONObject result) {
        if (result != null) {
            try {
                Bundle params = new Bundle();
                params.putString("login_type", "f");

                appEventsLogger.logEvent("app_login", params);
                com.ixledor.interior.common.FirebaseAnalyticsHelper.getInstance(this).logEvent("app_login", params);

                facebookId = ResponseParser.getString2(result, "id");
                userName = ResponseParser.getString2(result, "name");
                profileImageUrl = "";
                email = ResponseParser.getString2(result, "email");
                gender = "";
                birthday = "";

                uuid = PrefUtils.getString(getApplicationContext(), "uuid");
                requestJoinCheck(String.valueOf(facebookId), (joined) -> onFacebookJoinCheck(joined) );
                return;
            } catch (Exception e) {
                Logger2.logDebug("facebook doJoin Exception", e.toString());
            }
        }
        facebookButton.setEnabled(true);

    }




    /**
     * Facebook profile values shared by onFacebookUserLoaded, onFacebookJoinCheck and the
     * terms-screen result. userName and profileImageUrl are also filled by the Kakao flow.
     */
    private String facebookId = "";
    private String userName;
    private String profileImageUrl;
    private String email = "";
    private String gender = "";
    private String birthday = "";



    /**
     * Request code 100; a RESULT_OK return makes onActivityResult call tryAutoLogin.
     */
    private void openJoinActivity() {
        Intent joinIntent = new Intent(this, JoinActivity.class);
        joinIntent.putExtra("email_join_check", "0");
        startActivityForResult(joinIntent, 100);
        overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    /**
     * Request code 103; a RESULT_OK return goes straight to openMainActivity.
     */
    private void openEmailLogin() {
        Intent loginIntent = new Intent(this, EmailLoginActivity.class);
        startActivityForResult(loginIntent, 103);
    }

    /**
     * Records the login time, then forwards the landing target. The landing extras are added only
     * when landingType is non-empty, and cSeq is added as a copy of landingKey when videoYn is
     * "Y". push_no is added even when null. finish removes this screen from the back stack.
     */
    private void openMainActivity() {
        PrefUtils.putLong(getApplicationContext(), "login_time", System.currentTimeMillis());
        Intent newIntent = new Intent(this, MainContentsActivity.class);

        newIntent.putExtra("openTopic", openTopic);

        if (landingType != null && landingType.length() > 0) {
            newIntent.putExtra("alram", landingType);
            newIntent.putExtra("landingKey", landingKey);
            newIntent.putExtra("landingContent", landingContent);
            newIntent.putExtra("videoYn", videoYn);
        }
        if (videoYn != null && videoYn.equals("Y")) {
            newIntent.putExtra("cSeq", landingKey);
        }
        try {
            newIntent.putExtra("push_no", pushNo);
        } catch (Exception e) {
                    e.printStackTrace();
        }
        startActivity(newIntent);
        finish();
    }

    /**
     * Only logs the outcome; no step of the launch flow waits for device registration.
     */
    private ApiCallback deviceRegisterCallback = new ApiCallback() {
        @Override
        public void onFailure(int statusCode, String errorResponse) {
            Logger2.logVerbose("NHS", "[fail] IntroActivity requestRegisterDevice.. resultCode=" + statusCode + ", error=" + errorResponse);
        }

        @Override
        public void onSuccess(JSONObject data) {
            Logger2.logDebug("NHS", "[success] IntroActivity requestRegisterDevice.. " + data.toString());
        }
    };


    /**
     * Handles saved-credential email logins. Success needs res equal to 1 and a member object that
     * UserSession saves. Then the member is set on Airbridge, the marketing flag and openTopic are
     * stored, last_jointype becomes E so the next launch repeats an email login, the email topic
     * is subscribed, and the main screen opens. A request failure or an unsaved member shows the
     * login screen; a res other than 1 also toasts the server message; a null result does nothing.
     */
    private ApiCallback emailLoginCallback = new ApiCallback() {
        @Override
        public void onFailure(int statusCode, String errorResponse) {

            Logger2.logDebug("email login failed", statusCode + "  :  " + errorResponse);
            loginLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            logoImage.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onSuccess(JSONObject result) {
            if (result != null) {
                try {
                    int resNo = ResponseParser.getIntOrMinus(result, "res");
                    String msg = ResponseParser.getString2(result, "msg");

                    if ( resNo == 1 ) {
                        JSONObject member = ResponseParser.optObject(result, "member");
                        boolean save = false;
                        if (member != null) {
                            save = UserSession.getInstance().saveMember(getApplicationContext(), member);
                        }
                        if (save) {

                            String email = ResponseParser.getString2(member, "email");
                            String userId = ResponseParser.getString2(member, "mSeq");
                            Airbridge.getCurrentUser().setEmail(email);
                            Airbridge.getCurrentUser().setId(userId);
                            Airbridge.trackEvent(StandardEventCategory.SIGN_IN, "login_type", "E");

                            // Boolean.parseBoolean gives true only for "true" in any letter case;
                            // any other text, or null, stores false.
                            boolean bopen = Boolean.parseBoolean(ResponseParser.getString2(member, "isMarketingPopupOpenTarget"));
                            PrefUtils.putBoolean(getApplicationContext(), "markting_popupopen", bopen);
                            openTopic = Boolean.parseBoolean(ResponseParser.getString2(result, "openTopic"));
                            PrefUtils.putString(getApplicationContext(), "last_jointype", "E");
                            
                            com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("tp-email");

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    openMainActivity();
                                }
                            }, splashDelay);

                        } else {
                            loginLayout.setVisibility(View.VISIBLE);
                            viewPager.setVisibility(View.VISIBLE);
                            logoImage.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        new ToastHelper(getApplicationContext()).showToast(msg, Toast.LENGTH_LONG);
                        loginLayout.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.VISIBLE);
                        logoImage.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loginLayout.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.VISIBLE);
                    logoImage.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    /**
     * Handles the kakaoLogin response, and enables the Kakao button again on any response. With
     * res 1 and a saved member, the response type picks the Airbridge sign-up or sign-in event,
     * last_jointype becomes K for the next launch, the Kakao topic is subscribed and the main
     * screen opens. An unsaved member brings the login buttons back; other res values only enable
     * the button.
     */
    ApiCallback kakaoJoinCallback = new ApiCallback() {
        @Override
        public void onFailure(int statusCode, String errorResponse) {
            Logger2.logDebug("facebook onFailed Exception", errorResponse);
            kakaoButton.setEnabled(true);

        }

        @Override
        public void onSuccess(JSONObject result) {
            kakaoButton.setEnabled(true);
            if (result != null) {
                try {
                    int resCode = ResponseParser.getIntFromString(result, "res");
                    String msg = ResponseParser.getString2(result, "msg");

                    if (resCode == 1) {
                        Logger2.logDebug("kakao json response", result.toString());

                        JSONObject member = ResponseParser.optObject(result, "member");
                        boolean save = false;
                        if (member != null) {
                            save = UserSession.getInstance().saveMember(getApplicationContext(), member);
                        }
                        if (save) {

                            String userId = ResponseParser.getString2(member, "mSeq");

                            boolean bopen = Boolean.parseBoolean(ResponseParser.getString2(member, "isMarketingPopupOpenTarget"));
                            PrefUtils.putBoolean(getApplicationContext(), "markting_popupopen", bopen);
                            String type = ResponseParser.getString2(result, "type");         //type : join, login
                            openTopic = Boolean.parseBoolean(ResponseParser.getString2(result, "openTopic"));
                            // A type other than join or login sends no Airbridge event, but the
                            // login still goes on to the main screen.
                            if (type.equals("join")) {
                                Airbridge.getCurrentUser().setId(userId);
                                Airbridge.trackEvent(StandardEventCategory.SIGN_UP, "login_type", "K");
                            } else if (type.equals("login")) {
                                Airbridge.getCurrentUser().setId(userId);
                                Airbridge.trackEvent(StandardEventCategory.SIGN_IN, "login_type", "K");
                            }


                            PrefUtils.putString(getApplicationContext(), "last_jointype", "K");

                            loginLayout.setVisibility(View.INVISIBLE);

                            Logger2.logDebug("kakao 2", "result ok");
                            com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("tp-kakao");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    openMainActivity();
                                }
                            }, splashDelay);
                        } else {
                            loginLayout.setVisibility(View.VISIBLE);
                            logoImage.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (Exception e) {
                    Logger2.logDebug("kakao onHttpAsyncListener Exception", e.toString());
                    kakaoButton.setEnabled(true);
                }
            }
        }
    };

    /**
     * Same sequence as kakaoJoinCallback for Facebook: it records F as last_jointype and
     * subscribes to the Facebook topic. When the member cannot be saved, it also shows the pager.
     */
    ApiCallback facebookJoinCallback = new ApiCallback() {
        @Override
        public void onFailure(int statusCode, String errorResponse) {
            Logger2.logDebug("facebook onFailed Exception", errorResponse);
            facebookButton.setEnabled(true);

        }

        @Override
        public void onSuccess(JSONObject result) {
            facebookButton.setEnabled(true);

            if (result != null) {
                try {
                    int resCode = ResponseParser.getIntFromString(result, "res");
                    String msg = ResponseParser.getString2(result, "msg");

                    if (resCode == 1) {
                        Logger2.logDebug("facebook json response", result.toString());

                        JSONObject member = ResponseParser.optObject(result, "member");
                        boolean save = false;
                        if (member != null) {
                            save = UserSession.getInstance().saveMember(getApplicationContext(), member);
                        }
                        if (save) {

                            String userId = ResponseParser.getString2(member, "mSeq");

                            boolean bopen = Boolean.parseBoolean(ResponseParser.getString2(member, "isMarketingPopupOpenTarget"));
                            PrefUtils.putBoolean(getApplicationContext(), "markting_popupopen", bopen);
                            String type = ResponseParser.getString2(result, "type");         //type : join, login
                            openTopic = Boolean.parseBoolean(ResponseParser.getString2(result, "openTopic"));
                            if (type.equals("join")) {
                                Airbridge.getCurrentUser().setId(userId);
                                Airbridge.trackEvent(StandardEventCategory.SIGN_UP, "login_type", "F");
                            } else if (type.equals("login")) {
                                Airbridge.getCurrentUser().setId(userId);
                                Airbridge.trackEvent(StandardEventCategory.SIGN_IN, "login_type", "F");
                            }


                            PrefUtils.putString(getApplicationContext(), "last_jointype", "F");
                            loginLayout.setVisibility(View.INVISIBLE);

                            Logger2.logDebug("facebook 2", "result ok");
                            com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("tp-fb");

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    openMainActivity();
                                }
                            }, splashDelay);
                        } else {
                            loginLayout.setVisibility(View.VISIBLE);
                            viewPager.setVisibility(View.VISIBLE);
                            logoImage.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (Exception e) {
                    Logger2.logDebug("facebook onHttpAsyncListener Exception", e.toString());
                    facebookButton.setEnabled(true);
                }
            }
        }
    };


    /**
     * Registered on the Kakao session from initViews and loginWithKakao. An opened session leads
     * to requestKakaoProfile. A failed open that carries an exception shows the login screen, and
     * the Kakao button is enabled again in every failed case.
     */
    private class KakaoSessionCallback implements ISessionCallback {

        @Override
        public void onSessionOpened() {

            try {
                if (progressDialog != null) {
                    progressDialog.hide();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            requestKakaoProfile();



            Logger2.logDebug("kakao onSessionOpened", "onSessionOpened");
        }

        @Override
        public void onSessionOpenFailed(KakaoException exception) {
            Logger2.logTrace("kakao onSessionOpenFailed!!!!!");
            if (exception != null) {
                Logger2.logDebug("kakao onSessionOpenFailed", exception.toString());
                Logger.e(exception);
                // 실패한 경우 로그인 화면을 보여준다.
                loginLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                logoImage.setVisibility(View.GONE);
            }

            kakaoButton.setEnabled(true);
        }


    }

    /**
     * Asks the server whether the social id has an account and passes the answer to the given
     * callback, which chooses between login and the terms screen. A null result does nothing. A
     * request failure enables both social buttons and shows the login screen, since it may come
     * from either flow.
     */
    private void requestJoinCheck(String userId, JoinCheckCallback callback) {
        try {
            apiClient.requestJoinCheck(new ResponseListener<JoinResult>() {
                @Override
                public void onResponse(JoinResult joinResult) {
                    if (joinResult != null) {
                        try {
                            callback.onJoinCheck(joinResult.isJoined());
                        } catch (Exception e) {
                            Logger2.logVerbose("NHS", "requestJoinCheck..e=" + e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    Logger2.logVerbose("NHS", "[Fail] requestJoinCheck..");
                    facebookButton.setEnabled(true);
                    kakaoButton.setEnabled(true);
                    loginLayout.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.VISIBLE);
                    logoImage.setVisibility(View.GONE);
                }
            }, userId);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", ".. e=" + e.getMessage());
        }

    }

    /**
     * Single-method callback so the Kakao and Facebook flows can share requestJoinCheck through
     * lambdas.
     */
    public interface JoinCheckCallback {
        void onJoinCheck(boolean joined);
    }

    /**
     * An existing account logs in at once with both consent flags false. A new user goes to
     * TermsOfUseActivity with loginType k and request code 104; onActivityResult then repeats
     * kakaoLogin with the consent flags picked there.
     */
    private void onKakaoJoinCheck(boolean joined) {

        if (joined) {
            try {
                HouseApi.kakaoLogin(kakaoJoinCallback, Long.toString(kakaoUserId), userName, profileImageUrl, uuid, false, false);
            } catch (Exception e) {
                Logger2.logDebug("kakao doJoin Exception", e.toString());
                kakaoButton.setEnabled(true);
            }
        } else {
            kakaoButton.setEnabled(true);
            Intent intent = new Intent(this, TermsOfUseActivity.class);
            intent.putExtra("loginType", "k");
            startActivityForResult(intent, 104);
        }
    }


    /**
     * Facebook counterpart of onKakaoJoinCheck: it logs in an existing account with both consent
     * flags false, or sends a new user through the terms screen with loginType f. userName fills
     * three of facebookLogin's name arguments.
     */
    private void onFacebookJoinCheck(boolean joined) {

        if (joined) {
            try {
                Airbridge.getCurrentUser().setEmail(email);
                HouseApi.facebookLogin(facebookJoinCallback, facebookId, userName, profileImageUrl, email, userName, userName, userName, gender, birthday, uuid, false, false);
            } catch (Exception e) {
                Logger2.logDebug("kakao doJoin Exception", e.toString());
                facebookButton.setEnabled(true);
            }
        } else {
            facebookButton.setEnabled(true);
            Intent intent = new Intent(this, TermsOfUseActivity.class);
            intent.putExtra("loginType", "f");
            startActivityForResult(intent, 104);
        }
    }

    /**
     * Runs when Branch finishes its session. Parameters are read only when they contain
     * +match_guaranteed, and the first key found in the listed order sets landingType and
     * landingKey, with the three content keys mapped to LC. Whatever happens above,
     * checkAppVersion is then posted about 2000 ms later, and that is how the splash moves on.
     */
    private void onBranchData(JSONObject referringParams, BranchError error) {
        try {
            if(error != null) {

            } else if(referringParams.has("+match_guaranteed")){
                Logger2.logDebug("NHS", "Branch.. referringParams=" + referringParams.toString());
                // 딥링크 확인
                if((referringParams.has("iwlink"))){
                    landingType = "IW";
                    landingKey = referringParams.getString("iwlink");
                } else if((referringParams.has("contentsSeq"))){
                    landingType = "LC";
                    landingKey = referringParams.getString("contentsSeq");
                } else if((referringParams.has("contentSeq"))){
                    landingType = "LC";
                    landingKey = referringParams.getString("contentSeq");
                } else if((referringParams.has("cSeq"))){
                    landingType = "LC";
                    landingKey = referringParams.getString("cSeq");
                } else if((referringParams.has("scrapSeq"))){
                    landingType = "S";
                    landingKey = referringParams.getString("scrapSeq");
                } else if((referringParams.has("sSeq"))){
                    landingType = "S";
                    landingKey = referringParams.getString("sSeq");
                } else if((referringParams.has("newsSeq"))){
                    landingType = "N";
                    landingKey = referringParams.getString("newsSeq");
                } else if((referringParams.has("main"))){
                    landingType = "MAIN";
                    landingKey = referringParams.getString("main");
                }
                // A key found here is only logged; the values wait in the fields for
                // openMainActivity.
                if (!TextUtils.isEmpty(landingType) && !TextUtils.isEmpty(landingKey)) {
                    Logger2.logDebug("NHS", "Branch.. landingType=" + landingType + ", landingKey=" + landingKey);
                }
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "Branch.. e=" + e.getMessage());
        }

        // Posting to the main looper means checkAppVersion, which changes views, runs on the UI
        // thread whatever thread delivered this callback.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                checkAppVersion();
            }
        }, 2000);
    }


    /**
     * The Branch listener is kept in a field and passed to the session builder on each onStart.
     */
    private Branch.BranchReferralInitListener branchListener = (object, error) -> onBranchData(object, error);

    /**
     * Starts the Branch session with the current intent's data and asks Airbridge for a deep link
     * from the same intent. Airbridge links that contain airbridge_referrer are parsed here, with
     * content keys mapped to SHC; parseLandingUri returns early for those links, so only this
     * handler sets fields from them. If anything here throws, checkAppVersion runs at once,
     * because the Branch callback that usually schedules it may not have been set up.
     */
    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        try {
            Branch.InitSessionBuilder sessionBuilder = Branch.sessionBuilder(this);
            sessionBuilder.withCallback(branchListener);
            sessionBuilder.withData(this.getIntent() != null ? this.getIntent().getData() : null);
            sessionBuilder.init();

            Airbridge.getDeeplink(getIntent(), new AirbridgeCallback<Uri>() {
                @Override
                public void onSuccess(Uri uri) {

                    if (uri != null) {
                        Logger2.logDebug("NHS", "Airbridge Deeplink.. uri=" + uri.toString());

                        if (uri.toString().contains("airbridge_referrer")) {
                            if (uri.toString().contains("iwlink")) {
                                landingType = "IW";
                                // The key is everything after the first "iwlink=" in the whole URI
                                // string, decoded as UTF-8, so any text after that parameter stays
                                // part of the key.
                                String key = uri.toString().split("iwlink=")[1];
                                try {
                                    key = URLDecoder.decode(key, "UTF-8");
                                    landingKey = key;
                                } catch (UnsupportedEncodingException e) {
                                    Logger2.logVerbose("NHS", "e=" + e.getMessage());
                                }
                            } else if (uri.toString().contains("contentsSeq")) {
                                landingType = "SHC";
                                landingKey = uri.getQueryParameter("contentsSeq");
                                videoYn = uri.getQueryParameter("videoYn");
                            } else if (uri.toString().contains("contentSeq")) {
                                landingType = "SHC";
                                landingKey = uri.getQueryParameter("contentSeq");
                                videoYn = uri.getQueryParameter("videoYn");
                            } else if (uri.toString().contains("cSeq")) {
                                landingType = "SHC";
                                landingKey = uri.getQueryParameter("cSeq");
                                videoYn = uri.getQueryParameter("videoYn");
                            } else if (uri.toString().contains("scrapSeq")) {
                                landingType = "S";
                                landingKey = uri.getQueryParameter("scrapSeq");
                            } else if (uri.toString().contains("newsSeq")) {
                                // checked before "sSeq", which "newsSeq" also contains
                                landingType = "N";
                                landingKey = uri.getQueryParameter("newsSeq");
                            } else if (uri.toString().contains("sSeq")) {
                                landingType = "S";
                                landingKey = uri.getQueryParameter("sSeq");
                            } else if (uri.toString().contains("main")) {
                                landingType = "MAIN";
                                landingKey = uri.toString();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                }

                @Override
                public void onComplete() {
                }
            });
        } catch (Exception e) {
            // Fallback start of the flow, used only when the Branch or Airbridge setup above
            // throws.
            checkAppVersion();
        }

    }



    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * setIntent makes the new intent the one that onResume, onStart and the link handlers read
     * when this activity is reused.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

    }

    /**
     * Stores the token and runs initDevice on an AsyncTask, because registration does network
     * work. The task is kept in pushTask so onDestroy can cancel it.
     */
    private void onPushTokenReady(com.google.firebase.iid.InstanceIdResult tokenResult) {
        try {
            String pushKey = tokenResult.getToken();
            PrefUtils.putString(getApplicationContext(), "push_key", pushKey);
            pushTask = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    initDevice(pushKey);
                    return null;
                }
            };
            pushTask.execute();
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "IntroActivity addOnSuccessListener.. e=" + e.getMessage());
        }
    }

    /**
     * A Firebase dynamic link is parsed as type 2, the same way as a browser link; no data means
     * there is no landing target.
     */
    private void onDynamicLink(com.google.firebase.dynamiclinks.PendingDynamicLinkData data) {
        if (data != null) {
            Uri deepLink = data.getLink();
            parseLandingUri(2, deepLink);
        }
    }

    /**
     * Asks Kakao for the nickname, profile image and email of the open session. Success continues
     * in onKakaoUserLoaded; a failure or a closed session enables the Kakao button again.
     */
    private void requestKakaoProfile() {
        ArrayList<String> keys = new ArrayList<String>();
        keys.add("properties.nickname");
        keys.add("properties.profile_image");
        keys.add("kakao_account.email");

        UserManagement.getInstance().me(keys, new MeV2ResponseCallback() {
            @Override
            public void onSuccess(MeV2Response result) {
                onKakaoUserLoaded(result);
            }

            @Override
            public void onFailure(ErrorResult errorResult) {
                Logger.d("failed to get user info. msg=" + errorResult);
                Logger2.logDebug("kakao onFailure", errorResult.toString());

                kakaoButton.setEnabled(true);

            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                Logger2.logDebug("kakao onSessionClosed", errorResult.toString());
                kakaoButton.setEnabled(true);
            }

        });

    }

    /**
     * Types 1 (browser link) and 2 (dynamic link) parse the URI; type 3 reads push extras from
     * launchIntent and is reached only with a null URI. The tests are substring matches on the
     * whole URI string, so order matters: "contentsSeq" and "newsSeq" both contain "sSeq", and
     * testing "sSeq" first would file them as S. A URI that matches no key leaves the landing
     * fields unchanged.
     */
    private void parseLandingUri(int type, Uri uri) {

        if (uri != null) {
            if (type == 1 || type == 2) {
                Logger2.logDebug("KTG", "uri" + uri);
                Logger2.logDebug("uri2", uri.toString());

                // Returns early for the bare browser-return URI and for any Airbridge link, which
                // onStart parses instead.
                if (uri.toString().equalsIgnoreCase("ixledor://from_browser") || uri.toString().contains("airbridge_referrer")) {
                    return;
                }
                if (uri.toString().contains("iwlink")) {
                    landingType = "IW";
                    String key = uri.toString().split("iwlink=")[1];
                    try {
                        key = URLDecoder.decode(key, "UTF-8");
                        landingKey = key;
                        Logger2.logDebug("uri2   landingKey", landingKey);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else if (uri.toString().contains("contentsSeq")) {
                    landingType = "SHC";
                    landingKey = uri.getQueryParameter("contentsSeq");
                    videoYn = uri.getQueryParameter("videoYn");
                } else if (uri.toString().contains("contentSeq")) {
                    landingType = "SHC";
                    landingKey = uri.getQueryParameter("contentSeq");
                    videoYn = uri.getQueryParameter("videoYn");
                } else if (uri.toString().contains("cSeq")) {
                    landingType = "SHC";
                    landingKey = uri.getQueryParameter("cSeq");
                    videoYn = uri.getQueryParameter("videoYn");
                } else if (uri.toString().contains("scrapSeq")) {
                    landingType = "S";
                    landingKey = uri.getQueryParameter("scrapSeq");
                } else if (uri.toString().contains("newsSeq")) {
                    landingType = "N";
                    landingKey = uri.getQueryParameter("newsSeq");
                } else if (uri.toString().contains("nSeq")) {
                    landingType = "N";
                    landingKey = uri.getQueryParameter("nSeq");
                } else if (uri.toString().contains("sSeq")) {
                    landingType = "S";
                    landingKey = uri.getQueryParameter("sSeq");
                } else if (uri.toString().contains("noti")) {
                    landingType = "AR";
                    landingKey = uri.getQueryParameter("noti");
                } else if (uri.toString().contains("main")) {
                    landingType = "MAIN";
                    landingKey = uri.toString();
                }
            }
        } else if (type == 3) {
            // 푸쉬
            Logger2.logDebug("KTG", "Push");
            // Push extras are copied into the landing fields, where openMainActivity reads them.
            if (launchIntent.getExtras() != null) {
                fromMain = launchIntent.getBooleanExtra("fromMain", false);
                landingType = launchIntent.getExtras().getString("alram");
                landingKey = launchIntent.getExtras().getString("landingKey");
                landingContent = launchIntent.getExtras().getString("landingContent");
                videoYn = launchIntent.getExtras().getString("videoYn");
                try {
                    pushNo = launchIntent.getExtras().getString("push_no");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger2.logTrace(landingType + " : " + landingKey + " : " + landingContent+"  :  "+fromMain+"  :   "+videoYn);

                if (!fromMain) {
                    PrefUtils.putString(getApplicationContext(), "alram", "");
                    PrefUtils.putString(getApplicationContext(), "landingKey", "");
                    PrefUtils.putString(getApplicationContext(), "landingContent", "");
                }
            }
        }

    }

    /**
     * Reads the intent again on every resume. Push intents are recognised by a link_type extra,
     * and browser links by a frombrowser or from_browser host. The Firebase dynamic-link lookup
     * also runs on every resume, and its result can overwrite the landing fields set here when it
     * arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        launchIntent = getIntent();
        if (launchIntent.getExtras() != null && launchIntent.getExtras().getString("link_type") != null) {
            parseLandingUri(3, null);
        } else if (launchIntent.getData() != null) {
            Uri uri = launchIntent.getData();
            if (launchIntent.getData().getHost().equals("frombrowser") || launchIntent.getData().getHost().equals("from_browser")) {
                parseLandingUri(1, uri);
            }
        }


        com.google.firebase.dynamiclinks.FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, data -> {
                    onDynamicLink(data);
                });

        Logger2.logDebug("FirebaseAnalytics", "IntroActivity");

        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "IntroActivity");
        FirebaseAnalyticsHelper.getInstance(this).logEvent("screen_view", bundle);
    }

    /**
     * Unlike the optional dialog, cancel does nothing here, so the flow never reaches login. OK
     * opens the store listing and finishes this screen.
     */
    private void  showMandatoryUpdateDialog(String msg) {
        MessageDialog dialog = new MessageDialog(IntroActivity.this, new MessageDialog.MessageDialogListener() {
            @Override
            public void onOk() {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse("market://details?id=com.ixledor.interior"));
                startActivity(i);
                finish();
            }
            @Override
            public void onCancel() {

            }
        });
        dialog.showOneButtonAlert(getResources().getString(R.string.title_update), msg, mandatoryUpdate);
        dialog.show();
    }


    /**
     * Results go first to the Kakao session, which consumes its own login result, then to the
     * Facebook callback manager. The remaining request codes belong to this screen: 100 join, 101,
     * 103 email login and 104 terms. Any result other than RESULT_OK, including a cancelled
     * Facebook login, shows the login screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // handleActivityResult returns true when the result belonged to a Kakao login, and then no
        // further handling happens here.
        if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
        return;
        }
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {


            if (requestCode == 100) {


                // After a completed join, the user is logged in with the saved credentials, or
                // sent to the email login screen when they are missing or auto login is off.
                tryAutoLogin();

            } else if (requestCode == 101){
                loginLayout.setVisibility(View.INVISIBLE);
                viewPager.setVisibility(View.INVISIBLE);

                Logger2.logDebug("facebook 2", "result ok");

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openMainActivity();
                    }
                }, splashDelay);
            } else if (requestCode == 103) {
                loginLayout.setVisibility(View.INVISIBLE);
                viewPager.setVisibility(View.INVISIBLE);

                Logger2.logDebug("email 2", "result ok");
                new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openMainActivity();
                }
                }, splashDelay);

            } else if (requestCode == 104) {
                // The terms screen reports which social flow opened it. The login then repeats
                // with the fields stored before it opened, plus the consent flags the user picked.
                String data_received = data.getExtras().getString("loginType");
                if (data_received.equals("k")) {
                    try {
                        HouseApi.kakaoLogin(kakaoJoinCallback, Long.toString(kakaoUserId), userName, profileImageUrl, uuid
                                , data.getExtras().getBoolean("acceptMarketing"), data.getExtras().getBoolean("acceptNight"));

                    } catch (Exception e) {
                        Logger2.logDebug("kakao doJoin Exception", e.toString());
                        kakaoButton.setEnabled(true);
                    }
                } else if(data_received.equals("f")){

                    try {
                        Airbridge.getCurrentUser().setEmail(email);
                        HouseApi.facebookLogin(facebookJoinCallback, facebookId, userName, profileImageUrl, email, userName, userName, userName, gender, birthday, uuid
                                , data.getExtras().getBoolean("acceptMarketing"), data.getExtras().getBoolean("acceptNight"));
                    } catch (Exception e) {
                        facebookButton.setEnabled(true);
                    }
                }

            }
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            logoImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Removes the Kakao callback so the session stops calling into this activity, cancels a
     * pending device registration, and strips the landing and push extras from the intent so they
     * are not read from it again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (kakaoSessionCallback != null) {
            Session.getCurrentSession().removeCallback(kakaoSessionCallback);
        }

        if (pushTask != null) {
            pushTask.cancel(true);
        }
        getIntent().removeExtra("alram");
        getIntent().removeExtra("landingKey");
        getIntent().removeExtra("landingContent");
        getIntent().removeExtra("push_no");
    }

    /**
     * Holds the image view of a single pager page while instantiateItem binds it.
     */
    class ImageHolder {
        public ImageView imageView ;
    }

    /**
     * Pager over backgroundList. Each page inflates row_intro, loads its image with Glide cropped
     * to fill, adds the view to the container and returns that view as the page key;
     * isViewFromObject checks the key by identity, and destroyItem removes the view.
     */
    class IntroPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

        private Context context = null ;

        private LayoutInflater inflater = null ;

        public IntroPagerAdapter(Context context) {
            this.context = context ;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Page count follows backgroundList, which initViews fills before attaching this
            // adapter.
            return backgroundList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }


        @Override
        public View instantiateItem(ViewGroup container, int position) {

            // Inflated without a parent, so the page joins the pager only through the addView
            // below.
            View introView = inflater.inflate(R.layout.row_intro, null);
            ImageHolder holder = new ImageHolder() ;
            holder.imageView = (ImageView) introView.findViewById(R.id.imageView);
            TextView introTitle = (TextView) introView.findViewById(R.id.textView);
            Glide.with(context).load(backgroundList.get(position)).apply(RequestOptions.centerCropTransform()).into(holder.imageView);

            container.addView(introView);
            return introView;

        }
    }

}
