// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_VideoState_SEEK_STOP (receiver of the "VideoState.SEEK_STOP" event).
package ly.img.android.events;

public final class $EventCall_VideoState_SEEK_STOP {
    private $EventCall_VideoState_SEEK_STOP() {
    }

    /** Gets "VideoState.SEEK_STOP" on the thread that fired it. */
    public interface Synchrony<T> {
        void prepareSeekStop(T target);
    }
}
