// Stand-in for the Airbridge Android SDK's co.ab180.airbridge.internal.AttributionSource: the attribution result the
// server gave for this install (none is fetched here, so it stays empty until set).
package co.ab180.airbridge.internal

class AttributionSource {
    @Volatile
    var result: Map<String, String> = emptyMap()

    suspend fun fetchAttributionResult(): Map<String, String> = result
}
