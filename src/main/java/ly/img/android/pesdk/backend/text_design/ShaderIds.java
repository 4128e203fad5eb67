/*
 * Holds public static final int ids for raw shader resources, with no methods. Most fields are
 * compile-time constants inlined into their readers, while two are blank finals that the static
 * block sets when the class initializes.
 */
package ly.img.android.pesdk.backend.text_design;

/**
 * Raw shader resource ids used by the text design backend.
 */
public final class ShaderIds {
  public static final int fragment_shader_crop_mask = 2131886085;
  public static final int fragment_shader_debug = 2131886086;
  public static final int fragment_shader_default = 2131886087;
  public static final int fragment_shader_jpeg = 2131886092;
  public static final int fragment_shader_layer = 2131886093;
  public static final int fragment_shader_prepare_png_data = 2131886096;
  /**
   * This field is a blank final, so it cannot be a switch case label; the static block sets it to
   * 2131886098.
   */
  public static final int fragment_shader_rect_color_cut;
  public static final int fragment_shader_shift_order_and_convert_to_yuv = 2131886100;
  public static final int fragment_shader_sticker = 2131886101;
  public static final int fragment_shader_tile = 2131886102;
  public static final int vertex_shader_default = 2131886107;
  public static final int vertex_shader_fragcoord = 2131886108;
  public static final int vertex_shader_layer;
  public static final int vertex_shader_particle = 2131886111;
  public static final int vertex_shader_tile = 2131886112;

  // Assigned at class initialization so these ids are not compile-time constants.
  static {
    // The compiler requires each blank final to be assigned exactly once here, so a missing or
    // repeated line fails to compile.
    fragment_shader_rect_color_cut = 2131886098;
    vertex_shader_layer = 2131886109;
  }
}
