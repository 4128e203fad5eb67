/*
 * Handles a successful story post-link response: logs the result, closes the activity's progress
 * dialog if present, and shows a short completion toast.
 */
package com.ixledor.interior.activity;

import android.widget.Toast;

import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.ToastHelper;
import com.kakao.kakaostory.response.model.MyStoryInfo;

class StoryPostLinkCallback extends WebviewMultiRemodelingActivity.StoryResponseCallback2<MyStoryInfo> {
    final WebviewMultiRemodelingActivity activity;
    StoryPostLinkCallback(WebviewMultiRemodelingActivity activity) {
        // The parent callback is an inner class of the activity, so it must be constructed with
        // this activity as its enclosing instance.
        activity.super();
        this.activity = activity;
    }
    @Override
    public void onSuccess(final MyStoryInfo result) {
        Logger2.debug("requestPostLink", result.toString());
        // The dialog may never have been created, so it is dismissed only when present.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        ToastHelper toast = new ToastHelper(activity.getApplicationContext());
        toast.show("포스팅 완료", Toast.LENGTH_SHORT);
    }
}
