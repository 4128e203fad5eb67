/*
 * Holds a fixed table of named int identifiers as public static final fields that other code reads
 * by name; nothing here computes, checks or changes a value. Most fields take a literal in their
 * declaration, which makes them compile-time constants that javac copies into each class that
 * reads them, so those reads never touch this class at run time. The 36 imgly_frame_ fields and
 * imgly_icon_option_frame_none are declared blank and filled once by the static initializer at the
 * end, so reading any of them goes through this class and first runs that initializer. Values
 * ascend in declaration order and no two fields share one.
 */
package ly.img.android.frame.presets;

/**
 * Only IDE inspections read this suppression name; javac ignores warning names it does not
 * recognize, so removing the annotation changes no compiled value or behaviour.
 */
@SuppressWarnings("WeakerAccess")
public final class DrawableIds {
    /**
     * A literal initializer makes this a constant expression: a caller compiled against it keeps
     * the number 2131231259 in its own class file, so a change here reaches that caller only after
     * the caller is recompiled.
     */
    public static final int imgly_broken_or_missing_file = 2131231259;

    public static final int imgly_button = 2131231260;

    public static final int imgly_button_click_overlay = 2131231261;

    public static final int imgly_button_disabled = 2131231262;

    public static final int imgly_button_normal = 2131231263;

    public static final int imgly_button_pressed = 2131231264;

    public static final int imgly_dct_table_lut = 2131231265;

    public static final int imgly_dialog_background = 2131231269;

    public static final int imgly_filter_preview_photo = 2131231270;

    /**
     * Declared without a value, this is a blank final that the static block assigns. javac demands
     * exactly one assignment there, so deleting that line or assigning it twice fails compilation
     * rather than leaving 0 at run time.
     */
    public static final int imgly_frame_art_decor_bottom;

    /**
     * Each imgly_frame_ style has nine fields in alphabetical suffix order, and the static block
     * gives them nine consecutive values. For art decor that is 2131231271 for bottom through
     * 2131231279 for top_right, with thumb at 2131231276.
     */
    public static final int imgly_frame_art_decor_bottom_left;

    public static final int imgly_frame_art_decor_bottom_right;

    public static final int imgly_frame_art_decor_left;

    public static final int imgly_frame_art_decor_right;

    public static final int imgly_frame_art_decor_thumb;

    public static final int imgly_frame_art_decor_top;

    public static final int imgly_frame_art_decor_top_left;

    public static final int imgly_frame_art_decor_top_right;

    /**
     * The black passepartout set continues the run directly: bottom at 2131231280 is one above art
     * decor's top_right, and the set ends with top_right at 2131231288.
     */
    public static final int imgly_frame_black_passepartout_bottom;

    public static final int imgly_frame_black_passepartout_bottom_left;

    public static final int imgly_frame_black_passepartout_bottom_right;

    public static final int imgly_frame_black_passepartout_left;

    public static final int imgly_frame_black_passepartout_right;

    public static final int imgly_frame_black_passepartout_thumb;

    public static final int imgly_frame_black_passepartout_top;

    public static final int imgly_frame_black_passepartout_top_left;

    public static final int imgly_frame_black_passepartout_top_right;

    /**
     * Dia values run from 2131231289 to 2131231297. Like the other blank fields, none of these can
     * serve as a switch case label or an annotation attribute value, because blank finals are not
     * constant expressions.
     */
    public static final int imgly_frame_dia_bottom;

    public static final int imgly_frame_dia_bottom_left;

    public static final int imgly_frame_dia_bottom_right;

    public static final int imgly_frame_dia_left;

    public static final int imgly_frame_dia_right;

    public static final int imgly_frame_dia_thumb;

    public static final int imgly_frame_dia_top;

    public static final int imgly_frame_dia_top_left;

    public static final int imgly_frame_dia_top_right;

    /**
     * The wood passepartout set closes the run at 2131231298 to 2131231306. It is followed
     * directly by imgly_headless_processing_icon's literal 2131231307, so the blank and literal
     * fields form one gap-free sequence from 2131231269 up to 2131231314.
     */
    public static final int imgly_frame_wood_passepartout_bottom;

    public static final int imgly_frame_wood_passepartout_bottom_left;

    public static final int imgly_frame_wood_passepartout_bottom_right;

    public static final int imgly_frame_wood_passepartout_left;

    public static final int imgly_frame_wood_passepartout_right;

    public static final int imgly_frame_wood_passepartout_thumb;

    public static final int imgly_frame_wood_passepartout_top;

    public static final int imgly_frame_wood_passepartout_top_left;

    public static final int imgly_frame_wood_passepartout_top_right;

    /**
     * Literal fields resume here. Reading one of them does not initialize the class, because the
     * value is already copied into the reader; the static block runs only on a read of a blank
     * field or some other first active use of the class.
     */
    public static final int imgly_headless_processing_icon = 2131231307;

    public static final int imgly_icon_add = 2131231308;

    public static final int imgly_icon_back = 2131231309;

    public static final int imgly_icon_backward = 2131231310;

