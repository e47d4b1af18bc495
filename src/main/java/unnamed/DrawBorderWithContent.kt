/*
 * Draws the scope's content through a clip rectangle. Its horizontal span comes from the shape's
 * minimum intrinsic width, the stroke width and the given size, and its vertical span is centred
 * on y = 0. With zero width, the content is drawn unclipped.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection

class DrawBorderWithContent(
    val size: Size,
    val shape: Shape
) : (ReleasableCallback) -> Unit {
    override fun invoke(scope: ReleasableCallback) {
        if (size.width > 0f) {
            val strokePxEdgeToEdge = scope.toPx(StrokeWidth)
            // Example: an intrinsic width of 12 px and a stroke of 1 px give labelStart 11; with a
            // width of 40, labelEnd is 11 + 2 + 40 = 53.
            val labelStart = scope.toPx(shape.minIntrinsicWidth(scope.layoutDirection)) -
                    strokePxEdgeToEdge
            val labelEnd = labelStart + strokePxEdgeToEdge * 2 + size.width
            // In RTL the span is mirrored from the right edge, and a negative labelStart is
            // clamped to 0.
            val clipLeft = when (scope.layoutDirection) {
                LayoutDirection.Rtl -> scope.size.width - labelEnd
                else -> if (labelStart < 0) 0f else labelStart
            }
            val clipRight = when (scope.layoutDirection) {
                LayoutDirection.Rtl -> scope.size.width - (if (labelStart < 0) 0f else labelStart)
                else -> labelEnd
            }
            val clipTop = -size.height / 2
            val clipBottom = size.height / 2
            val c = scope.drawContext
            val cSize = c.size
            c.canvas.save()
            c.transform.clipRect(clipLeft, clipTop, clipRight, clipBottom, 0)
            scope.release() // draws the content inside the clip
            c.canvas.restore()
            // Puts back the draw-context size captured before the content was drawn.
            c.size = cSize
        } else {
            // nothing to clip, so the content is drawn as is
            scope.release()
        }
    }
}
