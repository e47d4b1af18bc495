/*
 * Turns a no-argument callback into a send of DoodleHomeEvent.Refresh.Requested to onEvent.
 */
package com.tool.doodle.presentation.screen.home2

import unnamed.DoodleHomeEvent

internal class RefreshRequestInvoker(
    private val onEvent: (DoodleHomeEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(DoodleHomeEvent.Refresh.Requested)
    }
}
