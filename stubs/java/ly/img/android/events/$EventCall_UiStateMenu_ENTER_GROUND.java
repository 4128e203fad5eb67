// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_UiStateMenu_ENTER_GROUND (receiver of the "UiStateMenu.ENTER_GROUND" event).
package ly.img.android.events;

public final class $EventCall_UiStateMenu_ENTER_GROUND {
    private $EventCall_UiStateMenu_ENTER_GROUND() {
    }

    /** Gets "UiStateMenu.ENTER_GROUND" on the main thread. */
    public interface MainThread<T> {
        void onEnterGroundMainThread(T target);
    }
}
