/*
 * Resets the editor mode to EditorMode.Default(0L, 0L, 0) and stores the given timestamp, copying
 * all other state unchanged.
 */
package unnamed

internal class UpdateTimestampReducer(
    private val timestamp: Long,
) : (DoodleState) -> DoodleState {
    override fun invoke(state: DoodleState): DoodleState =
        state.copy(
            editor = state.editor.copy(
                mode = EditorMode.Default(0L, 0L, 0),
                timestamp = timestamp
            )
        )
}
