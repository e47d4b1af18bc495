/*
 * Wraps a continuation with its own coroutine context and forwards every result to the delegate
 * unchanged. For stack walking, the delegate counts as the caller frame when it is a
 * CoroutineStackFrame.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

class DelegatingContinuation<T>(
    val delegate: Continuation<in T>,
    override val context: CoroutineContext
) : Continuation<T>, CoroutineStackFrame {

    override fun resumeWith(result: Result<T>) {
        delegate.resumeWith(result)
    }

    override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame

    // This frame records no stack trace element of its own
    override fun getStackTraceElement(): StackTraceElement? = null
}
