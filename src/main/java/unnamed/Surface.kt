/*
 * Provides Material-style surfaces, plain and clickable, that share one layout path. SurfaceLayout
 * adds the caller's tonal elevation to the one inherited through defaultTint, passes the sum and
 * the content color down to descendants, and draws shadow, border, background and clip in that
 * order. Nested surfaces therefore accumulate elevation, and only the theme's default surface
 * color is tinted by it.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
internal fun SurfaceLayout(
    modifier: Modifier,
    shape: Shape,
    color: Color,
    contentColor: Color,
    tonalElevation: Dp,
    shadowElevation: Dp,
    border: BorderStroke?,
    content: @Composable () -> Unit
) {
    // 叠加外层累计的色调高度
    val absoluteElevation = tonalElevation + defaultTint.current
    // Children see the summed elevation, so a 2.dp surface inside a 3.dp one tints at 5.dp.
    // propagateMinConstraints makes the single child at least as large as the surface's minimum
    // constraints.
    CompositionLocalProvider(
        LocalContentColor provides contentColor, defaultTint provides absoluteElevation, content = {
            Box(
                modifier = modifier.border(
                    shape = shape,
                    color = resolveColor(color, absoluteElevation),
                    border = border,
                    shadowElevation = shadowElevation,
                ),
                propagateMinConstraints = true,
                content = { content() }
            )
        }
    )
}

/**
 * The non-interactive entry point, whose contentColor defaults from the background via
 * contentColorFor.
 */
@Composable
fun Surface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color = MaterialTheme.colorScheme.surface,
    contentColor: Color = contentColorFor(color),
    tonalElevation: Dp = 0.dp,
    shadowElevation: Dp = 0.dp,
    border: BorderStroke? = null,
    content: @Composable () -> Unit,
) = SurfaceLayout(
    modifier = modifier,
    shape = shape,
    color = color,
    contentColor = contentColor,
    tonalElevation = tonalElevation,
    shadowElevation = shadowElevation,
    border = border,
    content = content,
)

/**
 * Same as Surface, but the modifier becomes clickable with the ambient LocalIndication; the
 * interactionSource is remembered per call site unless the caller supplies one.
 */
@Composable
fun ClickableSurface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RectangleShape,
    color: Color = MaterialTheme.colorScheme.surface,
    contentColor: Color = contentColorFor(color),
    tonalElevation: Dp = 0.dp,
    shadowElevation: Dp = 0.dp,
    border: BorderStroke? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable () -> Unit,
) = SurfaceLayout(
    modifier = modifier.clickable(
        interactionSource = interactionSource, indication = LocalIndication.current, enabled = enabled, onClick = onClick
    ),
    shape = shape,
    color = color,
    contentColor = contentColor,
    tonalElevation = tonalElevation,
    shadowElevation = shadowElevation,
    border = border,
    content = content,
)

/**
 * The shadow uses clip = false so it can fall outside the shape, a null border adds nothing, and
 * the trailing clip confines the surface's content to the shape.
 */
fun Modifier.border(shape: Shape, color: Color, border: BorderStroke?, shadowElevation: Dp): Modifier = shadow(
    elevation = shadowElevation, shape = shape, clip = false
).then(
    if (border != null) Modifier.border(
        width = border.width, brush = border.brush, shape = shape
    ) else Modifier
).background(
    color = color, shape = shape
).clip(
    shape
)

@Composable
private fun resolveColor(color: Color, tonalElevation: Dp): Color {
    // Only an exact match with the theme's surface color is tinted; any other color, even a close
    // one, is drawn as given, without elevation tint.
    return if (color == MaterialTheme.colorScheme.surface) {
        MaterialTheme.colorScheme.surfaceColorAtElevation(tonalElevation)
    } else {
        color
    }
}
/**
 * A static local that carries the accumulated tonal elevation and is 0.dp at the root; because it
 * is static, changing its value recomposes the whole providing subtree rather than only its
 * readers.
 */
val defaultTint: ProvidableCompositionLocal<Dp> = staticCompositionLocalOf { 0.dp }
