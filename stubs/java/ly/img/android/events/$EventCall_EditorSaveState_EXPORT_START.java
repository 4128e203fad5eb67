// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_EditorSaveState_EXPORT_START (receiver of the "EditorSaveState.EXPORT_START" event).
package ly.img.android.events;

public final class $EventCall_EditorSaveState_EXPORT_START {
    private $EventCall_EditorSaveState_EXPORT_START() {
    }

    /** Gets "EditorSaveState.EXPORT_START" on the thread that fired it. */
    public interface Synchrony<T> {
        void onExportStart(T target);
    }
}
