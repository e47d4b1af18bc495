/*
 * Turns an untyped value into a Preference.Toggle event and passes it to the wrapped handler.
 */
package com.tool.doodle.presentation.screen.home2

import unnamed.DoodleHomeEvent

internal class BooleanEventMapper(
    private val onMainTabChanged: (DoodleHomeEvent) -> Unit
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A null or non-Boolean value makes this cast throw ClassCastException.
        val enabled: Boolean = (value as Boolean)
        val event: DoodleHomeEvent = (DoodleHomeEvent.Preference.Toggle(enabled))
        onMainTabChanged(event)
    }
}
