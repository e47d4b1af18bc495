/*
 * A reducer's output: the new state and the intents to run next, also known by three aliases.
 */
package unnamed

data class ReduceResult(val state: DoodleState, val intents: List<EditorIntent>)

typealias ReducerResult = ReduceResult
typealias StateResult = ReduceResult
typealias ChainResult = ReduceResult
