// Stand-in for the Kakao SDK v1 com.kakao.kakaostory.response.model.KakaoStoryProfile.
package com.kakao.kakaostory.response.model;

public class KakaoStoryProfile {
    private final String nickName;

    public KakaoStoryProfile(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }
}
