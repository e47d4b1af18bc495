package unnamed

/**
 * Coroutine that passes a failure of its job to the exception handling of its context.
 *
 * @param parentContext The parent coroutine context.
 * @param active Whether the coroutine is active.
 */
open class CancellableCompletion(parentContext: CoroutineContext, active: Boolean) : BaseCoroutine<Unit>(parentContext, active) {
    /**
     * This always returns true, so every failure counts as handled once it is passed to the
     * context's exception handling.
     */
    final override fun handleError(e: Throwable): Boolean {
        CoroutineExceptions.handleCoroutineException(this.context, e)
        return true
    }
}
