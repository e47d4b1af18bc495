/*
 * Captures every argument of one tx0.c call, so the call can be replayed later with whichever
 * composer is supplied.
 */
package unnamed

/** Re-invokes the composable with the captured arguments on recomposition. */
class ComposeStateLambda(
    val state: a90,
    val packedValue: Long,
    val onFirst: () -> Unit,
    val onSecond: () -> Unit,
    val onThird: () -> Unit,
    val onFourth: () -> Unit,
    val options: cm1,
    val content: (k83, l92) -> Unit,
    val changed: Int,
    val defaults: Int
) : p71<Unit>(2), (mw, Int) -> Unit {
    override fun invoke(composer: mw, force: Int) {
        // The lowest bit of changed is always set before xe2.y0 gets it, so 6 becomes 7.
        tx0.c(
            state, packedValue, onFirst, onSecond, onThird, onFourth, options, content,
            composer, xe2.y0(changed or 1), defaults
        )
    }
}
