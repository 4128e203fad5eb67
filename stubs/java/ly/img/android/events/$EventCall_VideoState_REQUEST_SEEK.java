// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_VideoState_REQUEST_SEEK (receiver of the "VideoState.REQUEST_SEEK" event).
package ly.img.android.events;

public final class $EventCall_VideoState_REQUEST_SEEK {
    private $EventCall_VideoState_REQUEST_SEEK() {
    }

    /** Gets "VideoState.REQUEST_SEEK" on the thread that fired it. */
    public interface Synchrony<T> {
        void prepareRequestSeek(T target);
    }
}
