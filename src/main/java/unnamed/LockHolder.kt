package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.sync.Mutex

/*
 * A class to hold the lock for a shared resource and keep track of the priority of
 * the current waiter.
 */
class LockHolder {
    /**
     * Read and replaced atomically from any thread, with or without the mutex held; null means no
     * waiter.
     */
    val currentWaiter = AtomicReference<Waiter?>(null)
    val mutex = Mutex()
    /**
     * Class to keep track of who is waiting on the lock and their priority
     */
    class Waiter(val priority: Int, val owner: LockOwner)
}
