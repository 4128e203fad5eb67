// Stand-in for the editor SDK's missing generated class ly.img.android.events.$EventCall_TransformSettings_ASPECT (receiver of the "TransformSettings.ASPECT" event).
package ly.img.android.events;

public final class $EventCall_TransformSettings_ASPECT {
    private $EventCall_TransformSettings_ASPECT() {
    }

    /** Gets "TransformSettings.ASPECT" on the thread that fired it. */
    public interface Synchrony<T> {
        void onTransformAspect(T target);
    }
}
