/*
 * Wraps each BoardSurfaceView it receives in an InitBoard action and passes that action to the
 * stored callback.
 */
package com.tool.doodle.presentation.screen.home2

import com.tool.doodlesdk.board.surfaceview.BoardSurfaceView
import unnamed.EditorAction

internal class BoardViewEmitter(
    private val callback: (EditorAction) -> Unit
) : (BoardSurfaceView) -> Unit {
    override fun invoke(boardView: BoardSurfaceView) =
        callback(EditorAction.BoardAction.InitBoard(boardView))
}
