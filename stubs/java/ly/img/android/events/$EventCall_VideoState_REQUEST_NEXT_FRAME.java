// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_VideoState_REQUEST_NEXT_FRAME (receiver of the "VideoState.REQUEST_NEXT_FRAME" event).
package ly.img.android.events;

public final class $EventCall_VideoState_REQUEST_NEXT_FRAME {
    private $EventCall_VideoState_REQUEST_NEXT_FRAME() {
    }

    /** Gets "VideoState.REQUEST_NEXT_FRAME" on the thread that fired it. */
    public interface Synchrony<T> {
        void prepareRequestNextFrame(T target);
    }
}
