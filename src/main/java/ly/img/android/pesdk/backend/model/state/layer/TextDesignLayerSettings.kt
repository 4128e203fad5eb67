package ly.img.android.pesdk.backend.model.state.layer

import android.graphics.Color
import android.graphics.ColorMatrix
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.lang.ref.WeakReference
import ly.img.android.Feature
import ly.img.android.engine.render.layer.TextDesignRenderer
import ly.img.android.pesdk.backend.layer.base.Layer
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.text_design.presets.TextDesign
import ly.img.android.pesdk.utils.MathUtils

class TextDesignLayerSettings : SpriteLayerSettings {

    @Keep
    constructor(stickerConfig: TextDesign) : super() {
        stickerConfigValue = stickerConfig
    }

    /**
     * The Config from the Sticker
     */
    private var stickerConfigValue: TextDesign? by ImglySettings.ValueImp<TextDesign?>(
      null,
      TextDesign::class.java,
      RevertStrategy.CLONE_REVERT,
      true,
      arrayOf()
    )

    /**
     * A Matrix to apply the tint color filter to the texture
     */
    private val colorMatrixValue: ColorMatrix by ImglySettings.ValueImp<ColorMatrix>(
      ColorMatrix(),
      null,
      RevertStrategy.PRIMITIVE,
      true,
      arrayOf()
    )

    private var tintColorValue: Int by ImglySettings.ValueImp<Int>(
      0,
      Int::class.javaObjectType,
      RevertStrategy.PRIMITIVE,
      true,
      arrayOf(COLOR_FILTER)
    )

    private var adjustmentMatrix: ColorMatrix? = null
    private var overlayMatrix: ColorMatrix? = null

    private var inkColorValue: Int by ImglySettings.ValueImp<Int>(
      0,
      Int::class.javaObjectType,
      RevertStrategy.PRIMITIVE,
      true,
      arrayOf(COLOR_FILTER)
    )

    /**
     * Current normalized x position of the layer
     */
    private var normalizedX: Double by ImglySettings.ValueImp<Double>(
      0.5,
      Double::class.javaObjectType,
      RevertStrategy.PRIMITIVE,
      true,
      arrayOf()
    )

    /**
     * Current normalized y position of the layer
     */
    private var normalizedY: Double by ImglySettings.ValueImp<Double>(
      0.5,
      Double::class.javaObjectType,
      RevertStrategy.PRIMITIVE,
      true,
      arrayOf()
    )

    private var hasInitialPosition: Boolean by ImglySettings.ValueImp<Boolean>(
      false,
      Boolean::class.javaObjectType,
      RevertStrategy.PRIMITIVE,
      true,
      arrayOf()
    )

    /**
     * The scale of the layer.
     */
    private var stickerSizeValue: Double by ImglySettings.ValueImp<Double>(
      0.75,
      Double::class.javaObjectType,
      RevertStrategy.PRIMITIVE,
      true,
      arrayOf()
    )

    // The padding of custom sticker
    var padding: Double by ImglySettings.ValueImp<Double>(
      0.1,
      Double::class.javaObjectType,
      RevertStrategy.PRIMITIVE,
      true,
      arrayOf(PADDING)
    )

    /**
     * The rotation of the layer in degree.
     */
    private var stickerRotationValue: Float by ImglySettings.ValueImp<Float>(
      0f,
      Float::class.javaObjectType,
      RevertStrategy.PRIMITIVE,
      true,
      arrayOf()
    )

    /**
     * Current horizontal mirrored state
     */
    private var horizontalMirrored: Boolean by ImglySettings.ValueImp<Boolean>(
      false,
      Boolean::class.javaObjectType,
      RevertStrategy.PRIMITIVE,
      true,
      arrayOf()
    )

    /**
     * Current inverted state of the text design
     */
    private var isTextDesignInverted: Boolean by ImglySettings.ValueImp<Boolean>(
      false,
      Boolean::class.javaObjectType,
      RevertStrategy.PRIMITIVE,
      true,
      arrayOf()
    )

