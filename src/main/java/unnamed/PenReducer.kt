package unnamed

/**
 * Reduces the pen and tool actions: steel pen or ballpoint, the eraser, and the pen's size, colour and opacity.
 * The engine takes the new pen, and it is saved.
 */
class PenReducer : StateReducer {
    override fun reduce(state: DoodleState, action: EditorAction): ReduceResult? {
        val pen = state.pen
        // The eraser's size goes to the engine in dp, and is saved
        if (action is EditorAction.EraserAction.SelectEraserSize) {
            val eraser = EraserState(action.size)
            return ReduceResult(
                state.copy(eraser = eraser),
                listOf(EditorIntent.BoardIntent.ApplyEraserSettings(action.size), EditorIntent.BoardIntent.SaveEraserState(eraser))
            )
        }
        val newPen = when (action) {
            is EditorAction.PenAction.SwitchPenType -> StateUpdateLambda(action)(pen)
            is EditorAction.PenAction.SetPenAlpha -> PenStateUpdater(action)(pen)
            is EditorAction.ToolAction.SelectTool -> pen.copy(toolMode = action.tool)
            is EditorAction.ToolAction.SetPenSize ->
                pen.copy(customColors = pen.customColors + (pen.penType to pen.penConfig.copy(size = action.size)))
            is EditorAction.ToolAction.SetPenColor ->
                pen.copy(customColors = pen.customColors + (pen.penType to pen.penConfig.copy(color = action.color)))
            else -> return null
        }
        return ReduceResult(
            state.copy(pen = newPen),
            listOf(EditorIntent.BoardIntent.ApplyPenSettings(newPen), EditorIntent.BoardIntent.SavePenState(newPen))
        )
    }
}
