/*
 * Starts a coroutine that passes each swipeableState.updatesFlow value to a FlingCollector built
 * with velocity.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.SwipeableFlingSuspendLambda(velocity: Float, swipeableState: SwipeableState<Any>) { 
    launch {
        swipeableState.updatesFlow.collect(FlingCollector(swipeableState, velocity))
    }
}