    // The text of the custom sticker
    var text: String by ImglySettings.ValueImp<String>(
      "",
      String::class.java,
      RevertStrategy.PRIMITIVE,
      true,
      arrayOf()
    )

    /**
     * Each instance gets its own time-based seed unless one is set or restored.
     */
    var seed: Long by ImglySettings.ValueImp<Long>(
      System.nanoTime(),
      Long::class.javaObjectType,
      RevertStrategy.PRIMITIVE,
      true,
      arrayOf()
    )
        private set

    var color: Int by ImglySettings.ValueImp<Int>(
      Color.WHITE,
      Int::class.javaObjectType,
      RevertStrategy.PRIMITIVE,
      true,
      arrayOf(COLOR)
    )

    private var relativeScale = -1.0

    init {
        WeakReference<Any?>(null)
    }

    override fun isFeatureEnabled(): Boolean =
        isSupported(Feature.TEXT_DESIGN)

    /**
     * The matrix is derived state, so it is recomputed right after the base state is saved.
     */
    override fun revertState(saveState: Settings.SaveState) {
        super.revertState(saveState)
        applyColorFilter()
    }

    override val toolId: String
        get() = "imgly_tool_text_design_options"

    fun setRelativeScale(value: Double) {
        relativeScale = value
    }

    fun isRelativeScaleUnset(): Boolean = relativeScale < 0

    /**
     * Set a new value for the [seed] and notify on change
     */
    fun setSeed(seed: Long?) {
        // A null seed throws here, and listeners are not notified.
        this.seed = seed!!
        notifyChanged(SEED)
    }

    /**
     * Padding is stored relative to the sticker size. Padding 0.1 at size 0.75 gives 0.075 here.
     */
    fun getPaddingAbsolute(): Double = padding * stickerSizeValue

    /**
     * Set the [padding] from a value that is absolute to the sticker size
     */
    fun setPaddingAbsolute(value: Double) {
        // This is the inverse of getPaddingAbsolute: 0.15 at size 0.75 stores 0.2. A size of 0
        // yields an infinite or NaN padding.
        padding = value / stickerSizeValue
    }

    /**
     * Text for this layer type is limited to 12 characters.
     */
    val MAX_TEXT_LENGTH: Int?
        get() = 12

    val horizontalMirror: Boolean
        get() = horizontalMirrored

    fun getClampedStickerSize(): Double {
        return MathUtils.clamp(
          stickerSizeValue,
          MIN_STICKER_SCALING,
          MAX_STICKER_SCALING
        )
    }

    /**
     * A negative relativeScale means unset, which is the initial -1. Values of 1 or more are
     * ignored, so the relative scale can only shrink the layer. For example, size 0.75 with a
     * relative scale of 0.5 gives 0.375.
     */
    fun getEffectiveScale(): Double {
        if (relativeScale < 0) {
            return stickerSizeValue
        }
        return if (relativeScale < 1) stickerSizeValue * relativeScale else stickerSizeValue
    }

    fun requireStickerConfig(): TextDesign {
        // Throws if no config has been set.
        return stickerConfigValue!!
    }

    override fun createLayer(): Layer {
        // Requires the layer to be attached to a state handler, otherwise it throws.
        return TextDesignRenderer(
          stateHandler!!,
          this
        )
    }

    fun getInverted(): Boolean {
        return isTextDesignInverted
    }

    fun setInverted(isInverted: Boolean) {
        isTextDesignInverted = isInverted
        notifyChanged(INVERT)
    }

    fun getColorMatrix(): ColorMatrix {
        return colorMatrixValue
    }

    /**
     * Text designs are always laid out in a square.
     */
    val aspectRatio: Float
        get() = 1f

    val stickerX: Double
        get() = normalizedX

    val stickerY: Double
        get() = normalizedY

