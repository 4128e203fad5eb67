package ly.img.android.random;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class RandomListPicker<T> implements SeedableRandom {
    /**
     * Seeded from System.nanoTime until setSeed is called.
     */
    private final ParkMillerRandom random = new ParkMillerRandom(0, 1, null);
    private Function0<? extends List<? extends T>> listProvider;

    public RandomListPicker(Function0<? extends List<? extends T>> listProvider) {
        this.listProvider = listProvider;
    }

    @Override
    public void setSeed(long seed) {
        this.random.setSeed(seed);
    }

    /**
     * Pick a random item from the provided list using the {@link ParkMillerRandom}.
     *
     * @return The picked [T] item.
     */
    public final T pick() {
        // The provider runs on every pick. An empty list throws ArithmeticException before get is
        // reached.
        return this.random.pickFromList(this.listProvider.invoke());
    }
}
