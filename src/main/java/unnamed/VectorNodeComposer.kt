/*
 * Walks a vector group tree and issues renderer calls, letting PropertyResolver entries looked up
 * by name replace the styled values. renderGroup handles text specs and nested groups, and it
 * recurses into each child group with the same override map. rememberVectorPainter converts the
 * image's dp sizes to pixels with the current density. It then reconfigures a single remembered
 * VectorPainter on every recomposition.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity

object VectorNodeComposer {
    @Composable
    fun renderGroup(group: VectorGroupNode, map: Map<String, PropertyResolver> = emptyMap()) {
        group.children.forEach {
            when(it) {
                is StyledTextSpec -> {
                    // Looks up overrides by the spec's text; with no entry, an identity resolver
                    // returns each value unchanged. Each result is cast to the renderer's
                    // parameter type, so a resolver must return the same type it was given or the
                    // cast throws.
                    val r = map[it.text] ?: object : PropertyResolver {
                        override fun resolve(
                            property: StyleKey,
                            value: Any?
                        ): Any? = value
                    }
                    // startOffset, endOffset and shadowDx are passed through unresolved, so the
                    // map cannot override them.
                    VectorRenderer.drawPath(
                        r.resolve(StyleKey.GradientStopsKey, it.spans) as (Mutate2) -> Unit,
                        it.maxLines,
                        it.text,
                        r.resolve(StyleKey.ColorKey, it.textColor) as Long,
                        r.resolve(StyleKey.AlphaKey, it.fontSize) as Float,
                        r.resolve(StyleKey.TintKey, it.background) as Long,
                        r.resolve(StyleKey.ScaleKey, it.letterSpacing) as Float,
                        r.resolve(StyleKey.RotationKey, it.lineHeight) as Float,
                        it.startOffset,
                        it.endOffset,
                        it.shadowDx,
                        r.resolve(StyleKey.SizeKey, it.shadowDy) as Float,
                        r.resolve(StyleKey.DepthKey, it.shadowRadius) as Float,
                        r.resolve(StyleKey.OpacityKey, it.shadowAlpha) as Float,
                        )
                }
                is VectorGroupNode -> {
                    // Overrides for groups are looked up by group name instead of by text.
                    val r = map[it.name] ?: object : PropertyResolver {
                        override fun resolve(
                            property: StyleKey,
                            value: Any?
                        ): Any? = value
                    }
                    VectorRenderer.drawGroup(
                        it.name,
                        r.resolve(StyleKey.PaddingKey, it.padding) as Float,
                        r.resolve(StyleKey.WidthKey, it.width) as Float,
                        r.resolve(StyleKey.HeightKey, it.height) as Float,
                        r.resolve(StyleKey.RadiusKey, it.radius) as Float,
                        r.resolve(StyleKey.OffsetKey, it.offset) as Float,
                        r.resolve(StyleKey.SpacingKey, it.spacing) as Float,
                        r.resolve(StyleKey.ThicknessKey, it.thickness) as Float,
                        r.resolve(StyleKey.GradientStopsKey, it.gradientStops) as (Mutate2) -> Unit
                    ) {
                        // The recursion runs inside drawGroup's content lambda, so children are
                        // emitted within their parent group, and it passes the same map down.
                        this@VectorNodeComposer.renderGroup(it, map)
                    }
                }
            }
        }
    }

    @Composable
    fun rememberVectorPainter(image: ImageVector): VectorPainter {
        val w = image.defaultWidth
        val h = image.defaultHeight
        val vpW = image.viewportWidth
        val vpH = image.viewportHeight

        val name = image.name
        val tintColor = image.tintColor
        val tintBlendMode = image.tintBlendMode
        val autoMirror = image.autoMirror
        val root = ContentLambda2(image)

        val density = LocalDensity.current
        val defaultWidth = with(density) { w.toPx() }
        val defaultHeight = with(density) { h.toPx() }
        // A NaN viewport falls back to the pixel default size. For example, 24.dp at density 2
        // gives a 48f viewport.
        val viewportWidth = if (vpW.isNaN()) defaultWidth else vpW
        val viewportHeight = if (vpH.isNaN()) defaultHeight else vpH

        // The filter is rebuilt only when the tint or blend mode changes. An Unspecified tint
        // produces no filter.
        val colorFilter = remember(tintColor, tintBlendMode) {
            if (tintColor != Color.Unspecified) {
                ColorFilter.tint(tintColor, tintBlendMode)
            } else {
                null
            }
        }

        // The painter is created once per call site. Its size, mirroring, filter and configuration
        // are reassigned on each recomposition, so changes to the image take effect without a new
        // painter.
        return remember { VectorPainter() }.apply {
            size = Size(defaultWidth, defaultHeight)
            this.autoMirror = autoMirror
            vectorComponent.intrinsicColorFilter = colorFilter
            configure(name, viewportWidth, viewportHeight, root)
        }
    }
}
