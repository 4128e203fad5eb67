/*
 * Starts up process-wide state and third-party SDKs such as Firebase Crashlytics, Facebook, Kakao
 * and Airbridge when the app process is created. It also holds static fields that the rest of the
 * app reads through this class. onCreate assigns instance and mContext, so getInstance and
 * mContext are only usable after it runs. getTracker lazily builds one Google Analytics tracker
 * per TrackerType and caches it under the instance lock.
 */
package com.ixledor.interior.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.util.Base64;

import co.ab180.airbridge.Airbridge;
import co.ab180.airbridge.AirbridgeConfig;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixledor.interior.R;
import com.igaworks.IgawCommon;
import com.kakao.auth.ApprovalType;
import com.kakao.auth.AuthType;
import com.kakao.auth.IApplicationConfig;
import com.kakao.auth.ISessionConfig;
import com.kakao.auth.KakaoAdapter;
import com.kakao.auth.KakaoSDK;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import lib.bettycrocker.core.BettyCrocker;

public class HouseApplication extends Application {
    /**
     * Holds whatever setActivityCount last received; nothing else in this class changes it.
     */
    private static int activityCount;
    public static ArrayList<Activity> activities = new ArrayList<Activity>();
    public static Context mContext = null;
    /**
     * Volatile, so a thread that reads it after onCreate sees the assigned application object.
     */
    private static volatile HouseApplication instance = null;
    public static com.criteo.events.EventService criteoEventService;
    /**
     * A Handler built without a Looper binds to the Looper of the thread that initializes this
     * class, and throws if that thread has none.
     */
    public static Handler mHandler = new Handler();
    /**
     * Filled lazily with one tracker per type; it is only touched inside the synchronized
     * getTracker.
     */
    HashMap<TrackerType, com.google.android.gms.analytics.Tracker> trackers = new HashMap<>();

    public static int getActivityCount() {
        return activityCount;
    }

    /**
     * Formats the time in the device's default time zone as hours, minutes, seconds and
     * milliseconds, for example 13:05:09.042. Because a new formatter is made on each call, no
     * SimpleDateFormat is shared across threads. Any exception returns the literal xx.
     */
    public static String formatTime(long time) {
        try {
            return (new SimpleDateFormat("HH:mm:ss.SSS")).format(new Date(time));
        } catch (Exception e) {
            return "xx";
        }
    }

    /**
     * it is singleton application
     */
    public static HouseApplication getInstance() {
        // instance is set only in onCreate, so a call before then throws IllegalStateException
        // instead of returning null.
        if (instance == null)
            throw new IllegalStateException("this application does not inherit com.kakao.GlobalApplication");

        return instance;
    }

    /**
     * The application context comes from getInstance. The session allows every Kakao login type,
     * turns off the web view timer and secure mode, uses individual approval and saves form data.
     */
    private static class KakaoConfigAdapter extends KakaoAdapter {
        @Override
        public IApplicationConfig getApplicationConfig() {
            return new IApplicationConfig() {
                @Override
                public Context getApplicationContext() {
                    return HouseApplication.getInstance();
                }
            };
        }

        @Override
        public ISessionConfig getSessionConfig() {
            return new ISessionConfig() {
                @Override
                public AuthType[] getAuthTypes() {
                    return new AuthType[]{ AuthType.KAKAO_LOGIN_ALL };
                }

                @Override
                public boolean isUsingWebviewTimer() {
                    return false;
                }

                @Override
                public boolean isSecureMode() {
                    return false;
                }

                @Override
                public ApprovalType getApprovalType() {
                    return ApprovalType.INDIVIDUAL;
                }

                @Override
                public boolean isSaveFormData() {
                    return true;
                }
            };
        }
    }

    private void initAirbridge() {
        // The app name and SDK token are read from string resources. The deferred deep link
        // listener returns true for every URI without reading it.
        Airbridge.init(this, new AirbridgeConfig.Builder(getResources().getString(R.string.airbridge_app_name),
                getResources().getString(R.string.airbridge_app_sdk_token))
                .setOnDeferredDeeplinkReceiveListener(uri -> {
                    return true;
                })
                .build());
    }

    public static void setActivityCount(int activityCount) {
        HouseApplication.activityCount = activityCount;
    }

    /**
     * Logs the Base64 of a SHA digest of each signing certificate, and Base64.DEFAULT ends the
     * text with a newline. If the package or the algorithm cannot be found, the exception is
     * swallowed and no further hashes are logged.
     */
    private void printKeyHashes() {
        try {

            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A fresh digest for each signature keeps one certificate's bytes out of the next
                // hash.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // digest() resets the digest, so compute the hash once
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Logger2.logVerbose("MY KEY HASH:", keyHash);
                Logger2.logDebug("MY KEY HASH:", keyHash);
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These are set before any SDK starts, because the Kakao adapter reaches the application
        // through getInstance.
        mContext = getApplicationContext();
        instance = this;
        Logger2.logDebug("isTestSender", "false;");
        // Crashlytics 오픈
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        // The user ID is set once at startup from the stored session; this method does not update
        // it later.
        FirebaseCrashlytics.getInstance().setUserId(UserSession.getMemberSeq(this));
        BettyCrocker.init(this);

        IgawCommon.autoSessionTracking(this);

        // Firebase
        com.google.firebase.FirebaseApp.initializeApp(getApplicationContext());
        criteoEventService = new com.criteo.events.EventService(getApplicationContext());

        // Facebook
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(getApplicationContext(), getResources().getString(R.string.fb_app_id));
        //Kakao init
        KakaoSDK.init(new KakaoConfigAdapter());
        // print keyHashes
        printKeyHashes();

        // Airbridge
        initAirbridge();

        // Branch (IntroActivity starts its session)
        io.branch.referral.Branch.getAutoInstance(this);
    }

    /**
     * Synchronization makes two threads asking for the same type at once share one tracker. Any
     * type other than APP_TRACKER and GLOBAL_TRACKER, null included, gets the ecommerce config.
     * Example: the first GLOBAL_TRACKER call builds a tracker from R.xml.global_tracker and stores
     * it, and later calls return that same object.
     */
    public synchronized com.google.android.gms.analytics.Tracker getTracker(TrackerType tracker_type) {
        if (!trackers.containsKey(tracker_type)) {
            com.google.android.gms.analytics.GoogleAnalytics analytics = com.google.android.gms.analytics.GoogleAnalytics.getInstance(this);
            com.google.android.gms.analytics.Tracker t;
            if (tracker_type == TrackerType.APP_TRACKER) {
                // APP_TRACKER is built from an inline tracking ID string rather than an XML
                // config.
                t = analytics.newTracker("UA-00000000-0");
            } else if (tracker_type == TrackerType.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            } else {
                t = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            trackers.put(tracker_type, t);
        }
        return trackers.get(tracker_type);
    }

    public enum TrackerType {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER
    }
}
