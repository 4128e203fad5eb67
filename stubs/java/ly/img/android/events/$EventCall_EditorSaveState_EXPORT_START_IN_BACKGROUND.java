// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_EditorSaveState_EXPORT_START_IN_BACKGROUND (receiver of the "EditorSaveState.EXPORT_START_IN_BACKGROUND" event).
package ly.img.android.events;

public final class $EventCall_EditorSaveState_EXPORT_START_IN_BACKGROUND {
    private $EventCall_EditorSaveState_EXPORT_START_IN_BACKGROUND() {
    }

    /** Gets "EditorSaveState.EXPORT_START_IN_BACKGROUND" on the main thread. */
    public interface MainThread<T> {
        void onExportStartInBackgroundMainThread(T target);
    }
}
