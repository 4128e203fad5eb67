/*
 * Adds video export options to SaveSettings: bit rate, export size, keyframe interval, fast-trim
 * permission and frame rate. Each is kept in a SettingsProperty with RevertStrategy.NONE, and all
 * public properties have private setters. The defaults come from the companion: TAKE_SOURCE_SIZE
 * for the size and DEFAULT_I_FRAME_INTERVAL of 2 for the interval. Bit rate and frame rate use a
 * literal -1, which equals TAKE_SOURCE_BIT_RATE and TAKE_SOURCE_FPS.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.geometry.ImageSize
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

class VideoEditorSaveSettings(parcel: Parcel? = null) : SaveSettings(parcel) {
  companion object {
    const val TAKE_SOURCE_BIT_RATE = -1
    const val TAKE_SOURCE_FPS = -1
    @JvmField
    val TAKE_SOURCE_SIZE: ImageSize = ImageSize.ZERO
    const val DEFAULT_I_FRAME_INTERVAL = 2

    @JvmField
    val CREATOR = object : Parcelable.Creator<VideoEditorSaveSettings> {
      override fun createFromParcel(source: Parcel): VideoEditorSaveSettings {
        return VideoEditorSaveSettings(source)
      }

      override fun newArray(size: Int): Array<VideoEditorSaveSettings?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * The literal -1 default equals TAKE_SOURCE_BIT_RATE.
   */
  private val bitRateSetting = SettingsProperty(-1, Int::class.javaObjectType, RevertStrategy.NONE, true)
  var bitRate: Int by bitRateSetting
    private set

  private val exportSizeSetting = SettingsProperty(TAKE_SOURCE_SIZE, ImageSize::class.java, RevertStrategy.NONE, true)
  var exportSize: ImageSize by exportSizeSetting
    private set

  /**
   * Defaults to DEFAULT_I_FRAME_INTERVAL, which is 2 seconds.
   */
  private val iFrameIntervalSetting = SettingsProperty(DEFAULT_I_FRAME_INTERVAL, Int::class.javaObjectType, RevertStrategy.NONE, true)
  var iFrameIntervalInSeconds: Int by iFrameIntervalSetting
    private set

  /**
   * Fast trimming is off by default.
   */
  private val allowFastTrimSetting = SettingsProperty(false, Boolean::class.javaObjectType, RevertStrategy.NONE, true)
  var allowFastTrim: Boolean by allowFastTrimSetting
    private set

  /**
   * This is a private read-only val with no public accessor; its -1 default equals
   * TAKE_SOURCE_FPS.
   */
  private val exportFrameRate: Int by SettingsProperty(-1, Int::class.javaObjectType, RevertStrategy.NONE, true)
}
