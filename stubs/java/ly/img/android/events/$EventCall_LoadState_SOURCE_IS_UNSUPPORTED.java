// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_LoadState_SOURCE_IS_UNSUPPORTED (receiver of the "LoadState.SOURCE_IS_UNSUPPORTED" event).
package ly.img.android.events;

public final class $EventCall_LoadState_SOURCE_IS_UNSUPPORTED {
    private $EventCall_LoadState_SOURCE_IS_UNSUPPORTED() {
    }

    /** Gets "LoadState.SOURCE_IS_UNSUPPORTED" on the main thread. */
    public interface MainThread<T> {
        void handleOnMainThread(T target);
    }
}
