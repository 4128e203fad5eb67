/*
 * A single operation that resets a random source to a given seed.
 */
package ly.img.android.random;

public interface SeedableRandom {
    void setSeed(long seed);
}
