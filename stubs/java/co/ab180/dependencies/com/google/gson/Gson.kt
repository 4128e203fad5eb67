// Stand-in for Gson as shaded into the Airbridge SDK (co.ab180.dependencies.com.google.gson): the names the SDK uses,
// mapped onto the served com.google.gson.
package co.ab180.dependencies.com.google.gson

typealias Gson = com.google.gson.Gson

typealias JsonElement = com.google.gson.JsonElement

object JsonParser {
    @JvmStatic
    fun parseString(json: String): JsonElement = com.google.gson.JsonParser().parse(json)
}
