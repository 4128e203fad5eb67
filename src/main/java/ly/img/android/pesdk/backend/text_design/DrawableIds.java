/*
 * Holds a flat table of public static final int ids, one per named drawable, with no methods and
 * no behaviour; other code reads the fields directly. Most fields get their value where they are
 * declared, so they are compile-time constants. The padding thumb, the text design assets and
 * particles, and the xib backgrounds are instead blank finals, each set once in the static block.
 * Both kinds read the same in Java source, but only the first kind can be used as a switch case
 * label. Only the second kind is fetched from this class at run time, and the first such read runs
 * the static block.
 */
package ly.img.android.pesdk.backend.text_design;

/**
 * Drawable resource ids used by the text design backend.
 */
public final class DrawableIds {
  /**
   * Each field with an initializer is a constant expression, so javac copies the number into every
   * class that reads it. If a value here changes, readers compiled earlier keep the old number
   * until they are recompiled.
   */
  public static final int imgly_broken_or_missing_file = 2131231259;
  public static final int imgly_button = 2131231260;
  public static final int imgly_button_click_overlay = 2131231261;
  public static final int imgly_button_disabled = 2131231262;
  public static final int imgly_button_normal = 2131231263;
  public static final int imgly_button_pressed = 2131231264;
  /**
   * Values rise with the alphabetical order of the names, but not always by one:
   * imgly_dct_table_lut is 2131231265 and the next field, imgly_dialog_background, is 2131231269.
   * An id therefore cannot safely be computed from a neighbouring field.
   */
  public static final int imgly_dct_table_lut = 2131231265;
  public static final int imgly_dialog_background = 2131231269;
  public static final int imgly_filter_preview_photo = 2131231270;
  public static final int imgly_headless_processing_icon = 2131231307;
  /**
   * Each id is a distinct int, and callers tell drawables apart only by comparing these numbers.
   * Two fields sharing a value would make them indistinguishable.
   */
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
  public static final int imgly_icon_font = 2131231323;
  public static final int imgly_icon_forward = 2131231324;
  public static final int imgly_icon_go_back = 2131231325;
  public static final int imgly_icon_horizontal_flip = 2131231326;
  public static final int imgly_icon_item_options = 2131231328;
  /**
   * The option icons come in threes: a base, an _active and a _normal field with consecutive
   * values, for example 2131231329, 2131231330 and 2131231331 for align center. Nothing in this
   * class ties the three together beyond their names.
   */
  public static final int imgly_icon_option_align_center = 2131231329;
  public static final int imgly_icon_option_align_center_active = 2131231330;
  public static final int imgly_icon_option_align_center_normal = 2131231331;
  public static final int imgly_icon_option_align_fill = 2131231332;
  public static final int imgly_icon_option_align_fill_active = 2131231333;
  public static final int imgly_icon_option_align_fill_normal = 2131231334;
  public static final int imgly_icon_option_align_left = 2131231335;
  public static final int imgly_icon_option_align_left_active = 2131231336;
  public static final int imgly_icon_option_align_left_normal = 2131231337;
  public static final int imgly_icon_option_align_resize = 2131231338;
  public static final int imgly_icon_option_align_resize_active = 2131231339;
  public static final int imgly_icon_option_align_resize_normal = 2131231340;
  public static final int imgly_icon_option_align_right = 2131231341;
  public static final int imgly_icon_option_align_right_active = 2131231342;
  public static final int imgly_icon_option_align_right_normal = 2131231343;
  /**
   * The bring-to-front icon at 2131231350 is followed by the pipette icon at 2131231354, another
   * gap in the numbering.
   */
  public static final int imgly_icon_option_bring_to_front = 2131231350;
  public static final int imgly_icon_option_color_pipette = 2131231354;
  public static final int imgly_icon_option_flip_horizontal = 2131231361;
  public static final int imgly_icon_option_flip_horizontal_active = 2131231362;
  public static final int imgly_icon_option_flip_horizontal_normal = 2131231363;
  public static final int imgly_icon_option_flip_vertical = 2131231364;
  public static final int imgly_icon_option_flip_vertical_active = 2131231365;
  public static final int imgly_icon_option_flip_vertical_normal = 2131231366;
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
  /**
   * Colour icons come in _bg and _fill pairs one apart, for example 2131231410 and 2131231411 for
   * the selected brush colour.
   */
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
  /**
   * The redo trio (2131231446 to 2131231448) and the undo trio further down (2131231495 to
   * 2131231497) each keep a plain, a _disabled and an _enabled id side by side.
   */
  public static final int imgly_icon_redo = 2131231446;
  public static final int imgly_icon_redo_disabled = 2131231447;
  public static final int imgly_icon_redo_enabled = 2131231448;
  public static final int imgly_icon_replace = 2131231449;
  public static final int imgly_icon_reset = 2131231450;
  public static final int imgly_icon_save = 2131231452;
  public static final int imgly_icon_save_compat = 2131231453;
  public static final int imgly_icon_straighten = 2131231460;
  /**
   * This field is a blank final with no initializer; its value, 2131231476, is set in the static
   * block. A read from another class triggers initialization of DrawableIds first, so the reader
   * sees the assigned number rather than the default zero.
   */
  public static final int imgly_icon_text_design_padding_thumb;
  /**
   * The numbering resumes after the blank final: imgly_icon_straighten is 2131231460, the padding
   * thumb is 2131231476 and this field is 2131231481.
   */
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
  /**
   * The item overlay fields follow the same base, _active and _normal pattern as the option icons,
   * at 2131231502 to 2131231504.
   */
  public static final int imgly_item_border = 2131231500;
  public static final int imgly_item_color_overlay = 2131231501;
  public static final int imgly_item_folder_overlay = 2131231502;
  public static final int imgly_item_folder_overlay_active = 2131231503;
  public static final int imgly_item_folder_overlay_normal = 2131231504;
  public static final int imgly_item_select = 2131231505;
  public static final int imgly_layer_element_color_pipette = 2131231512;
  public static final int imgly_layer_element_color_pipette_mask = 2131231513;
  public static final int imgly_list_item_label_background= 2131231514;
  public static final int imgly_list_thumb = 2131231515;
  public static final int imgly_list_thumb_handle = 2131231516;
  public static final int imgly_list_thumb_normal = 2131231517;
  public static final int imgly_list_thumb_pressed = 2131231518;
  /**
   * The slider ids run without gaps from 2131231592 to 2131231597.
   */
  public static final int imgly_slider_background = 2131231592;
  public static final int imgly_slider_progress = 2131231593;
  public static final int imgly_slider_thumb = 2131231594;
  public static final int imgly_slider_thumb_disabled = 2131231595;
  public static final int imgly_slider_thumb_normal = 2131231596;
  public static final int imgly_slider_thumb_pressed = 2131231597;
  /**
   * From here to the particle fields, every field is a blank final. None of them can appear as a
   * switch case label or an annotation element value, because the compiler accepts only constant
   * expressions there.
   */
  public static final int imgly_text_design_asset_badge1;
  public static final int imgly_text_design_asset_badge2;
  public static final int imgly_text_design_asset_badge3;
  public static final int imgly_text_design_asset_badge4;
  public static final int imgly_text_design_asset_banderole_small;
  public static final int imgly_text_design_asset_black_background;
  public static final int imgly_text_design_asset_celebrate_01;
  public static final int imgly_text_design_asset_celebrate_02;
  public static final int imgly_text_design_asset_celebrate_03;
  public static final int imgly_text_design_asset_celebrate_04;
  public static final int imgly_text_design_asset_celebrate_05;
  public static final int imgly_text_design_asset_decorative_01;
  public static final int imgly_text_design_asset_decorative_02;
  public static final int imgly_text_design_asset_decorative_03;
  public static final int imgly_text_design_asset_decorative_04;
  public static final int imgly_text_design_asset_decorative_05;
  public static final int imgly_text_design_asset_decorative_06;
  public static final int imgly_text_design_asset_decorative_07;
  public static final int imgly_text_design_asset_decorative_08;
  public static final int imgly_text_design_asset_speech_bubble3;
  public static final int imgly_text_design_asset_speech_bubble4;
  public static final int imgly_text_design_asset_speech_bubble5;
  public static final int imgly_text_design_asset_speech_bubble_small;
  public static final int imgly_text_design_asset_speech_bubble_small2;
  public static final int imgly_text_design_asset_watercolor_01;
  public static final int imgly_text_design_asset_watercolor_02;
  public static final int imgly_text_design_asset_watercolor_03;
  /**
   * Each particle family is numbered _01 to _10 (_06 for the holders), with consecutive values.
   * For example, brush runs from 2131231703 to 2131231712, and circle continues at 2131231713.
   */
  public static final int imgly_text_design_particle_brush_01;
  public static final int imgly_text_design_particle_brush_02;
  public static final int imgly_text_design_particle_brush_03;
  public static final int imgly_text_design_particle_brush_04;
  public static final int imgly_text_design_particle_brush_05;
  public static final int imgly_text_design_particle_brush_06;
  public static final int imgly_text_design_particle_brush_07;
  public static final int imgly_text_design_particle_brush_08;
  public static final int imgly_text_design_particle_brush_09;
  public static final int imgly_text_design_particle_brush_10;
  public static final int imgly_text_design_particle_circle_01;
  public static final int imgly_text_design_particle_circle_02;
  public static final int imgly_text_design_particle_circle_03;
  public static final int imgly_text_design_particle_circle_04;
  public static final int imgly_text_design_particle_circle_05;
  public static final int imgly_text_design_particle_circle_06;
  public static final int imgly_text_design_particle_circle_07;
  public static final int imgly_text_design_particle_circle_08;
  public static final int imgly_text_design_particle_circle_09;
  public static final int imgly_text_design_particle_circle_10;
  public static final int imgly_text_design_particle_holder_01;
  public static final int imgly_text_design_particle_holder_02;
  public static final int imgly_text_design_particle_holder_03;
  public static final int imgly_text_design_particle_holder_04;
  public static final int imgly_text_design_particle_holder_05;
  public static final int imgly_text_design_particle_holder_06;
  public static final int imgly_text_design_particle_triangle_01;
  public static final int imgly_text_design_particle_triangle_02;
  public static final int imgly_text_design_particle_triangle_03;
  public static final int imgly_text_design_particle_triangle_04;
  public static final int imgly_text_design_particle_triangle_05;
  public static final int imgly_text_design_particle_triangle_06;
  public static final int imgly_text_design_particle_triangle_07;
  public static final int imgly_text_design_particle_triangle_08;
  public static final int imgly_text_design_particle_triangle_09;
  public static final int imgly_text_design_particle_triangle_10;
  /**
   * The transparent identity ids, 2131231739 to 2131231742, start directly after the last triangle
   * particle id, 2131231738, which is set in the static block.
   */
  public static final int imgly_transparent_identity = 2131231739;
  public static final int imgly_transparent_identity_alpha_slider = 2131231740;
  public static final int imgly_transparent_identity_color_item = 2131231741;
  public static final int imgly_transparent_identity_image_bg = 2131231742;
  /**
   * These ten background fields are blank finals assigned 2131231743 to 2131231752 in the static
   * block, directly after imgly_transparent_identity_image_bg.
   */
  public static final int imgly_xib_image_text_design_equal_width_background1_1;
  public static final int imgly_xib_image_text_design_equal_width_background1_2;
  public static final int imgly_xib_image_text_design_equal_width_background1_3;
  public static final int imgly_xib_image_text_design_equal_width_background2_1;
  public static final int imgly_xib_image_text_design_equal_width_background2_2;
  public static final int imgly_xib_image_text_design_equal_width_background3_1;
  public static final int imgly_xib_image_text_design_equal_width_background3_2;
  public static final int imgly_xib_image_text_design_equal_width_background4_1;
  public static final int imgly_xib_image_text_design_equal_width_background4_2;
  public static final int imgly_xib_image_text_design_equal_width_background4_3;
  /**
   * The notification ids are constant expressions again and hold the highest values in the table,
   * consecutive from 2131231826 to 2131231837.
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

  // Assigned at class initialization so these ids are not compile-time constants.
  static {
    // The compiler requires each blank static final above to be assigned exactly once in this
    // block. Leaving one out, or assigning one twice, is a compile error, so any new blank final
    // needs its own line here. No assignment reads another field, so their order does not affect
    // the result.
    imgly_icon_text_design_padding_thumb = 2131231476;
    imgly_text_design_asset_badge1 = 2131231676;
    imgly_text_design_asset_badge2 = 2131231677;
    imgly_text_design_asset_badge3 = 2131231678;
    imgly_text_design_asset_badge4 = 2131231679;
    imgly_text_design_asset_banderole_small = 2131231680;
    imgly_text_design_asset_black_background = 2131231681;
    imgly_text_design_asset_celebrate_01 = 2131231682;
    imgly_text_design_asset_celebrate_02 = 2131231683;
    imgly_text_design_asset_celebrate_03 = 2131231684;
    imgly_text_design_asset_celebrate_04 = 2131231685;
    imgly_text_design_asset_celebrate_05 = 2131231686;
    imgly_text_design_asset_decorative_01 = 2131231687;
    imgly_text_design_asset_decorative_02 = 2131231688;
    imgly_text_design_asset_decorative_03 = 2131231689;
    imgly_text_design_asset_decorative_04 = 2131231690;
    imgly_text_design_asset_decorative_05 = 2131231691;
    imgly_text_design_asset_decorative_06 = 2131231692;
    imgly_text_design_asset_decorative_07 = 2131231693;
    imgly_text_design_asset_decorative_08 = 2131231694;
    imgly_text_design_asset_speech_bubble3 = 2131231695;
    imgly_text_design_asset_speech_bubble4 = 2131231696;
    imgly_text_design_asset_speech_bubble5 = 2131231697;
    imgly_text_design_asset_speech_bubble_small = 2131231698;
    imgly_text_design_asset_speech_bubble_small2 = 2131231699;
    imgly_text_design_asset_watercolor_01 = 2131231700;
    imgly_text_design_asset_watercolor_02 = 2131231701;
    imgly_text_design_asset_watercolor_03 = 2131231702;
    // The particle assignments continue the asset numbering without a break: speech_bubble_small2
    // ends at 2131231699, and the watercolor ids fill 2131231700 to 2131231702 before brush_01
    // takes 2131231703.
    imgly_text_design_particle_brush_01 = 2131231703;
    imgly_text_design_particle_brush_02 = 2131231704;
    imgly_text_design_particle_brush_03 = 2131231705;
    imgly_text_design_particle_brush_04 = 2131231706;
    imgly_text_design_particle_brush_05 = 2131231707;
    imgly_text_design_particle_brush_06 = 2131231708;
    imgly_text_design_particle_brush_07 = 2131231709;
    imgly_text_design_particle_brush_08 = 2131231710;
    imgly_text_design_particle_brush_09 = 2131231711;
    imgly_text_design_particle_brush_10 = 2131231712;
    imgly_text_design_particle_circle_01 = 2131231713;
    imgly_text_design_particle_circle_02 = 2131231714;
    imgly_text_design_particle_circle_03 = 2131231715;
    imgly_text_design_particle_circle_04 = 2131231716;
    imgly_text_design_particle_circle_05 = 2131231717;
    imgly_text_design_particle_circle_06 = 2131231718;
    imgly_text_design_particle_circle_07 = 2131231719;
    imgly_text_design_particle_circle_08 = 2131231720;
    imgly_text_design_particle_circle_09 = 2131231721;
    imgly_text_design_particle_circle_10 = 2131231722;
    imgly_text_design_particle_holder_01 = 2131231723;
    imgly_text_design_particle_holder_02 = 2131231724;
    imgly_text_design_particle_holder_03 = 2131231725;
    imgly_text_design_particle_holder_04 = 2131231726;
    imgly_text_design_particle_holder_05 = 2131231727;
    imgly_text_design_particle_holder_06 = 2131231728;
    imgly_text_design_particle_triangle_01 = 2131231729;
    imgly_text_design_particle_triangle_02 = 2131231730;
    imgly_text_design_particle_triangle_03 = 2131231731;
    imgly_text_design_particle_triangle_04 = 2131231732;
    imgly_text_design_particle_triangle_05 = 2131231733;
    imgly_text_design_particle_triangle_06 = 2131231734;
    imgly_text_design_particle_triangle_07 = 2131231735;
    imgly_text_design_particle_triangle_08 = 2131231736;
    imgly_text_design_particle_triangle_09 = 2131231737;
    imgly_text_design_particle_triangle_10 = 2131231738;
    // The xib background assignments are the last in the block and the highest of the blank-final
    // values.
    imgly_xib_image_text_design_equal_width_background1_1 = 2131231743;
    imgly_xib_image_text_design_equal_width_background1_2 = 2131231744;
    imgly_xib_image_text_design_equal_width_background1_3 = 2131231745;
    imgly_xib_image_text_design_equal_width_background2_1 = 2131231746;
    imgly_xib_image_text_design_equal_width_background2_2 = 2131231747;
    imgly_xib_image_text_design_equal_width_background3_1 = 2131231748;
    imgly_xib_image_text_design_equal_width_background3_2 = 2131231749;
    imgly_xib_image_text_design_equal_width_background4_1 = 2131231750;
    imgly_xib_image_text_design_equal_width_background4_2 = 2131231751;
    imgly_xib_image_text_design_equal_width_background4_3 = 2131231752;
  }
}
