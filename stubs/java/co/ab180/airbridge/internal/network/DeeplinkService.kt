// Stand-in for the Airbridge Android SDK's co.ab180.airbridge.internal.network.DeeplinkService: tracking-link clicks
// and deferred deep links, asked of the API base through DeeplinkClient.
package co.ab180.airbridge.internal.network

import co.ab180.airbridge.internal.network.body.DeferredDeeplinkRequest
import co.ab180.dependencies.com.google.gson.Gson
import org.json.JSONObject

class DeeplinkResult(val deeplink: String?)

class DeeplinkService(private val client: DeeplinkClient) {

    suspend fun trackClick(
        trackingLink: String,
        deviceUUID: String?,
        token: String?,
        requestType: String,
        isDeeplink: Boolean
    ): DeeplinkResult {
        val body = JSONObject()
            .put("trackingLink", trackingLink)
            .put("deviceUUID", deviceUUID ?: JSONObject.NULL)
            .put("token", token ?: JSONObject.NULL)
            .put("requestType", requestType)
            .put("isDeeplink", isDeeplink)
        return parse(client.post("/api/v4/tracking-link/click", body.toString()))
    }

    suspend fun getDeferredDeeplink(body: DeferredDeeplinkRequest): DeeplinkResult =
        parse(client.post("/api/v4/deferred-deeplink", Gson().toJson(body)))

    private fun parse(text: String): DeeplinkResult {
        val json = if (text.isBlank()) JSONObject() else JSONObject(text)
        return DeeplinkResult(if (json.isNull("deeplink")) null else json.optString("deeplink"))
    }
}
