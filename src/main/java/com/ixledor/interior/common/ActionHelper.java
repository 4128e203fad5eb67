package com.ixledor.interior.common;

import android.app.Activity;
import android.content.Context;

/**
 * Screen jumps and sharing of the legacy profile screens (UserProfileNewActivity,
 * UserTimelineActivity, ZzimActivity). The screens are opened through NavigationHelper, so they get
 * the same extras and transitions as from the current screens.
 */
public class ActionHelper {
    private static ActionHelper instance = null;

    public static synchronized ActionHelper getInstance() {
        if (instance == null) {
            instance = new ActionHelper();
        }
        return instance;
    }

    /** A member's profile, titled with the nickname. */
    public void openProfile(Context context, Activity activity, String memberSeq, String nickname) {
        NavigationHelper.getInstance().startProfileNew(context, activity, nickname, memberSeq);
    }

    /** A member's profile seen by mySeq (the profile screen reads the viewer from the session). */
    public void openMemberHome(Context context, Activity activity, String memberSeq, String mySeq, String name, String from) {
        NavigationHelper.getInstance().startProfileNew(context, activity, name, memberSeq);
    }

    /** A post's detail: viewType 0 the photo detail, any other the before/after detail. */
    public void openContentDetail(Context context, Activity activity, String cSeq, String fromType, int viewType) {
        NavigationHelper.getInstance().startDetailOrBeforeAfter(context, activity, cSeq, fromType, viewType);
    }

    /** A post's detail by its before/after flag ("Y" for the before/after detail). */
    public void openContentDetail(Context context, Activity activity, String beforeAfterYn, String memberSeq, String cSeq, String fromType) {
        NavigationHelper.getInstance().startDetailByType(context, activity, "", cSeq, fromType, beforeAfterYn == null ? "" : beforeAfterYn);
    }

    /** The system share sheet with the post's title and its link (or its image when it has no link). */
    public void shareContent(Context context, Activity activity, String title, String memberSeq, String imageUrl, String contentUrl) {
        String link = contentUrl != null && contentUrl.length() > 0 ? contentUrl : imageUrl;
        String text = title == null || title.length() == 0 ? link : title + "\n" + link;
        UserSession.getInstance().share(activity, title, text);
    }
}
