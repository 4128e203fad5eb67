package ly.img.android.pesdk.ui.model.state

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.asset.ColorAsset
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.panels.space.ColorHeaderItem
import ly.img.android.pesdk.ui.panels.space.ColorItem
import ly.img.android.pesdk.ui.panels.space.IconButtonItem
import ly.img.android.pesdk.ui.panels.space.ImageStickerItem
import ly.img.android.pesdk.ui.panels.space.OptionItem
import ly.img.android.pesdk.ui.panels.space.PanelItem
import ly.img.android.pesdk.ui.panels.space.SpaceItem
import ly.img.android.pesdk.ui.panels.space.StickerButtonItem
import ly.img.android.pesdk.ui.panels.space.StickerCategoryItem
import ly.img.android.pesdk.ui.panels.space.StickerLayoutItem
import ly.img.android.pesdk.ui.panels.space.StickerTypeItem
import ly.img.android.pesdk.ui.panels.space.ToggleButtonItem
import ly.img.android.pesdk.ui.sticker.R
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * UiConfig element that configures the sticker tool.
 * <br/>
 * For example you can add your custom stickers by implementing [PanelItem] and adding it to
 * the list [stickerLists].
 */
class UiConfigSticker internal constructor(parcel: Parcel? = null) : ImglySettings(parcel) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigSticker> = object : Parcelable.Creator<UiConfigSticker> {
            override fun createFromParcel(source: Parcel): UiConfigSticker =
                UiConfigSticker(source)

