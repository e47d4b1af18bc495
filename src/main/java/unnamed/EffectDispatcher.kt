/*
 * Routes editor intents to effect handlers in list order, where the first handler returning true
 * ends the search. Construction sets dispatch as the store's effects callback, and dispatchAll
 * sends a batch one intent at a time.
 */
package unnamed

class EffectDispatcher(
    val store: DrawingStore,
    val effects: List<EffectHandler>
) {

    init {
        store.effects = { intent ->
            dispatch(intent)
        }
    }

    suspend fun dispatch(intent: EditorIntent) {
        // Stops at the first handler that consumes the intent
        for (eff in effects) {
            if (eff.handle(intent)) return
        }
        intent::class.simpleName
    }

    suspend fun dispatchAll(intents: List<EditorIntent>) {
        for (i in intents) dispatch(i)
    }
}
