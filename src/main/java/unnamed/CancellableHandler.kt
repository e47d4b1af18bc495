/*
 * Runs one of two cancellation actions chosen by kind: 0 cancels target as a Future, any other
 * value calls a() on target as a z60.
 */
package unnamed

import java.util.concurrent.Future

/**
 * A cancel handler which performs an action on cancellation.
 */
class CancellableHandler(
    val kind: Int,
    val target: Any
) : ym() {
    override fun a(cause: Throwable?) {
        when (kind) {
            // CancelFutureOnCancel(future)
            0 -> {
                // A null cause skips cancelling; cancel(false) does not interrupt a running task.
                if (cause != null) {
                    (target as Future<*>).cancel(false)
                }
            }

            // DisposeOnCancel(handle)
            else -> {
                (target as z60).a()
            }
        }
    }

    override fun invoke(cause: Throwable?) = a(cause)

    override fun toString(): String = when (kind) {
        // CancelFutureOnCancel(future)
        0 -> "CancelFutureOnCancel[$target]"

        // DisposeOnCancel(handle)
        else -> "DisposeOnCancel[$target]"
    }
}
