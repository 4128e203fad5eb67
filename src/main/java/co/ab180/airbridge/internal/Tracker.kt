/*
 * Declares the tracking contract: recording typed events, holding token and user identity,
 * toggling location collection, reacting to deeplinks, and a start/stop lifecycle; triggerType
 * defaults to USER and every user field defaults to null.
 */
package co.ab180.airbridge.internal

import co.ab180.airbridge.event.Event
import co.ab180.airbridge.internal.network.model.EventType
import co.ab180.airbridge.internal.network.model.TriggerType

internal interface Tracker {
    fun trackEvent(
        eventType: EventType,
        triggerType: TriggerType = TriggerType.USER,
        event: Event
    )

    fun setToken(token: String)

    fun setCurrentUser(
        id: String? = null,
        email: String? = null,
        phone: String? = null,
        alias: Map<String, String>? = null,
        attrs: Map<String, Any?>? = null
    )

    fun setLocationCollection(value: Boolean)

    fun handleDeeplink(deeplink: String)

    fun start()

    fun stop()
}
