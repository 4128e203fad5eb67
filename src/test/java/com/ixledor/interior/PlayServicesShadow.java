package com.ixledor.interior;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no Google Play services; a device has it. The Facebook SDK asks whether it is
 * there before it reads the advertising id through AdvertisingIdClient (see AdvertisingIdShadow);
 * told it is missing, it binds to Play services' id service instead and waits for ever on a
 * background thread of its executor, and after some app starts that executor has none left.
 */
@Implements(GooglePlayServicesUtil.class)
public class PlayServicesShadow {
    @Implementation
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
