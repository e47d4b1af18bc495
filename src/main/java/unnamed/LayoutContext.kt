/*
 * Exposes a size held as a Long, along with the density and layout direction.
 */
package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

interface LayoutContext {
    val size: Long
    val density: Density
    val layoutDirection: LayoutDirection
}
