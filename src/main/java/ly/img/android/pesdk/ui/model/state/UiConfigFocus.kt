/*
 * Holds the focus tool's UI settings: one list of five FocusOption entries with identifiers 0
 * through 4, which callers may read or replace. Instances are rebuilt from a Parcel through
 * CREATOR.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.panels.space.FocusOption
import ly.img.android.pesdk.utils.DataSourceArrayList

@Suppress("UNCHECKED_CAST")
class UiConfigFocus(parcel: Parcel? = null) : ImglySettings(parcel) {
    // region Statics
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigFocus> = object : Parcelable.Creator<UiConfigFocus> {
            override fun createFromParcel(source: Parcel) = UiConfigFocus(source)
            override fun newArray(size: Int): Array<UiConfigFocus?> = arrayOfNulls(size)
        }
    }
    // endregion

    // region Members

    var optionList: DataSourceArrayList<FocusOption> by SettingsProperty(
        DataSourceArrayList<FocusOption>().apply {
            // Options are added in identifier order, so list position equals identifier until the
            // list is edited.
            add(FocusOption(0))
            add(FocusOption(1))
            add(FocusOption(2))
            add(FocusOption(3))
            add(FocusOption(4))
        },
        DataSourceArrayList::class.java as Class<DataSourceArrayList<FocusOption>>,
        RevertStrategy.PRIMITIVE,
        true
    )

    // endregion
}
