/*
 * Reports true while scrolling is active, a fling is running, or an overscroll effect is running;
 * a null overscroll effect counts as not running.
 */
package unnamed

class MagnifierVisibilityCheck(
    val stateHolder: ValueHolder<ScrollingLogic>
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        val state = stateHolder.value
        return state.scrollableState.isActive() ||
                state.isFlinging.value ||
                state.overscrollEffect?.isRunning == true
    }
}
