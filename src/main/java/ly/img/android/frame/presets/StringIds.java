/*
 * Holds named int identifiers as public static final fields for other code to read by name; no
 * method computes or checks anything. Most fields take a literal and so are compile-time constants
 * inlined into each class that reads them. The four pesdk_frame_asset_ fields and
 * pesdk_frame_button_none are blank finals set once by the closing static initializer, so reading
 * one of them reaches this class at run time and first runs that initializer. No two fields share
 * a value.
 */
package ly.img.android.frame.presets;

/**
 * As on DrawableIds, javac ignores this unrecognized warning name and only inspections act on it.
 */
@SuppressWarnings("WeakerAccess")
public final class StringIds {
    /**
     * Every field in this class carries its own ResourceType suppression, which silences only that
     * named inspection for the field. Removing one affects warnings, never the compiled value.
     */
    @SuppressWarnings("ResourceType")
    public static final int app_name = 2131951697;

    @SuppressWarnings("ResourceType")
    public static final int imgly_no_gallery_found = 2131952017;

    @SuppressWarnings("ResourceType")
    public static final int imgly_pesdk_license_path = 2131952018;

    @SuppressWarnings("ResourceType")
    public static final int imgly_pesdk_module_package = 2131952019;

    @SuppressWarnings("ResourceType")
    public static final int imgly_unknown_source_from_gallery = 2131952100;

    @SuppressWarnings("ResourceType")
    public static final int imgly_vesdk_license_path = 2131952101;

    /**
     * Values rise in declaration order through vesdk_video_trim_title_name at 2131952864; the
     * PACKAGE__ fields at the end break that order with smaller numbers.
     */
    @SuppressWarnings("ResourceType")
    public static final int pesdk_adjustments_title_name = 2131952346;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_brush_title_name = 2131952354;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_common_button_flipH = 2131952355;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_common_button_flipV = 2131952356;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_common_button_redo = 2131952357;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_common_button_undo = 2131952358;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_common_title_aquamarinColor = 2131952359;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_common_title_blackColor = 2131952360;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_common_title_blueColor = 2131952361;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_common_title_colorPicker = 2131952362;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_common_title_goldColor = 2131952363;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_common_title_grayColor = 2131952364;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_common_title_greenColor = 2131952365;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_common_title_lightBlueColor = 2131952366;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_common_title_oliveColor = 2131952367;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_common_title_orangeColor = 2131952368;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_common_title_orchidColor = 2131952369;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_common_title_pinkColor = 2131952370;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_common_title_pipettableColor = 2131952371;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_common_title_purpleColor = 2131952372;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_common_title_redColor = 2131952373;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_common_title_transparentColor = 2131952374;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_common_title_whiteColor = 2131952375;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_common_title_yellowColor = 2131952376;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_editor_accept = 2131952377;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_editor_button_closeEditorAlertCancelation = 2131952378;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_editor_button_closeEditorAlertConfirmation = 2131952379;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_editor_button_somethingWentWrongCloseEditor = 2131952380;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_editor_cancel = 2131952381;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_editor_save = 2131952382;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_editor_text_closeEditorAlert = 2131952383;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_editor_text_exportProgress = 2131952384;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_editor_text_exportProgressUnknown = 2131952385;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_editor_text_somethingWentWrongAlert = 2131952386;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_editor_title_closeEditorAlert = 2131952387;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_editor_title_mainMenu = 2131952388;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_editor_title_name = 2131952389;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_editor_title_somethingWentWrongAlert = 2131952390;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_filter_title_name = 2131952470;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_focus_title_name = 2131952476;

    /**
     * This blank final is assigned 2131952477 by the static block. The four asset fields take
     * 2131952477 to 2131952480, fitting between pesdk_focus_title_name (2131952476) and
     * pesdk_frame_button_bringToFront (2131952481).
     */
    @SuppressWarnings("ResourceType")
    public static final int pesdk_frame_asset_artDecor;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_frame_asset_blackPassepartout;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_frame_asset_dia;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_frame_asset_woodPassepartout;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_frame_button_bringToFront = 2131952481;

    /**
     * This field is also blank, though surrounded by literal fields. Its value 2131952482 fills
     * the one gap between bringToFront (2131952481) and opacity (2131952483). As a non-constant it
     * cannot be a switch case label or an annotation attribute value.
     */
    @SuppressWarnings("ResourceType")
    public static final int pesdk_frame_button_none;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_frame_button_opacity = 2131952483;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_frame_button_replace = 2131952484;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_frame_button_width = 2131952485;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_frame_title_name = 2131952486;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_frame_title_options = 2131952487;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_overlay_title_name = 2131952505;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_sticker_title_name = 2131952520;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_textDesign_title_name = 2131952546;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_text_title_name = 2131952562;

    @SuppressWarnings("ResourceType")
    public static final int pesdk_transform_title_name = 2131952569;

    @SuppressWarnings("ResourceType")
    public static final int status_bar_notification_info_overflow = 2131952664;

    @SuppressWarnings("ResourceType")
    public static final int vesdk_video_trim_title_name = 2131952864;

    /**
     * The five PACKAGE__ fields are literal constants from 2131951618 to 2131951647, all below
     * app_name's 2131951697, so they are the smallest values here despite being declared last.
     */
    @SuppressWarnings("ResourceType")
    public static final int PACKAGE__ly_img_android = 2131951618;

    @SuppressWarnings("ResourceType")
    public static final int PACKAGE__ly_img_android_pesdk_assets_frame_basic = 2131951624;

    @SuppressWarnings("ResourceType")
    public static final int PACKAGE__ly_img_android_pesdk_backend_frame = 2131951633;

    @SuppressWarnings("ResourceType")
    public static final int PACKAGE__ly_img_android_pesdk_ui = 2131951641;

    @SuppressWarnings("ResourceType")
    public static final int PACKAGE__ly_img_android_pesdk_ui_frame = 2131951647;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // These assignments run once during class initialization, in source order. A changed
        // number here reaches callers without recompiling them, unlike the literal fields above,
        // whose numbers are fixed into each caller when it is compiled. javac requires each of
        // these five blank finals to be assigned exactly once in this block.
        pesdk_frame_asset_artDecor = 2131952477;
        pesdk_frame_asset_blackPassepartout = 2131952478;
        pesdk_frame_asset_dia = 2131952479;
        pesdk_frame_asset_woodPassepartout = 2131952480;
        pesdk_frame_button_none = 2131952482;
    }
}
