/*
 * Keeps a flat table of integer identifiers for drawable resources, one public static final int
 * per name, which other code passes around as keys; nothing here computes or changes at run time.
 * Read in declaration order, the values strictly increase from 2131230729 to 2131232013, but the
 * sequence skips numbers in many places. So no two fields share a value, and no identifier can be
 * found by adding an offset to another.
 */
package app.ui.resources;

/**
 * @Class DrawableIds
 * @Description: 资源文件
 */
public final class DrawableIds {
      /**
       * Fields given their value on the declaration line are compile-time constants, which Java
       * inlines into every class that reads them; after a value changes here, those readers keep
       * the old number until they are compiled again.
       */
      public static final int abc_ab_share_pack_mtrl_alpha = 2131230729;
      public static final int abc_action_bar_item_background_material = 2131230730;
      public static final int abc_btn_borderless_material = 2131230731;
      public static final int abc_btn_check_material = 2131230732;
      public static final int abc_btn_check_material_anim = 2131230733;
      public static final int abc_btn_check_to_on_mtrl_000 = 2131230734;
      public static final int abc_btn_check_to_on_mtrl_015 = 2131230735;
      public static final int abc_btn_colored_material = 2131230736;
      public static final int abc_btn_default_mtrl_shape = 2131230737;
      public static final int abc_btn_radio_material = 2131230738;
      public static final int abc_btn_radio_material_anim = 2131230739;
      public static final int abc_btn_radio_to_on_mtrl_000 = 2131230740;
      public static final int abc_btn_radio_to_on_mtrl_015 = 2131230741;
      public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230742;
      public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230743;
      public static final int abc_cab_background_internal_bg = 2131230744;
      public static final int abc_cab_background_top_material = 2131230745;
      public static final int abc_cab_background_top_mtrl_alpha = 2131230746;
      public static final int abc_control_background_material = 2131230747;
      public static final int abc_dialog_material_background = 2131230748;
      public static final int abc_edit_text_material = 2131230749;
      public static final int abc_ic_ab_back_material = 2131230750;
      public static final int abc_ic_arrow_drop_right_black_24dp = 2131230751;
      public static final int abc_ic_clear_material = 2131230752;
      public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230753;
      public static final int abc_ic_go_search_api_material = 2131230754;
      public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230755;
      public static final int abc_ic_menu_cut_mtrl_alpha = 2131230756;
      public static final int abc_ic_menu_overflow_material = 2131230757;
      public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230758;
      public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230759;
      public static final int abc_ic_menu_share_mtrl_alpha = 2131230760;
      public static final int abc_ic_search_api_material = 2131230761;
      public static final int abc_ic_star_black_16dp = 2131230762;
      public static final int abc_ic_star_black_36dp = 2131230763;
      public static final int abc_ic_star_black_48dp = 2131230764;
      public static final int abc_ic_star_half_black_16dp = 2131230765;
      public static final int abc_ic_star_half_black_36dp = 2131230766;
      public static final int abc_ic_star_half_black_48dp = 2131230767;
      public static final int abc_ic_voice_search_api_material = 2131230768;
      public static final int abc_item_background_holo_dark = 2131230769;
      public static final int abc_item_background_holo_light = 2131230770;
      public static final int abc_list_divider_material = 2131230771;
      public static final int abc_list_divider_mtrl_alpha = 2131230772;
      public static final int abc_list_focused_holo = 2131230773;
      public static final int abc_list_longpressed_holo = 2131230774;
      public static final int abc_list_pressed_holo_dark = 2131230775;
      public static final int abc_list_pressed_holo_light = 2131230776;
      public static final int abc_list_selector_background_transition_holo_dark = 2131230777;
      public static final int abc_list_selector_background_transition_holo_light = 2131230778;
      public static final int abc_list_selector_disabled_holo_dark = 2131230779;
      public static final int abc_list_selector_disabled_holo_light = 2131230780;
      public static final int abc_list_selector_holo_dark = 2131230781;
      public static final int abc_list_selector_holo_light = 2131230782;
      public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230783;
      public static final int abc_popup_background_mtrl_mult = 2131230784;
      public static final int abc_ratingbar_indicator_material = 2131230785;
      public static final int abc_ratingbar_material = 2131230786;
      public static final int abc_ratingbar_small_material = 2131230787;
      public static final int abc_scrubber_control_off_mtrl_alpha = 2131230788;
      public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230789;
      public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230790;
      public static final int abc_scrubber_primary_mtrl_alpha = 2131230791;
      public static final int abc_scrubber_track_mtrl_alpha = 2131230792;
      public static final int abc_seekbar_thumb_material = 2131230793;
      public static final int abc_seekbar_tick_mark_material = 2131230794;
      public static final int abc_seekbar_track_material = 2131230795;
      public static final int abc_spinner_mtrl_am_alpha = 2131230796;
      public static final int abc_spinner_textfield_background_material = 2131230797;
      public static final int abc_switch_thumb_material = 2131230798;
      public static final int abc_switch_track_mtrl_alpha = 2131230799;
      public static final int abc_tab_indicator_material = 2131230800;
      public static final int abc_tab_indicator_mtrl_alpha = 2131230801;
      public static final int abc_text_cursor_material = 2131230802;
      public static final int abc_text_select_handle_left_mtrl_dark = 2131230803;
      public static final int abc_text_select_handle_left_mtrl_light = 2131230804;
      public static final int abc_text_select_handle_middle_mtrl_dark = 2131230805;
      public static final int abc_text_select_handle_middle_mtrl_light = 2131230806;
      public static final int abc_text_select_handle_right_mtrl_dark = 2131230807;
      public static final int abc_text_select_handle_right_mtrl_light = 2131230808;
      public static final int abc_textfield_activated_mtrl_alpha = 2131230809;
      public static final int abc_textfield_default_mtrl_alpha = 2131230810;
      public static final int abc_textfield_search_activated_mtrl_alpha = 2131230811;
      public static final int abc_textfield_search_default_mtrl_alpha = 2131230812;
      public static final int abc_textfield_search_material = 2131230813;
      public static final int abc_vector_test = 2131230814;
      /**
       * The sequence jumps here: 2131230814 is followed by 2131230819, a step of five, so
       * arithmetic across these two groups would land on numbers that no field here holds.
       */
      public static final int avd_hide_password = 2131230819;
      public static final int avd_show_password = 2131230820;
      /**
       * Another jump, from 2131230820 to 2131230857; inside this block of four the values again
       * rise by one each.
       */
      public static final int btn_checkbox_checked_mtrl = 2131230857;
      public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230858;
      public static final int btn_checkbox_unchecked_mtrl = 2131230859;
      public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230860;
      public static final int btn_radio_off_mtrl = 2131230863;
      public static final int btn_radio_off_to_on_mtrl_animation = 2131230864;
      public static final int btn_radio_on_mtrl = 2131230865;
      public static final int btn_radio_on_to_off_mtrl_animation = 2131230866;
      public static final int design_fab_background = 2131230945;
      public static final int design_ic_visibility = 2131230946;
      public static final int design_ic_visibility_off = 2131230947;
      /**
       * Blank final, assigned once during class initialization in the static block; because it is
       * not a constant expression, it is read from this class at run time and, unlike its
       * neighbours, cannot appear as a switch case label.
       */
      public static final int design_password_eye;
      public static final int design_snackbar_background = 2131230949;
      /**
       * From here the steps widen: 2131230949 to 2131231037 is 88, then 55 to 2131231092 and 16 to
       * 2131231108.
       */
      public static final int ic_clock_black_24dp = 2131231037;
      public static final int ic_keyboard_black_24dp = 2131231092;
    /**
     * Three consecutive values, 2131231108 to 2131231110; the next block starts at 2131231132 and
     * runs to 2131231135.
     */
    public static final int ic_m3_chip_check = 2131231108;
    public static final int ic_m3_chip_checked_circle = 2131231109;
    public static final int ic_m3_chip_close = 2131231110;
    public static final int ic_mtrl_checked_circle = 2131231132;
    public static final int ic_mtrl_chip_checked_black = 2131231133;
      public static final int ic_mtrl_chip_checked_circle = 2131231134;
      public static final int ic_mtrl_chip_close_circle = 2131231135;
    public static final int m3_appbar_background = 2131231777;
    public static final int m3_popupmenu_background_overlay = 2131231778;
    public static final int m3_radiobutton_ripple = 2131231779;
    public static final int m3_selection_control_ripple = 2131231780;
    public static final int m3_tabs_background = 2131231781;
    public static final int m3_tabs_line_indicator = 2131231782;
    public static final int m3_tabs_rounded_line_indicator = 2131231783;
    public static final int m3_tabs_transparent_background = 2131231784;
      public static final int material_cursor_drawable = 2131231786;
      public static final int material_ic_calendar_black_24dp;
      public static final int material_ic_clear_black_24dp = 2131231788;
      public static final int material_ic_edit_black_24dp;
      public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231790;
      public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231791;
      public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231792;
      public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231793;
      public static final int material_ic_menu_arrow_down_black_24dp = 2131231794;
      public static final int material_ic_menu_arrow_up_black_24dp = 2131231795;
      public static final int mtrl_dialog_background = 2131231809;
      public static final int mtrl_dropdown_arrow;
      public static final int mtrl_ic_arrow_drop_down;
      public static final int mtrl_ic_arrow_drop_up = 2131231812;
      public static final int mtrl_ic_cancel;
      public static final int mtrl_ic_error = 2131231814;
      public static final int mtrl_navigation_bar_item_background = 2131231815;
      public static final int mtrl_popupmenu_background = 2131231816;
      public static final int mtrl_popupmenu_background_overlay = 2131231817;
      public static final int mtrl_tabs_default_indicator = 2131231818;
      public static final int navigation_empty_icon;
      /**
       * Twelve consecutive values follow, 2131231826 to 2131231837.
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
      /**
       * Jumps 165 to 2131232002, then 10 to 2131232012; the last two fields are consecutive, and
       * 2131232013 is the highest value in the table.
       */
      public static final int test_custom_background = 2131232002;
      public static final int tooltip_frame_dark = 2131232012;
      public static final int tooltip_frame_light = 2131232013;

      static {
            // Reading any of these seven fields from another class first triggers class
            // initialization, which runs this block, so they hold their values before use. Each
            // value lands between the numbers of its declared neighbours, keeping the whole table
            // strictly ascending and free of duplicates.
            design_password_eye = 2131230948;
            material_ic_calendar_black_24dp = 2131231787;
            material_ic_edit_black_24dp = 2131231789;
            mtrl_dropdown_arrow = 2131231810;
            mtrl_ic_arrow_drop_down = 2131231811;
            mtrl_ic_cancel = 2131231813;
            navigation_empty_icon = 2131231824;
      }

}
