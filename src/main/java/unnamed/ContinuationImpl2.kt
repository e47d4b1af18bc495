/*
 * Continuation base that carries an explicit context and hands any interceptor-wrapped
 * continuation back to the interceptor on release.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Continuation that keeps its own context and releases its intercepted continuation.
 */
public abstract class ContinuationImpl2(
    completion: Continuation<Any?>?,
    private val _context: CoroutineContext?
) : BaseContinuationImpl(completion) {
    /**
     * Borrows the completion's context, so a null completion leaves context unreadable, since the
     * getter's !! throws.
     */
    public constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    override val context: CoroutineContext
        get() = _context!!

    @Transient
    private var intercepted: Continuation<Any?>? = null

    /**
     * Returns the wrapper to the context's interceptor unless it is absent or this object itself,
     * and then stores the CompletedContinuation marker; the !! requires an interceptor in the
     * context whenever a wrapper exists.
     */
    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = CompletedContinuation
    }
}
