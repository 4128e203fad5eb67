// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.transform.R (resource ids; numbers as given in the editor's id tables).
package ly.img.android.pesdk.ui.transform;

public final class R {
    private R() {
    }

    public static final class layout {
        private layout() {
        }
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_list_item_crop_toggle = 2134704137;
    }
}
