/*
 * Runs block through withContext, using the current dispatcher plus a transaction element and a
 * thread-local element, and then resumes continuation with the block's result.
 */
package unnamed

import androidx.room.RoomDatabase
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.resume

class TransactionCoroutine(
    val database: RoomDatabase,
    val continuation: CancellableContinuation<Any?>,
    val block: suspend CoroutineScope.() -> Any?
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // The !! throws if the scope's context has no dispatcher; block runs on this same
        // dispatcher.
        val transactionDispatcher = scope.coroutineContext[ContinuationInterceptor]!!

        val transactionElement = TransactionElement(transactionDispatcher)
        val transactionId = database.suspendingTransactionId
        val contextWithTransaction = transactionDispatcher
            .plus(transactionElement)
            .plus(ThreadLocalContextElement(System.identityHashCode(transactionElement), transactionId))
        val result = withContext(contextWithTransaction, block)
        continuation.resume(result)
    }
}
