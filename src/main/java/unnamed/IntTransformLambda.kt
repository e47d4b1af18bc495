/*
 * Maps a size to an offset: transform receives the width, and its result becomes x, with y always
 * 0.
 */
package unnamed

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

class IntTransformLambda(
    val transform: (Int) -> Int
) : Function1<IntSize, IntOffset> {
    override fun invoke(p1: IntSize): IntOffset {
        val width = p1.width
        val x = transform(width)
        return IntOffset(x, 0)
    }
}
