/*
 * Adapts an integer callback into the editor's remove-favorite-color action, passing the color
 * value to the wrapped callback unchanged.
 */
package com.tool.doodle.presentation.screen.home2

import unnamed.EditorAction

class DoodleHomeEventMapper(
    private val callback: (EditorAction) -> Unit
): (Int) -> Unit {
    override fun invoke(removeColor: Int) {
        callback(
            EditorAction.ColorPickerAction.RemoveFavoriteColor(
                removeColor
            )
        )
    }
}
