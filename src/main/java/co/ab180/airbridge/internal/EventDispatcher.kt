/*
 * Declares start, stop and a suspending dispatch taking an event type with a deferred deeplink
 * request body.
 */
package co.ab180.airbridge.internal

import co.ab180.airbridge.internal.network.body.DeferredDeeplinkRequest
import co.ab180.airbridge.internal.network.model.EventType

interface EventDispatcher {
    fun start()
    suspend fun dispatch(eventType: EventType, eventBody: DeferredDeeplinkRequest)
    fun stop()
}
