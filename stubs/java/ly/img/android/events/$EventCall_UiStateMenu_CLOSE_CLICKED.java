// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_UiStateMenu_CLOSE_CLICKED (receiver of the "UiStateMenu.CLOSE_CLICKED" event).
package ly.img.android.events;

public final class $EventCall_UiStateMenu_CLOSE_CLICKED {
    private $EventCall_UiStateMenu_CLOSE_CLICKED() {
    }

    /** Gets "UiStateMenu.CLOSE_CLICKED" on the main thread. */
    public interface MainThread<T> {
        void onCloseClickedMainThread(T target);
    }
}
