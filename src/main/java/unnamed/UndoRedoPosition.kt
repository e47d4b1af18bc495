package unnamed

/** The undo/redo bar's position as ratios of the screen. */
data class UndoRedoPosition(val x: Float, val y: Float)
