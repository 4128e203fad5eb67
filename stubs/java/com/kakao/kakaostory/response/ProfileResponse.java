// Stand-in for the Kakao SDK v1 com.kakao.kakaostory.response.ProfileResponse (the story profile as the older API returns it).
package com.kakao.kakaostory.response;

import com.kakao.kakaostory.response.model.KakaoStoryProfile;

public class ProfileResponse extends KakaoStoryProfile {
    public ProfileResponse(String nickName) {
        super(nickName);
    }
}
