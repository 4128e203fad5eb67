// Stand-in for the Kakao SDK v1 com.kakao.auth.KakaoAdapter (the app's settings handed to KakaoSDK.init).
package com.kakao.auth;

public abstract class KakaoAdapter {
    public abstract IApplicationConfig getApplicationConfig();

    public ISessionConfig getSessionConfig() {
        return null;
    }
}
