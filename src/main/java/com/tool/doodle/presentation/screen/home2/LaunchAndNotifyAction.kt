package com.tool.doodle.presentation.screen.home2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.EditorAction
import androidx.compose.material3.DrawerState

/**
 * 启动协程
 */
internal class LaunchAndNotifyAction(
    private val coroutineScope: CoroutineScope,
    private val onMainTabChanged: (EditorAction) -> Unit,
    private val panelState: DrawerState
) : () -> Unit {
    override fun invoke() {
        // launch returns at once, so the drawer's end (SessionAction.EndSession) is sent without
        // waiting for the close to finish.
        coroutineScope.launch(block = ContentDelayCoroutine(panelState))
        onMainTabChanged(EditorAction.SessionAction.EndSession)
    }
}
