// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.IconSwitchItem (a switchable option with title and icon).
package ly.img.android.pesdk.ui.panels.space

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.ImageSource

open class IconSwitchItem(identifier: Int, val titleResource: Int, val icon: ImageSource?) : ActionItem(identifier) {

    protected constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt(), parcel.readParcelable<ImageSource>(ImageSource::class.java.classLoader))

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(titleResource)
        dest.writeParcelable(icon, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IconSwitchItem> = object : Parcelable.Creator<IconSwitchItem> {
            override fun createFromParcel(source: Parcel) = IconSwitchItem(source)
            override fun newArray(size: Int) = arrayOfNulls<IconSwitchItem>(size)
        }
    }
}
