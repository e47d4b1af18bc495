/*
 * A composable body with no output, which skips to its group end when the changed mask and
 * composer allow it.
 */
package unnamed

import androidx.compose.runtime.Composer

object NoopLambdaA : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0x0000000B) == 0x00000002 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }
}
