/*
 * Holds the frame tool's UI settings as ImglySettings properties: the frames on offer, the
 * option-bar items and the quick-action items. The frame list starts empty and is reached only
 * through getFrameList and setFrameList. These fill the one existing list instead of replacing the
 * property. The two action lists start with fixed defaults that callers may edit or replace.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.frame.R
import ly.img.android.pesdk.ui.panels.space.ActionItem
import ly.img.android.pesdk.ui.panels.space.FrameItem
import ly.img.android.pesdk.ui.panels.space.IconButtonItem
import ly.img.android.pesdk.ui.panels.space.IconSwitchItem
import ly.img.android.pesdk.ui.panels.space.SpaceItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * UNCHECKED_CAST is silenced for the raw DataSourceArrayList and DataSourceIdItemList classes cast
 * to parameterized Class types.
 */
@Suppress("MemberVisibilityCanBePrivate", "UNCHECKED_CAST")
class UiConfigFrame(parcel: Parcel? = null) : ImglySettings(parcel) {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigFrame> = object : Parcelable.Creator<UiConfigFrame> {

            override fun createFromParcel(source: Parcel) = UiConfigFrame(source)

            override fun newArray(size: Int): Array<UiConfigFrame?> = arrayOfNulls(size)

        }
    }

    /**
     * A list of default frame items to show.
     */
    private val frameListValue: DataSourceIdItemList<FrameItem> by SettingsProperty(
        DataSourceIdItemList<FrameItem>(),
        DataSourceIdItemList::class.java as Class<DataSourceIdItemList<FrameItem>>,
        RevertStrategy.PRIMITIVE,
        true,
        *arrayOf()
    )

    /**
     * List of frame options.
     *
     * Each [ActionItem] is represented by an identifier. You can change them, remove or add
     * your own.
     */
    var optionList: DataSourceArrayList<ActionItem> by SettingsProperty(
        DataSourceArrayList<ActionItem>().apply {
            // Replace, width and opacity use identifiers 5, 3 and 4. The bar follows the order in
            // which items are added, not the order of their ids.
            add(IconSwitchItem(
                identifier = 5,
                titleResource = R.string.pesdk_frame_button_replace,
                icon = ImageSource.create(R.drawable.imgly_icon_replace)
            ))

            add(IconSwitchItem(
                identifier = 3,
                titleResource = R.string.pesdk_frame_button_width,
                icon = ImageSource.create(R.drawable.imgly_icon_option_align_resize)
            ))

            add(IconSwitchItem(
                identifier = 4,
                titleResource = R.string.pesdk_frame_button_opacity,
                icon = ImageSource.create(R.drawable.imgly_icon_option_opacity)
            ))
        },
        DataSourceArrayList::class.java as Class<DataSourceArrayList<ActionItem>>,
        RevertStrategy.PRIMITIVE,
        true,
        *arrayOf()
    )

    /**
     * List of quick actions.
     *
     * Each [ActionItem] is represented by an identifier. You can change them, remove or add
     * your own.
     */
    var quickOptionsList: DataSourceArrayList<ActionItem> by SettingsProperty(
        DataSourceArrayList<ActionItem>().apply {
            // Space items sit on both sides of the single bring-to-front button.
            add(SpaceItem(1))

            // Bring-to-front uses identifier 0 here, whereas UiConfigBrush uses 6 for its own, so
            // identifiers are not shared between the two configs.
            add(IconButtonItem(
                identifier = 0,
                titleResource = R.string.pesdk_frame_button_bringToFront,
                icon = ImageSource.create(R.drawable.imgly_icon_to_front)
            ))

            add(SpaceItem(1))
        },
        DataSourceArrayList::class.java as Class<DataSourceArrayList<ActionItem>>,
        RevertStrategy.PRIMITIVE,
        true,
        *arrayOf()
    )

    /**
     * Exposes frameListValue, which has no setter because it is a val, so frames are changed by
     * working on the returned list.
     */
    fun getFrameList() = frameListValue

    fun setFrameList(frameList: ArrayList<FrameItem>) {
        // Fills the existing list with setItems instead of assigning a new one, because
        // frameListValue cannot be reassigned.
        getFrameList().setItems(frameList)
    }

}
