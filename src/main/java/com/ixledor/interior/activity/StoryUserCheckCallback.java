/*
 * Kakao Story user-check callback that, on success, moves on to requesting the story profile and
 * dismisses the loading dialog; failures go to the inherited StoryCallback handlers.
 */
package com.ixledor.interior.activity;

import com.kakao.util.helper.log.Logger;

class StoryUserCheckCallback extends WebViewRemodelingActivity.StoryCallback<Boolean> {
    final WebViewRemodelingActivity activity;
    final String linkUrl;
    final String title;

    StoryUserCheckCallback(WebViewRemodelingActivity activity, final String linkUrl, final String title) {
        activity.super();
        this.activity = activity;
        this.linkUrl = linkUrl;
        this.title = title;
    }

    @Override
    public void onSuccess(Boolean isStoryUser) {
        Logger.d("check story user : " + isStoryUser);
        // Proceeds the same way whether isStoryUser is true or false.
        activity.requestStoryProfile(linkUrl, title);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
