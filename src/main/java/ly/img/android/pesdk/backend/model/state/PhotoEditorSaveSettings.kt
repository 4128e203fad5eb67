/*
 * Adds photo export options to SaveSettings: the EXIF mode and the JPEG quality, both stored
 * through SettingsProperty delegates with RevertStrategy.NONE. Both setters are private, so
 * outside code can only read them. CREATOR rebuilds the object from a Parcel through the
 * constructor.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.exif.modes.ExifMode
import ly.img.android.pesdk.backend.exif.modes.ExifModeImpl
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

class PhotoEditorSaveSettings(parcel: Parcel? = null) : SaveSettings(parcel) {
  /**
   * Defaults to a new ExifModeImpl and, unlike jpegQuality, is given no key string.
   */
  private val exifModeSetting = SettingsProperty<ExifMode>(ExifModeImpl(), ExifMode::class.java, RevertStrategy.NONE, true)
  var exifMode: ExifMode by exifModeSetting
    private set

  /**
   * JPEG quality defaults to 80; its key uses the AbstractSaveSettings prefix, the same one
   * outputUri uses in SaveSettings.
   */
  private val jpegQualitySetting = SettingsProperty(80, Int::class.javaObjectType, RevertStrategy.NONE, true, "AbstractSaveSettings.JPEG_QUALITY")
  var jpegQuality: Int by jpegQualitySetting
    private set

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<PhotoEditorSaveSettings> {
      override fun createFromParcel(source: Parcel): PhotoEditorSaveSettings {
        return PhotoEditorSaveSettings(source)
      }

      override fun newArray(size: Int): Array<PhotoEditorSaveSettings?> {
        return arrayOfNulls(size)
      }
    }
  }
}
