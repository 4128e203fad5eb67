/*
 * Stores the Uri the editor should load as a parcelable settings object. hasChanges reports false
 * whatever the source, and CREATOR rebuilds instances from a Parcel.
 */
package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

open class LoadSettings : ImglySettings {

    /**
     * Null until a source is assigned; LoadState treats a null source as broken.
     */
    @get:JvmName("getSource")
    var source: Uri? by SettingsProperty(
        null,
        Uri::class.java,
        RevertStrategy.PRIMITIVE,
        false,
        "LoadSettings.SOURCE"
    )

    constructor()

    protected constructor(parcel: Parcel) : super(parcel)

    override fun hasChanges() = false

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<LoadSettings> {
            override fun createFromParcel(source: Parcel) = LoadSettings(source)
            override fun newArray(size: Int) = arrayOfNulls<LoadSettings?>(size)
        }
    }
}
