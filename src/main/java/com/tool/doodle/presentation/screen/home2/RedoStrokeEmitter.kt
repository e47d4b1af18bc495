/*
 * Each call sends one RedoStroke board action to the stored action callback.
 */
package com.tool.doodle.presentation.screen.home2

import unnamed.EditorAction

internal class RedoStrokeEmitter(
    private val callback: (EditorAction) -> Unit
) : () -> Unit {
    override fun invoke() = callback(EditorAction.BoardAction.RedoStroke)
}
