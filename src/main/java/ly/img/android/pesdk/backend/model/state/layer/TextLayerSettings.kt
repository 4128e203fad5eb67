package ly.img.android.pesdk.backend.model.state.layer

import android.graphics.ColorMatrix
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ly.img.android.Feature
import ly.img.android.crop.overlay.TextLayerRenderer
import ly.img.android.pesdk.backend.model.config.TextStickerConfig
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.utils.MathUtils

/**
 * This class contains the config to render a text [SpriteLayerSettings]
 */
open class TextLayerSettings : SpriteLayerSettings {


  @Keep
  constructor(stickerConfig: TextStickerConfig) {
    // The config is stored with CLONE_REVERT, and assigning it marks TextLayerSettings.CONFIG.
    setStickerConfig(stickerConfig)
  }


  /**
   * The parcel path sets no config here. Any state comes from the superclass constructor.
   */
  protected constructor(parcel: Parcel) : super(parcel)


  final override val isUnlockable: Boolean get() {
    return isFeatureEnabled(Feature.TEXT)
  }


  private var stickerRotationSetting = SettingsProperty<Float>(0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE,
      trackChanges = true)
  private var stickerRotationValue: Float by stickerRotationSetting


  /**
   * Returns the position on x axis in relative coordinates
   */
  private var stickerXSetting = SettingsProperty<Double>(0.5, Double::class.javaObjectType, RevertStrategy.PRIMITIVE,
      trackChanges = true)

  private var stickerXValue: Double by stickerXSetting


  /**
   * Returns the position on y axis in relative coordinates
   */
  private var stickerYSetting = SettingsProperty<Double>(0.5, Double::class.javaObjectType, RevertStrategy.PRIMITIVE,
      trackChanges = true)
  private var stickerYValue: Double by stickerYSetting


  /**
   * Returns the width/height of the text in relative coordinates
   */
  private var stickerTextSizeSetting = SettingsProperty<Double>(0.05, Double::class.javaObjectType,
      RevertStrategy.PRIMITIVE, trackChanges = true)
  private var stickerTextSizeValue: Double by stickerTextSizeSetting


  /**
   * Returns the width of the text in relative coordinates
   */
  private var stickerWidthSetting = SettingsProperty<Double>(-1.0, Double::class.javaObjectType, RevertStrategy.PRIMITIVE,
      trackChanges = true)
  /**
   * Stays -1.0 until setStickerTransform or setStickerWidth stores a width.
   */
  private var stickerWidthValue: Double by stickerWidthSetting


  private var horizontalMirroredSetting = SettingsProperty<Boolean>(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE,
      trackChanges = true)
  private var horizontalMirrored: Boolean by horizontalMirroredSetting

  /**
   * The config of the text sticker
   */
  private var stickerConfigSetting = SettingsProperty<TextStickerConfig?>(null, TextStickerConfig::class.java,
      RevertStrategy.CLONE_REVERT, trackChanges = true, callOnChange = *arrayOf("TextLayerSettings.CONFIG"))
  private var stickerConfigValue: TextStickerConfig? by stickerConfigSetting


  private var colorMatrixSetting = SettingsProperty<ColorMatrix?>(null, null,
      RevertStrategy.PRIMITIVE, trackChanges = true)
  private var colorMatrixValue: ColorMatrix? by colorMatrixSetting


  private var tintColorSetting = SettingsProperty<Int>(0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, trackChanges = true)
  private var tintColorValue: Int by tintColorSetting


  private var inkColorSetting = SettingsProperty<Int>(0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, trackChanges = true)

  private var inkColorValue: Int by inkColorSetting


  private var hasInitialPositionSetting = SettingsProperty(false, Boolean::class.javaObjectType,
      RevertStrategy.PRIMITIVE, trackChanges = true)

  private var hasInitialPosition: Boolean by hasInitialPositionSetting

  /**
   * Sets the position of the sticker.

   * @param stickerX the x coordinate in relative coordinates (0..1)
   * @param stickerY the y coordinate in relative coordinates (0..1)
   * @param angle    the rotation of the text
   * @param textSize the text size
   * @param stickerWidth width of the text relative to the view
   */
  open fun setStickerTransform(stickerX: Double, stickerY: Double, angle: Float, textSize: Double, stickerWidth: Double): TextLayerSettings {
    // From here on the layer counts as placed, and isInitialPositionSet reports true.
    hasInitialPosition = true
    this.stickerXValue = stickerX
    this.stickerYValue = stickerY
    this.stickerRotationValue = angle
    // Clamping and the TEXT_SIZE mark only happen when the requested size differs from the stored
    // one, so an unchanged size raises no size change.
    if (this.stickerTextSizeValue != textSize) {
      this.stickerTextSizeValue = MathUtils.clamp(textSize, MIN_STICKER_SCALING, MAX_STICKER_SCALING)
      markChanged("TextLayerSettings.TEXT_SIZE")
    }
    // Keeps the width in proportion to the size actually stored. A requested size of 2.0 clamps to
    // 1.5, so a width of 0.8 becomes 0.8 * 1.5 / 2.0 = 0.6. When the size is unchanged the ratio
    // is 1 and the width is kept as passed.
    this.stickerWidthValue = stickerWidth * (this.stickerTextSizeValue / textSize)

    markChanged("TextLayerSettings.POSITION")
    markChanged("TextLayerSettings.BOUNDING_BOX")
    markChanged("TextLayerSettings.PLACEMENT_INVALID")
    return this
  }


