// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_FilterSettings_FILTER (receiver of the "FilterSettings.FILTER" event).
package ly.img.android.events;

public final class $EventCall_FilterSettings_FILTER {
    private $EventCall_FilterSettings_FILTER() {
    }

    /** Gets "FilterSettings.FILTER" on the thread that fired it. */
    public interface Synchrony<T> {
        void onFilterChanged(T target);
    }
}
