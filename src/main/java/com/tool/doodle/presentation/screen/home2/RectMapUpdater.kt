/*
 * Records the latest Rect for each BoardStageKey by swapping in a new map that holds the entry.
 */
package com.tool.doodle.presentation.screen.home2

import androidx.compose.runtime.MutableState
import java.util.Collections
import androidx.compose.ui.geometry.Rect
import unnamed.BoardStageKey

internal class RectMapUpdater(
    private val rectsState: MutableState<Map<BoardStageKey, Rect>>
) : (BoardStageKey, Rect) -> Unit {
    override fun invoke(stage: BoardStageKey, rect: Rect) {
        // The map is copied rather than changed in place; an existing key keeps its position but
        // takes the new rect.
        rectsState.value = rectsState.value.let { current ->
            if (current.isEmpty()) Collections.singletonMap(stage, rect)
            else LinkedHashMap(current).apply { put(stage, rect) }
        }
    }
}
