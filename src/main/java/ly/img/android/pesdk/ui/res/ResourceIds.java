/*
 * Holds only fixed int constants, one per name, read statically. They are compile-time constants,
 * so Java copies their values into the classes that use them, and a changed value takes effect
 * there only after those classes are recompiled.
 */
package ly.img.android.pesdk.ui.res;

public final class ResourceIds {
    public static final int app_name = 2131951697;
    /**
     * The PACKAGE__ names are ordinary int constants like the rest; nothing here ties them to a
     * package at run time.
     */
    public static final int PACKAGE__ly_img_android = 2131951618;
    public static final int PACKAGE__ly_img_android_pesdk_ui = 2131951641;
    public static final int PACKAGE__ly_img_android_pesdk_backend_abstractUsticker = 2131951628;
    public static final int PACKAGE__ly_img_android_pesdk_backend_text = 2131951637;
    public static final int PACKAGE__ly_img_android_pesdk_ui_text = 2131951650;
    public static final int imgly_no_gallery_found = 2131952017;
    public static final int imgly_pesdk_license_path = 2131952018;
    public static final int imgly_vesdk_license_path = 2131952101;
    public static final int imgly_unknown_source_from_gallery = 2131952100;
    public static final int imgly_pesdk_module_package = 2131952019;
    public static final int pesdk_transform_title_name = 2131952569;
    public static final int pesdk_adjustments_title_name = 2131952346;
    public static final int pesdk_text_title_options = 2131952563;
    public static final int pesdk_text_button_add = 2131952548;
    /**
     * The common color title constants sit together up to yellowColor, except redColor, which
     * comes further down.
     */
    public static final int pesdk_common_title_transparentColor = 2131952374;
    public static final int pesdk_common_title_pipettableColor = 2131952371;
    public static final int pesdk_common_title_colorPicker = 2131952362;
    public static final int pesdk_text_button_color = 2131952552;
    public static final int pesdk_text_text_editTextPlaceholder = 2131952560;
    public static final int pesdk_text_button_delete = 2131952553;
    public static final int pesdk_text_button_backgroundColor = 2131952550;
    public static final int pesdk_text_button_alignment = 2131952549;
    public static final int pesdk_common_title_whiteColor = 2131952375;
    public static final int pesdk_common_title_blackColor = 2131952360;
    public static final int pesdk_common_title_goldColor = 2131952363;
    public static final int pesdk_common_title_oliveColor = 2131952367;
    public static final int pesdk_common_title_greenColor = 2131952365;
    public static final int pesdk_common_title_aquamarinColor = 2131952359;
    public static final int pesdk_common_title_blueColor = 2131952361;
    public static final int pesdk_common_title_purpleColor = 2131952372;
    public static final int pesdk_common_title_orchidColor = 2131952369;
    public static final int pesdk_common_title_pinkColor = 2131952370;
    public static final int pesdk_common_title_grayColor = 2131952364;
    public static final int pesdk_common_title_lightBlueColor = 2131952366;
    public static final int pesdk_common_title_orangeColor = 2131952368;
    public static final int pesdk_common_title_yellowColor = 2131952376;
    public static final int pesdk_brush_title_name = 2131952354;
    public static final int pesdk_overlay_title_name = 2131952505;
    public static final int pesdk_frame_title_name = 2131952486;
    /**
     * This red color title belongs with the common color titles above even though it is declared
     * later.
     */
    public static final int pesdk_common_title_redColor = 2131952373;
    public static final int pesdk_filter_title_name = 2131952470;
    public static final int pesdk_editor_title_name = 2131952389;
    public static final int pesdk_text_button_fontPreview = 2131952558;
    public static final int pesdk_text_title_textColor = 2131952564;
    public static final int pesdk_text_button_font = 2131952557;
    public static final int pesdk_text_title_name = 2131952562;
    public static final int pesdk_textDesign_title_name = 2131952546;
    public static final int pesdk_editor_button_somethingWentWrongCloseEditor = 2131952380;
    public static final int pesdk_editor_text_somethingWentWrongAlert = 2131952386;
    public static final int pesdk_editor_title_somethingWentWrongAlert = 2131952390;
    public static final int pesdk_editor_button_closeEditorAlertConfirmation = 2131952379;
    public static final int pesdk_editor_button_closeEditorAlertCancelation = 2131952378;
    public static final int pesdk_editor_text_closeEditorAlert = 2131952383;
    public static final int pesdk_editor_title_closeEditorAlert = 2131952387;
    public static final int pesdk_editor_text_exportProgressUnknown = 2131952385;
    public static final int pesdk_editor_text_exportProgress = 2131952384;
    public static final int pesdk_common_button_undo = 2131952358;
    public static final int pesdk_common_button_redo = 2131952357;
    public static final int pesdk_text_button_edit = 2131952554;
    public static final int pesdk_editor_accept = 2131952377;
    /**
     * The common flip constants are separate from the text tool's flipH and flipV further down,
     * and each pair has its own values, so choosing the other group gives different ints.
     */
    public static final int pesdk_common_button_flipH = 2131952355;
    public static final int pesdk_common_button_flipV = 2131952356;
    public static final int pesdk_editor_title_mainMenu = 2131952388;
    public static final int pesdk_sticker_title_name = 2131952520;
    public static final int pesdk_text_button_bringToFront = 2131952551;
    public static final int vesdk_video_trim_title_name = 2131952864;
    public static final int pesdk_editor_save = 2131952382;
    /**
     * These text flip constants differ in value from the common flipH and flipV above.
     */
    public static final int pesdk_text_button_flipH = 2131952555;
    public static final int pesdk_text_button_flipV = 2131952556;
    public static final int pesdk_focus_title_name = 2131952476;
    public static final int pesdk_editor_cancel = 2131952381;
    public static final int pesdk_text_button_straighten = 2131952559;
    public static final int pesdk_text_title_font = 2131952561;
    public static final int status_bar_notification_info_overflow = 2131952664;
}
