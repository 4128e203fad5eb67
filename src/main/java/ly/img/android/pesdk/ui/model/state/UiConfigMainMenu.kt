package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import java.util.Arrays
import ly.img.android.Feature
import ly.img.android.Product
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.panels.space.IconButtonItem
import ly.img.android.pesdk.ui.panels.space.OptionItem
import ly.img.android.pesdk.ui.panels.space.SpaceItem
import ly.img.android.pesdk.ui.panels.space.ToolItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * UiConfig element that stores a list of [ToolItem] to configure the main menu (or bottom bar).
 *
 * You can add/manipulate/remove the [ToolItem] of the main menu/bottom bar by using this UiElement.
 *
 */
class UiConfigMainMenu internal constructor(parcel: Parcel? = null) : ImglySettings(parcel), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigMainMenu> = object : Parcelable.Creator<UiConfigMainMenu> {
            override fun createFromParcel(source: Parcel): UiConfigMainMenu =
                UiConfigMainMenu(source)

            override fun newArray(size: Int): Array<UiConfigMainMenu?> =
                arrayOfNulls(size)
        }

        /**
         * Shared by the default tool list and getInitialToolValueOrDefault, so the default initial
         * tool always matches the id of the transform entry.
         */
        private val transformToolId = "imgly_tool_transform"
    }

    /**
     * Id of the initial tool, if one is set.
     *
     * @see getInitialToolValueOrDefault
     */
    private val initialToolValue: String? by
    ImglySettings.Value(null, String::class.java, RevertStrategy.NONE, true, arrayOf<String>())

    /**
     * Returns [initialToolValue]. If none is set and the transform feature is supported, the transform tool id
     * is returned when the tool visibility of [UiConfigAspect] says the tool is always shown, or when it is shown
     * for unmatched crops and the aspect of the [TransformSettings] has changed.
     */
    fun getInitialToolValueOrDefault(): String? {
        // The aspect config and the transform settings are both resolved inside the try. If either
        // class is absent at runtime, the default is skipped and the stored value is returned.
        try {
            // An explicitly set initial tool always wins. The transform default is only considered
            // when none is set.
            if (initialToolValue == null && isSupported(Feature.TRANSFORM)) {
                when ((getStateModel(UiConfigAspect::class.java).getToolVisibility())) {
                    UiConfigAspect.ToolVisibility.SHOW_TOOL_ALWAYS -> return transformToolId
                    // With this visibility, the transform tool opens first only after the crop
                    // aspect has changed. Otherwise execution falls through and the stored null is
                    // returned.
                    UiConfigAspect.ToolVisibility.SHOW_TOOL_WHEN_CROP_UNMATCHED -> if (getStateModel(TransformSettings::class.java).hasAspectMismatch()) {
                        return transformToolId
                    }
                    else -> {
                    }
                }
            }
        } catch (e: NoClassDefFoundError) {
            // Transform panel was left out. No worries!
        }
        // This is null when nothing is set and no default rule applied.
        return this.initialToolValue
    }

    /**
     * Holds all enabled tools of the main menu.
     * You should always set all enabled tools using [setToolList].
     */
    val toolList: DataSourceIdItemList<ToolItem> by
    ImglySettings.Value(DataSourceIdItemList<ToolItem>(), DataSourceIdItemList::class.java, RevertStrategy.NONE, true, arrayOf<String>())

    /**
     * This settings holds all quick options that are displayed on the main menu by default and can not
     * be removed by the customer.
     *
     * If you want to add items like [SpaceItem] or [IconButtonItem] set it here.
     *
     * The default list contains:
     *  - Space
     *  - Undo
     *  - Redo
     *
     */
    val quickOptionsList: DataSourceArrayList<OptionItem> by
    ImglySettings.Value(DataSourceArrayList<OptionItem>().also { list ->
        list.add(SpaceItem(1))
        list.add(IconButtonItem(0, R.drawable.imgly_icon_undo, false))
        list.add(IconButtonItem(1, R.drawable.imgly_icon_redo, false))
    }, DataSourceArrayList::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>())

    override fun resetProperties() {
        super.resetProperties()

        this.toolList.run {
            // Defaults are filled in only when the list is empty, so tools that were already set
            // survive a reset. The order of the adds below is the menu order.
            if (this.size == 0) {
                // Trim is added only in VESDK mode, and always ahead of every other tool.
                if (isSupported(Feature.TRIM) && mode == Product.VESDK) {
                    this.add(ToolItem("imgly_tool_trim", R.string.vesdk_video_trim_title_name, ImageSource.create(R.drawable.imgly_icon_tool_trim)))
                }
                if (isSupported(Feature.TRANSFORM)) {
                    this.add(ToolItem(transformToolId, R.string.pesdk_transform_title_name, ImageSource.create(R.drawable.imgly_icon_tool_transform)))
                }
                if (isSupported(Feature.FILTER)) {
                    this.add(ToolItem("imgly_tool_filter", R.string.pesdk_filter_title_name, ImageSource.create(R.drawable.imgly_icon_tool_filters)))
                }
                if (isSupported(Feature.ADJUSTMENTS)) {
                    this.add(ToolItem("imgly_tool_adjustment", R.string.pesdk_adjustments_title_name, ImageSource.create(R.drawable.imgly_icon_tool_adjust)))
                }
                if (isSupported(Feature.FOCUS)) {
                    this.add(ToolItem("imgly_tool_focus", R.string.pesdk_focus_title_name, ImageSource.create(R.drawable.imgly_icon_tool_focus)))
                }
                if (isSupported(Feature.STICKER)) {
                    this.add(ToolItem("imgly_tool_sticker_selection", R.string.pesdk_sticker_title_name, ImageSource.create(R.drawable.imgly_icon_tool_sticker)))
                }
                if (isSupported(Feature.TEXT)) {
                    this.add(ToolItem("imgly_tool_text", R.string.pesdk_text_title_name, ImageSource.create(R.drawable.imgly_icon_tool_text)))
                }
                if (isSupported(Feature.TEXT_DESIGN)) {
                    this.add(ToolItem("imgly_tool_text_design", R.string.pesdk_textDesign_title_name, ImageSource.create(R.drawable.imgly_icon_tool_text_design)))
                }
                if (isSupported(Feature.OVERLAY)) {
                    this.add(ToolItem("imgly_tool_overlay", R.string.pesdk_overlay_title_name, ImageSource.create(R.drawable.imgly_icon_tool_overlay)))
                }
                if (isSupported(Feature.FRAME)) {
                    this.add(ToolItem("imgly_tool_frame", R.string.pesdk_frame_title_name, ImageSource.create(R.drawable.imgly_icon_tool_frame)))
                }
                if (isSupported(Feature.BRUSH)) {
                    this.add(ToolItem("imgly_tool_brush", R.string.pesdk_brush_title_name, ImageSource.create(R.drawable.imgly_icon_tool_brush)))
                }
            }
        }

    }

    /**
     * Replaces all enabled tools of the main menu with the given ones.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun setToolList(vararg toolList: ToolItem) {
        // setAll replaces the current entries, so any tool not passed here is removed from the
        // menu.
        this.toolList.setAll(Arrays.asList(*toolList))
    }

    /**
     * Always reports no changes, whatever is edited in the lists above.
     */
    override fun hasChanges() = false
}
