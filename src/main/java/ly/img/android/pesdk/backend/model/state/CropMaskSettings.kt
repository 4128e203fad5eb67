/*
 * Keeps one crop-mask radius as a parcelable settings state; the single constructor builds a fresh
 * state when the parcel is null and restores one when CREATOR passes a parcel.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 *
 * Holds the radius of the crop mask.
 *
 * @param parcel Only needed for the [.CREATOR]
 */
class CropMaskSettings @JvmOverloads constructor(parcel: Parcel? = null) : ImglySettings(parcel) {

    /**
     * Starts at 0; the delegate stores it under the key given as the last argument.
     */
    private var radius: Int by SettingsProperty(0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, "CropMaskSettings.RADIUS")

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CropMaskSettings> {
            // Hands the parcel to the same constructor, so restoring goes through
            // ImglySettings(parcel).
            override fun createFromParcel(source: Parcel) = CropMaskSettings(source)
            override fun newArray(size: Int): Array<CropMaskSettings?> = arrayOfNulls(size)
        }
    }
}