    public static final int imgly_icon_cancel = 2131231311;

    public static final int imgly_icon_color_picker = 2131231312;

    public static final int imgly_icon_color_selected = 2131231313;

    public static final int imgly_icon_confirm = 2131231314;

    public static final int imgly_icon_default_color_bg = 2131231316;

    public static final int imgly_icon_default_color_fill = 2131231317;

    public static final int imgly_icon_delete = 2131231318;

    public static final int imgly_icon_download = 2131231319;

    public static final int imgly_icon_edit = 2131231320;

    public static final int imgly_icon_forward = 2131231324;

    public static final int imgly_icon_go_back = 2131231325;

    public static final int imgly_icon_horizontal_flip = 2131231326;

    public static final int imgly_icon_item_options = 2131231328;

    public static final int imgly_icon_option_align_resize = 2131231338;

    public static final int imgly_icon_option_align_resize_active = 2131231339;

    public static final int imgly_icon_option_align_resize_normal = 2131231340;

    public static final int imgly_icon_option_bring_to_front = 2131231350;

    public static final int imgly_icon_option_color_pipette = 2131231354;

    public static final int imgly_icon_option_flip_horizontal = 2131231361;

    public static final int imgly_icon_option_flip_horizontal_active = 2131231362;

    public static final int imgly_icon_option_flip_horizontal_normal = 2131231363;

    public static final int imgly_icon_option_flip_vertical = 2131231364;

    public static final int imgly_icon_option_flip_vertical_active = 2131231365;

    public static final int imgly_icon_option_flip_vertical_normal = 2131231366;

    /**
     * Unlike its _active and _normal neighbours, this field is blank. The static block gives it
     * 2131231382, one below imgly_icon_option_frame_none_active, so declaration order still
     * matches ascending values even though the value is set elsewhere.
     */
    public static final int imgly_icon_option_frame_none;

    public static final int imgly_icon_option_frame_none_active = 2131231383;

    public static final int imgly_icon_option_frame_none_normal = 2131231384;

    public static final int imgly_icon_option_magic = 2131231394;

    public static final int imgly_icon_option_magic_active = 2131231395;

    public static final int imgly_icon_option_magic_normal = 2131231396;

    public static final int imgly_icon_option_opacity = 2131231397;

    public static final int imgly_icon_option_opacity_active = 2131231398;

    public static final int imgly_icon_option_opacity_normal = 2131231399;

    public static final int imgly_icon_option_rotate_left = 2131231401;

    public static final int imgly_icon_option_rotate_left_active = 2131231402;

    public static final int imgly_icon_option_rotate_left_normal = 2131231403;

    public static final int imgly_icon_option_rotate_right = 2131231404;

    public static final int imgly_icon_option_rotate_right_active = 2131231405;

    public static final int imgly_icon_option_rotate_right_normal = 2131231406;

    public static final int imgly_icon_option_selected_brush_color_bg = 2131231410;

    public static final int imgly_icon_option_selected_brush_color_fill = 2131231411;

    public static final int imgly_icon_option_sticker_color_bg = 2131231421;

    public static final int imgly_icon_option_sticker_color_fill = 2131231422;

    public static final int imgly_icon_option_text_background_color_bg = 2131231432;

    public static final int imgly_icon_option_text_background_color_fill = 2131231433;

    public static final int imgly_icon_option_text_color_bg = 2131231434;

    public static final int imgly_icon_option_text_color_fill = 2131231435;

    public static final int imgly_icon_option_undo = 2131231438;

    public static final int imgly_icon_photoroll = 2131231443;

    public static final int imgly_icon_redo = 2131231446;

    public static final int imgly_icon_redo_disabled = 2131231447;

    public static final int imgly_icon_redo_enabled = 2131231448;

    public static final int imgly_icon_replace = 2131231449;

    public static final int imgly_icon_reset = 2131231450;

    public static final int imgly_icon_save = 2131231452;

    public static final int imgly_icon_save_compat = 2131231453;

    public static final int imgly_icon_straighten = 2131231460;

    public static final int imgly_icon_to_front = 2131231481;

    public static final int imgly_icon_to_front_disabled = 2131231482;

    public static final int imgly_icon_to_front_enabled = 2131231483;

    public static final int imgly_icon_tool_adjust = 2131231484;

    public static final int imgly_icon_tool_brush = 2131231485;

    public static final int imgly_icon_tool_filters = 2131231486;

    public static final int imgly_icon_tool_focus = 2131231487;

    public static final int imgly_icon_tool_frame = 2131231488;

    public static final int imgly_icon_tool_overlay = 2131231489;

    public static final int imgly_icon_tool_sticker = 2131231490;

    public static final int imgly_icon_tool_text = 2131231491;

    public static final int imgly_icon_tool_text_design = 2131231492;

    public static final int imgly_icon_tool_transform = 2131231493;

    public static final int imgly_icon_tool_trim = 2131231494;

    public static final int imgly_icon_undo = 2131231495;

    public static final int imgly_icon_undo_disabled = 2131231496;