            override fun newArray(size: Int): Array<UiConfigSticker?> =
                arrayOfNulls(size)
        }

        /**
         * The id of the custom stickers category.
         */
        const val PERSONAL_STICKER_CATEGORY_ID = "imgly_sticker_category_personal"
    }

    /**
     * Backing store for stickerLists. All public access goes through that getter.
     */
    private val stickerListsValue: DataSourceIdItemList<PanelItem> by
    ImglySettings.Value(DataSourceIdItemList<PanelItem>(), DataSourceIdItemList::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>())

    /**
     * Holds all the option buttons like [StickerTypeItem], [StickerLayoutItem] for the sticker panel
     * on top of the list.
     *
     * If you don't want to use some of the default options feel free to remove them from this list.
     */
    val optionList: DataSourceArrayList<OptionItem> by
    ImglySettings.Value(DataSourceArrayList<OptionItem>().also { list ->
        list.add(StickerTypeItem(14))
        list.add(StickerTypeItem(13))
        list.add(StickerLayoutItem(2, 0))
        list.add(StickerLayoutItem(1, 0))

        // Entries appear in list order. The blank line above only groups the code and has no
        // effect on the list.
        list.add(StickerTypeItem(12))
        list.add(StickerTypeItem(10))
        list.add(StickerTypeItem(11))
    }, DataSourceArrayList::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>())

    /**
     * This settings holds all quick options for the sticker that are displayed default and can not
     * be removed by the customer.
     *
     * If you want to add items like [SpaceItem] or [IconButtonItem] set it here.
     */
    val quickOptionList: DataSourceArrayList<OptionItem> by
    ImglySettings.Value(DataSourceArrayList<OptionItem>().also { list ->
        list.add(StickerButtonItem(0,
            R.string.pesdk_sticker_button_add, ImageSource.create(R.drawable.imgly_icon_add)))
        list.add(StickerButtonItem(7,
            R.string.pesdk_sticker_button_delete, ImageSource.create(R.drawable.imgly_icon_delete)))
        list.add(SpaceItem(1))

        list.add(StickerButtonItem(3,
            R.string.pesdk_sticker_button_flipH, ImageSource.create(R.drawable.imgly_icon_horizontal_flip)))
        list.add(ToggleButtonItem(6,
            R.string.pesdk_sticker_button_bringToFront, ImageSource.create(R.drawable.imgly_icon_to_front)))
        list.add(SpaceItem(1))
        list.add(IconButtonItem(9, R.drawable.imgly_icon_undo, false))
        list.add(IconButtonItem(8, R.drawable.imgly_icon_redo, false))
    }, DataSourceArrayList::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>())

    /**
     * This settings holds all colors for the sticker overlay panel
     */
    val stickerColorList: DataSourceArrayList<ColorItem> by
    ImglySettings.Value(DataSourceArrayList<ColorItem>().also { list ->

        list.add(ColorHeaderItem(R.string.pesdk_common_title_pipettableColor))
        list.add(ColorItem(R.string.pesdk_common_title_transparentColor, ColorAsset(Color.TRANSPARENT)))
        list.add(ColorItem(R.string.pesdk_common_title_whiteColor, ColorAsset(Color.WHITE)))
        // Colors are ARGB ints written as negative hex. For example, -0x828283 equals 0xFF7D7D7D:
        // an opaque color with 0x7D in each of the red, green and blue channels.
        list.add(ColorItem(R.string.pesdk_common_title_grayColor, ColorAsset(-0x828283)))
        list.add(ColorItem(R.string.pesdk_common_title_blackColor, ColorAsset(Color.BLACK)))
        list.add(ColorItem(R.string.pesdk_common_title_lightBlueColor, ColorAsset(-0x993301)))
        list.add(ColorItem(R.string.pesdk_common_title_blueColor, ColorAsset(-0x997901)))
        list.add(ColorItem(R.string.pesdk_common_title_purpleColor, ColorAsset(-0x799901)))
        list.add(ColorItem(R.string.pesdk_common_title_orchidColor, ColorAsset(-0x42981D)))
        list.add(ColorItem(R.string.pesdk_common_title_pinkColor, ColorAsset(-0x9A35)))
        list.add(ColorItem(R.string.pesdk_common_title_redColor, ColorAsset(-0x18AFB0)))
        list.add(ColorItem(R.string.pesdk_common_title_orangeColor, ColorAsset(-0xd77ab)))
        list.add(ColorItem(R.string.pesdk_common_title_goldColor, ColorAsset(-0x1339a)))
        list.add(ColorItem(R.string.pesdk_common_title_yellowColor, ColorAsset(-0x89d)))
        list.add(ColorItem(R.string.pesdk_common_title_oliveColor, ColorAsset(-0x34009b)))
        list.add(ColorItem(R.string.pesdk_common_title_greenColor, ColorAsset(-0x63106a)))
        list.add(ColorItem(R.string.pesdk_common_title_aquamarinColor, ColorAsset(-0xAB0016)))
    }, DataSourceArrayList::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>())

    /**
     * Adds an [ImageStickerItem] to the 'personal' sticker category. If
     * the category does not exist yet, it is created at the second position.
     */
    fun addImageStickerToPersonalCategory(imageStickerItem: ImageStickerItem) {
        // Any item found under this id must be a StickerCategoryItem. Another PanelItem type with
        // the same id makes this cast throw.
        var personalCategory = findStickerListById(PERSONAL_STICKER_CATEGORY_ID) as StickerCategoryItem?

        if (personalCategory == null) {
            // Inserted at index 1, after the first entry. The image of the first sticker added
            // becomes the icon of the new category.
            stickerLists.add(1, StickerCategoryItem(PERSONAL_STICKER_CATEGORY_ID,
                    R.string.pesdk_sticker_category_name_custom, imageStickerItem.imageSource))
            // The category is looked up again by id, so the sticker goes into whatever item the
            // list now holds under that id.
            personalCategory = findStickerListById(PERSONAL_STICKER_CATEGORY_ID) as StickerCategoryItem?
        }
        // The !! throws if the lookup still finds nothing after the insert. The sticker that
        // supplied the category icon is added to the category as well.
        personalCategory!!.stickers.add(imageStickerItem)
    }

    /**
     * Searches for a [PanelItem] of the [stickerLists] by a certain id. If nothing is found, it returns
     * null.
     */
    fun findStickerListById(id: String): PanelItem? =
        stickerLists.findById(id)

    /**
     * Holds all sticker categories shown in the sticker tool.
     * You should always set all enabled sticker lists using [setStickerLists].
     */
    val stickerLists: DataSourceIdItemList<PanelItem>
        get() = stickerListsValue

    /**
     * Replaces all sticker categories with the given ones.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun setStickerLists(vararg stickerLists: PanelItem) {
        // listOf copies the vararg array into a list, and setAll then replaces every current
        // category. The personal category is therefore dropped unless it is passed again.
        this.stickerLists.setAll(listOf(*stickerLists))
    }
}
