// Stand-in for the Kakao SDK v1 com.kakao.auth.AuthType (sign-in service; not served).
package com.kakao.auth;

public enum AuthType {
    KAKAO_TALK, KAKAO_STORY, KAKAO_ACCOUNT, KAKAO_LOGIN_ALL
}
