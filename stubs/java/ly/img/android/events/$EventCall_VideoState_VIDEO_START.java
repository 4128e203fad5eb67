// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_VideoState_VIDEO_START (receiver of the "VideoState.VIDEO_START" event).
package ly.img.android.events;

public final class $EventCall_VideoState_VIDEO_START {
    private $EventCall_VideoState_VIDEO_START() {
    }

    /** Gets "VideoState.VIDEO_START" on the thread that fired it. */
    public interface Synchrony<T> {
        void prepareVideoStart(T target);
    }
}
