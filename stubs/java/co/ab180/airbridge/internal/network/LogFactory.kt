// Stand-in for the Airbridge Android SDK's co.ab180.airbridge.internal.network.LogFactory: the device part of a log record.
package co.ab180.airbridge.internal.network

import android.os.Build
import co.ab180.airbridge.internal.network.model.DeviceInfo
import co.ab180.airbridge.internal.provider.SdkInfo

object LogFactory {
    fun create(
        sdkInfo: SdkInfo,
        deviceId: String?,
        legacyDeviceId: String?,
        advertisingId: String?,
        isLimitAdTrackingEnabled: Boolean?,
        deviceAdvertisingId: String?,
        isLimitDeviceAdvertisingEnabled: Boolean?,
        isLocationTrackingEnabled: Boolean
    ) = DeviceInfo(
        deviceUUID = deviceId,
        legacyDeviceUUID = legacyDeviceId,
        gaid = advertisingId,
        limitAdTracking = isLimitAdTrackingEnabled,
        deviceAdvertisingId = deviceAdvertisingId,
        limitDeviceAdvertising = isLimitDeviceAdvertisingEnabled,
        locationTracking = isLocationTrackingEnabled,
        osName = "Android",
        osVersion = Build.VERSION.RELEASE ?: "",
        deviceModel = Build.MODEL ?: "",
        sdkVersion = sdkInfo.sdkVersion()
    )
}
