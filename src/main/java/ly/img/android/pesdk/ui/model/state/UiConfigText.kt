/*
 * Holds the text tool's UI configuration as parcelable settings: option and quick-option lists,
 * fonts with their previews, two color palettes, and the defaults derived from them. Each list is
 * a settings-backed property that starts from a prebuilt default. The font list carries a listener
 * that clears fontPreviewList and rebuilds it on every add, change or removal, so the previews
 * follow the fonts. Default font, text color and background color are resolved on first read: a
 * stored value wins; otherwise the first usable list entry is taken and written back, so later
 * reads keep it even if the list changes. An empty list with no stored value makes these getters
 * throw RuntimeException.
 */
package ly.img.android.pesdk.ui.model.state

import android.graphics.Color
import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.asset.ColorAsset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings.SettingsProperty
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.collections.KeyedList
import ly.img.android.pesdk.ui.panels.space.AlignItem
import ly.img.android.pesdk.ui.panels.space.ButtonItem
import ly.img.android.pesdk.ui.panels.space.ClickItem
import ly.img.android.pesdk.ui.panels.space.ColorHeaderItem
import ly.img.android.pesdk.ui.panels.space.ColorItem
import ly.img.android.pesdk.ui.panels.space.FontItem
import ly.img.android.pesdk.ui.panels.space.FontPreviewItem
import ly.img.android.pesdk.ui.panels.space.IconItem
import ly.img.android.pesdk.ui.panels.space.OptionItem
import ly.img.android.pesdk.ui.panels.space.SpaceItem
import ly.img.android.pesdk.ui.panels.space.TextItem
import ly.img.android.pesdk.ui.panels.space.ToggleItem
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * A null parcel gives a fresh configuration; CREATOR passes a non-null parcel, which goes straight
 * to the ImglySettings constructor.
 */
