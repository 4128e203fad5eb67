/*
 * Holds fixed integer identifiers for animator and motion-spec resources as static fields, which
 * other code reads as lookup keys; nothing here computes or changes at run time. Read in
 * declaration order, the values form one unbroken ascending run from 2130837504 to 2130837529,
 * each exactly one above the last.
 */
package app.ui.resources;

/**
 * @Class AnimatorIds
 * @Description: 动画res
 */
public final class AnimatorIds {
      /**
       * The first 22 fields are constant expressions, so Java copies their values into every class
       * that reads them; after a value changes here, those readers keep the old number until they
       * are compiled again.
       */
      public static final int design_appbar_state_list_animator = 2130837504;
      public static final int design_fab_hide_motion_spec = 2130837505;
      public static final int design_fab_show_motion_spec = 2130837506;
      public static final int linear_indeterminate_line1_head_interpolator = 2130837507;
      public static final int linear_indeterminate_line1_tail_interpolator = 2130837508;
      public static final int linear_indeterminate_line2_head_interpolator = 2130837509;
      public static final int linear_indeterminate_line2_tail_interpolator = 2130837510;
      public static final int m3_btn_elevated_btn_state_list_anim = 2130837511;
    public static final int m3_btn_state_list_anim = 2130837512;
      public static final int m3_card_elevated_state_list_anim = 2130837513;
    public static final int m3_card_state_list_anim = 2130837514;
      public static final int m3_chip_state_list_anim = 2130837515;
      public static final int m3_elevated_chip_state_list_anim = 2130837516;
      public static final int mtrl_btn_state_list_anim = 2130837517;
      public static final int mtrl_btn_unelevated_state_list_anim = 2130837518;
      public static final int mtrl_card_state_list_anim = 2130837519;
      public static final int mtrl_chip_state_list_anim = 2130837520;
      public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 2130837521;
      public static final int mtrl_extended_fab_change_size_expand_motion_spec = 2130837522;
      public static final int mtrl_extended_fab_hide_motion_spec = 2130837523;
      public static final int mtrl_extended_fab_show_motion_spec = 2130837524;
      public static final int mtrl_extended_fab_state_list_animator = 2130837525;
      /**
       * These four are blank finals given values only in the static block, so they are not
       * compile-time constants: reads go through this class at run time, and they cannot serve as
       * switch case labels.
       */
      public static final int mtrl_fab_hide_motion_spec;
      public static final int mtrl_fab_show_motion_spec;
      public static final int mtrl_fab_transformation_sheet_collapse_spec;
      public static final int mtrl_fab_transformation_sheet_expand_spec;

      static {
            mtrl_fab_hide_motion_spec = 2130837526;
            mtrl_fab_show_motion_spec = 2130837527;
            mtrl_fab_transformation_sheet_collapse_spec = 2130837528;
            mtrl_fab_transformation_sheet_expand_spec = 2130837529;
      }

}
