// Stand-in for Koin's org.koin.java.KoinJavaComponent as shaded into the Airbridge SDK (co.ab180.dependencies.org.koin):
// a registry of single instances by class, filled by Airbridge.init.
package co.ab180.dependencies.org.koin.java

import java.util.concurrent.ConcurrentHashMap

object KoinJavaComponent {
    private val instances = ConcurrentHashMap<Class<*>, Any>()

    @JvmStatic
    fun <T : Any> declare(clazz: Class<T>, instance: T) {
        instances[clazz] = instance
    }

    @JvmStatic
    fun <T> get(clazz: Class<*>): T {
        @Suppress("UNCHECKED_CAST")
        return instances[clazz] as T? ?: throw IllegalStateException("No definition found for ${clazz.name}")
    }

    @JvmStatic
    fun <T> inject(clazz: Class<*>): Lazy<T> = lazy { get<T>(clazz) }
}
