/*
 * Overwrites the shared MutableState with each reported Rect, so readers of that state see the
 * latest one.
 */
package com.tool.doodle.presentation.screen.home2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect

internal class RectChangeHandler(
    private val rectState: MutableState<Rect?>
) : (Rect) -> Unit {
    override fun invoke(rect: Rect) {
        rectState.value = rect
    }
}
