// Stand-in for the Kakao SDK v1 com.kakao.util.helper.log.Logger (log helper; writes to android.util.Log, tag "KakaoSDK").
package com.kakao.util.helper.log;

import android.util.Log;

public final class Logger {
    private static final String TAG = "KakaoSDK";

    private Logger() {
    }

    public static int d(String msg) {
        return Log.d(TAG, String.valueOf(msg));
    }

    public static int e(String msg) {
        return Log.e(TAG, String.valueOf(msg));
    }

    public static int e(Throwable tr) {
        return Log.e(TAG, String.valueOf(tr), tr);
    }

    public static int w(String msg) {
        return Log.w(TAG, String.valueOf(msg));
    }
}
