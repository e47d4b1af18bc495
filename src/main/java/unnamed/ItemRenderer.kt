/*
 * Composable that passes all its arguments, unchanged and in the same order, to PenItem, and adds
 * no layout or state of its own.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun ItemRenderer(
    index: Int,
    count: Int,
    curHeight: Color,
    packedValue: Color,
    isSelected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    value: Modifier
) {
    PenItem(index, count, curHeight, packedValue, isSelected, enabled, onClick, value)
}
