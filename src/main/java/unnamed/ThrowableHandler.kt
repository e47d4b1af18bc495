/*
 * A linked-list node that is also a Throwable callback, with an abstract handleError.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

abstract class ThrowableHandler : LockFreeLinkedListNode(), (Throwable) -> Unit {
    abstract fun handleError(cause: Throwable)
}
