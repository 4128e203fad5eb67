// Stand-in for the Airbridge Android SDK's internal start-up and tracker (the part behind the public Airbridge facade):
// registers the SDK's parts, and tracks events through the in-tree EventHandlerImpl queue, errors through Reporter
// and deep links through Deeplinker.
package co.ab180.airbridge.internal

import android.content.Context
import android.content.Intent
import android.net.Uri
import co.ab180.airbridge.AirbridgeCallback
import co.ab180.airbridge.AirbridgeConfig
import co.ab180.airbridge.event.Event
import co.ab180.airbridge.internal.network.DeeplinkClient
import co.ab180.airbridge.internal.network.DeeplinkService
import co.ab180.airbridge.internal.network.body.DeferredDeeplinkRequest
import co.ab180.airbridge.internal.network.body.EventDetails
import co.ab180.airbridge.internal.network.body.EventSource
import co.ab180.airbridge.internal.network.body.UserInfo
import co.ab180.airbridge.internal.network.model.EventType
import co.ab180.airbridge.internal.network.model.TriggerType
import co.ab180.airbridge.internal.provider.DeviceIdProvider
import co.ab180.airbridge.internal.provider.InstallReferrerProvider
import co.ab180.airbridge.internal.provider.LinkRepository
import co.ab180.airbridge.internal.provider.SdkInfo
import co.ab180.airbridge.internal.provider.TrackingLinkService
import co.ab180.airbridge.internal.storage.database.DatabaseHelper
import co.ab180.airbridge.internal.storage.timer.TransmitTimer
import co.ab180.dependencies.org.koin.java.KoinJavaComponent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object AirbridgeRuntime : Tracker {
    const val API_BASE_PROPERTY = "airbridge.api.base"

    @Volatile
    private var dispatcher: EventDispatcher? = null
    private var deeplinker: Deeplinker? = null
    private var reporter: Reporter? = null

    @Volatile
    private var userId: String? = null

    @Volatile
    private var userEmail: String? = null

    @JvmStatic
    @Synchronized
    fun init(context: Context, config: AirbridgeConfig) {
        val app = context.applicationContext ?: context
        val client = DeeplinkClient(System.getProperty(API_BASE_PROPERTY), config.appName, config.appToken)
        val deviceIdProvider = DeviceIdProvider(app)
        KoinJavaComponent.declare(Context::class.java, app)
        KoinJavaComponent.declare(AirbridgeConfig::class.java, config)
        KoinJavaComponent.declare(DeeplinkClient::class.java, client)
        KoinJavaComponent.declare(DeeplinkService::class.java, DeeplinkService(client))
        KoinJavaComponent.declare(TrackingLinkService::class.java, TrackingLinkService())
        KoinJavaComponent.declare(DeviceIdProvider::class.java, deviceIdProvider)
        KoinJavaComponent.declare(LinkRepository::class.java, LinkRepository(deviceIdProvider))
        KoinJavaComponent.declare(InstallReferrerProvider::class.java, InstallReferrerProvider(app))
        KoinJavaComponent.declare(SdkInfo::class.java, SdkInfo(app))
        KoinJavaComponent.declare(DatabaseHelper::class.java, DatabaseHelper(app))
        KoinJavaComponent.declare(TransmitTimer::class.java, TransmitTimer())
        if (reporter == null) {
            reporter = Reporter().also { ErrorLogger.plant(it) }
        }
        deeplinker = Deeplinker()
        dispatcher?.stop()
        dispatcher = EventHandlerImpl()
        start()
    }

    @JvmStatic
    fun isInitialized(): Boolean = dispatcher != null

    override fun trackEvent(eventType: EventType, triggerType: TriggerType, event: Event) {
        val d = dispatcher ?: return
        val body = DeferredDeeplinkRequest(
            eventDetails = EventDetails(
                category = event.category,
                action = event.action,
                label = event.label,
                source = EventSource(triggerType.name)
            ),
            user = UserInfo(userId, userEmail),
            deviceUUID = KoinJavaComponent.get<DeviceIdProvider>(DeviceIdProvider::class.java).deviceId(),
            eventTimestamp = event.createdAt
        )
        GlobalScope.launch { d.dispatch(eventType, body) }
    }

    @JvmStatic
    fun trackUserEvent(event: Event) = trackEvent(EventType.USER_EVENT, TriggerType.USER, event)

    override fun setToken(token: String) {
        KoinJavaComponent.get<TrackingLinkService>(TrackingLinkService::class.java).token = token
    }

    override fun setCurrentUser(
        id: String?,
        email: String?,
        phone: String?,
        alias: Map<String, String>?,
        attrs: Map<String, Any?>?
    ) {
        userId = id
        userEmail = email
    }

    override fun setLocationCollection(value: Boolean) {
    }

    override fun handleDeeplink(deeplink: String) {
        trackEvent(EventType.DEEPLINK_OPEN, TriggerType.AUTO, Event("airbridge.deeplink.open").apply { label = deeplink })
    }

    override fun start() {
        dispatcher?.start()
    }

    override fun stop() {
        dispatcher?.stop()
    }

    /** False when the SDK is not started; else the resolved link reaches the callback on the main thread. */
    @JvmStatic
    fun getDeeplink(intent: Intent, callback: AirbridgeCallback<Uri>): Boolean {
        val d = deeplinker ?: return false
        d.parse(intent, callback)
        return true
    }

    @JvmStatic
    fun flushErrors() {
        reporter?.flush()
    }
}
