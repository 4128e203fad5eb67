// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_TrimSettings_END_TIME (receiver of the "TrimSettings.END_TIME" event).
package ly.img.android.events;

public final class $EventCall_TrimSettings_END_TIME {
    private $EventCall_TrimSettings_END_TIME() {
    }

    /** Gets "TrimSettings.END_TIME" on the thread that fired it. */
    public interface Synchrony<T> {
        void onTrimEndTime(T target);
    }
}
