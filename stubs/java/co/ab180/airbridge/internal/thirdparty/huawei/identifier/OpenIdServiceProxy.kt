// Stand-in for the Airbridge Android SDK's OpenIdServiceProxy: calls Huawei's OpenDeviceIdentifierService binder
// (transaction 1 = OAID, 2 = is tracking limited).
package co.ab180.airbridge.internal.thirdparty.huawei.identifier

import android.os.IBinder
import android.os.Parcel

internal class OpenIdServiceProxy(private val binder: IBinder) {
    private fun <T> call(code: Int, read: (Parcel) -> T): T {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken(DESCRIPTOR)
            binder.transact(code, data, reply, 0)
            reply.readException()
            return read(reply)
        } finally {
            reply.recycle()
            data.recycle()
        }
    }

    fun getId(): String? = call(1) { it.readString() }

    fun isLimitAdTrackingEnabled(): Boolean = call(2) { it.readInt() != 0 }

    companion object {
        private const val DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService"
    }
}
