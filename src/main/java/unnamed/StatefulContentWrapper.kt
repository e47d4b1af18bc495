/*
 * A composable lambda that calls StatefulContent with its captured arguments. It ignores the
 * incoming flags and passes updateChangedFlags(changed or 1) instead, so the lowest bit is always
 * set.
 */
package unnamed

import androidx.compose.runtime.Composer

class StatefulContentWrapper(
    private val state: ContentState,
    private val enabled: Boolean,
    private val content: () -> Unit,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, ignoredFlags: Int) {
        StatefulContent(state, enabled, content, composer, updateChangedFlags(changed or 1))
    }
}
