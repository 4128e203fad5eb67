/*
 * Holds the brush tool's UI settings as ImglySettings properties: the colour palette, the allowed
 * hardness and size ranges, and the item lists for the quick-action bar and the option bar. Each
 * property is declared through a SettingsProperty delegate that receives a default value and the
 * runtime class of that value. An instance built from a Parcel hands that parcel to the
 * ImglySettings constructor. resolveDefaultBrushColor links colorList to defaultBrushColor: it
 * derives the first real palette colour and caches it.
 */
package ly.img.android.pesdk.ui.model.state

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.brush.R
import ly.img.android.pesdk.ui.panels.space.ActionItem
import ly.img.android.pesdk.ui.panels.space.BaseSpaceItem
import ly.img.android.pesdk.ui.panels.space.ColorHeaderItem
import ly.img.android.pesdk.ui.panels.space.ColorItem
import ly.img.android.pesdk.ui.panels.space.IconActionItem
import ly.img.android.pesdk.ui.panels.space.IconButtonItem
import ly.img.android.pesdk.ui.panels.space.IconOptionItem
import ly.img.android.pesdk.ui.panels.space.SeparatorItem
import ly.img.android.pesdk.ui.panels.space.SpaceItem
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.asset.ColorAsset

/**
 * The unchecked-cast warning is silenced because each list property passes
 * DataSourceArrayList::class.java, a raw class, cast to a Class of a parameterized list type that
 * generics cannot check at runtime.
 */
