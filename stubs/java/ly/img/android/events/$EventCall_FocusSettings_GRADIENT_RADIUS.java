// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_FocusSettings_GRADIENT_RADIUS (receiver of the "FocusSettings.GRADIENT_RADIUS" event).
package ly.img.android.events;

public final class $EventCall_FocusSettings_GRADIENT_RADIUS {
    private $EventCall_FocusSettings_GRADIENT_RADIUS() {
    }

    /** Gets "FocusSettings.GRADIENT_RADIUS" on the thread that fired it. */
    public interface Synchrony<T> {
        void onFocusGradientRadius(T target);
    }
}
