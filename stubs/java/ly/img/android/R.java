// Stand-in for the editor SDK's missing class ly.img.android.R (resource ids; numbers as given in the editor's id tables).
package ly.img.android;

public final class R {
    private R() {
    }

    public static final class array {
        private array() {
        }
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_operator_export_stack = 2134835201;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_operator_stack = 2134835202;
    }

    public static final class color {
        private color() {
        }
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_background_color = 2134441985;
    }

    public static final class drawable {
        private drawable() {
        }
        public static final int imgly_broken_or_missing_file = 2131231259;
        public static final int imgly_filter_preview_photo = 2131231270;
        public static final int imgly_transparent_identity = 2131231739;
    }

    public static final class id {
        private id() {
        }
        public static final int glGroundView = 2131362625;
    }

    public static final class string {
        private string() {
        }
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_operator_export_stack = 2134573057;
        /** The module package string of the merged resources (names the package of IMGLYEvents). */
        public static final int imgly_pesdk_module_package = com.ixledor.interior.R.string.imgly_pesdk_module_package;
    }
}
