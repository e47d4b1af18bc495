/*
 * Turns a no-argument click callback into a send of DoodleHomeEvent.Panel.ActionClicked to the
 * wrapped event handler.
 */
package com.tool.doodle.presentation.screen.home2

import unnamed.DoodleHomeEvent

internal class ActionInvoker(
    private val onMainTabChanged: (DoodleHomeEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onMainTabChanged(DoodleHomeEvent.Panel.ActionClicked)
    }
}
