/*
 * Builds an EditorState for the photo editor SDK: createEditorConfig makes a fresh state object,
 * stores it in configStore, fills in the filter, font, frame, overlay and sticker lists, the
 * main-menu tool list and the adjustment option list, then returns it. The three register methods
 * all write into configStore, so they only work once createEditorConfig has set it; called
 * earlier, they would throw on the null field. Callers reach the class through one shared instance
 * from getInstance.
 */
package com.ixledor.interior.common;

import com.ixledor.interior.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.model.state.UiConfigAdjustment;
import ly.img.android.pesdk.ui.model.state.UiConfigFilter;
import ly.img.android.pesdk.ui.model.state.UiConfigFrame;
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu;
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay;
import ly.img.android.pesdk.ui.model.state.UiConfigSticker;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.panels.space.AdjustOption;
import ly.img.android.pesdk.ui.panels.space.ToolItem;
import ly.img.android.pesdk.ui.presets.FontPresets;
import ly.img.android.pesdk.ui.presets.FramePresets;
import ly.img.android.pesdk.ui.presets.OverlayPresets;
import ly.img.android.pesdk.ui.presets.StickerPresets;
import ly.img.android.sdk.EditorState;
import ly.img.android.filter.presets.FilterPresets;

public class EditorConfigurator {
    private static EditorConfigurator instance;
    /**
     * Null until createEditorConfig runs, then reassigned to a new EditorState on each call, so a
     * state returned earlier is no longer changed by this class.
     */
    private EditorState configStore;

    /**
     * The first call creates the instance and every later call returns that same object, so all
     * callers share one configStore.
     */
    public static EditorConfigurator getInstance() {
        if (instance == null) {
            instance = new EditorConfigurator();
        }
        return instance;
    }

    /**
     * Called only from createEditorConfig, after configStore has been set.
     */
    private void registerToolConfigs() {
        // Each line fetches the config for one UI class from configStore and passes it what the
        // named presets method returns. The sticker config gets two such values.
        configStore.getState(UiConfigFilter.class).setFilterList(FilterPresets.createCategories());
        configStore.getState(UiConfigText.class).setFontList(FontPresets.createFontList());
        configStore.getState(UiConfigFrame.class).setFrameList(FramePresets.createFrameList());
        configStore.getState(UiConfigOverlay.class).setOverlayList(OverlayPresets.createOverlayList());
        configStore.getState(UiConfigSticker.class).setStickerLists(
                StickerPresets.createFirstPack(),
                StickerPresets.createSecondPack()
        );
    }

    /**
     * Each AdjustOption pairs an integer id with a label string resource and an icon made by
     * ImageSource.create from a drawable resource. The options reach setOptionList in the order
     * written here, starting with the reset entry, so reordering the arguments reorders the list
     * given to the SDK. The ids do not run in sequence down this list, so moving an entry must
     * keep its id together with its label and icon.
     */
    private void registerAdjustmentOptions() {
        configStore.getState(UiConfigAdjustment.class).setOptionList(
                new AdjustOption(14,
                        R.string.pesdk_adjustments_button_reset,
                        ImageSource.create(R.drawable.imgly_icon_reset)),
                new AdjustOption(7,
                        R.string.pesdk_adjustments_button_brightnessTool,
                        ImageSource.create(R.drawable.imgly_icon_option_brightness)),
                new AdjustOption(5,
                        R.string.pesdk_adjustments_button_contrastTool,
                        ImageSource.create(R.drawable.imgly_icon_option_contrast)),
                new AdjustOption(6,
                        R.string.pesdk_adjustments_button_saturationTool,
                        ImageSource.create(R.drawable.imgly_icon_option_saturation)),
                new AdjustOption(4,
                        R.string.pesdk_adjustments_button_clarityTool,
                        ImageSource.create(R.drawable.imgly_icon_option_clarity)),
                new AdjustOption(11,
                        R.string.pesdk_adjustments_button_shadowTool,
                        ImageSource.create(R.drawable.imgly_icon_option_shadow)),
                new AdjustOption(9,
                        R.string.pesdk_adjustments_button_highlightTool,
                        ImageSource.create(R.drawable.imgly_icon_option_highlight)),
                new AdjustOption(10,
                        R.string.pesdk_adjustments_button_exposureTool,
                        ImageSource.create(R.drawable.imgly_icon_option_exposure)),
                new AdjustOption(3,
                        R.string.pesdk_adjustments_button_gammaTool,
                        ImageSource.create(R.drawable.imgly_icon_option_gamma)),
                new AdjustOption(12,
                        R.string.pesdk_adjustments_button_blacksTool,
                        ImageSource.create(R.drawable.imgly_icon_option_blacks)),
                new AdjustOption(13,
                        R.string.pesdk_adjustments_button_whitesTool,
                        ImageSource.create(R.drawable.imgly_icon_option_whites)),
                new AdjustOption(8,
                        R.string.pesdk_adjustments_button_temperatureTool,
                        ImageSource.create(R.drawable.imgly_icon_option_tempature)),
                new AdjustOption(15,
                        R.string.pesdk_adjustments_button_sharpnessTool,
                        ImageSource.create(R.drawable.imgly_icon_option_sharpness))
        );
    }

    /**
     * Sets seven main-menu tools, each a ToolItem made of a string id, a title string resource and
     * an icon. They are passed in the order written. The trim entry takes its title from a vesdk
     * string, while the other six take theirs from pesdk strings.
     */
    private void registerMainMenuTools() {
        configStore.getState(UiConfigMainMenu.class).setToolList(
                new ToolItem("imgly_tool_trim",
                        R.string.vesdk_video_trim_title_name,
                        ImageSource.create(R.drawable.imgly_icon_tool_trim)
                ),
                new ToolItem("imgly_tool_transform",
                        R.string.pesdk_transform_title_name,
                        ImageSource.create(R.drawable.imgly_icon_tool_transform)
                ),
                new ToolItem("imgly_tool_filter",
                        R.string.pesdk_filter_title_name,
                        ImageSource.create(R.drawable.imgly_icon_tool_filters)
                ),
                new ToolItem("imgly_tool_adjustment",
                        R.string.pesdk_adjustments_title_name,
                        ImageSource.create(R.drawable.imgly_icon_tool_adjust)
                ),
                new ToolItem("imgly_tool_sticker_selection",
                        R.string.pesdk_sticker_title_name,
                        ImageSource.create(R.drawable.imgly_icon_tool_sticker)
                ),
                new ToolItem("imgly_tool_text",
                        R.string.pesdk_text_title_name,
                        ImageSource.create(R.drawable.imgly_icon_tool_text)
                ),
                new ToolItem("imgly_tool_text_design",
                        R.string.pesdk_textDesign_title_name,
                        ImageSource.create(R.drawable.imgly_icon_tool_text_design)
                )
        );
    }

    /**
     * Starts from a new EditorState on every call, so repeated calls give separate configurations
     * instead of adding to an old one.
     */
    public EditorState createEditorConfig() {
        // Must run before the register calls, because each of them dereferences configStore.
        this.configStore = new EditorState();
        registerToolConfigs();
        registerMainMenuTools();
        registerAdjustmentOptions();
        return this.configStore;
    }
}
