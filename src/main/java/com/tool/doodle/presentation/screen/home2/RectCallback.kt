/*
 * Writes each reported Rect into a MutableState, so composables reading it recompose.
 */
package com.tool.doodle.presentation.screen.home2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect

class RectCallback(private val onRect: MutableState<Rect>) : (Rect) -> Unit {
    override fun invoke(rect: Rect) {
        onRect.value = rect
    }
}
