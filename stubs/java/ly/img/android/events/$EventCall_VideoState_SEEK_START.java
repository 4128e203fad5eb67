// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_VideoState_SEEK_START (receiver of the "VideoState.SEEK_START" event).
package ly.img.android.events;

public final class $EventCall_VideoState_SEEK_START {
    private $EventCall_VideoState_SEEK_START() {
    }

    /** Gets "VideoState.SEEK_START" on the thread that fired it. */
    public interface Synchrony<T> {
        void prepareSeekStart(T target);
    }
}
