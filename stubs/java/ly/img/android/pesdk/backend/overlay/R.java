// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.overlay.R (resource ids; numbers as given in the editor's id tables).
package ly.img.android.pesdk.backend.overlay;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }
        public static final int imgly_broken_or_missing_file = 2131231259;
        public static final int imgly_dct_table_lut = 2131231265;
        public static final int imgly_filter_preview_photo = 2131231270;
        public static final int imgly_headless_processing_icon = 2131231307;
        public static final int imgly_layer_element_color_pipette = 2131231512;
        public static final int imgly_layer_element_color_pipette_mask = 2131231513;
        public static final int imgly_transparent_identity = 2131231739;
        public static final int imgly_transparent_identity_image_bg = 2131231742;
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
}
