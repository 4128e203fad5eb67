package com.ixledor.interior;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no Google Play services package, so the check says they are missing; a device
 * has them. Without them the Facebook SDK's install ping, run at app start, falls back to binding
 * the advertising-id service and waits for it forever on an AsyncTask pool thread; after some
 * twenty app starts in one test run the pool is used up and every later AsyncTask of the app
 * waits too. With Play services "installed" it reads the id through AdvertisingIdClient.
 */
@Implements(GooglePlayServicesUtilLight.class)
public class PlayServicesShadow {
    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }
}
