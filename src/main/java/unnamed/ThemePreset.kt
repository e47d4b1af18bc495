/*
 * A preset of board and pen settings that applyTo copies into a DoodleState, building the result
 * through copy calls on the given state.
 */
package unnamed

data class ThemePreset(
    val backgroundColor: Int,
    val textureType: TextureType,
    val fingerDrawingEnabled: Boolean,
    val penType: PenType,
    val penConfig: PenConfig,
) {
    /**
     * The timestamp becomes boardRefreshTrigger, so each application gives the board a new trigger
     * value. The preset's penConfig replaces any customColors entry for its penType and leaves
     * other pen types as they were.
     */
    fun applyTo(state: DoodleState, timestamp: Long): DoodleState = state.copy(
        theme = this,
        board = state.board.copy(
            backgroundColor = backgroundColor,
            textureType = textureType,
            fingerDrawingEnabled = fingerDrawingEnabled,
            boardRefreshTrigger = timestamp
        ),
        pen = state.pen.copy(
            penType = penType,
            customColors = state.pen.customColors + (penType to penConfig)
        )
    )
}
