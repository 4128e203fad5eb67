/*
 * Recognizes tracking links by fixed domains and by custom domains from config and app resources,
 * and turns them into destination deeplinks through DeeplinkService; other URLs pass through
 * unchanged. Dependencies come lazily from Koin. parse runs getActualDeeplink on the main
 * dispatcher and reports the result through the callback, while deferred lookups and background
 * click tracking swallow their failures.
 */
package co.ab180.airbridge.internal

import android.content.Context
import android.content.Intent
import android.net.Uri
import co.ab180.airbridge.AirbridgeCallback
import co.ab180.airbridge.AirbridgeConfig
import com.ixledor.interior.R
import co.ab180.airbridge.internal.network.DeeplinkService
import co.ab180.airbridge.internal.network.body.DeferredDeeplinkRequest
import co.ab180.airbridge.internal.provider.LinkRepository
import co.ab180.airbridge.internal.provider.TrackingLinkService
import co.ab180.airbridge.internal.util.IntentHelper
import co.ab180.dependencies.org.koin.java.KoinJavaComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class Deeplinker {
    private val context by KoinJavaComponent.inject<Context>(Context::class.java)
    private val config by KoinJavaComponent.inject<AirbridgeConfig>(AirbridgeConfig::class.java)
    private val deeplinkService by KoinJavaComponent.inject<DeeplinkService>(DeeplinkService::class.java)
    private val trackingLinkService by KoinJavaComponent.inject<TrackingLinkService>(TrackingLinkService::class.java)
    private val linkRepository by KoinJavaComponent.inject<LinkRepository>(LinkRepository::class.java)

    /**
     * Rebuilt on every call; the linked set keeps config entries ahead of resource entries and
     * drops duplicates.
     */
    private fun collectCustomDomains() = linkedSetOf<String>().apply {
        addAll(config.customDomains)

        addAll(context.resources.getStringArray(R.array.co_ab180_airbridge_custom_domains))
    }.toList()

    private fun isAirbridgeLink(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        if (isAirbridgeHostLink(url)) return true
        if (isDeeplinkPageLink(url)) return true

        return false
    }

    /**
     * Needs an exact http or https scheme and a host containing AIRBRIDGE_DOMAIN as a substring,
     * so subdomains match while ftp or scheme-less URLs give false.
     */
    fun isAirbridgeHostLink(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false

        val uri = Uri.parse(url)

        val scheme = uri.scheme
        if (scheme.isNullOrEmpty()) return false

        val host = uri.host
        if (host.isNullOrEmpty()) return false

        if (scheme != SCHEME_HTTP && scheme != SCHEME_HTTPS) return false
        return host.contains(AIRBRIDGE_DOMAIN)
    }

    fun isDeeplinkPageLink(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false

        val uri = Uri.parse(url)

        val scheme = uri.scheme
        if (scheme.isNullOrEmpty()) return false

        val host = uri.host
        if (host.isNullOrEmpty()) return false

        // A prefix test, looser than the exact scheme match in isAirbridgeHostLink.
        if (!(scheme.startsWith(SCHEME_HTTP) || scheme.startsWith(SCHEME_HTTPS))) return false
        if (host.contains(DEEPLINK_DOMAIN)) return true

        for (customDomain in collectCustomDomains()) {
            val customUri = Uri.parse(customDomain)
            // Entries may be full URLs or bare hosts: a full URL matches by its parsed host, while
            // a bare host like example.com parses with no host and matches only by raw string
            // comparison.
            if (customUri.host == host || uri.host == customDomain) {
                return true
            }
        }

        return false
    }

    fun hasAirbridgeParameter(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        if (isAirbridgeHostLink(url) || isDeeplinkPageLink(url)) {
            return true
        }

        // Other URLs count only when the query carries one of these two keys, whatever their
        // values.
        val uri = Uri.parse(url)
        val queryKeys = uri.queryParameterNames
        return queryKeys.contains("airbridge") || queryKeys.contains("airbridge_referrer")
    }

    suspend fun getActualDeeplink(intent: Intent): Uri? {
        if (IntentHelper.isHandled(intent)) return null

        // Marked before the data is read, so even an intent without data is flagged.
        IntentHelper.markHandled(intent)
        val deeplink = intent.dataString ?: return null

        // Tracking links are resolved by a click request with no device id, and an empty resolved
        // deeplink raises an exception.
        return if (!isAirbridgeLink(deeplink)) {
            Uri.parse(deeplink)
        } else {
            val result = deeplinkService.trackClick(
                deeplink,
                null,
                trackingLinkService.token,
                "server_to_server_click",
                true
            )

            if (result.deeplink.isNullOrEmpty()) {
                throw Exception("'$deeplink' link seems not having any path")
            }
            Uri.parse(result.deeplink)
        }
    }

    /**
     * Any Throwable from the service yields null, the same as having no deferred deeplink.
     */
    suspend fun getDeferredDeeplink(body: DeferredDeeplinkRequest): String? {
        return try {
            deeplinkService.getDeferredDeeplink(body).deeplink
        } catch (ignore: Throwable) {
            null
        }
    }

    /**
     * Fire-and-forget on the IO dispatcher; unlike getActualDeeplink it sends the device id and
     * false as the last flag, and runCatching drops any failure.
     */
    fun increaseTrackingLinkClickEvent(link: String) = GlobalScope.launch(Dispatchers.IO) {
        runCatching {
            deeplinkService.trackClick(
                link,
                linkRepository.getDeviceId(),
                trackingLinkService.token,
                "server_to_server_click",
                false
            )
        }
    }

    /**
     * onSuccess fires only for a non-null result, then onComplete; an exception from the lookup or
     * either callback skips onComplete and goes to onFailure.
     */
    fun parse(intent: Intent, callback: AirbridgeCallback<Uri>) = GlobalScope.launch(Dispatchers.Main) {
        runCatching {
            getActualDeeplink(intent)?.also { callback.onSuccess(it) }
            callback.onComplete()
        }.onFailure { throwable ->
            callback.onFailure(throwable)
        }
    }

    companion object {
        private const val SCHEME_HTTP = "http"
        private const val SCHEME_HTTPS = "https"
        private const val AIRBRIDGE_DOMAIN = "airbridge.io"
        private const val DEEPLINK_DOMAIN = "deeplink.page"
    }
}
