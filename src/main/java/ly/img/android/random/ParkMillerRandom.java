package ly.img.android.random;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntRange;

public final class ParkMillerRandom implements SeedableRandom {
    public static final Companion Companion = new Companion(null);
    /**
     * Modulus 2^31 - 1.
     */
    public static final int MAX = 2147483647;
    /**
     * 127773 is MAX / 16807 and 2836 is MAX % 16807, because 16807 * 127773 = 2147480811.
     */
    public static final int SEED_DIVIDER = 127773;
    public static final int SEED_HIGH_MULTIPLY = 2836;
    public static final int SEED_LOW_MULTIPLY = 16807;
    private long seed;

    public ParkMillerRandom() {
        this(0, 1, null);
    }

    public ParkMillerRandom(long seed) {
        this.seed = seed;
    }

    // Uses the current nano time as seed when bit 1 of mask is set.
    public ParkMillerRandom(long seed, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? System.nanoTime() : seed);
    }

    @Override
    public void setSeed(long seed) {
        this.seed = seed;
    }

    public long getSeed() {
        return this.seed;
    }

    // Park-Miller minimal standard generator, using Schrage's method to avoid overflow.
    public final int next() {
        // Only the low 32 bits of the long seed are used.
        int seed = (int) getSeed();
        int seed_high_multiply = (seed / SEED_DIVIDER) * SEED_HIGH_MULTIPLY;
        seed = ((seed % SEED_DIVIDER) * SEED_LOW_MULTIPLY) - seed_high_multiply;
        seed = seed <= 0 ? seed + MAX : seed;
        if (seed == -1) {
            seed = 2147483646;
        }
        // Stored so the next call continues the sequence. For example, seed 1 returns 16807.
        setSeed((long) seed);
        return seed;
    }

    /**
     * Get a seeded int value below the provided max [Int] value.
     *
     * @param maxValue The max int value: result < [maxValue]
     * @return The seeded random value.
     */
    public final int nextIntBelow(int maxValue) {
        // Any positive result of next() gives a value from 0 to maxValue - 1. A maxValue of 0
        // throws ArithmeticException.
        return next() % maxValue;
    }

    /**
     * Get a random seeded int value inside the provided min and max int value.
     *
     * @param minValue The lower int border.
     * @param maxValue The higher int border.
     * @return The seeded random value.
     */
    public final int nextIntBetween(int minValue, int maxValue) {
        // Both ends are included, so 3 and 5 give 3, 4 or 5.
        return nextIntBelow((maxValue - minValue) + 1) + minValue;
    }

    /**
     * Get a random seeded int value inside the provided int range.
     *
     * @param range The int range to pick a random value from.
     * @return The seeded random value.
     */
    public final int nextIntInRange(IntRange range) {
        // range.getFirst() is the lower and range.getLast() the upper bound, both included.
        return nextIntBetween(range.getFirst(), range.getLast());
    }

    public final <T> T pickFromList(List<? extends T> from) {
        // An empty list throws ArithmeticException from the modulo by zero.
        return from.get(nextIntBelow(from.size()));
    }

    public final <T> T pickFromArray(T[] from) {
        return from[nextIntBelow(from.length)];
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
