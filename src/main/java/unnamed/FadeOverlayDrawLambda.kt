/*
 * Draws the content first, then paints a rounded rectangle over it with one brush. When fillArea
 * is set, the whole area is filled. When the corner radius is smaller than halfStroke, the inner
 * rectangle is clipped out and the remainder is filled. Otherwise the border is stroked at topLeft
 * with borderSize, using a corner radius passed through shrinkCornerRadius with halfStroke.
 */
package unnamed

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect

class FadeOverlayDrawLambda(
    val fillArea: Boolean,
    val brush: Brush,
    val cornerRadius: CornerRadius,
    val halfStroke: Float,
    val strokeWidth: Float,
    val topLeft: Offset,
    val borderSize: Size,
    val borderStroke: Stroke
) : Function1<ContentDrawScope, Unit> {
    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()
        if (fillArea) {
            scope.drawRoundRect(brush, cornerRadius = cornerRadius)
        } else if (cornerRadius.x < halfStroke) {
            // 圆角小于半个描边宽度时，裁掉内部区域后填充整个圆角矩形
            scope.clipRect(
                strokeWidth,
                strokeWidth,
                scope.size.width - strokeWidth,
                scope.size.height - strokeWidth,
                ClipOp.Difference
            ) {
                // The Difference clip leaves only the outer band, strokeWidth wide, so this fill
                // gives a border whose inner edge is a plain rectangle.
                drawRoundRect(brush, cornerRadius = cornerRadius)
            }
        } else {
            scope.drawRoundRect(
                brush,
                topLeft,
                borderSize,
                shrinkCornerRadius(halfStroke, cornerRadius),
                style = borderStroke
            )
        }
    }
}
