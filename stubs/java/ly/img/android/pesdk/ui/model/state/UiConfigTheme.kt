// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.model.state.UiConfigTheme (the editor's theme).
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.StyleIds

class UiConfigTheme(parcel: Parcel? = null) : ImglySettings(parcel) {
    /** Style resource of the editor's screens. */
    var theme: Int by SettingsProperty(StyleIds.Imgly_Theme, Int::class.javaObjectType, RevertStrategy.NONE, true)

    override fun hasChanges() = false

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UiConfigTheme> {
            override fun createFromParcel(source: Parcel) = UiConfigTheme(source)
            override fun newArray(size: Int) = arrayOfNulls<UiConfigTheme>(size)
        }
    }
}
