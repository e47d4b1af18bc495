/*
 * Coroutine block that checks the captured gesture state once when it runs; it calls onComplete
 * only for COMPLETED, and any other state does nothing.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * 捏合引导层：手势状态为 COMPLETED 时调用 onComplete。
 */
private class PinchGuideCompletionEffect(
    private val state: GestureState,
    private val onComplete: () -> Unit,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (state == GestureState.COMPLETED) onComplete()
    }
}
