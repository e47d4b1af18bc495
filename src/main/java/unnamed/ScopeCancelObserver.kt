package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * An observer that cancels the coroutine scope when it is forgotten or abandoned.
 */
class ScopeCancelObserver(scope: ContextScope) : RememberObserver {
    private val scope: CoroutineScope = scope

    override fun onRemembered() = Unit
    /**
     * Both forgotten and abandoned cancel the scope, so it ends even if it was never remembered.
     */
    override fun onForgotten() = scope.cancel()
    override fun onAbandoned() = scope.cancel()
}
