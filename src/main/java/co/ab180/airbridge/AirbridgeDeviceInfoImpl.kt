/*
 * Exposes device identifiers, advertising ID info, store install referrers and attribution results
 * to callers. Each query comes in two forms: a suspend function and an overload that takes a
 * callback. The suspend form asks one of the three injected providers and converts its result into
 * the public ReferrerDetails or AdvertisingIdInfo types. The callback form runs the suspend form
 * inside a coroutine. The class keeps no mutable state of its own, so calls can be made in any
 * order.
 */
package co.ab180.airbridge

import co.ab180.airbridge.internal.AttributionSource
import co.ab180.airbridge.internal.provider.InstallReferrerProvider
import co.ab180.airbridge.internal.provider.DeviceIdProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * uuidProvider serves both the UUID and the Google and Huawei advertising IDs. referrerInfo serves
 * the four store referrers, and attribution serves the attribution map.
 */
class AirbridgeDeviceInfoImpl(
    private val uuidProvider: DeviceIdProvider,
    private val referrerInfo: InstallReferrerProvider,
    private val attribution: AttributionSource,
) : AirbridgeDeviceInfo {

    /**
     * Returns the provider's map unchanged. Any exception it throws reaches the caller directly.
     */
    override suspend fun getAttributionResult(): Map<String, String> = attribution.fetchAttributionResult()

    override fun getAttributionResult(callback: AirbridgeCallback<Map<String, String>>) {
        // Every callback overload follows this pattern. It runs on the main thread in GlobalScope,
        // so it is not tied to any caller's lifecycle. onSuccess always comes before onComplete.
        // If the fetch throws, onFailure is invoked instead of either.
        GlobalScope.launch(Dispatchers.Main) {
            // Only the fetch is inside the try. An exception thrown by onSuccess or onComplete is
            // not turned into onFailure and escapes the coroutine instead.
            val result = try { getAttributionResult() } catch (e: Exception) { callback.onFailure(e); return@launch }
            callback.onSuccess(result)
            callback.onComplete()
        }
    }

    /**
     * A null from the provider means there is no Galaxy Store referrer, and null is returned.
     * Otherwise the referrer string, install begin time and click time are copied in that order.
     */
    override suspend fun getGalaxyStoreInstallReferrerDetails(): ReferrerDetails? {
        return referrerInfo.getGalaxyStoreReferrer()?.let {
            ReferrerDetails(
                it.referrer(),
                it.installBeginTime(),
                it.referrerClickTime()
            )
        }
    }

    override fun getGalaxyStoreInstallReferrerDetails(callback: AirbridgeCallback<ReferrerDetails>) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = try { getGalaxyStoreInstallReferrerDetails() } catch (e: Exception) { callback.onFailure(e); return@launch }
            callback.onSuccess(result)
            callback.onComplete()
        }
    }

    override suspend fun getGoogleAdvertisingIdInfo(): AdvertisingIdInfo {
        // This uses plain let rather than ?.let, so a missing ID never yields null. A null
        // provider result becomes AdvertisingIdInfo("", false), which looks the same to callers as
        // an empty ID with tracking allowed.
        return uuidProvider.getGoogleAdvertisingId().let {
            AdvertisingIdInfo(
                it?.id() ?: "",
                it?.isLimitAdTrackingEnabled() ?: false
            )
        }
    }

    override fun getGoogleAdvertisingIdInfo(callback: AirbridgeCallback<AdvertisingIdInfo>) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = try { getGoogleAdvertisingIdInfo() } catch (e: Exception) { callback.onFailure(e); return@launch }
            callback.onSuccess(result)
            callback.onComplete()
        }
    }

    /**
     * Google Play counterpart of the Galaxy Store lookup, with the same null-in, null-out rule and
     * field order.
     */
    override suspend fun getGoogleInstallReferrerDetails(): ReferrerDetails? {
        return referrerInfo.getGoogleReferrer()?.let {
            ReferrerDetails(
                it.referrer(),
                it.installBeginTime(),
                it.referrerClickTime()
            )
        }
    }

    override fun getGoogleInstallReferrerDetails(callback: AirbridgeCallback<ReferrerDetails>) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = try { getGoogleInstallReferrerDetails() } catch (e: Exception) { callback.onFailure(e); return@launch }
            callback.onSuccess(result)
            callback.onComplete()
        }
    }

    override suspend fun getHuaweiAdvertisingIdInfo(): AdvertisingIdInfo {
        // Same defaults as the Google form: with no Huawei ID, the result is an empty id and false
        // for limited tracking.
        return uuidProvider.getHuaweiAdvertisingId().let {
            AdvertisingIdInfo(
                it?.id() ?: "",
                it?.isLimitAdTrackingEnabled() ?: false
            )
        }
    }

    override fun getHuaweiAdvertisingIdInfo(callback: AirbridgeCallback<AdvertisingIdInfo>) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = try { getHuaweiAdvertisingIdInfo() } catch (e: Exception) { callback.onFailure(e); return@launch }
            callback.onSuccess(result)
            callback.onComplete()
        }
    }

    /**
     * Returns null when the provider has no Huawei referrer.
     */
    override suspend fun getHuaweiInstallReferrerDetails(): ReferrerDetails? {
        return referrerInfo.getHuaweiReferrer()?.let {
            ReferrerDetails(
                it.referrer(),
                it.installBeginTime(),
                it.referrerClickTime()
            )
        }
    }

    override fun getHuaweiInstallReferrerDetails(callback: AirbridgeCallback<ReferrerDetails>) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = try { getHuaweiInstallReferrerDetails() } catch (e: Exception) { callback.onFailure(e); return@launch }
            callback.onSuccess(result)
            callback.onComplete()
        }
    }

    /**
     * Returns null when the provider has no ONE store referrer.
     */
    override suspend fun getOneStoreInstallReferrerDetails(): ReferrerDetails? {
        return referrerInfo.getOneStoreReferrer()?.let {
            ReferrerDetails(
                it.referrer(),
                it.installBeginTime(),
                it.referrerClickTime()
            )
        }
    }

    override fun getOneStoreInstallReferrerDetails(callback: AirbridgeCallback<ReferrerDetails>) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = try { getOneStoreInstallReferrerDetails() } catch (e: Exception) { callback.onFailure(e); return@launch }
            callback.onSuccess(result)
            callback.onComplete()
        }
    }

    /**
     * The UUID comes straight from the provider, with no defaulting or caching in this class.
     */
    override suspend fun getUUID(): String = uuidProvider.getUuid()

    override fun getUUID(callback: AirbridgeCallback<String>) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = try { getUUID() } catch (e: Exception) { callback.onFailure(e); return@launch }
            callback.onSuccess(result)
            callback.onComplete()
        }
    }
}
