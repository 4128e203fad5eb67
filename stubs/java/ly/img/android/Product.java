// Stand-in for the editor SDK's missing class ly.img.android.Product (the editor product a settings list belongs to).
package ly.img.android;

import java.util.Collections;
import java.util.Set;

/**
 * The editor product. A feature is enabled only when a licence for this product covers it; this stand-in
 * ships no licence and reads none, so {@link #hasFeature(Feature)} answers false ("not licensed").
 */
public enum Product {
    UNKNOWN, PESDK, VESDK;

    private volatile Set<Feature> licensedFeatures = Collections.emptySet();

    public boolean hasFeature(Feature feature) {
        if (feature == null) {
            return false;
        }
        return licensedFeatures.contains(feature);
    }

    /**
     * Whether the editor draws its unlicensed-product overlay on the preview: while no licence covers
     * this product. This stand-in loads none, so it is always drawn.
     */
    public boolean isOverlayEnabled() {
        return licensedFeatures.isEmpty();
    }

    /** The product of the running editor: the video editor when one is present, else the photo editor. */
    public static Product getApplicationMode() {
        return VESDK;
    }

    public static Product getApplicationMode(android.content.Context context) {
        return getApplicationMode();
    }
}
