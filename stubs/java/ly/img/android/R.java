// Stand-in for the editor SDK's missing class ly.img.android.R (resource ids; numbers as given in the editor's id tables).
package ly.img.android;

public final class R {
    private R() {
    }

    public static final class array {
        private array() {
        }
        /** Not in the editor's id tables: the app's resource. */
        public static final int imgly_operator_export_stack = com.ixledor.interior.R.array.imgly_operator_export_stack;
        /** Not in the editor's id tables: the app's resource. */
        public static final int imgly_operator_stack = com.ixledor.interior.R.array.imgly_operator_stack;
    }

    public static final class color {
        private color() {
        }
        /** Not in the editor's id tables: the app's resource. */
        public static final int imgly_background_color = com.ixledor.interior.R.color.imgly_background_color;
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
        /** Not in the editor's id tables: the app's resource. */
        public static final int imgly_operator_export_stack = com.ixledor.interior.R.string.imgly_operator_export_stack;
        /** The module package string of the merged resources (names the package of IMGLYEvents). */
        public static final int imgly_pesdk_module_package = com.ixledor.interior.R.string.imgly_pesdk_module_package;
    }
}