    fun isSpriteClipped(): Boolean {
        return false
    }

    fun isSpriteVisible(): Boolean {
        return true
    }

    fun hasInitialPosition(): Boolean {
        return hasInitialPosition
    }

    fun flipHorizontal(): TextDesignLayerSettings {
        horizontalMirrored = !horizontalMirrored
        notifyChanged(FLIP_HORIZONTAL)
        notifyChanged(PLACEMENT_INVALID)
        return this
    }

    fun flipVertical(): TextDesignLayerSettings {
        // A vertical flip is a rotation by 180 degrees plus a horizontal flip
        stickerRotationValue = (stickerRotationValue + 180) % 360
        horizontalMirrored = !horizontalMirrored
        notifyChanged(FLIP_VERTICAL)
        notifyChanged(PLACEMENT_INVALID)
        return this
    }

    /**
     * Set a new value for the [stickerConfigValue] and notify on change
     */
    fun setStickerConfig(value: TextDesign) {
        stickerConfigValue = value
        notifyChanged(CONFIG)
    }

    /**
     * Set a new value for the [stickerSizeValue] and
     * notify on [POSITION] and [PLACEMENT_INVALID].
     *
     * @param size the new size of the layer
     */
    fun setStickerSize(size: Double) {
        stickerSizeValue = size
        notifyChanged(POSITION)
        notifyChanged(PLACEMENT_INVALID)
    }

    /**
     * Set the new rotation of the layer.
     *
     * @param stickerRotation the new rotation
     * @return this
     */
    fun setStickerRotation(stickerRotation: Float): TextDesignLayerSettings {
        this.stickerRotationValue = stickerRotation
        notifyChanged(POSITION)
        notifyChanged(PLACEMENT_INVALID)
        return this
    }

    fun getStickerRotation(): Float {
        return stickerRotationValue
    }

    /**
     * Set a position for the overlay.
     *
     * @param stickerX        normalized x position
     * @param stickerY        normalized y position
     * @param stickerRotation in degree
     * @param size            of the overlay
     */
    fun setPosition(
      stickerX: Double,
      stickerY: Double,
      stickerRotation: Float,
      size: Double
    ): TextDesignLayerSettings {
        normalizedX = stickerX
        normalizedY = stickerY
        stickerSizeValue = size
        this.stickerRotationValue = stickerRotation
        // Only this method marks the layer as explicitly placed. Size and rotation changes alone
        // leave the flag untouched.
        hasInitialPosition = true
        notifyChanged(POSITION)
        notifyChanged(PLACEMENT_INVALID)
        return this
    }

