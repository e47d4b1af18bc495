/*
 * Declares a suspending drag over the given layout coordinates, taking a function that may yield a
 * Rect or null.
 */
package unnamed

import androidx.compose.ui.geometry.Rect

interface Draggable {
    suspend fun drag(
        layoutCoordinates: LayoutNodeCoordinates,
        block: Function0<Rect?>,
    )
}