@Suppress("UNCHECKED_CAST")
class UiConfigBrush(parcel: Parcel? = null) : ImglySettings(parcel) {
    // region Statics
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigBrush> = object : Parcelable.Creator<UiConfigBrush> {
            // Rebuilds through the Parcel constructor, so reading the stored values is left to
            // ImglySettings.
            override fun createFromParcel(source: Parcel) = UiConfigBrush(source)
            // Parcelable.Creator requires a typed array, so an array of the requested size filled
            // with nulls is returned.
            override fun newArray(size: Int): Array<UiConfigBrush?> = arrayOfNulls(size)
        }
    }
    // endregion

    // region Members

    /**
     * Color list to show if the brush options are open.
     *
     * e.g.
     * ```
     * uiConfigBrush.getColorList().addAll(listOf(
     *      ColorItem(R.string.pesdk_common_title_whiteColor, ColorAsset(Color.WHITE)),
     *      ColorItem(R.string.pesdk_common_title_grayColor,  ColorAsset(Color.GRAY)),
     *      ColorItem(R.string.pesdk_common_title_blackColor, ColorAsset(Color.BLACK))
     * ))
     * ```
     */
    private var colorList: DataSourceArrayList<ColorItem> by SettingsProperty(
        DataSourceArrayList<ColorItem>().apply {
            // The header is added first and is accepted by a list of ColorItem, so ColorHeaderItem
            // must be a ColorItem subtype. resolveDefaultBrushColor skips it when it picks a
            // default, so with this list the next entry, white, becomes the default colour.
            add(ColorHeaderItem(
                titleId = R.string.pesdk_common_title_pipettableColor
            ))
            add(ColorItem(
                titleId = R.string.pesdk_common_title_whiteColor,
                asset = ColorAsset(Color.WHITE)
            ))
            // Gray is given explicitly as rgb(125, 125, 125). Color.rgb always yields a fully
            // opaque colour, as with every rgb entry below.
            add(ColorItem(
                titleId = R.string.pesdk_common_title_grayColor,
                asset = ColorAsset(Color.rgb(125, 125, 125))
            ))
            add(ColorItem(
                titleId = R.string.pesdk_common_title_blackColor,
                asset = ColorAsset(Color.BLACK)
            ))
            add(ColorItem(
                titleId = R.string.pesdk_common_title_lightBlueColor,
                asset = ColorAsset(Color.rgb(102, 204, 255))
            ))
            add(ColorItem(
                titleId = R.string.pesdk_common_title_blueColor,
                asset = ColorAsset(Color.rgb(102, 134, 255))
            ))
            add(ColorItem(
                titleId = R.string.pesdk_common_title_purpleColor,
                asset = ColorAsset(Color.rgb(134, 102, 255))
            ))
            add(ColorItem(
                titleId = R.string.pesdk_common_title_orchidColor,
                asset = ColorAsset(Color.rgb(189, 103, 227))
            ))
            add(ColorItem(
                titleId = R.string.pesdk_common_title_pinkColor,
                asset = ColorAsset(Color.rgb(255, 101, 203))
            ))
            add(ColorItem(
                titleId = R.string.pesdk_common_title_redColor,
                asset = ColorAsset(Color.rgb(231, 80, 80))
            ))
            add(ColorItem(
                titleId = R.string.pesdk_common_title_orangeColor,
                asset = ColorAsset(Color.rgb(242, 136, 85))
            ))
            add(ColorItem(
                titleId = R.string.pesdk_common_title_goldColor,
                asset = ColorAsset(Color.rgb(254, 204, 102))
            ))
            add(ColorItem(
                titleId = R.string.pesdk_common_title_yellowColor,
                asset = ColorAsset(Color.rgb(255, 247, 99))
            ))
            add(ColorItem(
                titleId = R.string.pesdk_common_title_oliveColor,
                asset = ColorAsset(Color.rgb(203, 255, 101))
            ))
            add(ColorItem(
                titleId = R.string.pesdk_common_title_greenColor,
                asset = ColorAsset(Color.rgb(156, 239, 150))
            ))
            // The default palette ends here, with 15 selectable colours after the single header.
            add(ColorItem(
                titleId = R.string.pesdk_common_title_aquamarinColor,
                asset = ColorAsset(Color.rgb(84, 255, 234))
            ))
        },
        DataSourceArrayList::class.java as Class<DataSourceArrayList<ColorItem>>,
        RevertStrategy.PRIMITIVE,
        true,
        *arrayOf()
    )

    /**
     * Defaults to the color of the first item of colorList that is not a [ColorHeaderItem]
     */
    private var defaultBrushColor: Int? by SettingsProperty(
        null,
        Int::class.javaObjectType as Class<Int?>,
        RevertStrategy.PRIMITIVE,
        true,
        *arrayOf()
    )

    /**
     * This is the maximum hardness a user is allowed to select.
     *
     * Defaults to `1`
     */
    var maximumHardness: Float by SettingsProperty(1f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, *arrayOf())

    /**
     * This is the minimum hardness a user is allowed to select.
     *
     * Defaults to `0.01`
     */
    var minimumHardness: Float by SettingsProperty(0.01f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, *arrayOf())

    /**
     * This is the maximum brush size a user is allowed to select.
     *
     * Defaults to `0.125f`
     */
    var maximumSize: Float by SettingsProperty(0.125f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, *arrayOf())

    /**
     * This is the minimum brush size a user is allowed to select.
     *
     * Defaults to `0`
     */
    var minimumSize: Float by SettingsProperty(0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, *arrayOf())

    /**
     * List of quick actions.
     *
     * Each [ActionItem] is represented by an identifier. You can change them, remove or add
     * your own.
     */
    val quickOptionList: DataSourceArrayList<ActionItem> by SettingsProperty(
        DataSourceArrayList<ActionItem>().apply {
            // The property is a val, so the list itself cannot be swapped, but its entries can
            // still be edited. Delete comes first and carries identifier 7.
            add(IconActionItem(
                identifier = 7,
                titleResource = R.string.pesdk_brush_button_delete,
                icon = ImageSource.create(R.drawable.imgly_icon_delete)
            ))

            // The spacer items here and below are passed no identifier. Only the icon items have
            // ids to tell them apart: 7, 6, 3 and 2.
            add(BaseSpaceItem(
                48
            ))

            add(SpaceItem(1))

            add(IconButtonItem(
                identifier = 6,
                titleResource = R.string.pesdk_brush_button_bringToFront,
                icon = ImageSource.create(R.drawable.imgly_icon_to_front)
            ))

            add(SpaceItem(1))

            // Undo (3) and redo (2) use the positional IconButtonItem constructor with a drawable
            // id and false, and unlike the named-argument items above they pass no title resource.
            add(IconButtonItem(3, R.drawable.imgly_icon_undo, false))

            add(IconButtonItem(2, R.drawable.imgly_icon_redo, false))
        },
        DataSourceArrayList::class.java as Class<DataSourceArrayList<ActionItem>>,
        RevertStrategy.PRIMITIVE,
        true,
        *arrayOf()
    )

    /**
     * List of brush options, which means size and hardness.
     *
     * Each [IconOptionItem] is represented by an identifier. You can change them, remove or add
     * your own.
     */
    val optionList: DataSourceArrayList<IconOptionItem> by SettingsProperty(
        DataSourceArrayList<IconOptionItem>().apply {
            // SeparatorItem is accepted by a list of IconOptionItem, so it must be a subtype. It
            // precedes the size (1) and hardness (5) options.
            add(SeparatorItem(4, 0))

            add(IconOptionItem(
                identifier = 1,
                titleResource = R.string.pesdk_brush_button_size,
                icon = ImageSource.create(R.drawable.imgly_icon_option_align_resize)
            ))

            add(IconOptionItem(
                identifier = 5,
                titleResource = R.string.pesdk_brush_button_hardness,
                icon = ImageSource.create(R.drawable.imgly_icon_option_hardness)
            ))
        },
        DataSourceArrayList::class.java as Class<DataSourceArrayList<IconOptionItem>>,
        RevertStrategy.PRIMITIVE,
        true,
        *arrayOf()
    )
    // endregion

    // region Functions

    /**
     * @see colorList
     */
    fun getColorList(): ArrayList<ColorItem> = colorList

    /**
     * Returns the default brush color and stores the resolved color if it was not set.
     *
     * @see defaultBrushColor
     */
    fun resolveDefaultBrushColor(): Int = defaultBrushColor ?: run {
        // Reached only when no colour is cached yet. An empty palette has nothing to derive a
        // colour from, so the call fails with a RuntimeException.
        if (colorList.size <= 0) {
            throw RuntimeException("The UiConfigBrush.colorList is empty, please provide at minimum one item or set UiConfigBrush.setDefaultBrushColor(String id)")
        }
        // With the default list, index 0 is the header, so the first match is the white item and
        // Color.WHITE results. If the list holds only headers, or the match has no asset, the
        // chain yields null. Color.WHITE is then returned without being stored, so later calls
        // repeat this search.
        colorList.firstOrNull { it !is ColorHeaderItem }?.asset?.color
            ?.let {
                // Once stored, later calls return this colour directly without looking at
                // colorList again, even if the list has changed since.
                defaultBrushColor = it
                it
            } ?: Color.WHITE
    }
    // endregion
}
