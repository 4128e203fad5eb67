// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_EditorShowState_RESUME (receiver of the "EditorShowState.RESUME" event).
package ly.img.android.events;

public final class $EventCall_EditorShowState_RESUME {
    private $EventCall_EditorShowState_RESUME() {
    }

    /** Gets "EditorShowState.RESUME" on the thread that fired it. */
    public interface Synchrony<T> {
        void onResume(T target);
    }
}
