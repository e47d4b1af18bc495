/*
 * Holds fixed alpha defaults keyed by AlphaKeys: whole keys map to 1, half keys to 0.5, tenth keys
 * to 0.1 and hundredth to 0.01.
 */
package unnamed

object ToolAlphaDefaults {

    val alphas: Map<AlphaKey<*, *>, Float> =
        mapOf(
            AlphaKeys.firstWhole to 1f,
            AlphaKeys.secondWhole to 1f,
            AlphaKeys.thirdWhole to 1f,

            AlphaKeys.hundredth to 0.01f,
            AlphaKeys.firstHalf to 0.5f,
            AlphaKeys.secondHalf to 0.5f,
            AlphaKeys.thirdHalf to 0.5f,
            AlphaKeys.firstTenth to 0.1f,
            AlphaKeys.secondTenth to 0.1f
        )

    /**
     * Packs the pair (1, 1) through UserSession.pack.
     */
    fun defaultColor(): Long = UserSession.pack(1, 1)
}
