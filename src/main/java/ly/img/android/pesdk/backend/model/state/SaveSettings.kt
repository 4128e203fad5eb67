/*
 * Stores where and how an export is written: the folder, name, URI, output mode, format and type,
 * each backed by a SettingsProperty. configureOutput is the public path shown here for choosing a
 * gallery target. It sets the folder and name, switches the type to GALLERY_URI and clears the
 * URI. The companion's nameFormatter turns each "<pattern>" placeholder in a name into the current
 * date, formatted with defaultLocale.
 */
package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import android.os.Parcel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ly.img.android.Product
import ly.img.android.pesdk.backend.model.constant.OutputFormat
import ly.img.android.pesdk.backend.model.constant.OutputMode
import ly.img.android.pesdk.backend.model.constant.OutputType
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * Base settings that define the export destination and the file naming.
 */
abstract class SaveSettings(parcel: Parcel? = null) : ImglySettings(parcel) {

  private val outputFolderSetting = SettingsProperty(null as String?, String::class.java, RevertStrategy.NONE, true)
  var outputFolder: String? by outputFolderSetting

  private val outputNameSetting = SettingsProperty(null as String?, String::class.java, RevertStrategy.NONE, true)
  var outputName: String? by outputNameSetting

  private val outputUriSetting = SettingsProperty(null as Uri?, Uri::class.java, RevertStrategy.NONE, true, "AbstractSaveSettings.OUTPUT_URI")
  var outputUri: Uri? by outputUriSetting
    private set

  /**
   * A null name is replaced by a default that contains a date placeholder: VESDK gets the vid_
   * prefix and every other product gets img_.
   */
  fun configureOutput(folder: String, name: String?) {
    val outputName = name ?: if (product == Product.VESDK) {
      "vid_<yyyy_MM_dd_HH_mm_ss>"
    } else {
      "img_<yyyy_MM_dd_HH_mm_ss>"
    }

    this.outputFolder = folder
    this.outputName = outputName
    // The type and the URI are reset together, so the folder and name pair becomes the target
    // instead of a URI set earlier.
    outputTypeValue = OutputType.GALLERY_URI
    outputUri = null
  }

  private val outputModeSetting = SettingsProperty(OutputMode.EXPORT_ALWAYS, OutputMode::class.java, RevertStrategy.NONE, true)
  var outputMode: OutputMode by outputModeSetting
    private set

  private val exportFormatSetting = SettingsProperty(OutputFormat.AUTO, OutputFormat::class.java, RevertStrategy.NONE, true)
  var exportFormat: OutputFormat by exportFormatSetting
    private set

  /**
   * Starts as OutputType.TEMP until configureOutput runs; outputType exposes it read-only.
   */
  private val outputTypeValueSetting = SettingsProperty(OutputType.TEMP, OutputType::class.java, RevertStrategy.NONE, true)

  private var outputTypeValue: OutputType by outputTypeValueSetting

  val outputType: OutputType
    get() = outputTypeValue

  /**
   * Always returns false, so these settings never report changes.
   */
  override fun hasChanges(): Boolean = false

  companion object {
    var defaultLocale: Locale = Locale.US
      private set

    // Replaces every "<pattern>" in the name with the current date formatted by that pattern.
    var nameFormatter: (name: String) -> String = { name ->
      Regex("[<]([^<]*)[>]").replace(name) {
        // groupValues holds the whole match at index 0 and the captured pattern at index 1.
        if (it.groupValues.size > 1) {
          // A new Date is created for each placeholder, so the time is taken when the name is
          // formatted. defaultLocale (US unless changed) decides localized parts such as month
          // names.
          SimpleDateFormat(it.groupValues[1], defaultLocale).format(Date())
        } else {
          ""
        }
      }
    }
      private set
  }
}
