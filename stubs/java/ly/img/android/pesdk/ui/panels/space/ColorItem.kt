// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.ColorItem (a colour choice with a title).
package ly.img.android.pesdk.ui.panels.space

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.asset.ColorAsset

open class ColorItem(val titleId: Int, val asset: ColorAsset?) : AbstractItem() {

    protected constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readParcelable<ColorAsset>(ColorAsset::class.java.classLoader))

    val titleRes: Int get() = titleId

    /** The colour; a colour header has none. */
    val data: ColorAsset get() = asset ?: throw NullPointerException("A colour header item has no colour")

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(titleId)
        dest.writeParcelable(asset, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ColorItem> = object : Parcelable.Creator<ColorItem> {
            override fun createFromParcel(source: Parcel) = ColorItem(source)
            override fun newArray(size: Int) = arrayOfNulls<ColorItem>(size)
        }
    }
}
