package ly.img.android.random;

import java.util.HashSet;

public final class RandomPoolKt {

    /**
     * Adds the given [SeedableRandom] to a pool for a later [setSeed].
     *
     * @param receiver the object to add
     * @param pool the pool to add the object to
     * @return the object itself
     */
    public static final <A extends SeedableRandom> A alsoAddTo(A receiver, HashSet<SeedableRandom> pool) {
        // A HashSet ignores duplicates. Returning the receiver allows adding at declaration.
        pool.add(receiver);
        return receiver;
    }
}
