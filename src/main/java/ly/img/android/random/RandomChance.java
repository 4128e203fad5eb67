package ly.img.android.random;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RandomChance implements SeedableRandom {
    private final int weightA;
    private final int weightB;
    private final ParkMillerRandom random;

    public RandomChance() {
        // Both weights default to 1, so roll() is true about half the time.
        this(0, 0, 3, null);
    }

    public RandomChance(int weightA, int weightB) {
        this.weightA = weightA;
        this.weightB = weightB;
        // Seeded from System.nanoTime until setSeed is called.
        this.random = new ParkMillerRandom(0L, 1, null);
    }

    // Each set bit in mask replaces the matching weight with the default of 1.
    public RandomChance(int weightA, int weightB, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 1 : weightA, (mask & 2) != 0 ? 1 : weightB);
    }

    @Override
    public void setSeed(long seed) {
        this.random.setSeed(seed);
    }

    // True with a chance of weightB / (weightA + weightB).
    public final boolean roll() {
        // With weights 1 and 3, values 1 to 3 of 0 to 3 give true. A weight sum of 0 throws
        // ArithmeticException.
        return this.random.nextIntBelow(this.weightA + this.weightB) >= this.weightA;
    }
}
