package com.ixledor.interior;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Robolectric installs the app unsigned, so its PackageInfo has no signatures; a device always
 * has one. This gives the app's own package a test signature, as HouseApplication reads it at start.
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class SignedPackageManagerShadow extends ShadowApplicationPackageManager {
    @Implementation
    @Override
    protected PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        PackageInfo info = super.getPackageInfo(packageName, flags);
        if (info.signatures == null && (flags & PackageManager.GET_SIGNATURES) != 0) {
            info.signatures = new Signature[] {new Signature(new byte[] {0x30, 0x00})};
        }
        return info;
    }
}
