// Stand-in for the editor SDK's missing class ly.img.android.SpriteIds (colour ids of the crop handles).
package ly.img.android;

public final class SpriteIds {
    private SpriteIds() {
    }

    /** Not in the editor's id tables: the app's resource. */
    public static final int imgly_sprite_handle_line_color = com.ixledor.interior.R.color.imgly_sprite_handle_line_color;
    /** Not in the editor's id tables: the app's resource. */
    public static final int imgly_sprite_handle_thumb_color = com.ixledor.interior.R.color.imgly_sprite_handle_thumb_color;
}
