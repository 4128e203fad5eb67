// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.frame.R (resource ids; numbers as given in the editor's id tables).
package ly.img.android.pesdk.backend.frame;

public final class R {
    private R() {
    }

    public static final class raw {
        private raw() {
        }
        /** Not in the editor's id tables; an id of its own. */
        public static final int fragment_shader_frame_opacity = 2134769665;
        /** Not in the editor's id tables; an id of its own. */
        public static final int vertex_shader_layer = 2134769666;
    }
}
