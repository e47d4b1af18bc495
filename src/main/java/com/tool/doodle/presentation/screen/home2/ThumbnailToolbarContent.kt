/*
 * Shows the thumbnail toolbar with pencil size and texture from caller-owned states and the
 * finger-drawing flag from the board state. Each toolbar change goes out as an action through the
 * callback.
 */
package com.tool.doodle.presentation.screen.home2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import unnamed.DoodleState
import unnamed.EditorAction
import unnamed.TextureType
import unnamed.ThumbnailToolbar

@Composable
internal fun AnimatedVisibilityScope.ThumbnailToolbarContent(
    state: DoodleState,
    callback: (EditorAction) -> Unit,
    pencilSizeState: MutableState<Int>,
    selectedTextureState: MutableState<TextureType>
) {
    // The delegated reads subscribe this composable to both states, so a change to either one
    // recomposes it.
    val pencilSize by pencilSizeState
    val selectedTexture by selectedTextureState
    // The handlers are remembered per callback, so recompositions reuse them until a different
    // callback is passed.
    val onSizeChange = remember(callback) { IntEmitter(callback) }
    val onTextureChange = remember(callback) { TextureTypeEmitter(callback) }
    val onFingerDrawingChange = remember(callback) { BooleanEmitter(callback) }
    ThumbnailToolbar(
        pencilSize = pencilSize,
        selectedTexture = selectedTexture,
        allowFingerDrawing = state.board.fingerDrawingEnabled,
        onPencilSizeChange = onSizeChange,
        onTextureTypeChange = onTextureChange,
        onAllowFingerDrawingChange = onFingerDrawingChange
    )
}
