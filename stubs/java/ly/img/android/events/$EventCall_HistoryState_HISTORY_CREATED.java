// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED (receiver of the "HistoryState.HISTORY_CREATED" event).
package ly.img.android.events;

public final class $EventCall_HistoryState_HISTORY_CREATED {
    private $EventCall_HistoryState_HISTORY_CREATED() {
    }

    /** Gets "HistoryState.HISTORY_CREATED" on the thread that fired it. */
    public interface Synchrony<T> {
        void onHistoryCreatedSync(T target);
    }
}
