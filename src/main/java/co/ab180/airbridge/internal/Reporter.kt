/*
 * Stores error-level log messages as JSON rows in a local SQLite "log" table and later uploads
 * them in batches grouped by level. log checks the collection setting and the priority, then
 * builds a record with error, app and device details on a coroutine, and insertLog writes it on
 * Dispatchers.IO. flush reads every row, empties the table and passes each level's records to the
 * DeeplinkClient. Both paths share one coroutine scope whose exception handler reports failures
 * through ErrorLogger.
 */
package co.ab180.airbridge.internal

import android.content.ContentValues
import android.util.Log
import co.ab180.airbridge.AirbridgeConfig
import co.ab180.airbridge.internal.network.DeeplinkClient
import co.ab180.airbridge.internal.network.LogFactory
import co.ab180.airbridge.internal.network.request.LogBatch
import co.ab180.airbridge.internal.network.model.AppInfo
import co.ab180.airbridge.internal.network.model.ErrorInfo
import co.ab180.airbridge.internal.network.model.LogLevel
import co.ab180.airbridge.internal.network.model.LogRecord
import co.ab180.airbridge.internal.provider.DeviceIdProvider
import co.ab180.airbridge.internal.provider.SdkInfo
import co.ab180.airbridge.internal.storage.database.DatabaseHelper
import co.ab180.dependencies.com.google.gson.Gson
import co.ab180.dependencies.com.google.gson.JsonElement
import co.ab180.dependencies.com.google.gson.JsonParser
import co.ab180.dependencies.org.koin.java.KoinJavaComponent
import java.util.UUID
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class Reporter : ErrorLogger.AbstractLogger() {
    /**
     * Each dependency is resolved from Koin only on the first access to value, so building a
     * Reporter does not need them yet.
     */
    private val config: Lazy<AirbridgeConfig> = KoinJavaComponent.inject(AirbridgeConfig::class.java)
    private val sdkInfo: Lazy<SdkInfo> = KoinJavaComponent.inject(SdkInfo::class.java)
    private val logSender: Lazy<DeeplinkClient> = KoinJavaComponent.inject(DeeplinkClient::class.java)
    private val stateRepo: Lazy<DeviceIdProvider> = KoinJavaComponent.inject(DeviceIdProvider::class.java)
    private val logDatabase: Lazy<DatabaseHelper> = KoinJavaComponent.inject(DatabaseHelper::class.java)

    private val exceptionHandler: CoroutineExceptionHandler = ReportExceptionHandler(CoroutineExceptionHandler.Key)
    /**
     * The scope has no dispatcher, so launched work runs on Dispatchers.Default unless it
     * switches, as insertLog does.
     */
    private val scope = CoroutineScope(exceptionHandler)

    /**
     * Passing CoroutineExceptionHandler.Key as the key lets the coroutine machinery find this
     * element as the scope's exception handler.
     */
    private class ReportExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ErrorLogger.log(exception, "Unexpected exception emitted in report runner")
        }
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (!config.value.isErrorLogCollectionEnabled) return
        // Android priorities order VERBOSE to ASSERT, so only ERROR (6) and ASSERT (7) pass; for
        // example a WARN call (5) is dropped here.
        if (priority < Log.ERROR) return

        scope.launch {
            // A random UUID is stored as the row's uuid column, and the timestamp is taken when
            // the record is built, not when it is sent.
            val logRecord = LogRecord(
                uuid = UUID.randomUUID().toString(),
                client = "M_A_v2.19.2",
                platform = config.value.platform,
                errorInfo = ErrorInfo(
                    level = LogLevel.of(priority).label,
                    message = message,
                    exception = t?.javaClass?.name
                ),
                appInfo = sdkInfo.value.run {
                    AppInfo(
                        name = appName(),
                        buildNumber = buildNumber().toString(),
                        version = appVersion()
                    )
                },
                deviceInfo = stateRepo.value.run {
                    // Device details combine the DeviceIdProvider's identifiers and advertising
                    // results with the current location-collection setting.
                    LogFactory.create(
                        sdkInfo = sdkInfo.value,
                        deviceId = deviceId(),
                        legacyDeviceId = installId(),
                        advertisingId = fetchAdvertisingId()?.advertisingId(),
                        isLimitAdTrackingEnabled = fetchAdvertisingId()?.isLimitAdTrackingEnabled(),
                        deviceAdvertisingId = fetchAdvertisingIdResult()?.advertisingId(),
                        isLimitDeviceAdvertisingEnabled = fetchAdvertisingIdResult()?.isLimitAdTrackingEnabled(),
                        isLocationTrackingEnabled = config.value.isLocationCollectionEnabled
                    )
                },
                timestamp = System.currentTimeMillis()
            )

            // The record stays in the table until a later flush call uploads it.
            insertLog(priority, logRecord)
        }
    }

    // Reads all stored logs, clears the table and sends the logs grouped by level.
    fun flush() = scope.launch {
        logDatabase.value.writableDatabase.apply {
            rawQuery("SELECT * FROM log", null).use { cursor ->
                val uuids = mutableListOf<String>()
                val rawLogs = mutableMapOf<Int, MutableList<JsonElement>>()
                // Rows are grouped by their stored level; for example levels 6, 6 and 7 give {6:
                // [a, b], 7: [c]} and so two sends.
                while (cursor.moveToNext()) {
                    val uuid = cursor.getString(cursor.getColumnIndexOrThrow("uuid"))
                    val level = cursor.getInt(cursor.getColumnIndexOrThrow("level"))
                    val data = cursor.getString(cursor.getColumnIndexOrThrow("data"))

                    if (!rawLogs.containsKey(level)) rawLogs[level] = mutableListOf()
                    rawLogs[level]?.add(JsonParser.parseString(data))
                    uuids.add(uuid)
                }

                // The table is emptied only after every row has been read into memory.
                execSQL("DELETE FROM log")

                rawLogs.forEach { (level, array) ->
                    @Suppress("SwallowedException")
                    runCatching {
                        logSender.value.send(
                            level = LogLevel.of(level),
                            batch = LogBatch(
                                sentAt = System.currentTimeMillis(),
                                records = array
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * The level column holds the raw Android priority, which flush maps back through LogLevel.of.
     */
    private suspend fun insertLog(level: Int, requestEvent: LogRecord) = withContext(Dispatchers.IO) {
        logDatabase.value.writableDatabase.insert(
            "log",
            null,
            ContentValues().apply {
                // The whole record is serialized with Gson; flush reads this string back with
                // JsonParser to rebuild the batch.
                val serializedEvent = Gson().toJson(requestEvent)

                put("uuid", requestEvent.uuid)
                put("level", level)
                put("data", serializedEvent)
            }
        )
    }
}
