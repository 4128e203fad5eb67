// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_VideoState_VIDEO_STOP (receiver of the "VideoState.VIDEO_STOP" event).
package ly.img.android.events;

public final class $EventCall_VideoState_VIDEO_STOP {
    private $EventCall_VideoState_VIDEO_STOP() {
    }

    /** Gets "VideoState.VIDEO_STOP" on the thread that fired it. */
    public interface Synchrony<T> {
        void prepareVideoStop(T target);
    }
}
