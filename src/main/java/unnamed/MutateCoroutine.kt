/*
 * Runs a suspending block under priority-based mutual exclusion. The caller first installs a
 * Waiter for its own Job as the current holder and calls cancel on the previous holder's
 * continuation. It refuses to do so when that holder has a higher priority. It then runs the block
 * while holding the shared mutex. Afterwards it clears itself as holder, but only if no newer
 * waiter has taken over.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock

public class MutateCoroutine<R>(private val priority: Priority,
        private val mutatorMutex: LockHolder,
        private val block: suspend () -> R){

    public suspend fun mutate(scope: CoroutineScope): R {
        // The !! throws when the scope's context has no Job.
        val job = scope.coroutineContext[Job]!!
        val waiter = Waiter(priority, job)
        val currentHolder = mutatorMutex.currentWaiter
        // compareAndSet fails when another caller changed the holder between get and set. The loop
        // then repeats the priority check against the new holder.
        while (true) {
            val holder = currentHolder.get()
            // A running mutation of higher priority is not interrupted
            if (holder != null && waiter.priority < holder.priority) {
                // Only a strictly higher holder priority throws. On equal priority the new caller
                // displaces the holder.
                throw CancellationException("Current mutation had a higher priority")
            }
            if (currentHolder.compareAndSet(holder, waiter)) {
                holder?.continuation?.cancel(null)
                break
            }
        }
        // The previous holder has only been asked to cancel, so the lock makes this block wait
        // until that holder releases the mutex.
        mutatorMutex.mutex.withLock {
            try {
                return block()
            } finally {
                // This is a conditional reset, so a later caller that has already replaced this
                // waiter keeps its registration.
                currentHolder.compareAndSet(waiter, null)
            }
        }
    }
}
