// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_UiStateMenu_SAVE_CLICKED (receiver of the "UiStateMenu.SAVE_CLICKED" event).
package ly.img.android.events;

public final class $EventCall_UiStateMenu_SAVE_CLICKED {
    private $EventCall_UiStateMenu_SAVE_CLICKED() {
    }

    /** Gets "UiStateMenu.SAVE_CLICKED" on the thread that fires it. */
    public interface Synchrony<T> {
        void prepareSaveClicked(T target);
    }
}
