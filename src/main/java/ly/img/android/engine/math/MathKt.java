package ly.img.android.engine.math;

public final class MathKt {

    public static final int minInt(int i, int j) {
        return (i <= j ? i : j);
    }

    public static final long minLong(long j, long k) {
        return (j <= k ? j : k);
    }

    /**
     * Math.min returns NaN if either value is NaN, and treats -0.0 as below 0.0.
     */
    public static final float minFloat(float f, float f2) {
        return Math.min(f, f2);
    }

    public static final double minDouble(double d, double d2) {
        return Math.min(d, d2);
    }
    public static final int maxInt(int i, int j) {
        return (i >= j ? i : j);
    }

    public static final long maxLong(long j, long k) {
        return (j >= k ? j : k);
    }

    /**
     * Math.max returns NaN if either value is NaN, and treats 0.0 as above -0.0.
     */
    public static final float maxFloat(float f, float f2) {
        return Math.max(f, f2);
    }

    public static final double maxDouble(double d, double d2) {
        return Math.max(d, d2);
    }
}
