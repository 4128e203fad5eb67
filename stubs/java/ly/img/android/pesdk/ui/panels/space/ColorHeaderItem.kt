// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.ColorHeaderItem (the pipette entry heading a colour list).
package ly.img.android.pesdk.ui.panels.space

import android.os.Parcel
import android.os.Parcelable

open class ColorHeaderItem(titleId: Int) : ColorItem(titleId, null) {

    protected constructor(parcel: Parcel) : this(parcel.readInt().also { parcel.readParcelable<android.os.Parcelable>(ColorHeaderItem::class.java.classLoader) })

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ColorHeaderItem> = object : Parcelable.Creator<ColorHeaderItem> {
            override fun createFromParcel(source: Parcel) = ColorHeaderItem(source)
            override fun newArray(size: Int) = arrayOfNulls<ColorHeaderItem>(size)
        }
    }
}
