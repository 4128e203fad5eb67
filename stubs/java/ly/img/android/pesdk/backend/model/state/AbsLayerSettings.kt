// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.model.state.AbsLayerSettings (settings that own a layer of the editor's stage).
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import java.util.concurrent.locks.ReentrantLock
import ly.img.android.pesdk.backend.layer.base.Layer
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

abstract class AbsLayerSettings : ImglySettings {

    constructor() : super()

    protected constructor(parcel: Parcel?) : super(parcel)

    /** Id of the tool that edits this layer. */
    open val nameResource: String? get() = null

    /** Id of the tool that opens when this layer is selected. */
    open val toolId: String? get() = nameResource

    /** Position of the layer in the layer list when it is added. */
    open val defaultZOrder: Int get() = 0

    /** Whether changes of this layer go into the undo history. */
    open val supportsHistory: Boolean get() = false

    /** Whether the layer changes the image, so an export has to render it. */
    open val isImageNeeded: Boolean get() = true

    /** Whether the licence lets the UI show this layer's tool. */
    open val isSupportedInUI: Boolean get() = true

    /** Position of the layer's operation in the render order. */
    open val operationBasePriority: Int get() = 0

    /** How much smaller than the stage the image is shown while this layer is selected. */
    open val overlapScreenScale: Float get() = 1f

    open val showLoadingIndicator: Boolean get() = false

    /** How much the image is scaled down on the stage while this layer's tool is open. */
    open val downScaleFactor: Float get() = 1f

    /** Checks the values against the licence again: values the licence does not cover go back to their defaults. */
    open fun validate() {
        resetProperties()
    }

    /** Puts the values into the state the licence allows once the settings know their handler. */
    protected open fun applyDefaults() {
        resetProperties()
    }

    private var attachedToHandler = false

    override fun attachToHandler(stateHandler: StateHandler) {
        attachedToHandler = true
        super.attachToHandler(stateHandler)
    }

    /**
     * Joins settings made with their constructor (e.g. a layer read from a file) to the list's handler;
     * like settings the manager makes, they then take the state their licence allows ([afterAttach]).
     */
    fun attachTo(stateHandler: StateHandler) {
        if (!attachedToHandler) {
            attachToHandler(stateHandler)
            afterAttach()
        }
    }

    /** The handler this settings is attached to. */
    val stateHandler: StateHandler
        get() = handler ?: throw IllegalStateException("Settings are not attached to a StateHandler")

    private var layerValue: Layer? = null

    /** Held while the layer is swapped, so no frame draws a layer that is being replaced. */
    val layerLock = ReentrantLock()

    /** The layer of these settings, made on first use (and again after [releaseLayer]). */
    val layer: Layer
        get() {
            layerLock.lock()
            try {
                return layerValue ?: createLayer().also { layerValue = it }
            } finally {
                layerLock.unlock()
            }
        }

    /** Attaches the layer (made if needed) to the editor. */
    protected fun attachLayer() {
        layer.attach()
    }

    /** Detaches the current layer, if one was made. */
    protected fun detachLayer() {
        layerValue?.detach()
    }

    /** Drops the current layer; the next use of [layer] makes a new one. */
    protected fun releaseLayer() {
        layerLock.lock()
        try {
            layerValue = null
        } finally {
            layerLock.unlock()
        }
    }

    protected abstract fun createLayer(): Layer

    open fun onBind(stateHandler: StateHandler) {
    }

    /** Restores a state from the history. */
    open fun revertState(saveState: Settings.SaveState) {
        restoreValues(saveState.values)
    }

    /** Placement (moving, scaling, the handles) is on while this layer is the selected one. */
    fun isPlacementEnabled(): Boolean = getStateModel(LayerListSettings::class.java).selected === this

    /** Tells the listeners that this layer's own history changed. */
    protected fun onLocalHistoryChange() {
        notifyChanged("AbsLayerSettings.LOCAL_HISTORY")
    }
}