class UiConfigText(parcel: Parcel? = null) : ImglySettings(parcel) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigText> = object : Parcelable.Creator<UiConfigText> {
            override fun newArray(size: Int) = arrayOfNulls<UiConfigText>(size)
            override fun createFromParcel(source: Parcel) = UiConfigText(source)
        }
    }

    /**
     * Starting contents of the option list, in insertion order; the integer arguments are passed
     * unchanged to the item constructors.
     */
    val optionList: DataSourceArrayList<OptionItem> by SettingsProperty(
        DataSourceArrayList<OptionItem>().apply {
            add(TextItem(2))
            add(ToggleItem(3, 0))
            add(ToggleItem(4, 0))
            add(AlignItem(5, Paint.Align.CENTER))
        },
        DataSourceArrayList::class.java, RevertStrategy.PRIMITIVE, true, *arrayOf())

    /**
     * Starting quick options; the two SpaceItem entries split the click items, the front button
     * and the undo/redo icons into three runs.
     */
    val quickOptionsList: DataSourceArrayList<OptionItem> by SettingsProperty(
        DataSourceArrayList<OptionItem>().apply {
            add(ClickItem(0))
            add(ClickItem(9))
            add(SpaceItem(1))
            add(ButtonItem(8,
                    R.string.pesdk_text_button_bringToFront,
                    R.drawable.imgly_icon_to_front))
            add(SpaceItem(1))
            add(IconItem(11, R.drawable.imgly_icon_undo, false))
            add(IconItem(12, R.drawable.imgly_icon_redo, false))
        },
        DataSourceArrayList::class.java, RevertStrategy.PRIMITIVE, true, *arrayOf())

    /**
     * The font list starts empty, and the listener below is attached to this default instance, so
     * only list changes made through it rebuild the previews.
     */
    val fontList: KeyedList<FontItem> by SettingsProperty(
        KeyedList<FontItem>().apply {
            // Keeps the preview list in sync with every change of the font list
            addOnListChangeListener(object : DataSourceArrayList.SimpleObservableListListener {
                // Removals are handled after the fact in itemRemoved and itemsRemoved; rebuilding
                // here would still include the fonts that are about to go.
                override fun beforeItemsRemoved(data: List<*>, fromIndex: Int, toIndex: Int) {}

                override fun itemsAdded(data: List<*>, fromIndex: Int, toIndex: Int) {
                    // Each callback empties the preview list before refilling it, so previews
                    // never duplicate. Entry i of fontPreviewList matches entry i of the font
                    // list, and every notification costs a pass over all fonts.
                    buildFontPreviews(data as KeyedList<FontItem>, fontPreviewList.apply { clear() })
                }

                override fun itemChanged(data: List<*>, index: Int) {
                    buildFontPreviews(data as KeyedList<FontItem>, fontPreviewList.apply { clear() })
                }

                override fun beforeItemRemoved(data: List<*>, index: Int) {}

                override fun allChanged(data: List<*>) {
                    buildFontPreviews(data as KeyedList<FontItem>, fontPreviewList.apply { clear() })
                }

                override fun itemAdded(data: List<*>, index: Int) {
                    buildFontPreviews(data as KeyedList<FontItem>, fontPreviewList.apply { clear() })
                }

                override fun itemRemoved(data: List<*>, index: Int) {
                    buildFontPreviews(data as KeyedList<FontItem>, fontPreviewList.apply { clear() })
                }

                override fun itemsRemoved(data: List<*>, fromIndex: Int, toIndex: Int) {
                    buildFontPreviews(data as KeyedList<FontItem>, fontPreviewList.apply { clear() })
                }
            })
        },
        KeyedList::class.java, RevertStrategy.PRIMITIVE, true, *arrayOf())

    /**
     * Written only through buildFontPreviews from the font list's listener; it starts empty to
     * match the empty font list.
     */
    val fontPreviewList: KeyedList<FontPreviewItem> by SettingsProperty(
        KeyedList<FontPreviewItem>(),
        KeyedList::class.java, RevertStrategy.PRIMITIVE, true, *arrayOf())

    /**
     * A header entry first, then 15 named colors. getTextColor skips the header, so with this
     * default white becomes the text color.
     */
    val textColorList: DataSourceArrayList<ColorItem> by SettingsProperty(
        DataSourceArrayList<ColorItem>().apply {
            add(ColorHeaderItem(R.string.pesdk_common_title_pipettableColor))
            add(ColorItem(R.string.pesdk_common_title_whiteColor, ColorAsset(Color.WHITE)))
            add(ColorItem(R.string.pesdk_common_title_grayColor, ColorAsset(-8553091)))
            add(ColorItem(R.string.pesdk_common_title_blackColor, ColorAsset(Color.BLACK)))
            add(
                ColorItem(
                    R.string.pesdk_common_title_lightBlueColor, ColorAsset(-10040065)))
            add(ColorItem(R.string.pesdk_common_title_blueColor, ColorAsset(-10057985)))
            add(
                ColorItem(
                    R.string.pesdk_common_title_purpleColor, ColorAsset(-7969025)))
            add(ColorItem(R.string.pesdk_common_title_orchidColor, ColorAsset(-4364317)))
            add(ColorItem(R.string.pesdk_common_title_pinkColor, ColorAsset(-39477)))
            add(ColorItem(R.string.pesdk_common_title_redColor, ColorAsset(-1617840)))
            add(ColorItem(R.string.pesdk_common_title_orangeColor, ColorAsset(-882603)))
            add(ColorItem(R.string.pesdk_common_title_goldColor, ColorAsset(-78746)))
            add(ColorItem(R.string.pesdk_common_title_yellowColor, ColorAsset(-2205)))
            add(ColorItem(R.string.pesdk_common_title_oliveColor, ColorAsset(-3408027)))
            add(ColorItem(R.string.pesdk_common_title_greenColor, ColorAsset(-6492266)))
            add(ColorItem(R.string.pesdk_common_title_aquamarinColor, ColorAsset(-11206678)))
        },
        DataSourceArrayList::class.java, RevertStrategy.PRIMITIVE, true, *arrayOf())

    /**
     * Same palette as textColorList with transparent inserted after the header, which makes
     * transparent the default background.
     */
    val textBackgroundColorList: DataSourceArrayList<ColorItem> by SettingsProperty(
        DataSourceArrayList<ColorItem>().apply {
            add(ColorHeaderItem(R.string.pesdk_common_title_pipettableColor))
            // Color.TRANSPARENT is 0, so the default background resolved from this list is the int
            // 0.
            add(ColorItem(R.string.pesdk_common_title_transparentColor, ColorAsset(Color.TRANSPARENT)))
            add(ColorItem(R.string.pesdk_common_title_whiteColor, ColorAsset(Color.WHITE)))
            add(ColorItem(R.string.pesdk_common_title_grayColor, ColorAsset(-8553091)))
            add(ColorItem(R.string.pesdk_common_title_blackColor, ColorAsset(Color.BLACK)))
            add(
                ColorItem(
                    R.string.pesdk_common_title_lightBlueColor, ColorAsset(-10040065)))
            add(ColorItem(R.string.pesdk_common_title_blueColor, ColorAsset(-10057985)))
            add(
                ColorItem(
                    R.string.pesdk_common_title_purpleColor, ColorAsset(-7969025)))
            add(ColorItem(R.string.pesdk_common_title_orchidColor, ColorAsset(-4364317)))
            add(ColorItem(R.string.pesdk_common_title_pinkColor, ColorAsset(-39477)))
            add(ColorItem(R.string.pesdk_common_title_redColor, ColorAsset(-1617840)))
            add(ColorItem(R.string.pesdk_common_title_orangeColor, ColorAsset(-882603)))
            add(ColorItem(R.string.pesdk_common_title_goldColor, ColorAsset(-78746)))
            add(ColorItem(R.string.pesdk_common_title_yellowColor, ColorAsset(-2205)))
            add(ColorItem(R.string.pesdk_common_title_oliveColor, ColorAsset(-3408027)))
            add(ColorItem(R.string.pesdk_common_title_greenColor, ColorAsset(-6492266)))
            add(ColorItem(R.string.pesdk_common_title_aquamarinColor, ColorAsset(-11206678)))
        },
        DataSourceArrayList::class.java, RevertStrategy.PRIMITIVE, true, *arrayOf())

    /**
     * Null means "not yet resolved". The boxed Integer type lets null be stored, and the getters
     * below fill these fields on first use.
     */
    private var defaultTextColorRaw: Int? by SettingsProperty<Int?>(
        null, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, *arrayOf())
    private var defaultTextBackgroundColor: Int? by SettingsProperty<Int?>(
        null, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, *arrayOf())
    private var defaultFontIdValue: String? by SettingsProperty<String?>(
        null, String::class.java, RevertStrategy.PRIMITIVE, true, *arrayOf())
    /**
     * Read-only here: it keeps CENTER unless the settings machinery restores another value.
     */
    private val defaultTextAlignmentValue: Paint.Align by SettingsProperty(
        Paint.Align.CENTER, Paint.Align::class.java, RevertStrategy.PRIMITIVE, true, *arrayOf())

    /**
     * Resolves lazily. For example, with fonts [A, B] and nothing stored, the first read returns
     * A's id and stores it, so adding or reordering fonts later does not change the result.
     */
    val defaultFontId: String
        get() {
            // When the list is empty, the id is null and also() writes null back, leaving the
            // field unresolved for the next read.
            val fontId = defaultFontIdValue
                    ?: fontList.firstOrNull()?.id.also { defaultFontIdValue = it }

            // Reached only when nothing is stored and the font list is empty.
            return fontId ?: throw RuntimeException(
                    "The UiConfigText.fontList is empty, please provide at minimum " +
                            "one item or set UiConfigText.setDefaultFont(String id)")
        }

    val defaultTextAlignment: Paint.Align
        get() = defaultTextAlignmentValue

    /**
     * Appends one preview per font, copying id and name in list order; it does not clear result,
     * so callers must empty it first.
     */
    private fun buildFontPreviews(list: KeyedList<FontItem>,
                                  result: KeyedList<FontPreviewItem>) = result.apply {
        for (font in list) {
            add(FontPreviewItem(font.id, font.name))
        }
    }

    /**
     * Stored value first; otherwise it takes the first non-header entry, caches its color and
     * returns it.
     */
    fun getTextColor(): Int {
        return defaultTextColorRaw ?: textColorList.run {
            if (size <= 0) throw RuntimeException(
                "The UiConfigText.textColorList is empty, please provide at minimum " +
                        "one item or set UiConfigText.setDefaultTextColor(int color)")

            // First entry that is not a header; if there is none, the last entry is used
            var colorItem: ColorItem? = null
            for (item in this) {
                colorItem = item
                if (colorItem !is ColorHeaderItem) break
            }
            // colorItem is non-null here, because the non-empty check above guarantees the loop
            // assigned it at least once.
            colorItem!!.data.color.also {
                defaultTextColorRaw = it
            }
        }
    }

    /**
     * Same resolution as getTextColor against the background palette. With the default list, the
     * header is skipped and Color.TRANSPARENT (0) is returned and cached.
     */
    fun getTextBackgroundColor(): Int {
        return defaultTextBackgroundColor ?: textBackgroundColorList.run {
            if (size <= 0) throw RuntimeException(
                "The UiConfigText.textBackgroundColorList is empty, please provide at minimum " +
                        "one item or set UiConfigText.setDefaultTextBackgroundColor(int color)")

            // First entry that is not a header; if there is none, the last entry is used
            var colorItem: ColorItem? = null
            for (item in this) {
                colorItem = item
                if (colorItem !is ColorHeaderItem) break
            }
            // Caching means later edits to textBackgroundColorList do not move an already resolved
            // default.
            colorItem!!.data.color.also {
                defaultTextBackgroundColor = it
            }
        }
    }

    /**
     * Replaces the contents of the existing font list rather than the property itself, so the
     * attached listener stays in place. It returns this for chaining.
     */
    fun setFontList(list: ArrayList<FontItem>) = apply { fontList.swapData(list) }

    /**
     * Reports no changes whatever the lists or defaults hold.
     */
    override fun hasChanges() = false
}
