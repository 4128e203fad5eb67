// Stand-in for the Kakao SDK v1 com.kakao.usermgmt.callback.LogoutResponseCallback: whatever the outcome, the logout completes.
package com.kakao.usermgmt.callback;

import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

public abstract class LogoutResponseCallback extends ResponseCallback<Long> {
    public abstract void onCompleteLogout();

    @Override
    public void onFailure(ErrorResult errorResult) {
        onCompleteLogout();
    }

    @Override
    public void onSuccess(Long result) {
        onCompleteLogout();
    }
}
