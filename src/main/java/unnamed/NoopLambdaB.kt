/*
 * A composable body that draws nothing and only honours the skip check on the changed mask and
 * composer.
 */
package unnamed

import androidx.compose.runtime.Composer

object NoopLambdaB : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0x0000000B) == 0x00000002 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }
}
