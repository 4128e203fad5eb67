// Stand-in for the editor SDK's missing class ly.img.android.frame.presets.R (resource ids; numbers as given in the editor's id tables).
package ly.img.android.frame.presets;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_art_decor_bottom = 2134507521;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_art_decor_bottom_left = 2134507522;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_art_decor_bottom_right = 2134507523;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_art_decor_left = 2134507524;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_art_decor_right = 2134507525;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_art_decor_top = 2134507526;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_art_decor_top_left = 2134507527;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_art_decor_top_right = 2134507528;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_black_passepartout_bottom = 2134507529;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_black_passepartout_bottom_left = 2134507530;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_black_passepartout_bottom_right = 2134507531;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_black_passepartout_left = 2134507532;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_black_passepartout_right = 2134507533;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_black_passepartout_top = 2134507534;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_black_passepartout_top_left = 2134507535;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_black_passepartout_top_right = 2134507536;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_dia_bottom = 2134507537;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_dia_bottom_left = 2134507538;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_dia_bottom_right = 2134507539;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_dia_left = 2134507540;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_dia_right = 2134507541;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_dia_top = 2134507542;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_dia_top_left = 2134507543;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_dia_top_right = 2134507544;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_wood_passepartout_bottom = 2134507545;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_wood_passepartout_bottom_left = 2134507546;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_wood_passepartout_bottom_right = 2134507547;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_wood_passepartout_left = 2134507548;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_wood_passepartout_right = 2134507549;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_wood_passepartout_top = 2134507550;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_wood_passepartout_top_left = 2134507551;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_frame_wood_passepartout_top_right = 2134507552;
    }
}
