// Stand-in for the Airbridge Android SDK's co.ab180.airbridge.internal.network.model types (EventType, TriggerType,
// LogLevel, LogRecord, ErrorInfo, AppInfo, DeviceInfo): the shapes its event queue and reporter serialise.
package co.ab180.airbridge.internal.network.model

import android.util.Log

enum class EventType(val value: Int) {
    UNDEFINED(0), INSTALL(9161), OPEN(9163), DEEPLINK_OPEN(9162), FOREGROUND(9164), USER_EVENT(9360);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): EventType = values().firstOrNull { it.value == value } ?: UNDEFINED
    }
}

enum class TriggerType { USER, AUTO }

enum class LogLevel(val priority: Int, val label: String) {
    DEBUG(Log.DEBUG, "debug"), INFO(Log.INFO, "info"), WARNING(Log.WARN, "warning"),
    ERROR(Log.ERROR, "error"), FAULT(Log.ASSERT, "fault");

    companion object {
        @JvmStatic
        fun of(priority: Int): LogLevel = when {
            priority >= Log.ASSERT -> FAULT
            priority >= Log.ERROR -> ERROR
            priority >= Log.WARN -> WARNING
            priority >= Log.INFO -> INFO
            else -> DEBUG
        }
    }
}

data class ErrorInfo(val level: String, val message: String, val exception: String?)

data class AppInfo(val name: String, val buildNumber: String, val version: String)

data class DeviceInfo(
    val deviceUUID: String?,
    val legacyDeviceUUID: String?,
    val gaid: String?,
    val limitAdTracking: Boolean?,
    val deviceAdvertisingId: String?,
    val limitDeviceAdvertising: Boolean?,
    val locationTracking: Boolean,
    val osName: String,
    val osVersion: String,
    val deviceModel: String,
    val sdkVersion: String
)

data class LogRecord(
    val uuid: String,
    val client: String,
    val platform: String,
    val errorInfo: ErrorInfo,
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val timestamp: Long
)
