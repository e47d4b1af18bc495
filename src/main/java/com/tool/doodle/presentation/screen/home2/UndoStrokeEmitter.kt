/*
 * Each call sends one UndoStroke board action to the stored action callback.
 */
package com.tool.doodle.presentation.screen.home2

import unnamed.EditorAction

internal class UndoStrokeEmitter(
    private val callback: (EditorAction) -> Unit
) : () -> Unit {
    override fun invoke() = callback(EditorAction.BoardAction.UndoStroke)
}
