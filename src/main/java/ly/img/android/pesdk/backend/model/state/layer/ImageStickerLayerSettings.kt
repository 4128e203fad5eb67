package ly.img.android.pesdk.backend.model.state.layer

import android.graphics.Color
import android.graphics.ColorMatrix
import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import androidx.annotation.Keep

import ly.img.android.Feature
import ly.img.android.Product
import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.crop.overlay.StickerRenderer
import ly.img.android.pesdk.backend.layer.base.Layer
import ly.img.android.asset.StickerAsset
import ly.img.android.pesdk.backend.model.config.StickerGroupAsset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ColorMatrixFactory
import ly.img.android.pesdk.utils.MathUtils

/**
 * An [ImageStickerLayerSettings] manages a sticker [Layer].
 */
open class ImageStickerLayerSettings : SpriteLayerSettings {

  private var extraColorFilter: ColorMatrix? = null

  private var finalColorFilter: ColorMatrix? = null

  private var stickerRotationValue: Float by ImglySettings.ValueDelegate(
    0.0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>()
  )

  /**
   * Normalized position; 0.5 is halfway along the axis.
   */
  private var normalizedX: Double by ImglySettings.ValueDelegate(
    0.5, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>()
  )

  private var normalizedY: Double by ImglySettings.ValueDelegate(
    0.5, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>()
  )

  private var stickerSizeValue: Double by ImglySettings.ValueDelegate(
    0.75, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>()
  )

  private var horizontalMirrored: Boolean by ImglySettings.ValueDelegate(
    false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>()
  )

  protected open var stickerConfigValue: StickerAsset? by ImglySettings.ValueDelegate(
    null, StickerAsset::class.java, RevertStrategy.CLONE_REVERT, true, arrayOf<String>()
  )

  private val colorMatrixValue: ColorMatrix by ImglySettings.ValueDelegate(
    ColorMatrix(), null, RevertStrategy.PRIMITIVE, true, arrayOf<String>()
  )

  private var tintColorValue: Int by ImglySettings.ValueDelegate(
    0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>()
  )

  private var inkColorValue: Int by ImglySettings.ValueDelegate(
    0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>()
  )

  private var contrastValue: Float by ImglySettings.ValueDelegate(
    0.0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>()
  )

  private var brightnessValue: Float by ImglySettings.ValueDelegate(
    0.0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>()
  )

  private var saturationValue: Float by ImglySettings.ValueDelegate(
    0.0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>()
  )

  private var opacityValue: Float by ImglySettings.ValueDelegate(
    1.0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>()
  )

  private var hasInitialPosition: Boolean by ImglySettings.ValueDelegate(
    false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>()
  )

  var serializeAspect: Double by ImglySettings.ValueDelegate(
    1.0, Double::class.javaObjectType, RevertStrategy.NONE, true, arrayOf<String>()
  )

  private var variant: Int by ImglySettings.ValueDelegate(
    0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>()
  )

  /**
   * Plain field rather than a delegated setting, so it is not part of the saved state; it is
   * derived from the sticker config by the constructors, setStickerConfig and revertState.
   */
  private var configCount: Int = 1

  @Keep
  constructor(
    stickerConfig: StickerAsset
  ) : super() {
    stickerConfigValue = stickerConfig
    configCount = stickerConfig.getVariantCount()
  }

  /**
   * Creates SpriteLayerSettings from parcel.
   *
   * @param parcel Parcel to create
   */
  protected constructor(parcel: Parcel) : super(parcel) {
    // The color matrix is derived from the restored values, so it must be rebuilt after the super
    // constructor has read them.
    updateColorFilter()
    configCount = stickerConfigValue?.getVariantCount() ?: 1
  }

  val isRotationAllowed: Boolean get() = isFeatureEnabled(Feature.STICKER)
  val doesRanking: Boolean get() = true
  val stableSpriteCount: Int? get() = 4

  override val toolId: String get() = "imgly_tool_sticker_options"
  val defaultScale: Float get() = 1.0f
  val isBackgroundLayer: Boolean get() = false

