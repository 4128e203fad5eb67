// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_EditorShowState_PAUSE (receiver of the "EditorShowState.PAUSE" event).
package ly.img.android.events;

public final class $EventCall_EditorShowState_PAUSE {
    private $EventCall_EditorShowState_PAUSE() {
    }

    /** Gets "EditorShowState.PAUSE" on the thread that fired it. */
    public interface Synchrony<T> {
        void onPause(T target);
    }
}
