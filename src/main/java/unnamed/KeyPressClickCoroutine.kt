package unnamed

/**
 * A wrapper for key press coroutine
 *
 * @param source the input event source
 */
class KeyPressClickCoroutine(
    private val source: SuspendingEventHandler,
    private val key: InputEvent
) : suspend (LaunchScope) -> Unit {
    /**
     * The launch scope is unused; only the stored key event is forwarded.
     */
    override suspend fun invoke(scope: LaunchScope) {
        source.handleEvent(key)
    }
}
