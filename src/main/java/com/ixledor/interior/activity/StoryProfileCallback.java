/*
 * Once the Kakao Story profile is fetched, asks the activity to share a post built from the title
 * and content captured at construction. A KakaoParameterException from that share is printed and
 * not rethrown.
 */
package com.ixledor.interior.activity;

import com.kakao.kakaostory.response.ProfileResponse;
import com.kakao.util.KakaoParameterException;
import com.kakao.util.helper.log.Logger;

class StoryProfileCallback extends WebViewMultiActivity.KakaoStoryResponseCallback<ProfileResponse> {
    final private WebViewMultiActivity activity;

    final private String title;
    final private String content;

    StoryProfileCallback(WebViewMultiActivity activity, String title, String content) {
        // The qualified super call binds the inner base callback to this activity instance.
        activity.super();
        this.activity = activity;
        this.title = title;
        this.content = content;
    }

    @Override
    public void onSuccess(ProfileResponse userProfile) {
        Logger.d("succeeded to get story profile");
        try {
            activity.shareKakaoStoryPost(title, content);
        } catch (KakaoParameterException e) {
            e.printStackTrace();
        }
    }
}
