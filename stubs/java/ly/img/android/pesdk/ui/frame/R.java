// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.frame.R (resource ids; numbers as given in the editor's id tables).
package ly.img.android.pesdk.ui.frame;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }
        public static final int imgly_icon_option_align_resize = 2131231338;
        public static final int imgly_icon_option_opacity = 2131231397;
        public static final int imgly_icon_replace = 2131231449;
        public static final int imgly_icon_to_front = 2131231481;
    }

    public static final class string {
        private string() {
        }
        public static final int pesdk_frame_button_bringToFront = 2131952481;
        public static final int pesdk_frame_button_opacity = 2131952483;
        public static final int pesdk_frame_button_replace = 2131952484;
        public static final int pesdk_frame_button_width = 2131952485;
    }
}
