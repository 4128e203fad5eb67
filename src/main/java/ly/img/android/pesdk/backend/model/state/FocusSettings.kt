/*
 * Holds the focus parameters of the editor as history-tracked settings and builds the layer that
 * draws them. Position, angle and the two raw radii can only be written together through setFocus,
 * which then announces POSITION and GRADIENT_RADIUS, while mode and intensity have public setters
 * of their own. Readers get the radii through the normalized getters, which clamp the stored
 * values so the outer radius is never below the inner one plus intensity/20.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.Feature
import ly.img.android.crop.overlay.FocusLayer
import ly.img.android.pesdk.backend.layer.base.Layer
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

open class FocusSettings : AbsLayerSettings {

    constructor()

    protected constructor(parcel: Parcel) : super(parcel)

    /**
     * Written only through setFocus, so an angle change always comes with the POSITION and
     * GRADIENT_RADIUS events.
     */
    @get:JvmName("getFocusAngle")
    var focusAngle: Float by SettingsProperty(
        0.0f,
        Float::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true
    )
        private set

    @get:JvmName("getFocusMode")
    var focusMode: MODE by SettingsProperty(
        MODE.NO_FOCUS,
        MODE::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        "FocusSettings.MODE"
    )

    /**
     * Defaults to 0.5 on both axes, and like focusY it is set only via setFocus.
     */
    @get:JvmName("getFocusX")
    var focusX: Double by SettingsProperty(
        0.5,
        Double::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true
    )
        private set

    @get:JvmName("getFocusY")
    var focusY: Double by SettingsProperty(
        0.5,
        Double::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true
    )
        private set

    /**
     * Raw stored radius; callers read normalizedInnerRadius, which clamps it.
     */
    @get:JvmName("getFocusInnerRadiusValue")
    private var focusInnerRadiusValue: Double by SettingsProperty(
        0.25,
        Double::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true
    )
    @get:JvmName("getFocusOuterRadiusValue")
    private var focusOuterRadiusValue: Double by SettingsProperty(
        0.5,
        Double::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true
    )
    /**
     * Clamped to [0.01, 1.5]: a stored 0.005 reads as 0.01 and a stored 2.0 reads as 1.5.
     */
    @get:JvmName("getNormalizedInnerRadius")
    val normalizedInnerRadius: Double
        get() = focusInnerRadiusValue.coerceIn(
                MIN_RADIUS,
                1.5
        )

    /**
     * The lower bound grows with intensity. With inner 0.25 and intensity 0.5 the floor is 0.275,
     * so the default 0.5 passes unchanged, a stored 0.1 reads as 0.275, and anything above 2.5 is
     * capped.
     */
    @get:JvmName("getNormalizedOuterRadius")
    val normalizedOuterRadius: Double
        get() = focusOuterRadiusValue.coerceIn(
                normalizedInnerRadius + intensity / 20,
                2.5
        )

    @get:JvmName("getIntensity")
    @set:JvmName("setIntensity")
    var intensity: Float by SettingsProperty(
        0.5f,
        Float::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        "FocusSettings.INTENSITY"
    )

    final override fun isFeatureEnabled(): Boolean =
        isSupported(Feature.FOCUS)

    override val defaultZOrder = 0

    override val toolId: String? = null

    override val supportsHistory = true

    override fun createLayer(): Layer = FocusLayer.INDICATOR_FADE_TIME.let { FocusLayer(stateHandler) }

    /**
     * Writes all geometry at once and only then fires the two change events, so listeners see
     * position and radii updated together rather than one property at a time.
     */
    fun setFocus(focusX: Double, focusY: Double, focusAngle: Float, focusInnerRadius: Double, focusOuterRadius: Double): FocusSettings {
        this.focusX = focusX
        this.focusY = focusY
        this.focusAngle = focusAngle

        // For a nonzero inner radius the product reduces to focusOuterRadius, e.g. inner 0.2 and
        // outer 0.6 give 0.2 × 3.0 = 0.6. A zero inner radius skips the division and takes the
        // outer radius directly.
        val calculatedInnerRadius = if (focusInnerRadius != 0.0) focusInnerRadius * (focusOuterRadius / focusInnerRadius) else focusOuterRadius
        focusInnerRadiusValue = focusInnerRadius
        focusOuterRadiusValue = calculatedInnerRadius

        notifyChanged("FocusSettings.POSITION")
        notifyChanged("FocusSettings.GRADIENT_RADIUS")

        return this
    }

    companion object {
        /**
         * Floor for normalizedInnerRadius, keeping the inner radius above zero.
         */
        private const val MIN_RADIUS = 0.01

        @JvmField
        val CREATOR = object : Parcelable.Creator<FocusSettings> {
            override fun createFromParcel(source: Parcel): FocusSettings = FocusSettings(source)

            override fun newArray(size: Int): Array<FocusSettings?> = arrayOfNulls(size)
        }
    }

    /**
     * NO_FOCUS is the default of focusMode.
     */
    enum class MODE {
        NO_FOCUS,
        RADIAL,
        MIRRORED,
        LINEAR,
        GAUSSIAN
    }
}
