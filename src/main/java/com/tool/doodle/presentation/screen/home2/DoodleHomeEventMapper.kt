package com.tool.doodle.presentation.screen.home2

import unnamed.DoodleHomeEvent

/**
 * Turns a plain Int color callback into a RemoveFavoriteColor event sent to the given handler.
 */
class DoodleHomeEventMapper(
    private val callback: (DoodleHomeEvent) -> Unit
): (Int) -> Unit {
    override fun invoke(removeColor: Int) {
        callback(
            DoodleHomeEvent.ColorPickerAction.RemoveFavoriteColor(
                removeColor
            )
        )
    }
}
