/*
 * Composable lambda that forwards its key, content and block to g23.b.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ComposableContent(
    @JvmField val key: Long,
    @JvmField val content: g53,
    @JvmField val block: (mw, Int) -> Unit
) : Lambda<Unit>(2), (mw, Int) -> Unit {
    override fun invoke(composer: mw, changed: Int) {
        // Skips with composer.E() when the changed bits masked by 0xb equal 2 and composer.s() is
        // true; changed values of 2 and 6 both give 2.
        if ((changed and 0xb) == 2 && composer.s()) {
            composer.E()
        } else {
            g23.b(key, content, block, composer, 0, 0)
        }
    }
}
