// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_TrimSettings_START_TIME (receiver of the "TrimSettings.START_TIME" event).
package ly.img.android.events;

public final class $EventCall_TrimSettings_START_TIME {
    private $EventCall_TrimSettings_START_TIME() {
    }

    /** Gets "TrimSettings.START_TIME" on the thread that fired it. */
    public interface Synchrony<T> {
        void onTrimStartTime(T target);
    }
}
