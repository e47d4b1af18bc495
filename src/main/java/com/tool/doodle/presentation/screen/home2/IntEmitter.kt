/*
 * Forwards each Int unchanged as a ChangeBackgroundColor action to the stored callback.
 */
package com.tool.doodle.presentation.screen.home2

import unnamed.EditorAction

internal class IntEmitter(
    private val callback: (EditorAction) -> Unit
) : (Int) -> Unit {
    override fun invoke(color: Int) =
        callback(EditorAction.BoardAction.ChangeBackgroundColor(color))
}
