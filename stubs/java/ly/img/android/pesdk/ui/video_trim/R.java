// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.video_trim.R (resource ids; numbers as given in the editor's id tables).
package ly.img.android.pesdk.ui.video_trim;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }
        /** Not in the editor's id tables: the app's resource. */
        public static final int currentTime = com.ixledor.interior.R.id.currentTime;
        /** Not in the editor's id tables: the app's resource. */
        public static final int duration = com.ixledor.interior.R.id.duration;
        /** Not in the editor's id tables: the app's resource. */
        public static final int playPauseToggle = com.ixledor.interior.R.id.playPauseToggle;
    }

    public static final class layout {
        private layout() {
        }
        /** Not in the editor's id tables: the app's resource. */
        public static final int imgly_panel_tool_video_trim = com.ixledor.interior.R.layout.imgly_panel_tool_video_trim;
    }

    public static final class string {
        private string() {
        }
        /** Not in the editor's id tables: the app's resource. */
        public static final int vesdk_trim_current_time = com.ixledor.interior.R.string.vesdk_trim_current_time;
        /** Not in the editor's id tables: the app's resource. */
        public static final int vesdk_trim_duration = com.ixledor.interior.R.string.vesdk_trim_duration;
    }
}
