/*
 * Runs the transaction block under runBlocking on the executing thread, and passes any thrown
 * exception to continuation.cancel.
 */
package unnamed

import androidx.room.RoomDatabase
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

class TransactionRunnable(
    val context: CoroutineContext,
    val continuation: CancellableContinuation<Any?>,
    val database: RoomDatabase,
    val block: suspend CoroutineScope.() -> Any?
) : Runnable {

    override fun run() {
        try {
            // Removing the interceptor lets runBlocking install its own event loop, so the block
            // is dispatched on this thread.
            runBlocking(context.minusKey(ContinuationInterceptor)) {
                TransactionCoroutine(database, continuation, block)(this)
            }
        } catch (throwable: Throwable) {
            continuation.cancel(throwable)
        }
    }
}
