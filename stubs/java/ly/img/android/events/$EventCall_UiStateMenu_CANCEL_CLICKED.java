// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_UiStateMenu_CANCEL_CLICKED (receiver of the "UiStateMenu.CANCEL_CLICKED" event).
package ly.img.android.events;

public final class $EventCall_UiStateMenu_CANCEL_CLICKED {
    private $EventCall_UiStateMenu_CANCEL_CLICKED() {
    }

    /** Gets "UiStateMenu.CANCEL_CLICKED" on the main thread. */
    public interface MainThread<T> {
        void onCancelClickedMainThread(T target);
    }
}
