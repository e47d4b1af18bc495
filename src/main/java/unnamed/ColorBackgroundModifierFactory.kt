/*
 * Composable modifier transform that reads the selection handle color from the text selection
 * colors composition local and appends a drawBehind that paints with a ColorDrawBlock for that
 * color.
 */
package unnamed

import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.DrawScope

internal object ColorBackgroundModifierFactory : Function3<Modifier, Composer, Int, Modifier> {
    @OptIn(InternalComposeApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(lambda: Modifier, receiver: Composer, changed: Int): Modifier {
        receiver.startReplaceableGroup(-2126899193)
        val handleColor = receiver.consume(LocalTextSelectionColors).handleColor
        // Remember the draw block, recreated only when the handle color changes
        receiver.startReplaceableGroup(1157296644)
        val colorChanged = receiver.changed(handleColor)
        var drawBlock = receiver.rememberedValue()
        // Composer.Empty means this slot has no remembered value yet, as on first composition, so
        // a block is built even when the color is unchanged.
        if (colorChanged || drawBlock === Composer.Empty) {
            drawBlock = ColorDrawBlock(handleColor)
            receiver.updateRememberedValue(drawBlock)
        }
        receiver.endReplaceableGroup()
        // The incoming modifier stays first and the draw step is chained after it.
        val result = lambda.then(Modifier.drawBehind(drawBlock as DrawScope.() -> Unit))
        receiver.endReplaceableGroup()
        return result
    }
}
