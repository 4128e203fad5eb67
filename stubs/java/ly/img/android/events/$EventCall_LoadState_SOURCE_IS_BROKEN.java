// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_LoadState_SOURCE_IS_BROKEN (receiver of the "LoadState.SOURCE_IS_BROKEN" event).
package ly.img.android.events;

public final class $EventCall_LoadState_SOURCE_IS_BROKEN {
    private $EventCall_LoadState_SOURCE_IS_BROKEN() {
    }

    /** Gets "LoadState.SOURCE_IS_BROKEN" on the main thread. */
    public interface MainThread<T> {
        void onSourceErrorMainThread(T target);
    }
}
