// Stand-in for the Kakao SDK v1 com.kakao.kakaolink.v2.KakaoLinkService. KakaoTalk cannot be reached from here, so sendDefault reports
// onFailure (on the main thread) once the template is checked.
package com.kakao.kakaolink.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kakao.message.template.TemplateParams;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

public class KakaoLinkService {
    private static final KakaoLinkService INSTANCE = new KakaoLinkService();

    public static KakaoLinkService getInstance() {
        return INSTANCE;
    }

    public void sendDefault(Context context, TemplateParams params, final ResponseCallback<KakaoLinkResponse> callback) {
        String message;
        try {
            params.toJSONObject();
            message = "KakaoTalk is not installed";
        } catch (Exception e) {
            message = "invalid template: " + e.getMessage();
        }
        final ErrorResult error = new ErrorResult(ErrorResult.CLIENT_ERROR_CODE, message);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(error));
        }
    }
}
