// Stand-in for the Airbridge Android SDK's co.ab180.airbridge.internal.provider types (SdkInfo, DeviceIdProvider,
// InstallReferrerProvider, TrackingLinkService, LinkRepository): app and device facts the SDK reads.
package co.ab180.airbridge.internal.provider

import android.content.Context
import android.content.pm.PackageManager
import co.ab180.airbridge.internal.thirdparty.huawei.identifier.HuaweiAdvertisingIdClient
import java.util.UUID

class SdkInfo(private val context: Context) {
    fun appName(): String = context.packageName

    @Suppress("DEPRECATION")
    fun buildNumber(): Long = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toLong()
    } catch (e: PackageManager.NameNotFoundException) {
        0L
    }

    fun appVersion(): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    fun sdkVersion(): String = "M_A_v2.19.2"
}

class AdvertisingId(private val id: String?, private val limitAdTracking: Boolean) {
    fun id(): String? = id
    fun advertisingId(): String? = id
    fun isLimitAdTrackingEnabled(): Boolean = limitAdTracking
}

/** Device and install ids kept in preferences "airbridge-internal"; the Google ad id is not available here. */
class DeviceIdProvider(private val context: Context) {
    private val prefs = context.getSharedPreferences("airbridge-internal", Context.MODE_PRIVATE)

    private fun stored(key: String): String = synchronized(this) {
        prefs.getString(key, null) ?: UUID.randomUUID().toString().also { prefs.edit().putString(key, it).apply() }
    }

    fun deviceId(): String = stored("device_uuid")
    fun installId(): String = stored("install_uuid")
    fun getUuid(): String = deviceId()

    suspend fun getGoogleAdvertisingId(): AdvertisingId? = null

    suspend fun getHuaweiAdvertisingId(): AdvertisingId? =
        HuaweiAdvertisingIdClient(context).takeIf { it.isHmsInstalled() }?.getAdvertisingIdInfo()?.let {
            AdvertisingId(it.id, it.limitAdTrackingEnabled)
        }

    suspend fun fetchAdvertisingId(): AdvertisingId? = getGoogleAdvertisingId()

    suspend fun fetchAdvertisingIdResult(): AdvertisingId? = getHuaweiAdvertisingId()
}

class StoreReferrer(private val referrer: String?, private val installBegin: Long, private val click: Long) {
    fun referrer(): String? = referrer
    fun installBeginTime(): Long = installBegin
    fun referrerClickTime(): Long = click
}

/** Install referrers by store; only the Google one is known here, from a stored INSTALL_REFERRER broadcast. */
class InstallReferrerProvider(private val context: Context) {
    private val prefs = context.getSharedPreferences("airbridge-install-referrer", Context.MODE_PRIVATE)

    fun storeGoogleReferrer(referrer: String) {
        prefs.edit().putString("google", referrer).putLong("google_click", System.currentTimeMillis() / 1000).apply()
    }

    suspend fun getGoogleReferrer(): StoreReferrer? =
        prefs.getString("google", null)?.let { StoreReferrer(it, 0L, prefs.getLong("google_click", 0L)) }

    suspend fun getGalaxyStoreReferrer(): StoreReferrer? = null
    suspend fun getHuaweiReferrer(): StoreReferrer? = null
    suspend fun getOneStoreReferrer(): StoreReferrer? = null
}

class TrackingLinkService {
    @Volatile
    var token: String? = null
}

class LinkRepository(private val deviceIdProvider: DeviceIdProvider) {
    fun getDeviceId(): String = deviceIdProvider.deviceId()
}
