// Stand-in for the Kakao SDK v1 com.kakao.auth.Session. No Kakao account can be reached from here, so a session never opens on its own: open()
// reports onSessionOpenFailed to the callbacks (on the main thread) and the session stays closed.
package com.kakao.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.kakao.util.exception.KakaoException;

import java.util.ArrayList;
import java.util.List;

public class Session {
    private static final Session currentSession = new Session();

    private final List<ISessionCallback> callbacks = new ArrayList<>();
    private volatile boolean opened;

    public static Session getCurrentSession() {
        return currentSession;
    }

    public synchronized void addCallback(ISessionCallback callback) {
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
    }

    public synchronized void removeCallback(ISessionCallback callback) {
        callbacks.remove(callback);
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean isClosed() {
        return !opened;
    }

    /** Opens a session from a stored token; there is none, so false. */
    public boolean checkAndImplicitOpen() {
        return opened;
    }

    public void open(AuthType authType, Activity activity) {
        KakaoSDK.getAdapter();
        final List<ISessionCallback> toCall;
        synchronized (this) {
            toCall = new ArrayList<>(callbacks);
        }
        final KakaoException error = new KakaoException(KakaoException.ErrorType.AUTHORIZATION_FAILED,
                "Kakao login is not available (" + authType + ")");
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ISessionCallback callback : toCall) callback.onSessionOpenFailed(error);
        });
    }

    /** No Kakao login activity is ever started, so no result belongs to the session. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void close() {
        opened = false;
    }
}
