// Stand-in for the editor SDK's Kotlin extension that adds a seeded random to a design's pool of
// randoms (the Kotlin-side form of RandomPoolKt.alsoAddTo), so setSeed reseeds it with the others.
package ly.img.android.random

fun <A : SeedableRandom> A.alsoAddTo(pool: HashSet<SeedableRandom>): A = RandomPoolKt.alsoAddTo(this, pool)
