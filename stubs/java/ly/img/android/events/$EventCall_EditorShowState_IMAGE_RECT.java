// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_EditorShowState_IMAGE_RECT (receiver of the "EditorShowState.IMAGE_RECT" event).
package ly.img.android.events;

public final class $EventCall_EditorShowState_IMAGE_RECT {
    private $EventCall_EditorShowState_IMAGE_RECT() {
    }

    /** Gets "EditorShowState.IMAGE_RECT" on the main thread. */
    public interface MainThread<T> {
        void onImageRectMainThread(T target);
    }

    /** Gets "EditorShowState.IMAGE_RECT" on the thread that fired it. */
    public interface Synchrony<T> {
        void onImageRect(T target);
    }
}
