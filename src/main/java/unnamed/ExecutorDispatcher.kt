/*
 * Wraps a plain Executor as a coroutine dispatcher that also implements Delay. Dispatch goes
 * straight to the executor. Timed work uses the executor's own scheduler only when it is a
 * ScheduledExecutorService, and otherwise falls back to DefaultDelayExecutor. Whenever the
 * executor rejects a task, cancelJobOnRejection cancels the coroutine's Job with a
 * CancellationException whose cause is the rejection, and the work moves to a fallback.
 */
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

@OptIn(InternalCoroutinesApi::class)
class ExecutorDispatcher(override val executor: Executor) : ExecutorCoroutineDispatcher(), Delay {

    /**
     * The reflective call runs only for a ScheduledThreadPoolExecutor and only if
     * removeOnCancelPolicy is non-null. Any Throwable is swallowed, so construction never fails
     * here.
     */
    init {
        // Let the executor remove delayed tasks on cancellation.
        try {
            val pool = executor as? ScheduledThreadPoolExecutor
            if (pool != null) {
                ExecutorReflection.removeOnCancelPolicy?.invoke(pool, true)
            }
        } catch (e: Throwable) {
            // Ignored
        }
    }

    /**
     * Only an ExecutorService can be shut down; closing a dispatcher over any other Executor does
     * nothing.
     */
    override fun close() {
        (executor as? ExecutorService)?.shutdown()
    }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        val es = executor as? ScheduledExecutorService
        val future = es?.let {
            try {
                it.schedule(block, timeMillis, TimeUnit.MILLISECONDS)
            } catch (e: RejectedExecutionException) {
                cancelJobOnRejection(context, e)
                null
            }
        }
        // future is null either because the executor cannot schedule or because it rejected the
        // task. In both cases the timeout is handed to DefaultDelayExecutor, so the block still
        // runs after the delay.
        return if (future != null) {
            FutureHandle(future)
        } else {
            DefaultDelayExecutor.invokeOnTimeout(timeMillis, block, context)
        }
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val es = executor as? ScheduledExecutorService
        val scheduled = es?.let {
            val task = ResumeTask(this, continuation)
            try {
                it.schedule(task, timeMillis, TimeUnit.MILLISECONDS)
            } catch (e: RejectedExecutionException) {
                cancelJobOnRejection(continuation.context, e)
                null
            }
        }
        if (scheduled != null) {
            // Registering the handler with the scheduled future ties the continuation's
            // cancellation to this future.
            continuation.invokeOnCancellation(CancelFutureHandler(0, scheduled))
        } else {
            // Reached for non-scheduling executors and after a rejection, so the continuation is
            // still resumed after the delay.
            DefaultDelayExecutor.scheduleResumeAfterDelay(timeMillis, continuation)
        }
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        try {
            executor.execute(block)
        } catch (e: RejectedExecutionException) {
            cancelJobOnRejection(context, e)
            // The Job is cancelled first, but the block is still run on Dispatchers.Default rather
            // than being dropped.
            Dispatchers.Default.dispatch(context, block)
        }
    }

    private fun cancelJobOnRejection(context: CoroutineContext, exception: RejectedExecutionException) {
        val cancellation = CancellationException("The task was rejected")
        cancellation.initCause(exception)
        context[Job]?.cancel(cancellation)
    }

    override fun toString(): String = executor.toString()

    /**
     * Equality is identity of the wrapped executor, so two dispatchers over the same executor are
     * equal; hashCode uses identityHashCode to match.
     */
    override fun equals(other: Any?): Boolean =
        other is ExecutorDispatcher && other.executor === executor

    override fun hashCode(): Int = System.identityHashCode(executor)
}
