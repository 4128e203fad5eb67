package ly.img.android.random;

import kotlin.jvm.functions.Function0;

/**
 * Pick a random item from a provided array.
 *
 * @param <T> The type of the array
 */
public final class RandomArrayPicker<T> implements SeedableRandom {
    /**
     * Seeded from System.nanoTime until setSeed is called.
     */
    private final ParkMillerRandom random = new ParkMillerRandom(0, 1, null);
    private Function0<T[]> arrayProvider;

    public RandomArrayPicker(Function0<T[]> arrayProvider) {
        this.arrayProvider = arrayProvider;
    }

    @Override
    public void setSeed(long seed) {
        this.random.setSeed(seed);
    }

    /**
     * Pick a random item from the provided array using the {@link ParkMillerRandom}.
     *
     * @return The picked [T] item.
     */
    public final T pick() {
        // The provider runs on every pick. An empty array throws ArithmeticException from the
        // modulo by zero.
        return this.random.pickFromArray(this.arrayProvider.invoke());
    }
}
