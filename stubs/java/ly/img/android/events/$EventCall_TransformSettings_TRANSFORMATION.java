// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_TransformSettings_TRANSFORMATION (receiver of the "TransformSettings.TRANSFORMATION" event).
package ly.img.android.events;

public final class $EventCall_TransformSettings_TRANSFORMATION {
    private $EventCall_TransformSettings_TRANSFORMATION() {
    }

    /** Gets "TransformSettings.TRANSFORMATION" on the thread that fired it. */
    public interface Synchrony<T> {
        void onTransformationChanged(T target);
    }
}
