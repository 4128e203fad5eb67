/*
 * Builds explicit Intents for the app's screens and starts them from the Activity passed in. Most
 * methods add a right-to-left slide after starting. A single lazily created instance is shared,
 * and it holds no other state, so each method depends only on its arguments. Extra keys are passed
 * as string literals, so the receiving activity must read the same literal.
 */
package com.ixledor.interior.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixledor.interior.R;
import com.ixledor.interior.activity.DetailActivity;
import com.ixledor.interior.activity.EventDetailActivity;
import com.ixledor.interior.activity.ReactionActivity;
import com.ixledor.interior.activity.SearchResultActivity;
import com.ixledor.interior.activity.WebViewMultiActivity;
import com.ixledor.interior.activity.WebViewSingleActivity;
import com.ixledor.interior.activity.alarm.AlarmActivity;
import com.ixledor.interior.activity.contest.ContestActivity;
import com.ixledor.interior.activity.profile.ProfileNewActivity;
import com.ixledor.interior.activity.profile.UserScraplineActivity;
import com.ixledor.interior.activity.savecontent.BeforeAfterDetailActivity;
import com.ixledor.interior.activity.todaypick.TodayPickActivity;

/**
 * Helper class for navigating between activities.
 */

public class NavigationHelper {

    /**
     * Created on first use by getInstance.
     */
    private static NavigationHelper instance;
    public static final int REQUEST_FILTER = 10000;
    public static final int REQUEST_SEARCH_FILTER = 10001;

    /**
     * Keys for Intent extras. Sender and receiver must use the same literal, so changing a value
     * changes the key the extra is stored under.
     */
    public static final String EXTRA_KEY_STYLE_ITEM = "extraKeyStyleItem";
    public static final String EXTRA_KEY_SPACE_FILTER_ITEM = "extraKeySpaceItem";
    public static final String EXTRA_KEY_PYUNG_FILTER_ITEM = "extraKeyPyungItem";
    public static final String EXTRA_KEY_HOUSING_ITEM = "extraKeyHousingItem";


    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized NavigationHelper getInstance() {
        if (instance == null) {
            instance = new NavigationHelper();
        }
        return instance;
    }

