package unnamed

/**
 * One step of the home store: returns the new state and the intents for the effect handlers, or
 * null when the action is not this reducer's.
 */
interface StateReducer {
    fun reduce(state: DoodleState, action: EditorAction): ReduceResult?
}

typealias EditorReducer = StateReducer
typealias FileReducer = StateReducer

/** A reducer written as a chain factory: reduce goes through createChain. */
interface ChainFactory : StateReducer {
    fun createChain(state: DoodleState, action: EditorAction): ReduceResult?

    override fun reduce(state: DoodleState, action: EditorAction): ReduceResult? = createChain(state, action)
}
