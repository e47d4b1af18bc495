/*
 * Suspends until the shared rect has positive width and height, then sends ShowPinchGuide once,
 * but only if the pinch guide should show.
 */
package com.tool.doodle.presentation.screen.home2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import unnamed.DoodleState
import unnamed.EditorAction
import androidx.compose.ui.geometry.Rect

internal suspend fun RectCollectEffect(
    state: DoodleState,
    callback: (EditorAction) -> Unit,
    rectState: MutableState<Rect?>
) {
    // The flag is read once on entry, so a later change to it is not seen.
    if (state.guidance.shouldShowPinchGuide) {
        // Wait until the rect has a non-empty area
        snapshotFlow { rectState.value }
            .filter { rect ->
                rect != null && (rect.right - rect.left) > 0f && (rect.bottom - rect.top) > 0f
            }
            .first()
        callback(EditorAction.GuideAction.ShowPinchGuide)
    }
}
