/*
 * Shows the panel close button, whose action starts closing the drawer and sends the end-session
 * action.
 */
package com.tool.doodle.presentation.screen.home2

import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import unnamed.DoodleHomeEvent
import unnamed.PanelCloseButton
import androidx.compose.material3.DrawerState

@Composable
private fun LaunchEffectComposable(
    coroutineScope: CoroutineScope,
    onMainTabChanged: (DoodleHomeEvent) -> Unit,
    panelState: DrawerState
) {
    // The action is not remembered, so every recomposition builds a new one.
    PanelCloseButton(LaunchAndNotifyAction(coroutineScope, onMainTabChanged, panelState))
}
