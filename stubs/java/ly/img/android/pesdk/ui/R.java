// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.R (resource ids; numbers as given in the editor's id tables).
package ly.img.android.pesdk.ui;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }
        public static final int imgly_icon_redo = 2131231446;
        public static final int imgly_icon_to_front = 2131231481;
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
        public static final int imgly_icon_undo = 2131231495;
    }

    public static final class string {
        private string() {
        }
        public static final int pesdk_adjustments_title_name = 2131952346;
        public static final int pesdk_brush_title_name = 2131952354;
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
        public static final int pesdk_common_title_transparentColor = 2131952374;
        public static final int pesdk_common_title_whiteColor = 2131952375;
        public static final int pesdk_common_title_yellowColor = 2131952376;
        public static final int pesdk_filter_title_name = 2131952470;
        public static final int pesdk_focus_title_name = 2131952476;
        public static final int pesdk_frame_title_name = 2131952486;
        public static final int pesdk_overlay_title_name = 2131952505;
        public static final int pesdk_sticker_title_name = 2131952520;
        public static final int pesdk_textDesign_title_name = 2131952546;
        public static final int pesdk_text_button_bringToFront = 2131952551;
        public static final int pesdk_text_title_name = 2131952562;
        public static final int pesdk_transform_title_name = 2131952569;
        public static final int vesdk_video_trim_title_name = 2131952864;
    }
}
