/*
 * Completion callback that, under owner.a_10's lock, stores the handler's cause in owner.a_8 and
 * then reports c92.d.ShutDown through a_14.b.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

class ShutdownHandler(
    @JvmField val owner: c92,
    @JvmField val cause: Throwable?
) : Lambda<Unit>(1), (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        val owner = owner
        synchronized(owner.a_10) {
            // If both causes exist and the incoming one is not a cancellation, both go to tp3.q.
            // The stored cause is recorded either way, and a null stored cause records null.
            val finalCause = this.cause?.also { rootCause ->
                if (cause != null && cause !is CancellationException) {
                    tp3.q(rootCause, cause)
                }
            }
            owner.a_8 = finalCause
            owner.a_14.b(c92.d.ShutDown)
        }
    }
}
