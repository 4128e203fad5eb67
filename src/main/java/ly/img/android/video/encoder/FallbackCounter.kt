/*
 * Returns how many fallback values the rule at a given index of VideoEncoder.fallbackRules holds.
 */
package ly.img.android.video.encoder

internal object FallbackCounter : (Int) -> Int {

    private fun getFallbackCount(ruleIndex: Int): Int {
        return VideoEncoder.fallbackRules[ruleIndex].second.fallbacks.size
    }

    override fun invoke(ruleIndex: Int): Int = getFallbackCount(ruleIndex)
}
