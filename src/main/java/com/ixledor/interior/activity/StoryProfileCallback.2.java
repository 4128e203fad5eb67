package com.ixledor.interior.activity;

import com.kakao.kakaostory.response.ProfileResponse;
import com.kakao.util.KakaoParameterException;
import com.kakao.util.helper.log.Logger;

class StoryProfileCallback extends WebViewRemodelingActivity.StoryCallback<ProfileResponse> {
    final WebViewRemodelingActivity activity;
    final String linkUrl;
    final String title;

    StoryProfileCallback(WebViewRemodelingActivity activity, final String linkUrl, final String title) {
        activity.super();
        this.activity = activity;
        this.linkUrl = linkUrl;
        this.title = title;
    }

    @Override
    public void onSuccess(ProfileResponse result) {
        Logger.d("succeeded to get story profile");
        try {
            activity.postKakaoStoryLink(linkUrl, title);
        } catch (KakaoParameterException e) {
            e.printStackTrace();
        }
    }
}
