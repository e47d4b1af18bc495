/*
 * Shows a slot-based panel on a Material Surface and lays out its header, top, bottom, overlay and
 * content slots through subcomposition. ContentPanel resolves the colors as packed ULong values
 * and paints the Surface. ContentOverlay then caches a ContentMeasurePolicy built from the slots
 * and hands it to SubcomposeLayout.
 */
package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout

/**
 * Because the default factory is NullContentLambda, reading this local without a provider yields
 * null.
 */
val DefaultContentProvider = compositionLocalOf(defaultFactory = NullContentLambda)

val DefaultSpacing = 16f

/**
 * The contentColor default is computed from the color parameter, so a caller who passes only color
 * still gets a content color matched to it.
 */
@Composable
fun ContentPanel(
    modifier: Modifier = Modifier,
    header: @Composable () -> Unit = DefaultLambdas.header,
    top: @Composable () -> Unit = DefaultLambdas.top,
    bottom: @Composable () -> Unit = DefaultLambdas.bottom,
    overlay: @Composable () -> Unit = DefaultLambdas.overlay,
    level: Int = 1,
    color: ULong = MaterialTheme.colorScheme.surface.value,
    contentColor: ULong = contentColorFor(Color(color)).value,
    size: IntrinsicSizeProvider = ShapeProviders.shape(),
    content: @Composable SizeProvider.() -> Unit
) {
    Surface(
        modifier = modifier,
        color = Color(color),
        contentColor = Color(contentColor),
    ) {
        ContentOverlay(level, header, content, bottom, overlay, size, top)
    }
}

@Composable
fun ContentOverlay(
    level: Int,
    header: @Composable (() -> Unit),
    content: @Composable (SizeProvider.() -> Unit),
    bottom: @Composable (() -> Unit),
    overlay: @Composable (() -> Unit),
    size: IntrinsicSizeProvider,
    top: @Composable (() -> Unit)
) {
    // Every argument is a key, so a new policy is built whenever any slot lambda, the level or the
    // size provider differs from the previous composition.
    val measurePolicy = remember(header, bottom, size, overlay, level, top, content) {
        ContentMeasurePolicy(level, size, header, bottom, overlay, top, content)
    }
    SubcomposeLayout(measurePolicy = measurePolicy)
}
