/*
 * Turns a PresetApplyEvent into a new DoodleState plus the intents that follow from it. Any other
 * action yields null. The preset is applied using the current wall-clock time. Its intent list
 * starts with the theme-preset application, carrying the new board and pen state, followed by a
 * finger-drawing reset.
 */
package unnamed

class InterceptorChainFactory : ChainFactory {
    override fun createChain(state: DoodleState, action: EditorAction): ChainResult? {
        return when (action) {
            is PresetApplyEvent -> {
                val newState = action.preset.applyTo(state, System.currentTimeMillis())
                val intents = mutableListOf<EditorIntent>(
                    EditorIntent.BoardIntent.ApplyThemePreset(
                        origin = action.origin,
                        boardState = newState.board,
                        penState = newState.pen,
                        preset = action.preset,
                        persist = action.persist
                    ),
                    EditorIntent.BoardIntent.ResetFingerDrawing
                )
                // 根据来源添加额外意图
                when (action.origin) {
                    // Only these three origins also queue a page reorder. Any other origin leaves
                    // the list at two intents.
                    EditorAction.ChangeReason.UserAction,
                    EditorAction.ChangeReason.Initialization,
                    EditorAction.ChangeReason.FileRestore -> intents.add(EditorIntent.PageIntent.ReorderPages)
                    else -> {}
                }
                ChainResult(newState, intents)
            }
            else -> null
        }
    }
}
