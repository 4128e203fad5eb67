// Stand-in for the Kakao SDK v1 com.kakao.kakaolink.v2.KakaoLinkResponse.
package com.kakao.kakaolink.v2;

public class KakaoLinkResponse {
    private final String templateMsg;

    public KakaoLinkResponse(String templateMsg) {
        this.templateMsg = templateMsg;
    }

    public String getTemplateMsg() {
        return templateMsg;
    }
}
