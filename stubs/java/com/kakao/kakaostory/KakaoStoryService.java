// Stand-in for the Kakao SDK v1 com.kakao.kakaostory.KakaoStoryService. Every story request needs an open session, which never opens here,
// so the callbacks get onSessionClosed.
package com.kakao.kakaostory;

import com.kakao.auth.ApiResponseCallback;
import com.kakao.kakaostory.callback.StoryResponseCallback;
import com.kakao.kakaostory.request.PostRequest;
import com.kakao.kakaostory.response.model.KakaoStoryProfile;
import com.kakao.kakaostory.response.model.MyStoryInfo;

/**
 * Unlike the SDK, which calls the KakaoStory API, this stub makes no request and passes each
 * callback straight to reportSessionClosed, ignoring every other argument.
 */
public class KakaoStoryService {
    private static final KakaoStoryService INSTANCE = new KakaoStoryService();

    public static KakaoStoryService getInstance() {
        return INSTANCE;
    }

    public void requestIsStoryUser(StoryResponseCallback<Boolean> callback) {
        ApiResponseCallback.reportSessionClosed(callback);
    }

    public void requestProfile(StoryResponseCallback<? extends KakaoStoryProfile> callback) {
        ApiResponseCallback.reportSessionClosed(callback);
    }

    public void requestPostLink(StoryResponseCallback<MyStoryInfo> callback, String url, String content,
                                PostRequest.StoryPermission permission, boolean sharable,
                                String androidExecParam, String iosExecParam,
                                String androidMarketParam, String iosMarketParam) {
        ApiResponseCallback.reportSessionClosed(callback);
    }
}
