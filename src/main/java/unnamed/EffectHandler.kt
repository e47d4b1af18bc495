package unnamed

/** Takes an intent and returns true when it handled it. */
interface EffectHandler {
    suspend fun handle(intent: EditorIntent): Boolean
}
