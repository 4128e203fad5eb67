/*
 * Stores a video trim range as start and end times in nanoseconds. Each is kept in a
 * SettingsProperty with RevertStrategy.PRIMITIVE and a named key. isFeatureEnabled reports whether
 * TRIM is contained in this settings instance, and CREATOR rebuilds the object from a Parcel.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.Feature
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

open class TrimSettings(parcel: Parcel? = null) : ImglySettings(parcel) {

  override fun isFeatureEnabled(): Boolean {
    return Feature.TRIM in this
  }

  /**
   * Start defaults to 0 nanoseconds.
   */
  private val startTimeSetting = SettingsProperty(0L, Long::class.javaObjectType, RevertStrategy.PRIMITIVE, true, "TrimSettings.START_TIME")
  var startTimeInNanoseconds: Long by startTimeSetting

  /**
   * End defaults to -1, below the start default of 0; neither setter relates the two values.
   */
  private val endTimeSetting = SettingsProperty(-1L, Long::class.javaObjectType, RevertStrategy.PRIMITIVE, true, "TrimSettings.END_TIME")
  var endTimeInNanoseconds: Long by endTimeSetting

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<TrimSettings> {
      override fun createFromParcel(source: Parcel): TrimSettings {
        return TrimSettings(source)
      }

      override fun newArray(size: Int): Array<TrimSettings?> {
        return arrayOfNulls(size)
      }
    }
  }
}
