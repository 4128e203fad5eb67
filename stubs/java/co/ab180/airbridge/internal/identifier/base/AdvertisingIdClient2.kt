// Stand-in for the Airbridge Android SDK's co.ab180.airbridge.internal.identifier.base.AdvertisingIdClient2: binds the
// ad-id service of a store app and hands its binder to a block.
package co.ab180.airbridge.internal.identifier.base

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log

abstract class AdvertisingIdClient2(protected val context: Context) {
    abstract fun getTargetPackage(): String
    abstract fun getLogTag(): String
    abstract fun createServiceIntent(): Intent
    abstract fun isHmsInstalled(): Boolean

    /** False when the service cannot be bound; else the block runs once connected, then the service is unbound. */
    protected fun bindAndInvoke(block: (IBinder) -> Unit): Boolean {
        if (!isHmsInstalled()) return false
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder) {
                try {
                    block(service)
                } catch (e: Exception) {
                    Log.w(getLogTag(), "ad id query failed", e)
                } finally {
                    try {
                        context.unbindService(this)
                    } catch (ignore: IllegalArgumentException) {
                    }
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {
            }
        }
        return try {
            context.bindService(createServiceIntent(), connection, Context.BIND_AUTO_CREATE)
        } catch (e: SecurityException) {
            false
        }
    }
}
