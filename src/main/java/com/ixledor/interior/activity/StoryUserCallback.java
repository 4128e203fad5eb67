/*
 * On a successful Kakao Story user check, logs the result, asks the activity to fetch the story
 * profile with the same title and content, and then closes any progress dialog.
 */
package com.ixledor.interior.activity;

import com.kakao.util.helper.log.Logger;

class StoryUserCallback extends WebViewMultiActivity.KakaoStoryResponseCallback<Boolean> {

    final private WebViewMultiActivity activity;
    final private String title;
    final private String content;

    StoryUserCallback(WebViewMultiActivity activity, String title, String content) {
        activity.super();

        this.activity = activity;
        this.title = title;
        this.content = content;
    }

    @Override
    public void onSuccess(Boolean response) {

        Logger.d("check story user : " + response);
        // The profile request is made whatever Boolean comes back, false included.
        activity.requestStoryProfile(title, content);
        if (activity.progressDialog != null)
            activity.progressDialog.dismiss();
    }
}
