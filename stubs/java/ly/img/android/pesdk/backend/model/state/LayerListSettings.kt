// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.model.state.LayerListSettings (the editor's layers and the selected one).
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import java.util.concurrent.locks.ReentrantReadWriteLock
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

open class LayerListSettings(parcel: Parcel? = null) : ImglySettings(parcel) {
    private val lock = ReentrantReadWriteLock(true)
    private val layers = ArrayList<AbsLayerSettings>()

    /** The layers, bottom first; read them between [lockRead] and [unlockRead]. */
    val layerSettingsList: List<AbsLayerSettings> get() = layers

    /** Background colour of the stage as r, g, b, a in 0..1. */
    var backgroundColor: FloatArray = floatArrayOf(0f, 0f, 0f, 1f)

    var selected: AbsLayerSettings? = null
        set(value) {
            field = value
            notifyChanged("LayerListSettings.SELECTED_LAYER")
        }

    /** The layer the user works on. */
    val focusedLayer: AbsLayerSettings? get() = selected

    fun selectLayer(layer: AbsLayerSettings?) {
        selected = layer
    }

    fun addLayer(layer: AbsLayerSettings) {
        handler?.let { layer.attachTo(it) }
        lock.writeLock().lock()
        try {
            layers.add(layer)
        } finally {
            lock.writeLock().unlock()
        }
        notifyChanged("LayerListSettings.LAYER_LIST")
    }

    /** Layers the list held before it knew its handler (e.g. read from a file) join the handler as [addLayer] joins them. */
    override fun attachToHandler(stateHandler: StateHandler) {
        super.attachToHandler(stateHandler)
        lockRead()
        try {
            layers.forEach { it.attachTo(stateHandler) }
        } finally {
            unlockRead()
        }
    }

    fun lockRead() {
        lock.readLock().lock()
    }

    fun unlockRead() {
        lock.readLock().unlock()
    }

    override fun hasChanges(): Boolean = layers.isNotEmpty()

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LayerListSettings> {
            override fun createFromParcel(source: Parcel) = LayerListSettings(source)
            override fun newArray(size: Int) = arrayOfNulls<LayerListSettings>(size)
        }
    }
}
