/*
 * Turns a no-argument callback into a send of DoodleHomeEvent.Pager.Confirm to the wrapped event
 * handler.
 */
package com.tool.doodle.presentation.screen.home2

import unnamed.DoodleHomeEvent

internal class ConfirmEventInvoker(
    private val onMainTabChanged: (DoodleHomeEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onMainTabChanged(DoodleHomeEvent.Pager.Confirm)
    }
}
