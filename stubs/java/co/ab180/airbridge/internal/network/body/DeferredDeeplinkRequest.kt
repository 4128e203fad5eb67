// Stand-in for the Airbridge Android SDK's co.ab180.airbridge.internal.network.body.DeferredDeeplinkRequest: the body
// of one queued event (its queue serialises it with Gson).
package co.ab180.airbridge.internal.network.body

import java.util.UUID

data class EventSource(val name: String)

data class EventDetails(
    val category: String?,
    val action: String? = null,
    val label: String? = null,
    val source: EventSource? = null
)

data class UserInfo(val externalUserID: String?, val externalUserEmail: String?)

class DeferredDeeplinkRequest(
    val eventDetails: EventDetails?,
    val user: UserInfo? = null,
    val deviceUUID: String? = null,
    val uuid: String = UUID.randomUUID().toString(),
    val eventTimestamp: Long = System.currentTimeMillis()
) {
    var requestTimestamp: Long = 0L
        private set

    fun setTransmitAt(time: Long) {
        requestTimestamp = time
    }
}
