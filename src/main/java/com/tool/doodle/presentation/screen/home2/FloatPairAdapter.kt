package com.tool.doodle.presentation.screen.home2

import unnamed.EditorAction

/**
 * Forwards pointer coordinates as PositionAction.UpdatePosition, keeping x first and y second.
 */
internal class FloatPairAdapter(private val onFloatPair: (EditorAction) -> Unit) : (Float, Float) -> Unit {
    override fun invoke(x: Float, y: Float) {
        this.onFloatPair(EditorAction.PositionAction.UpdatePosition(x, y))
    }
}
