/*
 * Keeps a set of Listener objects in a WeakCallSet, which callers fill and empty through
 * addListener and removeListener. Listener declares no methods, and the companion holds the
 * WEATHER_PROVIDER_NAME constant.
 */
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.utils.WeakCallSet

open class ProviderState : ImglyState() {
  @Suppress("MemberVisibilityCanBePrivate")
  interface Listener

  protected class ListenerSet : WeakCallSet<Listener>()

  private val listenerSet = ListenerSet()

  companion object {
    const val WEATHER_PROVIDER_NAME = "WeatherProvider"
  }

  fun addListener(listener: Listener) {
    listenerSet.addCallback(listener)
  }

  fun removeListener(listener: Listener) {
    listenerSet.remove(listener)
  }
}
