// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_ProgressState_EXPORT_START (receiver of the "ProgressState.EXPORT_START" event).
package ly.img.android.events;

public final class $EventCall_ProgressState_EXPORT_START {
    private $EventCall_ProgressState_EXPORT_START() {
    }

    /** Gets "ProgressState.EXPORT_START" on the thread that fired it. */
    public interface Synchrony<T> {
        void onProgressExportStart(T target);
    }
}
