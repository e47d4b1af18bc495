package unnamed

import androidx.core.graphics.ColorUtils

/**
 * The drawing session over the engine (DoodleBoardManager): pen, background, texture and zoom of the
 * board on screen.
 */
class AppSession(private val manager: DoodleBoardManager) {
    val canvas = Canvas()

    inner class Canvas {
        fun engine(): DoodleBoardManager = manager

        /** Gives the engine the tool (1 pen, 2 eraser) and the board's drawing settings the pen's colour, width and opacity. */
        fun applyPenState(penState: PenSettings) {
            manager.viewport.mode = penState.toolMode
            // The viewport is every board's settings, so a pen given before the first board exists stays.
            val settings = manager.viewport
            val config = penState.config()
            // The stroke keeps the opacity in its colour, on the board and in the saved drawing
            settings.penColor = ColorUtils.setAlphaComponent(config.color, config.alpha)
            settings.penWidth = config.size.toInt()
            settings.shapeAlpha = config.alpha / 255f
        }

        fun resetScale() {
            if (manager.currentBoard == null) throw BoardStateException("no board to reset")
            manager.setZoom(1.0f, 0.0f, 0.0f)
        }

        fun resetPosition() {
            val board = manager.currentBoard ?: throw BoardStateException("no board to reset")
            board.offsetX = 0.0f
            board.offsetY = 0.0f
            board.markDirty()
            board.refresh()
        }

        fun backgroundColor(): Int = manager.viewport.backgroundColor

        fun backgroundPatternId(): Int = manager.viewport.textureType
    }

    /** Puts the preset's background, texture, finger drawing and pen on the engine and redraws. */
    fun applyFromPreset(
        preset: ThemePreset,
        penState: PenSettings,
        boardState: BoardState,
        origin: EditorAction.ChangeReason
    ) {
        manager.viewport.backgroundColor = preset.backgroundColor
        manager.viewport.textureType = preset.textureType.value
        manager.boardState?.setBackgroundColor(preset.backgroundColor)
        manager.boardState?.setTextureType(preset.textureType.value)
        // The page's own background and the board bitmap take them too, so the saved drawing keeps them.
        manager.setBoardBackground(preset.backgroundColor, preset.textureType.value)
        (manager.boardView as? com.tool.doodlesdk.board.surfaceview.BoardSurfaceView)
            ?.setWhiteboardEnable(boardState.fingerDrawingEnabled)
        canvas.applyPenState(penState)
        manager.currentBoard?.markDirty()
        manager.currentBoard?.refresh()
    }

    fun currentWindowColor(): Int = manager.viewport.backgroundColor

    fun currentTextureValue(): Int = manager.viewport.textureType

    companion object {
        /** The engine of the drawing on screen. */
        fun current(): DoodleBoardManager = DoodleBoardManager.getInstance()
    }
}
