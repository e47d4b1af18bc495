/*
 * Coroutine context element bound to a key fixed at construction. Folding applies the operation to
 * this element alone, while get, minusKey and plus fall back to the CoroutineContext.Element
 * defaults. Because fold, plus and key are final, subclasses can override only get and minusKey.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Base class for a coroutine context element bound to a fixed [key].
 */
public abstract class ContextElement(
    final override val key: CoroutineContext.Key<*>
) : CoroutineContext.Element {

    final override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(initial, this)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = super.get(key)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = super.minusKey(key)

    final override fun plus(context: CoroutineContext): CoroutineContext = super.plus(context)
}
