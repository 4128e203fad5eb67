// Stand-in for the Airbridge Android SDK's co.ab180.airbridge.internal.exception.HttpException (a non-2xx answer).
package co.ab180.airbridge.internal.exception

class HttpException(val statusCode: Int, message: String) : Exception(message)
