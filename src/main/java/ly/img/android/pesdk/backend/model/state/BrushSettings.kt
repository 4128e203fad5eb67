/*
 * Brush tool settings. Size, hardness, an optional color and the Painting are each stored through
 * a SettingsProperty delegate. createBrush copies the current size, hardness and resolved color
 * into a new Brush. hasChanges is true only when the painting holds at least one chunk, counted
 * under the chunk list's read lock. createLayer builds a BrushLayer tied to the attached handler,
 * and onAttached applies defaults after the superclass hook.
 */
package ly.img.android.pesdk.backend.model.state

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.Feature
import ly.img.android.crop.overlay.BrushLayer
import ly.img.android.pesdk.backend.brush.models.Brush
import ly.img.android.pesdk.backend.brush.models.Painting
import ly.img.android.pesdk.backend.layer.base.Layer
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

open class BrushSettings : AbsLayerSettings {

    /**
     * The renamed setter keeps the delegate's generated setter from clashing on the JVM with the
     * public setBrushSize of the same signature. The same holds for the other renamed setters.
     */
    @set:JvmName("setBrushSizeProperty")
    private var brushSize: Float by SettingsProperty(
        0.05f,
        Float::class.javaObjectType,
        RevertStrategy.NONE,
        false,
        *arrayOf("BrushSettings.SIZE")
    )
    @set:JvmName("setBrushHardnessProperty")
    private var brushHardness: Float by SettingsProperty(
        0.5f,
        Float::class.javaObjectType,
        RevertStrategy.NONE,
        false,
        *arrayOf("BrushSettings.HARDNESS")
    )
    @set:JvmName("setBrushColorValueProperty")
    private var brushColorValue: Int? by SettingsProperty(
        null,
        Int::class.javaObjectType,
        RevertStrategy.NONE,
        false,
        *arrayOf("BrushSettings.COLOR")
    )
    @set:JvmName("setPaintingProperty")
    private var painting: Painting by SettingsProperty(
        Painting(),
        Painting::class.java,
        RevertStrategy.REVERTIBLE_INTERFACE,
        true,
        *arrayOf()
    )


    fun getBrushSize2(): Float = this.brushSize
    fun setBrushSize(brushSize: Float) {
        this.brushSize = brushSize
    }

    fun getBrushHardness2(): Float = this.brushHardness
    fun setBrushHardness(brushHardness: Float) {
        this.brushHardness = brushHardness
    }

    private fun getBrushColorValue2(): Int? = this.brushColorValue
    private fun setBrushColorValue(brushColorValue: Int?) {
        this.brushColorValue = brushColorValue
    }

    fun getPainting2(): Painting = this.painting
    private fun setPainting(painting: Painting) {
        this.painting = painting
    }


    final override fun isFeatureEnabled() = isSupported(Feature.BRUSH)
    fun isOverlayEnabled(): Boolean = true
    override val toolId: String = "imgly_tool_brush"
    fun getLayerVersion(): Int? = 2
    fun getDefaultScale() = 1f

    override fun onAttached() {
        super.onAttached()
        applyDefaults()
    }

    /**
     * The !! throws if handler is null, so the settings must be attached before a layer is
     * created.
     */
    override fun createLayer(): Layer = BrushLayer(handler!!, this)

    fun createBrush(): Brush {
        // The brush receives the values as they are at the time of the call.
        return Brush(brushSize, brushHardness, getBrushColor())
    }

    fun getBrushColor(): Int = brushColorValue ?: DEFAULT_COLOR
    fun setBrushColor(color: Int) {
        brushColorValue = color
    }
    open fun hasCustomColor(): Boolean = brushColorValue != null

    override fun hasChanges(): Boolean {
        val chunks = painting.paintChunks
        // The chunk list is read under its lock.
        chunks.readLock()
        try {
            // Example: a fresh Painting with no chunks gives size 0, so this returns false. The
            // unlock in finally runs even if reading the size throws.
            return chunks.size > 0
        } finally {
            chunks.readUnlock()
        }
    }

    companion object {
        /**
         * A mutable static field: changing it affects getBrushColor in every instance that has no
         * custom color.
         */
        @JvmField
        var DEFAULT_COLOR = Color.WHITE

        @JvmField
        val CREATOR = object : Parcelable.Creator<BrushSettings> {
            override fun createFromParcel(parcel: Parcel) = BrushSettings(parcel)
            override fun newArray(size: Int) = arrayOfNulls<BrushSettings>(size)
        }
    }

    constructor() : super() {
        // Replaces the painting with a new empty one after super(). The parcel constructor below
        // does not call setPainting.
        setPainting(Painting())
    }

    protected constructor(parcel: Parcel) : super(parcel)
}
