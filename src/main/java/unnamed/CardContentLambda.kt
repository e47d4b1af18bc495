/*
 * Lays out the pen options in a padded, fixed-width column: a pen preview, then ColorButton, the
 * palette and the swatches, each reading its values from state.pen during composition. Every user
 * action leaves through onSelect, wrapped in a handler object. The three handlers are remembered
 * per onSelect, while the two swatch action objects are rebuilt on every composition with the
 * current Context.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

/** The pen options' card content (ToolOptionsPanel): preview, size, opacity and the swatches. */
class CardContentLambda(
    @JvmField val state: DoodleState,
    @JvmField val onSelect: (EditorAction) -> Unit,
    flags: Int,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // One value sets both the outer padding and the gap between children, so 8 gives 8 dp of
        // each.
        val spacing = 8f
        val modifier = Modifier.padding(spacing.dp).width(220.dp)
        val arrangement = Arrangement.spacedBy(spacing.dp)
        // Column layout node
        Column(modifier, arrangement, Alignment.Start) {
            val pen = state.pen
            PenPreview(pen.size(), pen.color(), pen.palette().selectedIndex, pen.toolMode)
            val size = pen.size()
            // Callbacks are recreated only when onSelect changes
            val sizeHandler = remember(onSelect) { SizeChangedHandler(onSelect) }
            ColorButton(size, sizeHandler)
            val selectedIndex = pen.palette().selectedIndex
            val color = pen.color()
            val paletteHandler = remember(onSelect) { ItemSelectionLambda(onSelect) }
            ColorPalette(selectedIndex, color, paletteHandler)
            // Read inside the composable content, because LocalContext only resolves during
            // composition.
            val context: Context = LocalContext.current
            val currentColor = pen.color()
            val colors = pen.palette().colors
            val swatchHandler = remember(onSelect) { IntCallbackAdapter(onSelect) }
            ColorSwatches(
                currentColor,
                colors,
                swatchHandler,
                MultiColorBrushSelector(context, onSelect),
                SwatchSecondaryAction(context, onSelect),
            )
        }
    }
}
