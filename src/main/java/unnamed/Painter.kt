/*
 * Abstract base holding mutable drawing settings (alpha, color filter, brush, enabled flag, layout
 * direction). Subclasses supply channel0, onDraw and the alpha and color-filter application.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection

abstract class Painter {
    var alpha: Float = 1.0f
    var colorFilter: sr? = null

    var brush: k7? = null

    var enabled: Boolean = false

    var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    abstract val channel0: Long

    init {
        // Draw callback forwarding to onDraw; it is created but not kept
        val drawLambda: fb0.() -> Unit = { onDraw(this) }
    }

    abstract fun onDraw(drawScope: fb0)
    abstract fun applyAlpha(alpha: Float): Boolean
    abstract fun applyColorFilter(colorFilter: sr): Boolean
}
