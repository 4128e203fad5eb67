/*
 * Final step of the story-posting chain: when the link post succeeds, it logs the returned story,
 * dismisses the activity's progress dialog if one exists, and shows a short toast.
 */
package com.ixledor.interior.activity.profile;

import android.widget.Toast;

import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.ToastHelper;
import com.kakao.kakaostory.response.model.MyStoryInfo;

class PostLinkCallback extends UserScraplineActivity.StoryCallback<MyStoryInfo> {

    final UserScraplineActivity activity;

    PostLinkCallback(UserScraplineActivity activity) {
        // StoryCallback is an inner class of the activity, so its constructor needs an enclosing
        // instance, which activity.super() supplies.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(MyStoryInfo result) {
        Logger2.logDebug("requestPostLink", result.toString());
        if (activity.progressDialog != null) activity.progressDialog.dismiss();
        new ToastHelper(activity.getApplicationContext()).show("포스팅 완료", Toast.LENGTH_SHORT);
    }
}
