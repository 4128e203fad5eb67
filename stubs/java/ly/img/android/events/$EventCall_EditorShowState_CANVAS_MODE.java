// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_EditorShowState_CANVAS_MODE (receiver of the "EditorShowState.CANVAS_MODE" event).
package ly.img.android.events;

public final class $EventCall_EditorShowState_CANVAS_MODE {
    private $EventCall_EditorShowState_CANVAS_MODE() {
    }

    /** Gets "EditorShowState.CANVAS_MODE" on the thread that fired it. */
    public interface Synchrony<T> {
        void onCanvasMode(T target);
    }
}
