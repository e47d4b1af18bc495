/*
 * Adapts stored arguments into a two-argument function that ignores its Int and calls sh.e with
 * flags' lowest bit forced on.
 */
package unnamed

internal class ContentWrapper(
    private val pageInfo: bi,
    private val onChange: (bi) -> Unit,
    private val flags: Int
): Function2<mw?, Int, Unit> {
    override fun invoke(
        apply: mw?,
        version: Int
    ) {
        sh.e(pageInfo, onChange, apply, xe2.y0(flags or 0b1))
    }
}