  fun setStickerConfig(value: TextStickerConfig) {
    stickerConfigValue = value
  }


  /**
   * Sets the rotation from the  sticker.
   */
  open fun setStickerRotation(stickerRotation: Float): TextLayerSettings {
    this.stickerRotationValue = stickerRotation
    markChanged("TextLayerSettings.POSITION")
    markChanged("TextLayerSettings.PLACEMENT_INVALID")
    return this
  }

  /**
   * Sets the width of the sticker relative to the view.
   *
   * @param value the new stickerWidth in relative coordinates (0..1)
   */
  fun setStickerWidth(value: Double) {
    this.stickerWidthValue = value
    markChanged("TextLayerSettings.BOUNDING_BOX")
    markChanged("TextLayerSettings.PLACEMENT_INVALID")
  }


  override val toolId: String get() {
    return "imgly_tool_text_options"
  }

  fun getScaleFactor(): Float {
    return 1f
  }


  fun isRotatable(): Boolean {
    return false
  }

  fun getTextPadding(): Int? {
    return 12
  }

  /**
   * Delegates so the generic sprite flip also raises the text-specific change marks.
   */
  fun flipSpriteHorizontally(): SpriteLayerSettings {
    flipHorizontally()
    return this
  }

  fun flipSpriteVertically(): SpriteLayerSettings {
    flipVertically()
    return this
  }

  fun getInkColor(): Int {
    return inkColorValue
  }

  fun getTintColor(): Int {
    return tintColorValue
  }

  /**
   * Delegates so the POSITION and PLACEMENT_INVALID marks are raised as well.
   */
  fun setSpriteRotation(rotation: Float): SpriteLayerSettings {
    setStickerRotation(rotation)
    return this
  }

  override fun createLayer(): TextLayerRenderer {
    // Throws if no state handler is attached to this layer yet.
    return TextLayerRenderer(stateHandler!!, this)
  }


  open fun flipHorizontally(): TextLayerSettings {
    horizontalMirrored = !isHorizontalMirrored
    markChanged("TextLayerSettings.FLIP_HORIZONTAL")
    markChanged("TextLayerSettings.PLACEMENT_INVALID")
    return this
  }

  open fun flipVertically(): TextLayerSettings {
    // A vertical flip is a 180 degree turn plus a horizontal mirror. For example, 270 becomes 90.
    // Kotlin's % keeps the sign of the dividend, so a negative rotation stays within -360..360
    // rather than 0..360.
    stickerRotationValue = (stickerRotationValue + 180) % 360
    horizontalMirrored = !isHorizontalMirrored
    markChanged("TextLayerSettings.FLIP_VERTICAL")
    markChanged("TextLayerSettings.PLACEMENT_INVALID")
    return this
  }


  /**
   * Creates an identity matrix on first use and stores it, so edits made to the returned instance
   * persist in this layer.
   */
  open fun colorMatrix(): ColorMatrix {
    if (colorMatrixValue == null) {
      colorMatrixValue = ColorMatrix()
    }
    return colorMatrixValue!!
  }

  /**
   * Always reports changes, whatever values are set.
   */
  override fun hasChanges(): Boolean {
    return true
  }


  open val isInitialPositionSet: Boolean get() = hasInitialPosition


  /**
   * Returns the position on x axis in relative coordinates
   */
  open val stickerX: Double get() = stickerXValue

  /**
   * Returns the position on y axis in relative coordinates
   */
  open val stickerY: Double get() = stickerYValue


  /**
   * Gets the width / height of the text in relative coordinates
   */
  val stickerTextSize: Double get() = MathUtils.clamp(stickerTextSizeValue, MIN_STICKER_SCALING, MAX_STICKER_SCALING)


  /**
   * Gets the stickerWidth of the sticker
   */
  val stickerWidth: Double get() = stickerWidthValue

  /**
   * Gets the rotation of the sticker in degree
   */
  open val stickerRotation: Float get() = stickerRotationValue


  /**
   * Gets the config of the sticker, which must be set
   */
  val requireStickerConfig: TextStickerConfig get() = stickerConfigValue!!


  open val isHorizontalMirrored: Boolean get() = horizontalMirrored

  /**
   * Marks the same key that assigning a new config marks. Call this after editing the current
   * config in place, since that edit does not go through the property.
   */
  open fun notifyConfigChanged() {
    markChanged("TextLayerSettings.CONFIG")
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TextLayerSettings> = object : Parcelable.Creator<TextLayerSettings> {
      override fun createFromParcel(source: Parcel): TextLayerSettings {
        return TextLayerSettings(source)
      }

      override fun newArray(size: Int): Array<TextLayerSettings?> {
        return arrayOfNulls(size)
      }
    }

    /**
     * These are shared, mutable statics. Changing them affects the setter's clamp and the
     * stickerTextSize getter of every instance.
     */
    @JvmField
    var MIN_STICKER_SCALING = 0.05
    @JvmField
    var MAX_STICKER_SCALING = 1.5
  }
}
