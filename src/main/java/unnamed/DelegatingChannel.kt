/*
 * A coroutine that is also a channel: each send, receive, iterate and close call is forwarded to
 * the wrapped channel. Cancellation reaches both the channel and the coroutine.
 */
package unnamed

import java.util.concurrent.CancellationException

open class DelegatingChannel<E>(
    context: CoroutineContext,
    channel: BaseChannel<E>,
) : AbstractCoroutine<Unit>(
    context,
    true,
), Channel<E> {

    @JvmField
    val delegate: Channel<E> = channel

    /**
     * Cancels the channel first, then the coroutine, using the same cause for both.
     */
    final override fun cancelInternal(cause: CancellationException) {
        delegate.cancel(cause)
        cancelCoroutine(cause)
    }

    final override fun cancel(cause: CancellationException?) {
        val state = currentState()
        // Nothing to do once the job has failed or is already being cancelled
        if (state is CompletedExceptionally || (state is JobSupport.Finishing && state.isCancelling())) return
        // A null cause becomes a JobCancellationException with the default message, owned by this
        // job.
        cancelInternal(cause ?: JobCancellationException(cancellationExceptionMessage(), null, this))
    }

    final override fun trySend(element: E): ChannelResult<Unit> = delegate.trySend(element)

    final override fun iterator(): ChannelIterator<E> = delegate.iterator()

    final override fun tryReceive(): ChannelResult<E> = delegate.tryReceive()

    final override suspend fun receiveCatching(): ChannelResult<E> = delegate.receiveCatching()

    /**
     * Closing affects only the delegate and leaves the coroutine running.
     */
    final override fun close(cause: Throwable?): Boolean = delegate.close(cause)

    final override suspend fun send(element: E) = delegate.send(element)

    final override suspend fun receive(): E = delegate.receive()
}
