package com.tool.doodle.presentation.screen.home2

import unnamed.HomeEvent

/**
 * Forwards pointer coordinates as HomeEvent.Pointer.Position, keeping x first and y second.
 */
internal class FloatPairAdapter(private val onFloatPair: (HomeEvent) -> Unit) : (Float, Float) -> Unit {
    override fun invoke(x: Float, y: Float) {
        this.onFloatPair(HomeEvent.Pointer.Position(x, y))
    }
}
