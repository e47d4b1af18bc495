/*
 * Forwards each Boolean unchanged as a SetFingerDrawingEnabled action to the stored action
 * callback.
 */
package com.tool.doodle.presentation.screen.home2

import unnamed.EditorAction

internal class BooleanEmitter(
    private val callback: (EditorAction) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) =
        callback(EditorAction.BoardAction.SetFingerDrawingEnabled(enabled))
}
