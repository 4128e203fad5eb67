package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.R
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * EditorLoadSettings gives access to the current [LoadSettings] and [LoadState]
 * of the editor.
 *
 * Use [LoadState] to access information about the current load state.
 *
 * @see LoadSettings
 */
open class EditorLoadSettings : ImglySettings {
    /**
     * Returns the current active [LoadSettings]
     *
     * @return The state holding the informations
     */
    val loadSettings by lazy { getState(LoadSettings::class.java) }

    /**
     * Returns the current active [LoadState] containing load progress and state information.
     *
     * @return the current LoadState
     */
    val loadState by lazy { getState(LoadState::class.java) }


    /**
     * Default constructor
     */
    constructor()

    /**
     * Constructor to restore it from a Parcelable
     */
    protected constructor(parcel: Parcel) : super(parcel)

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Always reports no changes, whatever loadSettings or loadState hold.
     */
    override fun hasChanges(): Boolean {
        return false
    }

    /**
     * PREVIEW_RESOLUTION_IN_DPI is a mutable static shared by every instance, so setting it
     * affects all editors in the process.
     */
    companion object {
        /**
         * Image / Video preview resolution in DPI. (Media Pixels per inch)
         */
        @JvmField
        var PREVIEW_RESOLUTION_IN_DPI = 64

        @JvmField
        val CREATOR: Parcelable.Creator<EditorLoadSettings> = object : Parcelable.Creator<EditorLoadSettings> {
            override fun createFromParcel(source: Parcel): EditorLoadSettings {
                return EditorLoadSettings(source)
            }

            override fun newArray(size: Int): Array<EditorLoadSettings?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Runs once, when EditorLoadSettings is first initialized, including on first access of
         * CREATOR or PREVIEW_RESOLUTION_IN_DPI.
         */
        init {
            ImageSource.create(R.drawable.imgly_filter_preview_photo)
        }
    }
}
