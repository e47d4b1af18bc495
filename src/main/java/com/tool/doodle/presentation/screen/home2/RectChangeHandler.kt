package com.tool.doodle.presentation.screen.home2

import androidx.compose.runtime.MutableState
import unnamed.RectangleBounds

internal class RectChangeHandler(
    private val rectState: MutableState<RectangleBounds?>
) : (RectangleBounds) -> Unit {
    override fun invoke(rect: RectangleBounds) {
        // Replaces the value outright; a null value is never written from here.
        rectState.value = rect
    }
}
