// Stand-in for the Kakao SDK v1 com.kakao.auth.IApplicationConfig.
package com.kakao.auth;

import android.content.Context;

public interface IApplicationConfig {
    Context getApplicationContext();
}
