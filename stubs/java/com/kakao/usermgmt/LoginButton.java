// Stand-in for the Kakao SDK v1 com.kakao.usermgmt.LoginButton: a click opens the session (through the Activity it sits in).
package com.kakao.usermgmt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kakao.auth.AuthType;
import com.kakao.auth.Session;

/**
 * Unlike the SDK's button, this one shows no Kakao image and always opens the session with
 * KAKAO_LOGIN_ALL.
 */
public class LoginButton extends FrameLayout {
    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            Session.getCurrentSession().open(AuthType.KAKAO_LOGIN_ALL, activity);
        });
    }

    private static Activity findActivity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
