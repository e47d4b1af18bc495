package com.tool.doodle.presentation.screen.home2

import kotlinx.coroutines.CoroutineScope
import unnamed.PanelState

internal class ContentDelayCoroutine(
    private val panelState: PanelState
) : suspend (CoroutineScope) -> Unit {
    /**
     * Closes the panel inside the coroutine launched by LaunchAndNotifyAction.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        panelState.close()
    }
}
