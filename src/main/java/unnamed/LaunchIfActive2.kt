/*
 * Launches a ForwardPagingContinuation on the given scope only when the state reports active, and
 * returns whether it launched; an inactive state launches nothing and returns false.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class LaunchIfActive2(val state: ActiveState, val scope: CoroutineScope) : Lambda<Boolean>(0), Function0<Boolean> {

    override operator fun invoke(): Boolean {
        val state = this.state
        val isActive = state.isActive()
        var launched = false
        if (isActive) {
            val block = ForwardPagingContinuation(state, null)
            CoroutineBuilders.launchDefault(scope, null, 0, block, 3)
            launched = true
        }
        return launched
    }

}