  override fun createLayer(): Layer {
    val configValue = stickerConfigValue
    val loadedConfig = if (configValue != null) {
      resolveConfig(configValue)
    } else {
      null
    }
    if (loadedConfig != null && loadedConfig != stickerConfigValue) {
      setStickerConfig(loadedConfig)
    }
    val selectedSticker = selectedConfig
    // Animated GIF layers are used only for VESDK; every other case falls through to
    // StickerRenderer.
    if (selectedSticker.source.imageFormat == ImageFileFormat.GIF && getProduct() == Product.VESDK) {
      try {
        // The animated layer is loaded by reflection so this class works without that module. Only
        // ClassNotFoundException is caught; any other reflection failure propagates.
        val animatedStickerGlLayer =
          Class.forName("ly.img.android.pesdk.backend.layer.AnimatedStickerGlLayer")
        val constructor =
          animatedStickerGlLayer.getConstructor(
            StateHandler::class.java,
            ImageStickerLayerSettings::class.java
          )

        return constructor.newInstance(stateHandler, this) as Layer
      } catch (ignore: ClassNotFoundException) {
        Log.w(
          "EDITOR_SDK", "We have detected a GIF sticker but the " +
            "module `backend:sticker-animated` is not included, " +
            "the sticker will be displayed without animation."
        )
      }
    }

    return StickerRenderer(stateHandler, this)
  }

  /**
   * Looks up the sticker group of the given sticker and selects the matching variant.
   */
  private fun resolveConfig(value: StickerAsset): StickerAsset {
    // Without a label there is nothing to look up, and the sticker is kept as given.
    val identifier = value.getLabel() ?: return value
    val assetConfig = stateHandler.getStateModel(AssetConfig::class)
    val sticker = assetConfig.findAsset(StickerAsset::class.java, identifier)
    if (sticker is StickerGroupAsset) {
      val variantCount = sticker.getVariantCount()
      for (i in 0 until variantCount) {
        // On a match the whole group becomes the config and the variant index points at the given
        // sticker; with no match the given sticker is returned and variant is left unchanged.
        if (sticker.getVariantAt(i).getVersionedId() == value.getVersionedId()) {
          variant = i
          return sticker
        }
      }
    }
    return value
  }

  /**
   * Returns true if this [ImageStickerLayerSettings] has multiple configuration.
   * This means that if the next method is called, the user can see a different sticker.
   *
   * @see [.nextConfig]
   */
  val hasMultipleConfigs: Boolean
    get() = configCount > 1

  /**
   * Returns true if this [ImageStickerLayerSettings] is horizontal mirrored.
   */
  open val isHorizontalMirrored: Boolean
    get() = horizontalMirrored

  /**
   * Set the current sticker configuration.
   *
   * @see [.getSelectedConfig]
   * @param rawValue the Sticker configuration, which should be rendered
   */
  open fun setStickerConfig(rawValue: StickerAsset) {
    val value = resolveConfig(rawValue)
    // A switch between GIF and non-GIF needs a different layer type, so only that case tears the
    // layer down and rebuilds it afterwards.
    var hasRelevantChanges =
      stickerConfigValue != null &&
          (value.source.imageFormat == ImageFileFormat.GIF) !=
          (stickerConfigValue?.source?.imageFormat == ImageFileFormat.GIF)
    if (hasRelevantChanges) {
      // The layer is detached and released under layerLock so no frame draws while the config is
      // swapped; the lock is held until the new values are set.
      detachLayer()
      layerLock.lock()
      releaseLayer()
    }
    stickerConfigValue = value
    configCount = value.getVariantCount()
    // Keeps the selected variant in range for the new config, e.g. variant 4 with 3 variants
    // becomes 1. getVariantCount() must be at least 1, or the Int modulo throws
    // ArithmeticException.
    variant %= value.getVariantCount()
    if (hasRelevantChanges) {
      layerLock.unlock()
      attachLayer()
    }
    notifyPropertyChanged("ImageStickerLayerSettings.CONFIG")
  }

