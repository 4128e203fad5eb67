/*
 * Splits a length into four offsets in proportion to products of the given factors.
 */
package ly.img.android.pesdk.backend.text_design.size;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TextMath {
    public static final TextMathCompanion Companion = new TextMathCompanion(null);

    public static final class TextMathCompanion {
        private TextMathCompanion() {
        }

        // Splits allY in proportion to the given weights; returns four values.
        public final float[] computeLeftOffsets(float allY, float m02, float m10, float m11, float m12) {
            // First and third add up to allY. Example: allY 100 with m02 2 and m10, m11, m12 all 1
            // gives weight 2, total 3 and [66.67, 33.33, 33.33, 33.33]. A total of zero divides by
            // zero and gives infinite or NaN values.
            float weight = m02 * m12;
            float total = m11 * m10 + weight;
            float first = weight * allY / total;
            float second = m10 * m12 * allY / total;
            return new float[]{first, second, allY - first, second};
        }

        // Splits allX in proportion to the given weights; returns four values.
        public final float[] computeTopOffsets(float allX, float m01, float m10, float m11, float m12) {
            // Second and fourth add up to allX. Example: allX 90 with m01 1, m10 2, m11 1 and m12
            // 1 gives weight 2, total 3 and [30, 60, 30, 30].
            float weight = m10 * m11;
            float total = m12 * m01 + weight;
            float first = m01 * m11 * allX / total;
            float second = weight * allX / total;
            return new float[]{first, second, first, allX - second};
        }

        public TextMathCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
