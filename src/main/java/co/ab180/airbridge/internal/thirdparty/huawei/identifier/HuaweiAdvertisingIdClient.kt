package co.ab180.airbridge.internal.thirdparty.huawei.identifier

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import co.ab180.airbridge.internal.identifier.base.AdvertisingIdClient2
import co.ab180.airbridge.internal.util.resumeSafely
import co.ab180.airbridge.internal.util.suspendCoroutineWithTimeout

/**
 * Supplies the Huawei package, service intent and install check that the base client uses to bind,
 * and exposes a suspending lookup of the advertising ID over that binding.
 */
internal class HuaweiAdvertisingIdClient(context: Context) : AdvertisingIdClient2(context) {

    /**
     * Pairs the ID read from the service with its limit-ad-tracking flag.
     */
    data class Info(
        val id: String?,
        val limitAdTrackingEnabled: Boolean
    )

    override fun getTargetPackage(): String = HUAWEI_PACKAGE

    override fun getLogTag(): String = "Huawei/AdvertisingIdClient"

    override fun createServiceIntent(): Intent {
        return Intent(SERVICE_ACTION).apply {
            setPackage(HUAWEI_PACKAGE)
        }
    }

    /**
     * Treats the package as installed only when the lookup succeeds; NameNotFoundException maps to
     * false.
     */
    override fun isHmsInstalled(): Boolean {
        val packageManager = context.packageManager
        return try {
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(HUAWEI_PACKAGE, PackageManager.GET_META_DATA)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Waits at most TIMEOUT_MS, resuming with Info once the binder callback runs, or with null
     * right away when bindAndInvoke returns false.
     */
    suspend fun getAdvertisingIdInfo(): Info? = suspendCoroutineWithTimeout(TIMEOUT_MS) { continuation ->
        if (bindAndInvoke { binder ->
            val openIdServiceProxy = OpenIdServiceProxy(binder)
            // Both values are read through one proxy on the same binder before the single resume.
            continuation.resumeSafely(Info(openIdServiceProxy.getId(), openIdServiceProxy.isLimitAdTrackingEnabled()))
        }.not()) {
            // Binding to the service failed, so finish without info
            continuation.resumeSafely(null)
        }
    }

    companion object {
        private const val HUAWEI_PACKAGE = "com.huawei.hwid"
        private const val SERVICE_ACTION = "com.uodis.opendevice.OPENIDS_SERVICE"
        /**
         * Ten seconds, in milliseconds.
         */
        private const val TIMEOUT_MS = 10_000L
    }
}
