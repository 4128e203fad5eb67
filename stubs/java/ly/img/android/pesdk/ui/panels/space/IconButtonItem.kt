// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.IconButtonItem (a button option, given by icon resource or by title and icon).
package ly.img.android.pesdk.ui.panels.space

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.ImageSource

open class IconButtonItem(identifier: Int, val titleResource: Int, val icon: ImageSource?, var isEnabled: Boolean = true) : ActionItem(identifier) {

    /** A button showing only the given drawable; [enabled] is its starting state. */
    constructor(identifier: Int, iconResource: Int, enabled: Boolean) : this(identifier, 0, ImageSource.create(iconResource), enabled)

    protected constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt(), parcel.readParcelable<ImageSource>(ImageSource::class.java.classLoader), parcel.readInt() != 0)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(titleResource)
        dest.writeParcelable(icon, flags)
        dest.writeInt(if (isEnabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IconButtonItem> = object : Parcelable.Creator<IconButtonItem> {
            override fun createFromParcel(source: Parcel) = IconButtonItem(source)
            override fun newArray(size: Int) = arrayOfNulls<IconButtonItem>(size)
        }
    }
}
