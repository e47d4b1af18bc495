/*
 * Measures a child that may be wider than its constraints and reports at most the maximum width.
 * During placement it computes the cursor rectangle, feeds it to the scroller position, and places
 * the child shifted left by the resulting offset. The layout result comes from the provider
 * lazily, at placement time, so a null provider result is passed on as-is.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

private data class HorizontalScrollLayoutModifier(
    val scrollerPosition: ScrollerPosition,
    val cursorOffset: Int,
    val transformedText: TransformedText,
    val textLayoutResultProvider: () -> SelectionDragTracker?
) : LayoutModifier {
    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        // 内容比可用宽度更宽时放开最大宽度，以便横向滚动
        val childConstraints = if (measurable.maxIntrinsicWidth(constraints.maxHeight) < constraints.maxWidth) {
            constraints
        } else {
            constraints.copy(maxWidth = Constraints.Infinity)
        }
        val placeable = measurable.measure(childConstraints)
        // The reported width is clamped. For example, a 500 px child under a 300 px maximum
        // reports 300, and the other 200 px are reachable only by scrolling.
        val width = minOf(placeable.width, constraints.maxWidth)

        return layout(width, placeable.height, mapOf()) {
            val layoutResult = textLayoutResultProvider.invoke()?.textLayoutResult
            val isRtl = this@measure.layoutDirection == LayoutDirection.Rtl

            val cursorRect = this@measure.getCursorRectInScroller(
                cursorOffset,
                transformedText,
                layoutResult,
                isRtl,
                placeable.width
            )

            // The update must run before placement so that the offset read on the next line
            // already reflects the cursor. The offset is negated, so a positive scroll moves the
            // content left.
            scrollerPosition.update(Orientation.Horizontal, cursorRect, width, placeable.width)
            placeable.placeRelative((-scrollerPosition.offset).roundToInt(), 0)
        }
    }
}
