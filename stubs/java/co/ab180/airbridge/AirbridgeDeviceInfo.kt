// Stand-in for the Airbridge Android SDK's co.ab180.airbridge.AirbridgeDeviceInfo (+ ReferrerDetails, AdvertisingIdInfo):
// the device lookups AirbridgeDeviceInfoImpl implements.
package co.ab180.airbridge

data class ReferrerDetails(val referrer: String?, val installBeginTimestampSeconds: Long, val referrerClickTimestampSeconds: Long)

data class AdvertisingIdInfo(val id: String, val limitAdTrackingEnabled: Boolean)

interface AirbridgeDeviceInfo {
    suspend fun getAttributionResult(): Map<String, String>
    fun getAttributionResult(callback: AirbridgeCallback<Map<String, String>>)
    suspend fun getGalaxyStoreInstallReferrerDetails(): ReferrerDetails?
    fun getGalaxyStoreInstallReferrerDetails(callback: AirbridgeCallback<ReferrerDetails>)
    suspend fun getGoogleAdvertisingIdInfo(): AdvertisingIdInfo
    fun getGoogleAdvertisingIdInfo(callback: AirbridgeCallback<AdvertisingIdInfo>)
    suspend fun getGoogleInstallReferrerDetails(): ReferrerDetails?
    fun getGoogleInstallReferrerDetails(callback: AirbridgeCallback<ReferrerDetails>)
    suspend fun getHuaweiAdvertisingIdInfo(): AdvertisingIdInfo
    fun getHuaweiAdvertisingIdInfo(callback: AirbridgeCallback<AdvertisingIdInfo>)
    suspend fun getHuaweiInstallReferrerDetails(): ReferrerDetails?
    fun getHuaweiInstallReferrerDetails(callback: AirbridgeCallback<ReferrerDetails>)
    suspend fun getOneStoreInstallReferrerDetails(): ReferrerDetails?
    fun getOneStoreInstallReferrerDetails(callback: AirbridgeCallback<ReferrerDetails>)
    suspend fun getUUID(): String
    fun getUUID(callback: AirbridgeCallback<String>)
}
