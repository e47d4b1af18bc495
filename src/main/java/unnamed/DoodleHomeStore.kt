/*
 * Holds the editor's DoodleState in a flow and applies events through a reducer chain. dispatch
 * computes the new state in a coroutine and commits it with compare-and-set. On commit it bumps a
 * thumbnail counter for clear, suspend and reset events and hands any resulting intents to the
 * effect dispatcher. That dispatcher is fetched from effectHandler at each use rather than kept.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DoodleHomeStore(
    val scope: CoroutineScope,
    val stateFlow: MutableStateFlow<DoodleState>,
    val thumbnailTriggerFlow: MutableStateFlow<Int>,
    val reducers: ReducerChain,
    val effectHandler: () -> EffectDispatcher
) {
    init {
        stateFlow.asStateFlow()
        thumbnailTriggerFlow.asStateFlow()
    }

    fun currentState(): DoodleState = stateFlow.value

    val state: DoodleState get() = stateFlow.value

    fun dispatch(event: EditorAction) {
        scope.launch {
            // If another update lands between the read and the commit, compare-and-set fails and
            // the loop reruns the reducers on the fresh state, so one event may be reduced several
            // times.
            while (true) {
                val currentState = stateFlow.value
                // The first reducer that handles the event wins; otherwise the state stays unchanged
                val result = reducers.reducers.firstNotNullOfOrNull { it.reduce(currentState, event) }
                    ?: ReduceResult(currentState, emptyList())
                if (stateFlow.compareAndSet(currentState, result.state)) {
                    if (event is EditorAction.BoardAction.ClearCanvas ||
                        event is EditorAction.BoardAction.BoardSuspended ||
                        event is EditorAction.BoardAction.ResetBoard ||
                        event is EditorAction.ConfirmAction.ConfirmClearWithPreference
                    ) {
                        // Counted only after a successful commit, once per event.
                        thumbnailTriggerFlow.update { it + 1 }
                    }
                    if (result.intents.isNotEmpty()) {
                        effectHandler().dispatchAll(result.intents)
                    }
                    break
                }
            }
        }
    }

    fun dispatchSideEffect(effect: EditorIntent) {
        scope.launch {
            // Any throwable from the dispatcher is caught here, so a failing effect never reaches
            // the scope.
            try {
                effectHandler().dispatch(effect)
            } catch (e: Throwable) {
                effect::class.simpleName
            }
        }
    }

    fun dispatchIntent(effect: EditorIntent) = dispatchSideEffect(effect)

    /**
     * Replaces state directly, skipping the reducers, the thumbnail counter and effects.
     */
    fun updateState(transform: (DoodleState) -> DoodleState) {
        stateFlow.update(transform)
    }
}
