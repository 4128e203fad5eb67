/*
 * Kakao Story callback for DetailActivity. Once the user's profile loads, it posts the held title
 * and URL through shareToKakaoStory, and a KakaoParameterException from that call is only printed.
 * The outer-instance super call binds it to its DetailActivity.
 */
package com.ixledor.interior.activity;

import com.kakao.kakaostory.response.ProfileResponse;
import com.kakao.util.KakaoParameterException;

class ProfileLoadCallback extends DetailActivity.KakaoStoryResponseCallback<ProfileResponse> {

    final DetailActivity activity;
    final String title;
    final String url;

    ProfileLoadCallback(DetailActivity detailActivity, String title, String url) {
        detailActivity.super();
        this.activity = detailActivity;
        this.title = title;
        this.url = url;
    }

    @Override
    public void onSuccess(ProfileResponse profileResponse) {
        try {
            activity.shareToKakaoStory(this.title, this.url);
        } catch (KakaoParameterException e) {
            e.printStackTrace();
        }
    }
}