  enum class ColorMode(val label: String) {
    NONE("none"),
    SOLID("solid"),
    COLORIZED("colorized")
  }

  val colorMode: ColorMode
    get() {
      return when {
        // Tint takes precedence over ink; the setters clear the other color, so normally at most
        // one is non-transparent.
        tintColorValue != Color.TRANSPARENT -> ColorMode.SOLID
        inkColorValue != Color.TRANSPARENT -> ColorMode.COLORIZED
        else -> ColorMode.NONE
      }
    }

  /**
   * Returns the [StickerAsset] of this [ImageStickerLayerSettings].
   */
  open val selectedConfig: StickerAsset
    get() {
      val current = stickerConfigValue
      if (current is StickerGroupAsset) {
        // Falls back to the stored config when it is not a group or the variant lookup yields
        // null; throws if no config was ever set.
        current.getVariantAt(variant)?.let {
          return it
        }
      }
      return stickerConfigValue!!
    }

  /**
   * Returns the horizontal position, of this [ImageStickerLayerSettings].
   */
  open val stickerX: Double
    get() = normalizedX

  /**
   * Returns the vertical position, of this [ImageStickerLayerSettings].
   */
  open val stickerY: Double
    get() = normalizedY

  /**
   * Returns the clamped size value.
   */
  val clampedStickerSize: Double
    get() = MathUtils.clamp(
      stickerSizeValue,
      MIN_STICKER_SCALING,
      MAX_STICKER_SCALING
    )

  /**
   * Returns the rotation of this [ImageStickerLayerSettings].
   */
  open val stickerRotation: Float
    get() = stickerRotationValue

  /**
   * The longer side equals stickerSizeValue and height/width equals serializeAspect, e.g. size
   * 0.75 and aspect 2.0 give width 0.375 and height 0.75. Uses the unclamped size.
   */
  val aspectWidth: Double
    get() = when {
      serializeAspect < 1.0 -> stickerSizeValue
      else -> stickerSizeValue / serializeAspect
    }

  /**
   * e.g. size 0.75 and aspect 0.5 give height 0.375 and width 0.75.
   */
  val aspectHeight: Double
    get() = when {
      serializeAspect < 1.0 -> stickerSizeValue * serializeAspect
      else -> stickerSizeValue
    }

  /**
   * Returns true if ([.placeSticker] was called)
   */
  val isPositionInitialized: Boolean
    get() = hasInitialPosition

  /**
   * Returns the current [ColorMatrix] which filters this [ImageStickerLayerSettings].
   */
  open val colorMatrix: ColorMatrix
    get() = colorMatrixValue

  var saturation: Float
    get() = saturationValue
    set(value: Float) {
      // Each adjustment setter rebuilds the whole matrix.
      saturationValue = value
      updateColorFilter()
    }

  var brightness: Float
    get() = brightnessValue
    set(value: Float) {
      brightnessValue = value
      updateColorFilter()
    }

  var contrast: Float
    get() = contrastValue
    set(value: Float) {
      contrastValue = value
      updateColorFilter()
    }

  var opacity: Float
    get() = opacityValue
    set(value: Float) {
      opacityValue = value
      updateColorFilter()
    }

  val tintColor: Int
    get() = tintColorValue

  val inkColor: Int
    get() = inkColorValue

  /**
   * Sets a colorize color and removes the solid color.
   */
  fun setInkColor(color: Int) {
    inkColorValue = color
    tintColorValue = 0
    notifyPropertyChanged("ImageStickerLayerSettings.COLORIZE_COLOR")
    notifyPropertyChanged("ImageStickerLayerSettings.COLORIZE_COLOR")
    updateColorFilter()
  }

  /**
   * Sets a solid color and removes the colorize color.
   */
  fun setTintColor(color: Int) {
    tintColorValue = color
    inkColorValue = 0
    notifyPropertyChanged("ImageStickerLayerSettings.SOLID_COLOR")
    notifyPropertyChanged("ImageStickerLayerSettings.SOLID_COLOR")
    updateColorFilter()
  }

