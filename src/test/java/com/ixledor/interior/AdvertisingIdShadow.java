package com.ixledor.interior;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.UUID;

/**
 * Robolectric has no Google Play services, whose service the advertising id client binds to; a
 * device has it. This gives the device one advertising id, as Play services would (HouseApi reads
 * it to register the device).
 */
@Implements(AdvertisingIdClient.class)
public class AdvertisingIdShadow {
    private static final String AD_ID = UUID.randomUUID().toString();

    @Implementation
    public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
        return new AdvertisingIdClient.Info(AD_ID, false);
    }
}
