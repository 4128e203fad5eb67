/*
 * Decodes a combination number into one choice per fallback rule, reading it as a mixed-radix
 * number; -1 keeps the source value, otherwise it picks that fallback.
 */
package ly.img.android.video.encoder

internal object FallbackIndexResolver : (Int, Int) -> Int {

    private fun resolveFallbackIndex(combinationIndex: Int, ruleIndex: Int): Int {
        val indexCount = FallbackCounter(ruleIndex) + 1
        var divider = 1
        for (i in 0 until ruleIndex) {
            divider *= FallbackCounter(i) + 1
        }

        // Example with rule radices 2 and 3: combination 5, rule 1 gives (5/2)%3-1 = 1, the second
        // fallback.
        return ((combinationIndex / divider) % indexCount) - 1
    }

    override fun invoke(combinationIndex: Int, ruleIndex: Int): Int {
        return resolveFallbackIndex(combinationIndex, ruleIndex)
    }
}