  /**
   * Performs a flipping of the [ImageStickerLayerSettings] horizontal
   * and fires FLIP_HORIZONTAL and PLACEMENT_INVALID changes
   *
   * @return `this`
   */
  open fun flipHorizontal(): ImageStickerLayerSettings {
    horizontalMirrored = !isHorizontalMirrored
    notifyPropertyChanged("ImageStickerLayerSettings.FLIP_HORIZONTAL")
    notifyPropertyChanged("ImageStickerLayerSettings.PLACEMENT_INVALID")

    return this
  }

  /**
   * Performs a 180 degree period rotation and a horizontal flipping on the [ImageStickerLayerSettings]
   * and fires FLIP_VERTICAL and PLACEMENT_INVALID changes
   *
   * @return `this`
   */
  open fun flipVertical(): ImageStickerLayerSettings {
    // A 180 degree turn plus a horizontal mirror equals a vertical flip; e.g. 270 becomes 90 and
    // 200 becomes 20.
    stickerRotationValue = (stickerRotationValue + 180) % 360
    horizontalMirrored = !isHorizontalMirrored
    notifyPropertyChanged("ImageStickerLayerSettings.FLIP_VERTICAL")
    notifyPropertyChanged("ImageStickerLayerSettings.PLACEMENT_INVALID")

    return this
  }

  /**
   * Switches the current configuration of the sticker to the next one.
   * Next config might be the first one if the count of configs is reached.
   */
  fun nextConfig() {
    // Wraps around, e.g. with 3 variants 2 becomes 0; with one variant it stays 0.
    variant = (variant + 1) % configCount
    notifyPropertyChanged("ImageStickerLayerSettings.CONFIG")
  }

  /**
   * Sets the rotation angle of this [ImageStickerLayerSettings]
   *
   * @param stickerRotation the angle of the rotation
   * @return `this`
   */
  open fun setRotation(stickerRotation: Float): ImageStickerLayerSettings {
    stickerRotationValue = stickerRotation
    notifyPropertyChanged("ImageStickerLayerSettings.POSITION")
    notifyPropertyChanged("ImageStickerLayerSettings.PLACEMENT_INVALID")
    return this
  }

  /**
   * Places and scales this  [ImageStickerLayerSettings]
   *
   * @param stickerX the normalized X position which should be set
   * @param stickerY the normalized Y position which should be set
   * @param stickerAngle the rotation angle which should be set
   * @param stickerSize the size which should be set
   * @return `this`
   */
  open fun placeSticker(stickerX: Double, stickerY: Double, stickerAngle: Float, stickerSize: Double): ImageStickerLayerSettings {
    this.normalizedX = stickerX
    this.normalizedY = stickerY
    this.stickerSizeValue = stickerSize
    this.stickerRotationValue = stickerAngle
    // Only placeSticker sets this flag, which isPositionInitialized reports.
    this.hasInitialPosition = true
    notifyPropertyChanged("ImageStickerLayerSettings.POSITION")
    notifyPropertyChanged("ImageStickerLayerSettings.PLACEMENT_INVALID")
    return this
  }

  /**
   * Performs a flipping of the [ImageStickerLayerSettings] horizontal
   * and fires FLIP_HORIZONTAL and PLACEMENT_INVALID changes
   *
   * @return `this`
   */
  fun flipSpriteHorizontal(): SpriteLayerSettings {
    flipHorizontal()
    return this
  }

  /**
   * Performs a 180 degree period rotation and a horizontal flipping on the [ImageStickerLayerSettings]
   * and fires FLIP_VERTICAL and PLACEMENT_INVALID changes
   *
   * @return `this`
   */
  fun flipSpriteVertical(): SpriteLayerSettings {
    flipVertical()
    return this
  }

  /**
   * Sets the rotation angle of this [ImageStickerLayerSettings] per [setRotation]
   *
   * @param rotation the angle of the rotation
   * @return `this`
   */
  fun setSpriteRotation(rotation: Float): SpriteLayerSettings {
    setRotation(rotation)
    return this
  }

