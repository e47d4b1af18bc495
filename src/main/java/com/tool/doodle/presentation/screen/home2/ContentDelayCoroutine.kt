/*
 * A suspend block for launch that closes the given drawer and suspends until closing completes.
 */
package com.tool.doodle.presentation.screen.home2

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.DrawerState

internal class ContentDelayCoroutine(
    private val panelState: DrawerState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        panelState.close()
    }
}
