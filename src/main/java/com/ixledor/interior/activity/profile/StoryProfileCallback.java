/*
 * Middle step of the story-posting chain: after the profile request succeeds, it posts the stored
 * URL and title through postToKakaoStory. A KakaoParameterException from that call is only
 * printed. Failures and closed sessions fall to the inherited StoryCallback handlers.
 */
package com.ixledor.interior.activity.profile;

import com.kakao.kakaostory.response.ProfileResponse;
import com.kakao.util.KakaoParameterException;
import com.kakao.util.helper.log.Logger;

class StoryProfileCallback extends UserScraplineActivity.StoryCallback<ProfileResponse> {

    final UserScraplineActivity activity;
    final String url;
    final String title;

    StoryProfileCallback(UserScraplineActivity activity, String url, String title) {
        activity.super();
        this.activity = activity;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onSuccess(ProfileResponse result) {
        Logger.d("succeeded to get story profile");
        try {
            activity.postToKakaoStory(url, title);
        } catch (KakaoParameterException e) {
            e.printStackTrace();
        }
    }
}
