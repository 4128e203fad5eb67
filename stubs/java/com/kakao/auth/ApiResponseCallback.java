// Stand-in for the Kakao SDK v1 com.kakao.auth.ApiResponseCallback (callback of a request that needs an open session).
package com.kakao.auth;

import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

public abstract class ApiResponseCallback<T> extends ResponseCallback<T> {
    public abstract void onSessionClosed(ErrorResult errorResult);

    public void onNotSignedUp() {
    }

    @Override
    public void onFailure(ErrorResult errorResult) {
    }

    /** Posts onSessionClosed on the main thread: what every request made without an open session gets. */
    public static void reportSessionClosed(final ApiResponseCallback<?> callback) {
        if (callback == null) return;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() ->
                callback.onSessionClosed(new ErrorResult(ErrorResult.INVALID_TOKEN_CODE, "session is closed")));
    }
}
