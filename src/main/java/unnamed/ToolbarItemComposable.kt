/*
 * Stores the texts, resource ids, tag and click handler for one toolbar item. Invoking it inside
 * composition forwards them to StepHeader.
 */
package unnamed

import androidx.compose.runtime.Composable

internal class ToolbarItemComposable(
    private val labelRes: Int,
    private val iconRes: Int,
    private val label: String,
    private val description: String,
    private val tag: String,
    private val onClick: () -> Unit,
    private val modifierBits: Int
) {
    /** The toolbar guide's card content (StageFooter): its step, texts and button. */
    @Composable
    operator fun invoke() {
            // Arguments go in constructor order, from labelRes first to onClick last; modifierBits
            // is not among them.
            StepHeader(
                labelRes,
                iconRes,
                label,
                description,
                tag,
                onClick
            )
    }
}
