// Stand-in for the Airbridge Android SDK's co.ab180.airbridge.internal.network.request.LogBatch (logs sent together).
package co.ab180.airbridge.internal.network.request

import co.ab180.dependencies.com.google.gson.JsonElement

data class LogBatch(val sentAt: Long, val records: List<JsonElement>)
