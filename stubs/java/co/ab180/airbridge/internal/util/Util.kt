// Stand-in for the Airbridge Android SDK's co.ab180.airbridge.internal.util helpers (IntentHelper,
// suspendCoroutineWithTimeout, resumeSafely).
package co.ab180.airbridge.internal.util

import android.content.Intent
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

object IntentHelper {
    private const val EXTRA_HANDLED = "co.ab180.airbridge.handled"

    fun isHandled(intent: Intent): Boolean = intent.getBooleanExtra(EXTRA_HANDLED, false)

    fun markHandled(intent: Intent) {
        intent.putExtra(EXTRA_HANDLED, true)
    }
}

/** Runs block with a continuation; null when it is not resumed within timeMillis. */
suspend fun <T> suspendCoroutineWithTimeout(timeMillis: Long, block: (CancellableContinuation<T>) -> Unit): T? =
    withTimeoutOrNull(timeMillis) { suspendCancellableCoroutine<T> { block(it) } }

/** Resumes only a continuation still waiting, so late or repeated answers are dropped. */
fun <T> CancellableContinuation<T>.resumeSafely(value: T) {
    if (isActive) {
        try {
            resumeWith(Result.success(value))
        } catch (ignore: IllegalStateException) {
        }
    }
}
