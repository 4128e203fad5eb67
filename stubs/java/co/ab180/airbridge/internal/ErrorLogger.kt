// Stand-in for the Airbridge Android SDK's co.ab180.airbridge.internal.ErrorLogger: the SDK's log, written to
// android.util.Log and handed to every planted logger (such as Reporter).
package co.ab180.airbridge.internal

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

object ErrorLogger {
    private const val TAG = "AirbridgeSDK"
    private val loggers = CopyOnWriteArrayList<AbstractLogger>()

    abstract class AbstractLogger {
        abstract fun log(priority: Int, tag: String?, message: String, t: Throwable?)
    }

    @JvmStatic
    fun plant(logger: AbstractLogger) {
        loggers.add(logger)
    }

    private fun emit(priority: Int, t: Throwable?, message: String?) {
        val msg = message ?: t?.message ?: ""
        Log.println(priority, TAG, if (t != null) msg + "\n" + Log.getStackTraceString(t) else msg)
        for (logger in loggers) logger.log(priority, TAG, msg, t)
    }

    @JvmStatic fun debug(message: String) = emit(Log.DEBUG, null, message)
    @JvmStatic fun warning(message: String) = emit(Log.WARN, null, message)
    @JvmStatic fun warning(t: Throwable) = emit(Log.WARN, t, null)
    @JvmStatic fun warning(t: Throwable, message: String) = emit(Log.WARN, t, message)
    @JvmStatic fun error(t: Throwable, message: String) = emit(Log.ERROR, t, message)
    @JvmStatic fun log(t: Throwable, message: String) = emit(Log.ERROR, t, message)
}
