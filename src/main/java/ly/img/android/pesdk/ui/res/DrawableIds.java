/*
 * Holds int identifiers of drawable resources as constants that UI code reads by field name.
 * Entries assigned from R.drawable copy the value declared there, with R resolving inside this
 * package because it is not imported; the rest are int literals. Many names come in groups that
 * share a stem, such as a plain entry with _active and _normal partners, or with _enabled and
 * _disabled partners. Within a group the value sources can differ.
 */
package ly.img.android.pesdk.ui.res;

/**
 * Final and with no declared constructor, so it cannot be subclassed and Java gives it a public
 * no-argument constructor.
 */
public final class DrawableIds {
  /**
   * Literal entries are compile-time constants: Java copies their values into each class that
   * reads them, so editing a number here changes nothing for those classes until they are
   * recompiled.
   */
  public static final int imgly_broken_or_missing_file = 2131231259;
  public static final int imgly_button = 2131231260;
  public static final int imgly_button_click_overlay = 2131231261;
  public static final int imgly_button_disabled = 2131231262;
  /**
   * This is only an id: Resources.getDrawable or ContextCompat.getDrawable throws
   * Resources.NotFoundException if the running app has no drawable with it.
   */
  public static final int imgly_button_normal = 2131231263;
  public static final int imgly_button_pressed = 2131231264;
  public static final int imgly_dct_table_lut = 2131231265;
  public static final int imgly_dialog_background = 2131231269;
  public static final int imgly_filter_preview_photo = 2131231270;
  public static final int imgly_headless_processing_icon = 2131231307;
  /**
   * Read from R.drawable under the same name; whether that value is also inlined into readers
   * depends on how R.drawable declares it.
   */
  public static final int imgly_icon_add = R.drawable.imgly_icon_add;
  public static final int imgly_icon_back = 2131231309;
  public static final int imgly_icon_backward = 2131231310;
  public static final int imgly_icon_cancel = 2131231311;
  public static final int imgly_icon_color_picker = 2131231312;
  public static final int imgly_icon_color_selected = 2131231313;
  public static final int imgly_icon_confirm = 2131231314;
  public static final int imgly_icon_default_color_bg = 2131231316;
  public static final int imgly_icon_default_color_fill = 2131231317;
  public static final int imgly_icon_delete = R.drawable.imgly_icon_delete;
  public static final int imgly_icon_download = 2131231319;
  public static final int imgly_icon_edit = R.drawable.imgly_icon_edit;
  public static final int imgly_icon_font = R.drawable.imgly_icon_font;
  public static final int imgly_icon_forward = 2131231324;
  public static final int imgly_icon_go_back = 2131231325;
  public static final int imgly_icon_horizontal_flip = R.drawable.imgly_icon_horizontal_flip;
  public static final int imgly_icon_item_options = 2131231328;
  public static final int imgly_icon_option_align_center = 2131231329;
  public static final int imgly_icon_option_align_center_active = 2131231330;
  /**
   * In the align_center group the plain and _active entries are literals while this _normal entry
   * comes from R.drawable. The left and right groups follow the same split, and the fill and
   * resize groups are all literals.
   */
  public static final int imgly_icon_option_align_center_normal = R.drawable.imgly_icon_option_align_center_normal;
  public static final int imgly_icon_option_align_fill = 2131231332;
  public static final int imgly_icon_option_align_fill_active = 2131231333;
  public static final int imgly_icon_option_align_fill_normal = 2131231334;
  public static final int imgly_icon_option_align_left = 2131231335;
  public static final int imgly_icon_option_align_left_active = 2131231336;
  public static final int imgly_icon_option_align_left_normal = R.drawable.imgly_icon_option_align_left_normal;
  public static final int imgly_icon_option_align_resize = 2131231338;
  public static final int imgly_icon_option_align_resize_active = 2131231339;
  public static final int imgly_icon_option_align_resize_normal = 2131231340;
  public static final int imgly_icon_option_align_right = 2131231341;
  public static final int imgly_icon_option_align_right_active = 2131231342;
  public static final int imgly_icon_option_align_right_normal = R.drawable.imgly_icon_option_align_right_normal;
  public static final int imgly_icon_option_bring_to_front = R.drawable.imgly_icon_option_bring_to_front;
  public static final int imgly_icon_option_color_pipette = 2131231354;
  /**
   * In each flip group the plain entry comes from R.drawable and the _active and _normal entries
   * are literals, the reverse of the align groups.
   */
  public static final int imgly_icon_option_flip_horizontal = R.drawable.imgly_icon_option_flip_horizontal;
  public static final int imgly_icon_option_flip_horizontal_active = 2131231362;
  public static final int imgly_icon_option_flip_horizontal_normal = 2131231363;
  public static final int imgly_icon_option_flip_vertical = R.drawable.imgly_icon_option_flip_vertical;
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
  public static final int imgly_icon_option_selected_brush_color_bg = 2131231410;
  public static final int imgly_icon_option_selected_brush_color_fill = 2131231411;
  public static final int imgly_icon_option_sticker_color_bg = 2131231421;
  public static final int imgly_icon_option_sticker_color_fill = 2131231422;
  /**
   * All four text colour entries, the _bg and _fill pairs for background and text colour, come
   * from R.drawable, while the brush and sticker _bg and _fill pairs above are literals.
   */
  public static final int imgly_icon_option_text_background_color_bg = R.drawable.imgly_icon_option_text_background_color_bg;
  public static final int imgly_icon_option_text_background_color_fill = R.drawable.imgly_icon_option_text_background_color_fill;
  public static final int imgly_icon_option_text_color_bg = R.drawable.imgly_icon_option_text_color_bg;
  public static final int imgly_icon_option_text_color_fill = R.drawable.imgly_icon_option_text_color_fill;
  public static final int imgly_icon_option_undo = 2131231438;
  public static final int imgly_icon_photoroll = 2131231443;
  /**
   * The redo, undo and to_front groups each take the plain entry from R.drawable and their
   * _disabled and _enabled entries as literals.
   */
  public static final int imgly_icon_redo = R.drawable.imgly_icon_redo;
  public static final int imgly_icon_redo_disabled = 2131231447;
  public static final int imgly_icon_redo_enabled = 2131231448;
  public static final int imgly_icon_replace = 2131231449;
  public static final int imgly_icon_reset = 2131231450;
  public static final int imgly_icon_save = 2131231452;
  public static final int imgly_icon_save_compat = 2131231453;
  /**
   * Not part of the imgly_icon_tool_ series below, whose eleven entries are all literals.
   */
  public static final int imgly_icon_straighten = R.drawable.imgly_icon_straighten;
  public static final int imgly_icon_to_front = R.drawable.imgly_icon_to_front;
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
  public static final int imgly_icon_undo = R.drawable.imgly_icon_undo;
  public static final int imgly_icon_undo_disabled = 2131231496;
  public static final int imgly_icon_undo_enabled = 2131231497;
  public static final int imgly_icon_vertical_flip = R.drawable.imgly_icon_vertical_flip;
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
  /**
   * All six slider entries are literals, as are the button and list_thumb entries above.
   */
  public static final int imgly_slider_background = 2131231592;
  public static final int imgly_slider_progress = 2131231593;
  public static final int imgly_slider_thumb = 2131231594;
  public static final int imgly_slider_thumb_disabled = 2131231595;
  public static final int imgly_slider_thumb_normal = 2131231596;
  public static final int imgly_slider_thumb_pressed = 2131231597;
  /**
   * The four imgly_transparent_identity entries share one stem, and each is a literal.
   */
  public static final int imgly_transparent_identity = 2131231739;
  public static final int imgly_transparent_identity_alpha_slider = 2131231740;
  public static final int imgly_transparent_identity_color_item = 2131231741;
  public static final int imgly_transparent_identity_image_bg = 2131231742;
  /**
   * The last twelve entries, from notification_action_background to
   * notify_panel_notification_icon_bg, lack the imgly_ prefix and are all literals.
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
}
