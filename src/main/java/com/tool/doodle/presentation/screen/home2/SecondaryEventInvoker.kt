/*
 * Turns a no-argument callback into a send of DoodleHomeEvent.Pager.Secondary to the wrapped
 * callback.
 */
package com.tool.doodle.presentation.screen.home2

import unnamed.DoodleHomeEvent

internal class SecondaryEventInvoker(
    private val callback: (DoodleHomeEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        callback(DoodleHomeEvent.Pager.Secondary)
    }
}
