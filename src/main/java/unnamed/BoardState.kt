package unnamed

/**
 * Data class representing the current state of a drawing board.
 * Holds all relevant properties for UI display and interaction.
 */
data class BoardState(
    val canUndo: Boolean = false,
    val canRedo: Boolean = false,
    val hasUnsavedData: Boolean = false,
    val currentBoardIndex: Int = 0,
    val boardCount: Int = 1,
    val currentScale: Float = 1.0f,
    val showScaleIndicator: Boolean = false,
    val initialScale: Float = 1.0f,
    val backgroundColor: Int = 0xFF1F222C.toInt(),
    val textureType: TextureType = TextureType.NONE,
    val fingerDrawingEnabled: Boolean = true,
    val boardRefreshTrigger: Long = 0L
)
