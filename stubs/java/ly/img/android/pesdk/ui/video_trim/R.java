// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.video_trim.R (resource ids; numbers as given in the editor's id tables).
package ly.img.android.pesdk.ui.video_trim;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }
        /** Not in the editor's id tables; an id of its own. */
        public static final int currentTime = 2134638596;
        /** Not in the editor's id tables; an id of its own. */
        public static final int duration = 2134638597;
        /** Not in the editor's id tables; an id of its own. */
        public static final int playPauseToggle = 2134638598;
    }

    public static final class layout {
        private layout() {
        }
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_panel_tool_video_trim = 2134704136;
    }

    public static final class string {
        private string() {
        }
        /** Not in the editor's id tables; an id of its own. */
        public static final int vesdk_trim_current_time = 2134573067;
        /** Not in the editor's id tables; an id of its own. */
        public static final int vesdk_trim_duration = 2134573068;
    }
}
