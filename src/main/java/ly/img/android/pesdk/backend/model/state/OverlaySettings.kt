/*
 * Holds the state of an overlay layer: which backdrop is chosen, how it is blended and how
 * strongly it is applied, each stored through a SettingsProperty delegate with a default and a
 * named key. createLayer builds a BackdropLayer from the state handler and this instance, so the
 * layer works from the values kept here. Intensity is held in a private property, and the public
 * intensity setter clamps each value before storing it. CREATOR rebuilds the object from a Parcel
 * through the protected parcel constructor.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.Feature
import ly.img.android.crop.overlay.BackdropLayer
import ly.img.android.asset.Backdrop
import ly.img.android.pesdk.backend.model.constant.BlendMode
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.utils.MathUtils

@Suppress("MemberVisibilityCanBePrivate")
open class OverlaySettings : AbsLayerSettings {
  val title: String?
    get() = null

  val defaultOpacity: Float
    get() = 1f
  val isDefaultVisible: Boolean
    get() = true
  fun getDefaultCanvasMode(): Int? {
    return EditorShowState.DEFAULT_CANVAS_MODE
  }

  override fun createLayer(): BackdropLayer {
    return BackdropLayer(stateHandler, this)
  }

  /**
   * Marked final, so subclasses cannot change it; the result is whether OVERLAY is contained in
   * this settings instance.
   */
  final override fun isFeatureEnabled(): Boolean = Feature.OVERLAY in this

  constructor() : super()
  protected constructor(parcel: Parcel) : super(parcel)

  /**
   * Starts as Backdrop.NONE_BACKDROP, so no backdrop is set until one is assigned.
   */
  private val overlayAssetSetting = SettingsProperty(Backdrop.NONE_BACKDROP, Backdrop::class.java, RevertStrategy.PRIMITIVE, true, "OverlaySettings.BACKDROP")
  var backdrop: Backdrop by overlayAssetSetting

  private val blendModeSetting = SettingsProperty(BlendMode.NORMAL, BlendMode::class.java, RevertStrategy.PRIMITIVE, true, "OverlaySettings.BLEND_MODE")
  var blendMode: BlendMode by blendModeSetting

  /**
   * Default intensity is 0.5; the boxed Float class is passed, as with the other primitive-typed
   * properties.
   */
  private val overlayIntensitySetting = SettingsProperty(.5f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, "OverlaySettings.INTENSITY")

  private var overlayIntensity: Float by overlayIntensitySetting

  var intensity: Float
    get() = overlayIntensity
    set(intensity) {
      // Clamps to [0, 1]: 1.4 is stored as 1.0 and -0.2 as 0.0.
      this.overlayIntensity = MathUtils.clamp(intensity, 0f, 1f)
    }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<OverlaySettings> {
      override fun createFromParcel(source: Parcel): OverlaySettings {
        return OverlaySettings(source)
      }

      override fun newArray(size: Int): Array<OverlaySettings?> {
        return arrayOfNulls(size)
      }
    }
  }
}
