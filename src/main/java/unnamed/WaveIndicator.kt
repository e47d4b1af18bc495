/*
 * Draws a sine wave across the middle 80% of the canvas width. It is drawn either as one rounded
 * stroke or, when enabledLeadingEdge is set, as 20 round-capped chords whose widths vary along the
 * path. All drawing happens inside a layer that is opened on the native canvas with the colour's
 * alpha and closed by the final restore, while the shapes themselves are painted opaque.
 */
package unnamed

import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import kotlin.math.PI
import kotlin.math.exp
import kotlin.math.sin

/**
 * 绘制波浪线指示器
 *
 * @param fraction 用于计算线宽
 */
@Composable
fun WaveIndicator(
    fraction: Float,
    enabledLeadingEdge: Boolean,
    color: Int,
    modifier: Modifier = Modifier
) {
    Canvas(modifier) {
        val width = size.width
        val height = size.height
        // waveHeight serves as the base stroke width: fraction 8 gives 6, and fraction 1 gives
        // 0.75, which is raised to the floor of 1.
        val waveHeight = (fraction * 0.75f).coerceAtLeast(1f)
        val centerY = height * 0.5f
        val startX = width * 0.1f
        val endX = width * 0.9f
        val amplitude = height * 0.15f
        val path = Path().apply {
            moveTo(startX, centerY)

            val points = 50

            for (i in 1..points) {
                val normalizedX = i.toFloat() / points
                val x = startX + normalizedX * (endX - startX)
                // The wave makes 1.8 sine cycles over the span with an amplitude of 15% of the
                // height. It starts at centerY because sin(0) is 0 at startX.
                val y = centerY + amplitude * sin(normalizedX * 1.8f * 2 * PI).toFloat()
                if (i == 1) {
                    lineTo(x, y)
                } else {
                    val prevX = startX + (i - 1).toFloat() / points * (endX - startX)
                    // The control point sits at the mid x but at the new y, so each piece arrives
                    // level at its sample point.
                    quadraticBezierTo(
                        x1 = (x + prevX) * 0.5f,
                        y1 = y,
                        x2 = x,
                        y2 = y
                    )
                }
            }
        }
        // OR-ing in 0xFF000000 forces the paint opaque. The real alpha is applied once by the
        // layer paint, for example 0x80 gives layer alpha 128, so overlapping caps do not darken
        // where they meet.
        val argbColor = Color(color or 0xFF000000.toInt())
        drawContext.canvas.nativeCanvas.apply {
            val paint = Paint().apply {
                alpha = ((color ushr 24 and 0xFF) / 255f * 255).toInt()
            }
            saveLayer(0f, 0f, width, height, paint)
        }

        if (enabledLeadingEdge) {
            // ============ 圆角拖尾 ============

            val pathMeasure = PathMeasure().apply { setPath(path, false) }
            val length = pathMeasure.length

            val segments = 20

            repeat(segments) { index ->
                val startOffset = length * (index.toFloat() / segments)
                val endOffset = length * ((index + 1).toFloat() / segments)

                // progress is the segment midpoint, from 0.025 to 0.975. Larger piecewise values
                // shrink the width through exp(-1.224x). For example, index 0 gives 0.35, which
                // becomes about 0.65, and index 10 gives about 0.83, which becomes about 0.36.
                val progress = (index + 0.5f) / segments

                val widthFactor = when {
                    progress < 0.2f -> 0.3f + progress * 2f
                    progress > 0.8f -> 1.2f - (progress - 0.8f) * 3f
                    else -> 0.8f + 0.4f * sin((progress - 0.5f) * PI.toFloat())
                }.let { exp(-(it * 1.224f)) }.coerceAtLeast(0.2f)

                // With waveHeight 6, index 0 is about 0.65 × 6 × 0.67 ≈ 2.6 px wide.
                val strokeWidth = widthFactor * waveHeight * 0.67f

                // Each segment is a straight chord between two points on the path; the round caps
                // cover the joints.
                drawLine(
                    color = argbColor,
                    start = pathMeasure.getPosition(startOffset),
                    end = pathMeasure.getPosition(endOffset),
                    strokeWidth = strokeWidth,
                    cap = StrokeCap.Round
                )
            }
        } else {
            // 普通绘制主体线条
            drawPath(
                path = path,
                color = argbColor,
                style = Stroke(
                    width = waveHeight,
                    cap = StrokeCap.Round,
                    join = StrokeJoin.Round,
                    pathEffect = PathEffect.cornerPathEffect(radius = 80f)
                )
            )
        }

        // Pops the layer pushed by saveLayer above, compositing the wave at the colour's alpha.
        drawContext.canvas.nativeCanvas.restore()
    }
}
