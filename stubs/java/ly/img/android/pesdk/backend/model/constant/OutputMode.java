// Stand-in for the editor SDK's missing enum ly.img.android.pesdk.backend.model.constant.OutputMode (when the editor exports).
package ly.img.android.pesdk.backend.model.constant;

public enum OutputMode {
    EXPORT_ALWAYS, EXPORT_IF_NECESSARY, EXPORT_ONLY_SETTINGS_LIST
}
