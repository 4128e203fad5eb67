/*
 * First step of the story-posting chain: it logs whether the user has a story account, asks for
 * the story profile with the same URL and title, and dismisses the progress dialog.
 */
package com.ixledor.interior.activity.profile;

import com.kakao.util.helper.log.Logger;

class StoryUserCheckCallback extends UserScraplineActivity.StoryCallback<Boolean> {

    final UserScraplineActivity activity;
    final String url;
    final String title;

    StoryUserCheckCallback(UserScraplineActivity activity, String url, String title) {
        activity.super();
        this.activity = activity;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onSuccess(Boolean result) {
        Logger.d("check story user : " + result);
        activity.requestStoryProfile(url, title);
        if (activity.progressDialog != null) activity.progressDialog.dismiss();
    }
}
