// Stand-in for the Kakao SDK v1 com.kakao.usermgmt.UserManagement. Every user request needs an open session, which never opens here, so the
// callbacks get onSessionClosed; logout completes at once.
package com.kakao.usermgmt;

import android.os.Handler;
import android.os.Looper;

import com.kakao.auth.ApiResponseCallback;
import com.kakao.auth.Session;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.kakao.usermgmt.callback.MeResponseCallback;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.callback.UnLinkResponseCallback;

import java.util.List;

public class UserManagement {
    private static final UserManagement INSTANCE = new UserManagement();

    public static UserManagement getInstance() {
        return INSTANCE;
    }

    public void me(List<String> propertyKeys, MeV2ResponseCallback callback) {
        ApiResponseCallback.reportSessionClosed(callback);
    }

    public void requestMe(MeResponseCallback callback) {
        ApiResponseCallback.reportSessionClosed(callback);
    }

    public void requestUnlink(UnLinkResponseCallback callback) {
        ApiResponseCallback.reportSessionClosed(callback);
    }

    public void requestLogout(final LogoutResponseCallback callback) {
        Session.getCurrentSession().close();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onCompleteLogout);
        }
    }
}
