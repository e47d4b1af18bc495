/*
 * Composes content only while state's a_8 flag holds, wrapped in a group the composer opens with
 * D(active) and closes with r() on both branches.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ConditionalContent(
    @JvmField val state: a91.a,
    @JvmField val content: (mw, Int) -> Unit
) : Lambda<Unit>(2), (mw, Int) -> Unit {
    override fun invoke(composer: mw, changed: Int) {
        // Same skip test as elsewhere: the changed bits masked by 0xb equal 2 and composer.s()
        // allows it.
        if ((changed and 0xb) == 2 && composer.s()) {
            composer.E()
        } else {
            // Content is composed only while the state is active
            val active = state.a_8.value as Boolean
            composer.D(active)
            val activeChanged = composer.z(active)
            if (active) {
                content(composer, 0)
            } else {
                // When inactive, the result of z(active) is passed to composer.a.
                composer.a(activeChanged)
            }
            composer.r()
        }
    }
}
