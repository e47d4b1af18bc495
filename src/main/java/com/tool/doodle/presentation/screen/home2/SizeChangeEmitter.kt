package com.tool.doodle.presentation.screen.home2

import unnamed.EditorAction

internal class SizeChangeEmitter(
    private val callback: (EditorAction) -> Unit
) : (Float, Float) -> Unit {
    /**
     * Forwards both floats unchanged as one UpdatePosition action.
     */
    override fun invoke(offsetX: Float, offsetY: Float) =
        callback(EditorAction.OffsetAction.UpdatePosition(offsetX, offsetY))
}
