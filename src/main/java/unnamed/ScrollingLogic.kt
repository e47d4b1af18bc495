/*
 * Passes a scroll delta or a release velocity along one axis through nested scrolling: the parent
 * may consume first, scrollableState takes what it can, and the rest goes back to the parent.
 * onDragStopped runs a fling through doFlingAnimation, which sends each fling step through
 * dispatchScroll with the Fling source. When overscrollEffect is set and the state can scroll in
 * either direction, both paths run inside it.
 */
package unnamed

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

class ScrollingLogic(
    val orientation: Orientation,
    val reverseDirection: Boolean,
    val nestedScrollDispatcher: State<NestedScrollDispatcher>,
    val scrollableState: ScrollableState,
    val flingBehavior: FlingBehavior,
    val overscrollEffect: TimedExecutor?
) {

    /**
     * True for the whole of onDragStopped; the finally block there clears it even on cancellation
     * or failure.
     */
    val isFlinging = mutableStateOf(false)

    /**
     * Returns the combined amount consumed by pre-scroll, by the state's own scroll and by
     * post-scroll. Example, vertical and not reversed: (5, 30) becomes (0, 30). The parent
     * pre-consumes (0, 10) and scrollBy(20) consumes 15. The parent may take the last (0, 5) in
     * post-scroll, which gives (0, 30).
     */
    fun dispatchScroll(
        scrollScope: ScrollScope,
        offset: Offset,
        source: NestedScrollSource
    ): Offset {
        // 只保留当前方向上的偏移
        val overScrollOffset = if (orientation == Orientation.Horizontal) {
            offset.copy(y = 0f)
        } else {
            offset.copy(x = 0f)
        }

        // 返回父级预消费、自身滚动和父级后消费的总和
        val performScroll: (Offset) -> Offset = { delta ->
            val dispatcher = nestedScrollDispatcher.value
            val preConsumedByParent = dispatcher.dispatchPreScroll(delta, source)
            val available = delta - preConsumedByParent
            val consumedByScroll = scrollScope
                .scrollBy(available.reverseIfNeeded().mainAxisComponent())
                .toAxisOffset()
                .reverseIfNeeded()
            val deltaToPropagate = available - consumedByScroll
            val consumedByChain =
                dispatcher.dispatchPostScroll(consumedByScroll, deltaToPropagate, source)
            preConsumedByParent + consumedByScroll + consumedByChain
        }

        val effect = overscrollEffect
        // When there is no room to scroll in either direction, the overscroll handler is skipped
        // and the delta goes straight to performScroll.
        return if (effect != null &&
            (scrollableState.canScrollForward || scrollableState.canScrollBackward)
        ) {
            effect.applyToScroll(overScrollOffset, source, performScroll)
        } else {
            performScroll(overScrollOffset)
        }
    }

    suspend fun doFlingAnimation(available: Velocity): Velocity {
        var result: Velocity = available
        // 在 scroll 中执行 fling 动画，返回剩余速度
        scrollableState.scroll {
            // The delta is reversed here and reversed again inside dispatchScroll, so scrollBy
            // sees the fling's own sign. The consumed offset is flipped back before it is
            // returned.
            val outerScopeScroll: (Offset) -> Offset = { delta ->
                dispatchScroll(this, delta.reverseIfNeeded(), NestedScrollSource.Fling).reverseIfNeeded()
            }
            val scope = object : ScrollScope {
                override fun scrollBy(pixels: Float): Float {
                    return outerScopeScroll.invoke(pixels.toAxisOffset()).mainAxisComponent()
                }
            }
            val axisVelocity = if (orientation == Orientation.Horizontal) available.x else available.y
            // Example, horizontal and reversed: available (800, 0) starts the fling at -800. A
            // remainder of -100 is flipped to 100, which gives (100, 0).
            val initialVelocity = if (reverseDirection) axisVelocity * -1 else axisVelocity
            var velocityLeft = with(flingBehavior) {
                scope.performFling(initialVelocity)
            }
            if (reverseDirection) {
                velocityLeft *= -1f
            }
            result = if (orientation == Orientation.Horizontal) {
                result.copy(x = velocityLeft)
            } else {
                result.copy(y = velocityLeft)
            }
        }
        return result
    }

    /**
     * The inner performFling returns the velocity consumed overall. Example, vertical: from (0,
     * 1000), the parent pre-consumes (0, 200), which leaves (0, 800). If (0, 300) remains after
     * the fling, post-fling is told that (0, 500) was used and (0, 300) is left. If the parent
     * takes (0, 100) of it, (0, 800) is reported as consumed.
     */
    suspend fun onDragStopped(velocity: Velocity) {
        isFlinging.value = true
        try {
            // The cross-axis velocity is zeroed before the parent or the fling sees it.
            val availableVelocity = if (orientation == Orientation.Horizontal) {
                velocity.copy(y = 0f)
            } else {
                velocity.copy(x = 0f)
            }

            // 先分发给父级预消费，再执行 fling，最后把剩余速度分发给父级
            val performFling: suspend (Velocity) -> Velocity = { flingVelocity ->
                val preConsumedByParent = nestedScrollDispatcher.value.dispatchPreFling(flingVelocity)
                val available = flingVelocity - preConsumedByParent
                val velocityLeft = doFlingAnimation(available)
                val consumedPost =
                    nestedScrollDispatcher.value.dispatchPostFling(available - velocityLeft, velocityLeft)
                val totalLeft = velocityLeft - consumedPost
                flingVelocity - totalLeft
            }

            val effect = overscrollEffect
            if (effect != null &&
                (scrollableState.canScrollForward || scrollableState.canScrollBackward)
            ) {
                effect.applyToFling(availableVelocity, performFling)
            } else {
                performFling(availableVelocity)
            }
        } finally {
            isFlinging.value = false
        }
    }

    fun Float.toAxisOffset(): Offset = when {
        this == 0f -> Offset.Zero  // 偏移量为零时，返回零偏移
        orientation == Orientation.Horizontal -> Offset(this, 0f)  // 水平方向偏移
        else -> Offset(0f, this)  // 垂直方向偏移
    }

    fun Offset.mainAxisComponent(): Float {
        return if (orientation == Orientation.Horizontal) x else y  // 根据方向返回主轴分量
    }

    private fun Offset.reverseIfNeeded(): Offset = if (reverseDirection) this * -1f else this  // 根据需要反转 Offset

}
