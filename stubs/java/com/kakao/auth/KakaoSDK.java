// Stand-in for the Kakao SDK v1 com.kakao.auth.KakaoSDK: init keeps the adapter.
package com.kakao.auth;

public final class KakaoSDK {
    private static volatile KakaoAdapter adapter;

    private KakaoSDK() {
    }

    public static synchronized void init(KakaoAdapter kakaoAdapter) {
        if (kakaoAdapter == null) throw new IllegalArgumentException("KakaoAdapter is null");
        adapter = kakaoAdapter;
    }

    public static KakaoAdapter getAdapter() {
        if (adapter == null) throw new IllegalStateException("KakaoSDK.init() has not been called");
        return adapter;
    }
}
