// Stand-in for the editor SDK's missing enum ly.img.android.pesdk.backend.model.constant.OutputType (where the export goes).
package ly.img.android.pesdk.backend.model.constant;

public enum OutputType {
    /** A temporary file. */
    TEMP,
    /** A URI given by the caller. */
    USER_URI,
    /** A file in a gallery folder, by folder and name. */
    GALLERY_URI
}
