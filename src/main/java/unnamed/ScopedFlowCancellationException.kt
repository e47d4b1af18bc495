package unnamed

import java.util.concurrent.CancellationException

/**
 * Cancellation exception for the children of a scoped flow.
 */
private class ScopedFlowCancellationException :
    CancellationException("Child of the scoped flow was cancelled") {
    /**
     * Leaves the stack trace empty.
     */
    override fun fillInStackTrace(): Throwable {
        // Skips the superclass stack capture, so creating the exception walks no stack.
        stackTrace = emptyArray()
        return this
    }
}
