/*
 * Each call stores the position of the given layout coordinates within the root into the shared
 * state, replacing the previous value.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

class PositionChangeLambda(
    val onPositionChanged: MutableState<Offset>
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        val positionInRoot = coordinates.positionInRoot()
        onPositionChanged.value = positionInRoot
    }
}
