// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.IconOptionItem (a tool option shown as an icon with a title).
package ly.img.android.pesdk.ui.panels.space

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.ImageSource

open class IconOptionItem(identifier: Int, val titleResource: Int, val icon: ImageSource?) : OptionItem(identifier) {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(titleResource)
        dest.writeParcelable(icon, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IconOptionItem> = object : Parcelable.Creator<IconOptionItem> {
            override fun createFromParcel(source: Parcel): IconOptionItem {
                val id = source.readInt()
                return IconOptionItem(id, source.readInt(), source.readParcelable(ImageSource::class.java.classLoader))
            }

            override fun newArray(size: Int) = arrayOfNulls<IconOptionItem>(size)
        }
    }
}