    // 알람
    public void startAlarmActivity(Context context, Activity activity) {
        Intent intent = new Intent(activity, AlarmActivity.class);
        activity.startActivity(intent);
        // overridePendingTransition must come right after startActivity to apply to that launch.
        activity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    // 컨테스트
    public void startContestActivity(Context context, Activity activity, String ncSeq) {
        Intent intent = new Intent(activity, ContestActivity.class);
        // ncSeq is the only extra.
        intent.putExtra("ncSeq", ncSeq);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    /**
     * Passes ncSeq and from; startEventDetailActivityWithReply sends the same two plus replyTop.
     */
    public void startEventDetailActivity(Context context, Activity activity, String ncSeq, String from) {
        Intent intent = new Intent(activity, EventDetailActivity.class);
        intent.putExtra("ncSeq", ncSeq);
        intent.putExtra("from", from);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    /**
     * The replyTop extra carries the string "replyTop" as its value.
     */
    public void startEventDetailActivityWithReply(Context context, Activity activity, String ncSeq, String from) {
        Intent intent = new Intent(activity, EventDetailActivity.class);
        intent.putExtra("ncSeq", ncSeq);
        intent.putExtra("replyTop", "replyTop");
        intent.putExtra("from", from);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    // 시공사례 타입별 DETAIL 분기
    public void startDetailOrBeforeAfter(Context context, Activity activity, String cSeq, String fromType, int viewType) {
        Intent intent;
        // Only viewType 0 opens DetailActivity, with extras cSeq and fromType and
        // FLAG_ACTIVITY_NEW_TASK. Any other value, such as 1 or -1, opens
        // BeforeAfterDetailActivity and stores fromType under "from" instead. Neither branch sets
        // a transition animation.
        if (viewType == 0) {
            intent = new Intent(activity, DetailActivity.class);
            intent.putExtra("cSeq", cSeq);
            intent.putExtra("fromType", fromType);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent(activity, BeforeAfterDetailActivity.class);
            try {
                intent.putExtra("from", fromType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent.putExtra("cSeq", cSeq);
        }
        activity.startActivity(intent);
    }

    /**
     * type "Y" opens BeforeAfterDetailActivity. Any other value opens DetailActivity with
     * fromFragment added. A null type makes equals throw; the outer catch prints it and no screen
     * opens.
     */
    public void startDetailByType(Context context, Activity activity, String fromFragment, String cSeq, String fromType, String type) {
        try {
            Intent intent;
            if (type.equals("Y")) {
                intent = new Intent(activity, BeforeAfterDetailActivity.class);
                try {
                    intent.putExtra("from", fromType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.putExtra("cSeq", cSeq);
            } else {
                intent = new Intent(activity, DetailActivity.class);
                intent.putExtra("cSeq", cSeq);
                intent.putExtra("fromType", fromType);
                intent.putExtra("fromFragment", fromFragment);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 시공사례 Detail 페이지
    public void startDetailWithReply(Context context, Activity activity, String cSeq, String fromType) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra("cSeq", cSeq);
        intent.putExtra("replyTop", "replyTop");
        intent.putExtra("fromType", fromType);
        activity.startActivity(intent);
    }

    /**
     * Sets the main_refresh preference to true before launching. width and height are sent as int
     * extras, with no transition override.
     */
    public void startDetailWithShareInfo(Context context, Activity activity, String cSeq, String shortenUrl, String eventMsg, String imageUrl, int photoListWidth, int photoListHeight) {
        PrefUtils.putBoolean(context, "main_refresh", true);
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra("cSeq", cSeq);
        intent.putExtra("shortenUrl", shortenUrl);
        intent.putExtra("eventMsg", eventMsg);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("width", photoListWidth);
        intent.putExtra("height", photoListHeight);
        activity.startActivity(intent);
    }

    // 약관 및 정책 등 webview로 오픈.
    public void startWebViewMulti(Context context, Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewMultiActivity.class);
        intent.putExtra("url", url);
        // This variant adds FLAG_ACTIVITY_NEW_TASK; startWebViewMultiPlain starts the same
        // activity with the same extra but without the flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    /**
     * Same as startWebViewSinglePlain except for the added FLAG_ACTIVITY_NEW_TASK.
     */
    public void startWebViewSingle(Context context, Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewSingleActivity.class);
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    /**
     * Sends the content id as cSeq and the contents_mseq value under its own key, with
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public void startReactionActivity(Context context, Activity activity, String cSeq, String contents_mseq) {
        Intent intent = new Intent(activity, ReactionActivity.class);
        intent.putExtra("cSeq", cSeq);
        intent.putExtra("contents_mseq", contents_mseq);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    /**
     * The same word goes under both searchword and title.
     */
    public void startSearchResult(Context context, Activity activity, String searchword) {
        Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.putExtra("searchword", searchword);
        intent.putExtra("title", searchword);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    /**
     * Starts TodayPickActivity with no extras.
     */
    public void startTodayPick(Context context, Activity activity) {
        Intent intent = new Intent(activity, TodayPickActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    /**
     * Sends titleName as title and fromSeq. startProfileNewTitled builds the same Intent.
     */
    public void startProfileNew(Context context, Activity activity, String titleName, String fromSeq) {
        Intent intent = new Intent(activity, ProfileNewActivity.class);
        intent.putExtra("title", titleName);
        intent.putExtra("fromSeq", fromSeq);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    /**
     * All four values go as string extras. publicYn is passed through unchanged.
     */
    public void startUserScrapline(Context context, Activity activity, String sSeq, String fromSeq, String titleName, String publicYn) {
        Intent intent = new Intent(activity, UserScraplineActivity.class);
        intent.putExtra("sSeq", sSeq);
        intent.putExtra("fromSeq", fromSeq);
        intent.putExtra("title", titleName);
        intent.putExtra("publicYn", publicYn);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    /**
     * Produces the same Intent and animation as startProfileNew.
     */
    public void startProfileNewTitled(Context context, Activity activity, String titleName, String fromSeq) {
        Intent intent = new Intent(activity, ProfileNewActivity.class);
        intent.putExtra("title", titleName);
        intent.putExtra("fromSeq", fromSeq);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    /**
     * Unlike startWebViewMulti, sets no Intent flags.
     */
    public void startWebViewMultiPlain(Context context, Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewMultiActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    /**
     * Unlike startWebViewSingle, sets no Intent flags.
     */
    public void startWebViewSinglePlain(Context context, Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewSingleActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }
}
