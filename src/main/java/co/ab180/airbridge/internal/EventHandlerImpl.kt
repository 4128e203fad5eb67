/*
 * Keeps a persistent queue of deferred deeplink events in the SQLite "event" table and sends them
 * one at a time through the injected client. dispatch serializes an event to JSON and stores it
 * unless the count or size limits would be exceeded, then calls run. run starts a flushing
 * coroutine unless one is already active. The flush walks the rows oldest first, spaces sends by
 * the configured transmit interval using the shared timer, and deletes each row once it is sent or
 * rejected with a 4xx status. Network and other HTTP failures end the pass and schedule another
 * after a growing delay, so the unsent row stays queued for that retry.
 */
package co.ab180.airbridge.internal

import android.content.ContentValues
import android.database.DatabaseUtils
import co.ab180.airbridge.AirbridgeConfig
import co.ab180.airbridge.internal.exception.HttpException
import co.ab180.airbridge.internal.network.DeeplinkClient
import co.ab180.airbridge.internal.network.body.DeferredDeeplinkRequest
import co.ab180.airbridge.internal.network.model.EventType
import co.ab180.airbridge.internal.storage.database.DatabaseHelper
import co.ab180.airbridge.internal.storage.timer.TransmitTimer
import co.ab180.dependencies.com.google.gson.Gson
import co.ab180.dependencies.org.koin.java.KoinJavaComponent
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.math.min
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class EventHandlerImpl : EventDispatcher {
    private val config: AirbridgeConfig by KoinJavaComponent.inject(AirbridgeConfig::class.java)
    private val eventSender: DeeplinkClient by KoinJavaComponent.inject(DeeplinkClient::class.java)

    private val databaseHelper: DatabaseHelper by KoinJavaComponent.inject(
        DatabaseHelper::class.java
    )
    private val transmitTimer: TransmitTimer by KoinJavaComponent.inject(
        TransmitTimer::class.java
    )

    /**
     * Built with CoroutineExceptionHandler's key, so the scope uses it as its exception handler
     * for anything that escapes a launched job.
     */
    private val exceptionHandler =
        UnexpectedExceptionHandler(
            CoroutineExceptionHandler
        )
    /**
     * No dispatcher is given, so launched jobs start on Dispatchers.Default; flush and dispatch
     * move their database work onto Dispatchers.IO themselves.
     */
    private val scope = CoroutineScope(exceptionHandler)
    /**
     * Keeps flush passes from overlapping when a new job starts after a cancel while the earlier
     * job is still finishing its pass.
     */
    private val flushMutex = Mutex()

    private var job: Job? = null

    /**
     * Waits out the rest of the interval since the last send. With an interval of 1000 ms, a last
     * send at 10000 and a time of 10300, it sleeps 700 ms. If more than the interval has passed,
     * it does not wait. It returns the refreshed transmit time.
     */
    private suspend fun grantEventTransmit(timeInMillis: Long): Long {
        val time2Sleep =
            config.eventTransmitIntervalMillis - (timeInMillis - transmitTimer.lastTransmitTime)
        if (time2Sleep > 0) {
            delay(time2Sleep)
        }
        return refreshTransmitTime()
    }

    private suspend fun flush() {
        withContext(Dispatchers.IO) {
            val db = databaseHelper.writableDatabase
            var hasQueueData = true
            // Re-query until no queued events remain
            while (hasQueueData) {
                // Each pass opens a fresh cursor, so events inserted by dispatch during a pass are
                // picked up by the next one.
                val cursor = db
                        .rawQuery("SELECT * FROM event ORDER BY created_at", null)
                cursor.use {
                    hasQueueData = it.moveToFirst()
                    var hasNextRow = hasQueueData
                    while (hasNextRow) {
                        val eventId = it.getString(it.getColumnIndex("uuid"))
                        val eventType = it.getInt(it.getColumnIndex("type"))
                        val eventTriggerTime = it.getLong(it.getColumnIndex("created_at"))
                        val json = it.getString(it.getColumnIndex("body"))
                        val event = Gson().fromJson(json, DeferredDeeplinkRequest::class.java)

                        var eventSentTime = System.currentTimeMillis()

                        try {
                            // The returned time becomes the event's transmit timestamp and the
                            // SENT AT value in the log.
                            eventSentTime = grantEventTransmit(eventSentTime)
                            event.setTransmitAt(eventSentTime)

                            eventSender.sendEvent(eventType, event)
                        } catch (e: HttpException) {
                            // Client errors are dropped instead of being retried
                            if (e.statusCode !in 400..499) {
                                throw e
                            }

                            ErrorLogger.debug("IGNORED - ${EventType.fromValue(eventType)} ($eventId) : ${e.message}")
                        }

                        // Reached only after a successful send or an ignored 4xx response. Any
                        // other exception skips the delete.
                        db.delete("event", "uuid=?", arrayOf(eventId))

                        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
                        ErrorLogger.debug("FLUSHED - ${EventType.fromValue(eventType)} [$eventId] TRIGGERED AT [${dateFormat.format(Date(eventTriggerTime))}] SENT AT [${dateFormat.format(Date(eventSentTime))}]")

                        hasNextRow = it.moveToNext()
                    }
                }
            }
        }
    }

    /**
     * With a count limit of 100 and 100 stored rows, 101 > 100 reports full. With a size limit of
     * 1000, 900 bytes stored plus a new 150 also reports full.
     */
    private fun isBufferFull(additionalEventSize: Int): Boolean {
        val db = databaseHelper.readableDatabase
        val totalOccupiedBufferCount = DatabaseUtils.queryNumEntries(db, "event")
        // SUM over the table yields one row. The else branch only covers a cursor with no row.
        val totalOccupiedSize = db.rawQuery("SELECT SUM(size) FROM event", null).use {
            if (it.moveToFirst()) {
                it.getLong(0)
            } else {
                0L
            }
        }

        return totalOccupiedBufferCount + 1 > config.eventMaximumBufferCount ||
                totalOccupiedSize + additionalEventSize > config.eventMaximumBufferSize
    }

    /**
     * Also called after a backoff delay, so the first send of the retried pass waits a full
     * interval.
     */
    private fun refreshTransmitTime(): Long {
        transmitTimer.lastTransmitTime = System.currentTimeMillis()
        return transmitTimer.lastTransmitTime
    }

    override suspend fun dispatch(type: EventType, event: DeferredDeeplinkRequest) {
        withContext(Dispatchers.IO) {
            val db = databaseHelper.writableDatabase

            val eventId = event.uuid
            val eventTriggerTime = event.eventTimestamp

            val serialized = Gson().toJson(event)

            // The size is the length of the JSON string, the same value stored in the size column
            // and summed by isBufferFull. When the buffer is full, the event is only logged and is
            // never stored.
            if (isBufferFull(serialized.length)) {
                ErrorLogger.warning("Exceeded event buffer size. Last event will be ignored.")
            } else {
                val row = ContentValues()

                row.put("uuid", eventId)
                // created_at holds the event's own timestamp, which sets the order of the flush.
                row.put("created_at", eventTriggerTime)
                row.put("type", type.value)
                row.put("body", serialized)
                row.put("size", serialized.length)

                db.insert("event", null, row)

                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
                val title = buildString {
                    append(type)
                    if (type == EventType.UNDEFINED) {
                        append("(${event.eventDetails?.source?.name})")
                    }
                }

                ErrorLogger.debug("QUEUED - $title [${event.uuid}](${serialized.length} bytes) TRIGGERED AT [${dateFormat.format(
                    Date(eventTriggerTime)
                )}]")
            }

            // Called even when the event was dropped, so rows already queued still get flushed.
            run()
        }
    }

    override fun start() {
        run()
    }

    /**
     * Cancellation reaches run's catch as a CancellationException. That is not retryable, so it is
     * only logged and no rerun follows.
     */
    @Synchronized
    override fun stop() {
        job?.cancel()
    }

    @Synchronized
    private fun run() {
        // The early return keeps at most one active flushing job. The cancel below only touches a
        // job that has finished or been cancelled.
        if (job?.isActive == true) {
            return
        }
        job?.cancel()
        job = scope.launch {
            try {
                flushMutex.withLock {
                    flush()
                }
                // Reached only when a pass finds the table empty, so the backoff starts over.
                RetryBackoff.reset()
            } catch (throwable: Throwable) {
                // UnknownHostException, ConnectException and SSLPeerUnverifiedException are all
                // IOException subclasses, so they take the retry branch.
                if (!RetryBackoff.isRetryable(throwable)) {
                    when (throwable) {
                        is CancellationException -> {
                            ErrorLogger.debug("Flushing queue job was cancelled")
                        }
                        else -> {
                            ErrorLogger.error(throwable, "Something went wrong while flushing queue")
                        }
                    }
                } else {
                    if (throwable is SSLPeerUnverifiedException) {
                        ErrorLogger.warning(throwable)
                    }
                    RetryBackoff.recordFailure()
                    val delayMillis = RetryBackoff.nextDelayMillis()
                    delay(delayMillis)
                    refreshTransmitTime()
                    // Passes this coroutine's own Job, so rerun can tell whether it is still the
                    // recorded job.
                    rerun(coroutineContext[Job])
                }
            }
        }
    }

    @Synchronized
    private fun rerun(current: Job?) {
        // This coroutine is still active here, so run would return without launching unless job is
        // cleared. Clearing only on a match keeps a job started elsewhere.
        if (job === current) {
            job = null
        }
        run()
    }

    private class UnexpectedExceptionHandler(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            ErrorLogger.warning(exception, "Unexpected exception emitted in event runner")
        }
    }

    /**
     * As an object, its failure counter is shared by every EventHandlerImpl instance. It grows by
     * one per failed pass and resets after a successful one.
     */
    private object RetryBackoff {
        private const val BASE_DELAY_MILLIS = 5_000L
        private const val MAX_DELAY_MILLIS = 30_000L

        private var failureCount = 0

        /**
         * One failure gives 5000 ms, three give 15000 ms, and six or more are capped at 30000 ms.
         */
        fun nextDelayMillis(): Long {
            return min(
                failureCount * BASE_DELAY_MILLIS,
                MAX_DELAY_MILLIS
            )
        }

        fun isRetryable(throwable: Throwable): Boolean {
            return throwable is HttpException ||
                    throwable is UnknownHostException ||
                    throwable is ConnectException ||
                    throwable is IOException
        }

        fun recordFailure() {
            failureCount += 1
        }

        fun reset() {
            failureCount = 0
        }
    }
}
