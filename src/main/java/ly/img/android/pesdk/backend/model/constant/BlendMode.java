/*
 * Lists the modes for blending two images. getLabel turns each mode into a lower-case display
 * name, with words split by spaces, through a switch.
 */
package ly.img.android.pesdk.backend.model.constant;

/**
 * Modes to blend two images.
 */
public enum BlendMode {
  NORMAL,

  OVERLAY,

  HARD_LIGHT,

  SOFT_LIGHT,

  MULTIPLY,

  DARKEN,

  LIGHTEN,

  SCREEN,

  COLOR_BURN,
  ;


  /**
   * @return the display label of the mode
   */
  public String getLabel() {
    switch (this) {
      case NORMAL:
        return "normal";
      case OVERLAY:
        return "overlay";
      case SOFT_LIGHT:
        return "soft light";
      case HARD_LIGHT:
        return "hard light";
      case MULTIPLY:
        return "multiply";
      case DARKEN:
        return "darken";
      case LIGHTEN:
        return "lighten";
      case SCREEN:
        return "screen";
      case COLOR_BURN:
        return "color burn";
      default:
        // None of the nine current constants reaches this branch, because each has its own case. A
        // constant added without a case would get an empty label.
        return "";
    }
  }
}
