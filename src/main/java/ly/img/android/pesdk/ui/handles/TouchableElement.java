/*
 * Base for touch targets. Subclasses supply getDistance, and the base maps it through the inverse
 * transform into a radius and compares that with a density-scaled tolerance. Elements stay
 * untouchable, with adjust -1, until set otherwise.
 */
package ly.img.android.pesdk.ui.handles;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ly.img.android.pesdk.utils.PooledVector;

public abstract class TouchableElement extends TransformableLayer {
    public static final Companion Companion = new Companion(null);
    public static float TOUCH_TOLERANCE_IN_DP = 20.0f;
    private int adjust = -1;
    private boolean touchable;

    public abstract float getDistance(PooledVector pooledVector);

    public boolean isTouchedBy(PooledVector vectorPos) {
        Intrinsics.checkNotNullParameter(vectorPos, "vectorPos");
        return this.touchable && isTouching(vectorPos);
    }

    public final int getAdjust() {
        return this.adjust;
    }

    public float getTouchRadius(PooledVector vectorPos) {
        Intrinsics.checkNotNullParameter(vectorPos, "vectorPos");
        if (this.touchable) {
            // An untouchable element returns Float.MAX_VALUE, which no tolerance can reach.
            return getInverseTransform().mapRadius(getDistance(vectorPos));
        }
        return Float.MAX_VALUE;
    }

    public boolean isTouching(PooledVector vectorPos) {
        Intrinsics.checkNotNullParameter(vectorPos, "vectorPos");
        // At density 2 the tolerance is 20 * 2 = 40 px, so a radius of 40 or less counts as
        // touching.
        return TOUCH_TOLERANCE_IN_DP * getDensity() >= getTouchRadius(vectorPos);
    }

    public final void setAdjust(int adjust) {
        this.adjust = adjust;
    }

    public final void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
