/*
 * When launched, runs the producer inside a ProduceStateScopeImpl that wraps the given state and
 * the calling scope's coroutine context.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.CoroutineScope

class ProduceStateLambda(val producer: suspend ProduceStateScope<Any?>.() -> Unit, val state: MutableState<Any?>) :
    suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ProduceStateScopeImpl(state, coroutineContext = scope.coroutineContext).producer()
}