  /**
   * Rebuilds the color matrix from the solid or colorize color and the color adjustments.
   */
  protected fun updateColorFilter() {
    // Reset first, since every step below is post-concatenated onto the existing matrix.
    colorMatrixValue.reset()
    if (tintColorValue != Color.TRANSPARENT) {
      // The color channels are offsets in the range [0;255], only the alpha factor is scaled to [0.0;1.0]
      val r = Color.red(tintColorValue).toFloat()
      val g = Color.green(tintColorValue).toFloat()
      val b = Color.blue(tintColorValue).toFloat()
      val a = Color.alpha(tintColorValue) / 255.0f

      // Desaturating, then zeroing the color inputs and adding the tint channels as offsets,
      // paints every pixel in the tint color. For tint 0x80FF0000 the offsets are 255, 0, 0 and
      // the alpha factor is about 0.5.
      val saturationFilter = ColorMatrix()
      saturationFilter.setSaturation(0f)

      val values = floatArrayOf(
        0f, 0f, 0f, 0f, r,
        0f, 0f, 0f, 0f, g,
        0f, 0f, 0f, 0f, b,
        0f, 0f, 0f, a, 0f
      )

      saturationFilter.postConcat(ColorMatrix(values))
      colorMatrixValue.postConcat(saturationFilter)
    } else if (inkColorValue != Color.TRANSPARENT) {
      val saturationFilter = ColorMatrix()
      // The ink color multiplies the grey values, so shading is kept; for ink 0xFF808080 each
      // channel is scaled by about 0.5.
      colorMatrixValue.setSaturation(0f)
      colorMatrixValue.postConcat(
        ColorMatrix(
          floatArrayOf(
            Color.red(inkColorValue).toFloat() / 255f, 0f, 0f, 0f, 0f,
            0f, Color.green(inkColorValue).toFloat() / 255f, 0f, 0f, 0f,
            0f, 0f, Color.blue(inkColorValue).toFloat() / 255f, 0f, 0f,
            0f, 0f, 0f, Color.alpha(inkColorValue).toFloat() / 255f, 0f
          )
        )
      )
      colorMatrixValue.postConcat(saturationFilter)
    }

    // Order matters because matrix products do not commute: extra filter, saturation, contrast,
    // brightness, opacity, then the final filter last.
    extraColorFilter?.let { colorMatrixValue.postConcat(it) }
    colorMatrixValue.postConcat(ColorMatrixFactory.createSaturationMatrix(saturationValue))
    colorMatrixValue.postConcat(ColorMatrixFactory.createContrastMatrix(contrastValue))
    colorMatrixValue.postConcat(ColorMatrixFactory.createBrightnessMatrix(brightnessValue))
    colorMatrixValue.postConcat(ColorMatrixFactory.createOpacityMatrix(opacityValue))

    finalColorFilter?.let { colorMatrixValue.postConcat(it) }
    notifyPropertyChanged("ImageStickerLayerSettings.COLOR_FILTER")
  }

  /**
   * No file descriptors are written to the parcel.
   */
  override fun describeContents(): Int {
    return 0
  }

  override fun revertState(saveState: Settings.SaveState) {
    super.revertState(saveState)
    // Rebuilds the derived color matrix from the restored values, as in the parcel constructor.
    updateColorFilter()
    configCount = stickerConfigValue?.getVariantCount() ?: 1
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<ImageStickerLayerSettings> {
      override fun createFromParcel(source: Parcel): ImageStickerLayerSettings = ImageStickerLayerSettings(source)

      override fun newArray(size: Int): Array<ImageStickerLayerSettings?> = arrayOfNulls(size)
    }

    /**
     * Mutable and shared, so a change applies to every instance on the next read of
     * clampedStickerSize.
     */
    @JvmField
    var MIN_STICKER_SCALING: Double = 0.05

    @JvmField
    var MAX_STICKER_SCALING: Double = 2.5
  }
}
