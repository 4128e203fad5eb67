// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.brush.R (resource ids; numbers as given in the editor's id tables).
package ly.img.android.pesdk.ui.brush;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }
        public static final int imgly_icon_delete = 2131231318;
        public static final int imgly_icon_option_align_resize = 2131231338;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_icon_option_hardness = 2134507553;
        public static final int imgly_icon_redo = 2131231446;
        public static final int imgly_icon_to_front = 2131231481;
        public static final int imgly_icon_undo = 2131231495;
    }

    public static final class string {
        private string() {
        }
        /** Not in the editor's id tables; an id of its own. */
        public static final int pesdk_brush_button_bringToFront = 2134573058;
        /** Not in the editor's id tables; an id of its own. */
        public static final int pesdk_brush_button_delete = 2134573059;
        /** Not in the editor's id tables; an id of its own. */
        public static final int pesdk_brush_button_hardness = 2134573060;
        /** Not in the editor's id tables; an id of its own. */
        public static final int pesdk_brush_button_size = 2134573061;
        public static final int pesdk_common_title_aquamarinColor = 2131952359;
        public static final int pesdk_common_title_blackColor = 2131952360;
        public static final int pesdk_common_title_blueColor = 2131952361;
        public static final int pesdk_common_title_goldColor = 2131952363;
        public static final int pesdk_common_title_grayColor = 2131952364;
        public static final int pesdk_common_title_greenColor = 2131952365;
        public static final int pesdk_common_title_lightBlueColor = 2131952366;
        public static final int pesdk_common_title_oliveColor = 2131952367;
        public static final int pesdk_common_title_orangeColor = 2131952368;
        public static final int pesdk_common_title_orchidColor = 2131952369;
        public static final int pesdk_common_title_pinkColor = 2131952370;
        public static final int pesdk_common_title_pipettableColor = 2131952371;
        public static final int pesdk_common_title_purpleColor = 2131952372;
        public static final int pesdk_common_title_redColor = 2131952373;
        public static final int pesdk_common_title_whiteColor = 2131952375;
        public static final int pesdk_common_title_yellowColor = 2131952376;
    }
}