    public static final int imgly_icon_undo_enabled = 2131231497;

    public static final int imgly_icon_vertical_flip = 2131231498;

    public static final int imgly_icon_wait = 2131231499;

    public static final int imgly_item_border = 2131231500;

    public static final int imgly_item_color_overlay = 2131231501;

    public static final int imgly_item_folder_overlay = 2131231502;

    public static final int imgly_item_folder_overlay_active = 2131231503;

    public static final int imgly_item_folder_overlay_normal = 2131231504;

    public static final int imgly_item_select = 2131231505;

    public static final int imgly_layer_element_color_pipette = 2131231512;

    public static final int imgly_layer_element_color_pipette_mask = 2131231513;

    public static final int imgly_list_item_label_background = 2131231514;

    public static final int imgly_list_thumb = 2131231515;

    public static final int imgly_list_thumb_handle = 2131231516;

    public static final int imgly_list_thumb_normal = 2131231517;

    public static final int imgly_list_thumb_pressed = 2131231518;

    public static final int imgly_slider_background = 2131231592;

    public static final int imgly_slider_progress = 2131231593;

    public static final int imgly_slider_thumb = 2131231594;

    public static final int imgly_slider_thumb_disabled = 2131231595;

    public static final int imgly_slider_thumb_normal = 2131231596;

    public static final int imgly_slider_thumb_pressed = 2131231597;

    public static final int imgly_transparent_identity = 2131231739;

    public static final int imgly_transparent_identity_alpha_slider = 2131231740;

    public static final int imgly_transparent_identity_color_item = 2131231741;

    public static final int imgly_transparent_identity_image_bg = 2131231742;

    /**
     * The notification_ and notify_ fields end the table with consecutive values from 2131231826
     * to 2131231837, well above the preceding imgly_transparent_identity_image_bg at 2131231742.
     */
    public static final int notification_action_background = 2131231826;

    public static final int notification_bg = 2131231827;

    public static final int notification_bg_low = 2131231828;

    public static final int notification_bg_low_normal = 2131231829;

    public static final int notification_bg_low_pressed = 2131231830;

    public static final int notification_bg_normal = 2131231831;

    public static final int notification_bg_normal_pressed = 2131231832;

    public static final int notification_icon_background = 2131231833;

    public static final int notification_template_icon_bg = 2131231834;

    public static final int notification_template_icon_low_bg = 2131231835;

    public static final int notification_tile_bg = 2131231836;

    public static final int notify_panel_notification_icon_bg = 2131231837;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // These assignments run once, in source order, when the class is initialized. Any code
        // running during that same initialization would read 0 from a field not yet reached below,
        // although nothing else in this class reads them.
        imgly_frame_art_decor_bottom = 2131231271;
        imgly_frame_art_decor_bottom_left = 2131231272;
        imgly_frame_art_decor_bottom_right = 2131231273;
        imgly_frame_art_decor_left = 2131231274;
        imgly_frame_art_decor_right = 2131231275;
        imgly_frame_art_decor_thumb = 2131231276;
        imgly_frame_art_decor_top = 2131231277;
        imgly_frame_art_decor_top_left = 2131231278;
        imgly_frame_art_decor_top_right = 2131231279;
        imgly_frame_black_passepartout_bottom = 2131231280;
        imgly_frame_black_passepartout_bottom_left = 2131231281;
        imgly_frame_black_passepartout_bottom_right = 2131231282;
        imgly_frame_black_passepartout_left = 2131231283;
        imgly_frame_black_passepartout_right = 2131231284;
        imgly_frame_black_passepartout_thumb = 2131231285;
        imgly_frame_black_passepartout_top = 2131231286;
        imgly_frame_black_passepartout_top_left = 2131231287;
        imgly_frame_black_passepartout_top_right = 2131231288;
        imgly_frame_dia_bottom = 2131231289;
        imgly_frame_dia_bottom_left = 2131231290;
        imgly_frame_dia_bottom_right = 2131231291;
        imgly_frame_dia_left = 2131231292;
        imgly_frame_dia_right = 2131231293;
        imgly_frame_dia_thumb = 2131231294;
        imgly_frame_dia_top = 2131231295;
        imgly_frame_dia_top_left = 2131231296;
        imgly_frame_dia_top_right = 2131231297;
        imgly_frame_wood_passepartout_bottom = 2131231298;
        imgly_frame_wood_passepartout_bottom_left = 2131231299;
        imgly_frame_wood_passepartout_bottom_right = 2131231300;
        imgly_frame_wood_passepartout_left = 2131231301;
        imgly_frame_wood_passepartout_right = 2131231302;
        imgly_frame_wood_passepartout_thumb = 2131231303;
        imgly_frame_wood_passepartout_top = 2131231304;
        imgly_frame_wood_passepartout_top_left = 2131231305;
        imgly_frame_wood_passepartout_top_right = 2131231306;
        // This assignment sits apart from the frame run, and its value must stay unique; no other
        // field in this class uses 2131231382.
        imgly_icon_option_frame_none = 2131231382;
    }
}
