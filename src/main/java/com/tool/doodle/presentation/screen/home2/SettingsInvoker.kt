/*
 * Turns a no-argument callback into a send of DoodleHomeEvent.Settings.Open to the wrapped event
 * handler.
 */
package com.tool.doodle.presentation.screen.home2

import unnamed.DoodleHomeEvent

internal class SettingsInvoker(
    private val onMainTabChanged: (DoodleHomeEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onMainTabChanged(DoodleHomeEvent.Settings.Open)
    }
}
