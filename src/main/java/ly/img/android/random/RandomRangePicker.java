package ly.img.android.random;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.IntRange;

public final class RandomRangePicker implements SeedableRandom {
    /**
     * Seeded from System.nanoTime until setSeed is called.
     */
    private final ParkMillerRandom random = new ParkMillerRandom(0, 1, null);
    private Function0<IntRange> rangeProvider;

    public RandomRangePicker(Function0<IntRange> range) {
        this.rangeProvider = range;
    }

    @Override
    public void setSeed(long seed) {
        this.random.setSeed(seed);
    }

    /**
     * Pick a random int from the provided range using the {@link ParkMillerRandom}.
     *
     * @return The picked value.
     */
    public final int pick() {
        // The provider runs on every pick, and both bounds can be returned.
        return this.random.nextIntInRange(this.rangeProvider.invoke());
    }
}
