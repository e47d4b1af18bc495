package com.tool.doodle.presentation.screen.home2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.DoodleHomeEvent
import unnamed.PanelState

/**
 * 启动协程
 */
internal class LaunchAndNotifyAction(
    private val coroutineScope: CoroutineScope,
    private val onMainTabChanged: (DoodleHomeEvent) -> Unit,
    private val panelState: PanelState
) : () -> Unit {
    override fun invoke() {
        // launch returns at once, so Panel.Dismissed is sent without waiting for the close to
        // finish.
        coroutineScope.launch(block = ContentDelayCoroutine(panelState))
        onMainTabChanged(DoodleHomeEvent.Panel.Dismissed)
    }
}
