/*
 * Static helpers that return the smaller or larger of two ints, longs, floats or doubles; the
 * integer forms compare directly, while the floating forms defer to Math.
 */
package ly.img.android.engine.math;

public final class MathKt {

    public static final int minInt(int a, int b) {
        return (a <= b ? a : b);
    }

    public static final long minLong(long a, long b) {
        return (a <= b ? a : b);
    }

    /**
     * Math.min returns NaN if either argument is NaN and treats -0.0 as smaller than 0.0, which a
     * plain comparison would not.
     */
    public static final float minFloat(float a, float b) {
        return Math.min(a, b);
    }

    public static final double minDouble(double a, double b) {
        return Math.min(a, b);
    }
    public static final int maxInt(int a, int b) {
        return (a >= b ? a : b);
    }

    public static final long maxLong(long a, long b) {
        return (a >= b ? a : b);
    }

    public static final float maxFloat(float a, float b) {
        return Math.max(a, b);
    }

    public static final double maxDouble(double a, double b) {
        return Math.max(a, b);
    }
}
