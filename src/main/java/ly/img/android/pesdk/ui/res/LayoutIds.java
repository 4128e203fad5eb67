/*
 * Holds int identifiers of layout resources as constants that UI code reads by field name. Entries
 * assigned from R.layout copy the value held there, with R resolving inside this package since it
 * is not imported; the others are int literals.
 */
package ly.img.android.pesdk.ui.res;

public final class LayoutIds {
  /**
   * Literal entries are compile-time constants, so Java copies their values into the classes that
   * read them; a changed value reaches those classes only after they are recompiled.
   */
  public static final int imgly_activity_photo_editor = 2131558596;
  public static final int imgly_list_item_color = 2131558599;
  public static final int imgly_list_item_color_pipette = 2131558600;
  public static final int imgly_list_item_folder = 2131558606;
  /**
   * Seven entries in this class take their value from R.layout, and the rest are literals.
   */
  public static final int imgly_list_item_font = R.layout.imgly_list_item_font;
  public static final int imgly_list_item_font_big = R.layout.imgly_list_item_font_big;
  public static final int imgly_list_item_option = R.layout.imgly_list_item_option;
  public static final int imgly_list_item_quick_option = R.layout.imgly_list_item_quick_option;
  /**
   * Returned by getLayout of both BaseSpaceItem and SpaceItem.
   */
  public static final int imgly_list_item_space = 2131558615;
  public static final int imgly_list_item_tool = 2131558620;
  public static final int imgly_option_list = 2131558621;
  public static final int imgly_panel_tool_color = 2131558624;
  public static final int imgly_panel_tool_font = R.layout.imgly_panel_tool_font;
  public static final int imgly_panel_tool_menu = 2131558630;
  public static final int imgly_panel_tool_text = R.layout.imgly_panel_tool_text;
  public static final int imgly_panel_tool_text_option = R.layout.imgly_panel_tool_text_option;
  public static final int imgly_popup_activity_spinner = 2131558640;
  public static final int imgly_popup_confirm_dialog = 2131558642;
  public static final int imgly_popup_error_dialog = 2131558643;
  public static final int imgly_widget_actionbar = 2131558644;
  public static final int imgly_widget_actionbar_title = 2131558645;
  public static final int imgly_widget_color_picker = 2131558646;
  public static final int imgly_widget_slider = 2131558647;
  public static final int notification_action = 2131558788;
  public static final int notification_action_tombstone = 2131558789;
  public static final int notification_template_custom_big = 2131558796;
  public static final int notification_template_icon_group = 2131558797;
  public static final int notification_template_part_chronometer = 2131558801;
  public static final int notification_template_part_time = 2131558802;
}
