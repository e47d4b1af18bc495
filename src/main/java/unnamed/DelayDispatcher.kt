/*
 * An abstract main-thread coroutine dispatcher that satisfies DelayedTaskScheduler by forwarding
 * scheduleDelayedTask unchanged to the inherited implementation.
 */
package unnamed

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

abstract class DelayDispatcher : MainCoroutineDispatcher(), DelayedTaskScheduler {
    override fun scheduleDelayedTask(time: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        return super.scheduleDelayedTask(time, block, context)
    }
}
