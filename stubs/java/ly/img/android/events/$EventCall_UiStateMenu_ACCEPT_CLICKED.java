// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_UiStateMenu_ACCEPT_CLICKED (receiver of the "UiStateMenu.ACCEPT_CLICKED" event).
package ly.img.android.events;

public final class $EventCall_UiStateMenu_ACCEPT_CLICKED {
    private $EventCall_UiStateMenu_ACCEPT_CLICKED() {
    }

    /** Gets "UiStateMenu.ACCEPT_CLICKED" on the main thread. */
    public interface MainThread<T> {
        void onAcceptClickedMainThread(T target);
    }
}