    /**
     * Rebuilds the shared matrix from scratch, so earlier filters never stack. A non-zero tint
     * wins over the ink color, and ink applies only when the tint is 0. A fully transparent black
     * tint (0) therefore counts as "no tint".
     */
    protected fun applyColorFilter() {
        val colorMatrix = getColorMatrix()
        colorMatrix.reset()
        if (tintColorValue != 0) {
            val r = Color.red(tintColorValue).toFloat()
            val g = Color.green(tintColorValue).toFloat()
            val b = Color.blue(tintColorValue).toFloat()
            val a = Color.alpha(tintColorValue) / 255f

            // Prepare saturation matrix
            val saturation = ColorMatrix()
            // Desaturation followed by these offsets replaces every pixel's RGB with the tint
            // color, because ColorMatrix offsets are on the 0..255 scale. Source alpha is scaled
            // by the tint alpha. For example, tint 0x80FF0000 gives r=255 and a=128/255≈0.5, so
            // the result is pure red at about half the original alpha.
            val black = FloatArray(20)
            black[0] = 0f
            black[4] = r
            black[5] = 0f
            black[9] = g
            black[10] = 0f
            black[14] = b
            black[15] = 0f
            black[18] = a
            black[19] = 0f
            saturation.setSaturation(0f)

            // colorMatrix.postConcat to store new filter value
            saturation.postConcat(ColorMatrix(black))
            colorMatrix.postConcat(saturation)
        } else if (inkColorValue != 0) {
            val gray = ColorMatrix()
            // The ink path first turns the image gray, then scales each channel by ink/255. With
            // ink 0xFF00FF00, red and blue become 0 and gray values survive only in green.
            getColorMatrix().setSaturation(0f)
            val mono = FloatArray(20)
            mono[0] = Color.red(inkColorValue) / 255f
            mono[1] = 0f
            mono[2] = 0f
            mono[3] = 0f
            mono[4] = 0f
            mono[5] = 0f
            mono[6] = Color.green(inkColorValue) / 255f
            mono[7] = 0f
            mono[8] = 0f
            mono[9] = 0f
            mono[10] = 0f
            mono[11] = 0f
            mono[12] = Color.blue(inkColorValue) / 255f
            mono[13] = 0f
            mono[14] = 0f
            mono[15] = 0f
            mono[16] = 0f
            mono[17] = 0f
            mono[18] = Color.alpha(inkColorValue) / 255f
            mono[19] = 0f
            getColorMatrix().postConcat(ColorMatrix(mono))
            getColorMatrix().postConcat(gray)
        }
        // postConcat applies the overlay after the tint or ink step, and the adjustment matrix
        // after that, so this order defines the output.
        if (overlayMatrix != null) {
            getColorMatrix().postConcat(overlayMatrix)
        }

        if (adjustmentMatrix != null) {
            getColorMatrix().postConcat(adjustmentMatrix)
        }

        // Listeners on COLOR_FILTER see the matrix only after it is fully rebuilt.
        notifyChanged(COLOR_FILTER)
    }

    fun getTintColor(): Int {
        return tintColorValue
    }

    fun getInkColor(): Int {
        return inkColorValue
    }

    /**
     * The parcel restores the stored values, but the matrix must be rebuilt before the first
     * render.
     */
    protected constructor(parcel: Parcel) : super(parcel) {
        applyColorFilter()
    }

    companion object {

        /**
         * Listen on this key for any changes on the configuration.
         */
        const val CONFIG = "TextDesignLayerSettings.CONFIG"
        const val COLOR = "TextDesignLayerSettings.COLOR"

        private const val FLIP_HORIZONTAL = "TextDesignLayerSettings.FLIP_HORIZONTAL"
        private const val FLIP_VERTICAL = "TextDesignLayerSettings.FLIP_VERTICAL"
        private const val INVERT = "TextDesignLayerSettings.INVERT"

        /**
         * Listen on this key for any changes on the position or scale or rotation of the layer
         */
        private const val POSITION = "TextDesignLayerSettings.POSITION"

        /**
         * Listen on this key for any changes on the placement flag
         */
        private const val PLACEMENT_INVALID = "TextDesignLayerSettings.PLACEMENT_INVALID"

        /**
         * Listen on this key if the sticker seed has changed
         */
        private const val SEED = "TextDesignLayerSettings.SEED"

        /**
         * Listen on this key to get a notify if the padding of the layer has changed
         */
        private const val PADDING = "TextDesignLayerSettings.PADDING"

        /**
         * Listen on this key to get a notify if the color filter has changed
         */
        private const val COLOR_FILTER = "TextDesignLayerSettings.COLOR_FILTER"

        /**
         * These are mutable statics shared by every instance, so changing them affects all text
         * design layers.
         */
        @JvmField
        var MIN_STICKER_SCALING = 0.05

        @JvmField
        var MAX_STICKER_SCALING = 2.5

        /**
         * Required by Parcelable. It restores through the parcel constructor, so the color filter
         * is rebuilt.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<TextDesignLayerSettings> {
            override fun createFromParcel(source: Parcel): TextDesignLayerSettings {
                return TextDesignLayerSettings(source)
            }

            override fun newArray(size: Int): Array<TextDesignLayerSettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
