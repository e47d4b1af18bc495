/*
 * Composable modifier factory that builds an interactive modifier from the stored enabled and
 * interactive flags, role spec and click handler.
 */
package unnamed

import androidx.compose.foundation.LocalIndication
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class ComposedModifierLambda(
    private val enabled: Boolean,
    private val interactive: Boolean,
    private val interactionSource: RoleSpec,
    private val onClick: () -> Unit
) : @Composable (Modifier) -> Modifier {

    @Composable
    override fun invoke(modifier: Modifier): Modifier {
        // remember keeps one handler per call site across recompositions.
        val handler = remember { SuspendingEventHandler() }
        // Read from the composition, so an indication provided higher up is used.
        val indication = LocalIndication.current
        return interactiveModifier(Modifier, enabled, handler, indication, interactive, interactionSource, onClick)
    }
}
