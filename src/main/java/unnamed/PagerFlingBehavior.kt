/*
 * Wraps a snap fling behavior: flings run through it, with a callback that forwards the remaining
 * scroll distance to the pager state.
 */
package unnamed

class PagerFlingBehavior(
    private val originalFlingBehavior: SnapFlingBehavior,
    private val pagerState: PagerState
) : FlingBehavior {
    override suspend fun fling(scrollScope: ScrollScopeAdapter, initialVelocity: Float): Float {
        return originalFlingBehavior.performFling(scrollScope, initialVelocity) { remainingDistance ->
            pagerState.onRemainingScrollOffset(remainingDistance)
        }
    }
}
