package com.ixledor.interior;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.UUID;

/**
 * Robolectric has no Google Play services, so AdvertisingIdClient throws
 * GooglePlayServicesNotAvailableException; a device gives its advertising id. This gives one id
 * for the test run.
 */
@Implements(AdvertisingIdClient.class)
public class AdvertisingIdShadow {
    private static final String ID = UUID.randomUUID().toString();

    @Implementation
    protected static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
        return new AdvertisingIdClient.Info(ID, false);
    }
}
