/*
 * Mirrors drawable resource ids from the generated R.drawable class as public static final int
 * fields, one field per drawable, each keeping the resource's own name. Other code can then read
 * the ids through this class instead of through R. The class holds no other state and no methods.
 */
package ly.img.android.pesdk.backend.overlay;

/**
 * Drawable resource ids referenced by this module.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class DrawableIds {

    // Each field is assigned from the same-named R.drawable field, so its value is set when this
    // class is initialized and follows the ids generated at build time.
    public static final int imgly_broken_or_missing_file = R.drawable.imgly_broken_or_missing_file;
    public static final int imgly_dct_table_lut = R.drawable.imgly_dct_table_lut;
    public static final int imgly_filter_preview_photo = R.drawable.imgly_filter_preview_photo;
    public static final int imgly_headless_processing_icon = R.drawable.imgly_headless_processing_icon;
    public static final int imgly_layer_element_color_pipette = R.drawable.imgly_layer_element_color_pipette;
    public static final int imgly_layer_element_color_pipette_mask = R.drawable.imgly_layer_element_color_pipette_mask;
    public static final int imgly_transparent_identity = R.drawable.imgly_transparent_identity;
    public static final int imgly_transparent_identity_image_bg = R.drawable.imgly_transparent_identity_image_bg;
    // From here the entries have no imgly_ prefix but are mirrored the same way; renaming one
    // requires a drawable resource of that exact name, or the R.drawable reference fails to
    // compile.
    public static final int notification_action_background = R.drawable.notification_action_background;
    public static final int notification_bg = R.drawable.notification_bg;
    public static final int notification_bg_low = R.drawable.notification_bg_low;
    public static final int notification_bg_low_normal = R.drawable.notification_bg_low_normal;
    public static final int notification_bg_low_pressed = R.drawable.notification_bg_low_pressed;
    public static final int notification_bg_normal = R.drawable.notification_bg_normal;
    public static final int notification_bg_normal_pressed = R.drawable.notification_bg_normal_pressed;
    public static final int notification_icon_background = R.drawable.notification_icon_background;
    public static final int notification_template_icon_bg = R.drawable.notification_template_icon_bg;
    public static final int notification_template_icon_low_bg = R.drawable.notification_template_icon_low_bg;
    public static final int notification_tile_bg = R.drawable.notification_tile_bg;
    public static final int notify_panel_notification_icon_bg = R.drawable.notify_panel_notification_icon_bg;
}
