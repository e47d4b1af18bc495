/*
 * Used as a semantics block: each call stores an OffsetSemanticsHolder that wraps the given holder
 * under the magnifier position key.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * 将位置写入语义属性
 */
class PositionSemanticsLambda(
    private val holder: ValueHolder<Offset>
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver[MagnifierPositionHolder.magnifierPositionKey] = OffsetSemanticsHolder(holder)
    }
}
