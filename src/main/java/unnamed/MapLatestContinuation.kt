/*
 * Builds a collector step that transforms each value and emits the result.
 */
package unnamed
import kotlinx.coroutines.flow.FlowCollector

fun <T, R> mapLatestContinuation(transform: suspend (T) -> R): suspend FlowCollector<R>.(T) -> Unit =
    { value -> emit(transform(value)) }
