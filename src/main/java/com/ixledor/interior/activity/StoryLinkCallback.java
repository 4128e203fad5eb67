/*
 * Handles a successful Kakao Story result that carries MyStoryInfo: it logs the result, closes the
 * activity's progress dialog if one exists, and shows a short completion toast. Only the success
 * case is overridden here.
 */
package com.ixledor.interior.activity;

import android.widget.Toast;

import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.ToastHelper;
import com.kakao.kakaostory.response.model.MyStoryInfo;

class StoryLinkCallback extends WebViewMultiActivity.KakaoStoryResponseCallback<MyStoryInfo> {
    final private WebViewMultiActivity activity;

    StoryLinkCallback(WebViewMultiActivity activity) {
        // The base callback is an inner class of WebViewMultiActivity, so its constructor must be
        // called with the enclosing activity as qualifier.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(MyStoryInfo result) {
        Logger2.logDebug("requestPostLink", result.toString());
        if (activity.progressDialog != null)
            activity.progressDialog.dismiss();
        ToastHelper toastHelper = new ToastHelper(activity.getApplicationContext());
        toastHelper.show("포스팅 완료", Toast.LENGTH_SHORT);
    }
}
