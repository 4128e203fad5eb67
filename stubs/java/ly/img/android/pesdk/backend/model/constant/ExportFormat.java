// Stand-in for the editor SDK's missing enum ly.img.android.pesdk.backend.model.constant.ExportFormat (the exported file's format).
package ly.img.android.pesdk.backend.model.constant;

public enum ExportFormat {
    AUTO, JPEG, PNG, VIDEO_MP4
}
