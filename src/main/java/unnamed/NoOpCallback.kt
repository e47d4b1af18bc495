/*
 * A shared callback that ignores the bounds; it is onDismiss's default.
 */
package unnamed

import androidx.compose.ui.geometry.Rect

internal object NoOpCallback : (Rect) -> Unit {
    override fun invoke(bounds: Rect) {
    }
}
