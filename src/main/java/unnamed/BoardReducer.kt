/*
 * Maps each editor action to a new DoodleState plus an ordered list of intents, and changes no
 * engine state itself. Most board actions keep the state and only ask for the undo/redo buttons to
 * be refreshed. Dialog and feedback actions only clear a flag or a message and emit nothing. A
 * null result means the action is not one this reducer handles.
 */
package unnamed

/**
 * Reduces the board, zoom, position, confirm, feedback and privacy actions: undo/redo, clear, the board's
 * background, texture and finger drawing, the undo bar's position, zoom reset, the messages and the privacy consent.
 */
class BoardReducer : StateReducer {
    /**
     * Each result pairs a copied state with its intents in list order. For example, UndoStroke
     * keeps the state and lists UndoStroke before RefreshUndoRedo, so the refresh comes after the
     * stroke is undone; InitBoard likewise puts InitializeBoard first.
     */
    override fun reduce(state: DoodleState, action: EditorAction): ReduceResult? {
        // InitBoard marks the system ready. ScaleChanged raises showScaleIndicator, while
        // ScaleEnded only emits ScheduleScaleHide and leaves the flag as it is. ShowToolbars with
        // a null hideAfterMs emits CancelScheduledHide instead of a scheduled hide. Any board
        // action not listed falls to else and returns null.
        return when (action) {
            is EditorAction.BoardAction -> when (action) {
                is EditorAction.BoardAction.InitBoard -> ReduceResult(
                    state.copy(system = state.system.copy(ready = true)),
                    listOf(
                        EditorIntent.BoardIntent.InitializeBoard(action.boardView),
                        EditorIntent.BoardIntent.RefreshUndoRedo
                    )
                )
                is EditorAction.BoardAction.UndoStroke -> ReduceResult(
                    state,
                    listOf(EditorIntent.BoardIntent.UndoStroke, EditorIntent.BoardIntent.RefreshUndoRedo)
                )
                is EditorAction.BoardAction.RedoStroke -> ReduceResult(
                    state,
                    listOf(EditorIntent.BoardIntent.RedoStroke, EditorIntent.BoardIntent.RefreshUndoRedo)
                )
                is EditorAction.BoardAction.ClearCanvas -> ReduceResult(
                    state,
                    listOf(EditorIntent.BoardIntent.RequestClearScreen)
                )
                is EditorAction.BoardAction.ScaleChanged -> ReduceResult(
                    state.copy(board = state.board.copy(showScaleIndicator = true)),
                    listOf(EditorIntent.BoardIntent.RefreshUndoRedo)
                )
                is EditorAction.BoardAction.ScaleEnded -> ReduceResult(
                    state,
                    listOf(EditorIntent.BoardIntent.ScheduleScaleHide(), EditorIntent.BoardIntent.RefreshUndoRedo)
                )
                // The board panel: the new background, texture or finger drawing goes to the engine as the
                // theme, which is saved
                is EditorAction.BoardAction.ChangeBackgroundColor,
                is EditorAction.BoardAction.ChangeTextureType,
                is EditorAction.BoardAction.SetFingerDrawingEnabled -> {
                    // A new refresh trigger makes the panel reload its marks from the board
                    val board = when (action) {
                        is EditorAction.BoardAction.ChangeBackgroundColor -> state.board.copy(backgroundColor = action.color)
                        is EditorAction.BoardAction.ChangeTextureType -> state.board.copy(textureType = action.textureType)
                        else -> state.board.copy(fingerDrawingEnabled = (action as EditorAction.BoardAction.SetFingerDrawingEnabled).enabled)
                    }.copy(boardRefreshTrigger = System.currentTimeMillis())
                    // The theme copies all three fields from the updated board, so it matches the
                    // board whichever field changed. For example, ChangeTextureType(2) keeps the
                    // board's colour and finger flag, sets textureType to 2, and the theme gets
                    // those same three values.
                    val theme = state.theme.copy(
                        backgroundColor = board.backgroundColor,
                        textureType = board.textureType,
                        fingerDrawingEnabled = board.fingerDrawingEnabled
                    )
                    // The state and the intent are built from the same board and theme values. The
                    // intent carries state.pen unchanged, because this action never touches the
                    // pen.
                    ReduceResult(
                        state.copy(board = board, theme = theme),
                        listOf(EditorIntent.BoardIntent.ApplyThemePreset(theme, state.pen, board, EditorAction.ChangeReason.UserAction, true))
                    )
                }
                // A stroke may bring the undo tip, once (GuidanceEffectHandler's StatusError)
                is EditorAction.BoardAction.DrawEnded -> ReduceResult(
                    state,
                    listOf(EditorIntent.BoardIntent.RefreshUndoRedo, EditorIntent.StatusIntent.StatusError)
                )
                // Immersive mode: the toolbars come back, and hide again after the delay (DrawingEffectHandler)
                is EditorAction.BoardAction.ShowToolbars -> ReduceResult(
                    state.copy(system = state.system.copy(toolbarVisible = true, drawerVisible = true)),
                    listOf(action.hideAfterMs?.let { EditorIntent.BoardIntent.ScheduleHide(it) } ?: EditorIntent.BoardIntent.CancelScheduledHide)
                )
                is EditorAction.BoardAction.BoardResumed,
                is EditorAction.BoardAction.BoardSuspended -> ReduceResult(
                    state,
                    listOf(EditorIntent.BoardIntent.RefreshUndoRedo)
                )
                else -> null
            }
            is EditorAction.StartupAction -> ReduceResult(
                state,
                when (action) {
                    // This when has no else, so each StartupAction object must be listed; a new
                    // startup action needs a branch here before the code compiles. No startup
                    // action changes the state.
                    EditorAction.StartupAction.Refresh -> listOf(EditorIntent.BoardIntent.RefreshUndoRedo)
                    // Loading content only asks for the background to be restored.
                    EditorAction.StartupAction.LoadContent -> listOf(EditorIntent.BoardIntent.RestoreBackground)
                    // Emits ExpandPanel before StatusSaving.
                    EditorAction.StartupAction.FetchPreferences ->
                        listOf(EditorIntent.PanelIntent.ExpandPanel, EditorIntent.StatusIntent.StatusSaving)
                }
            )
            is EditorAction.ZoomAction -> ReduceResult(
                state.copy(board = state.board.copy(currentScale = state.board.initialScale)),
                if (action is EditorAction.ZoomAction.FitZoom) {
                    // FitZoom resets both scale and position, with ResetScale listed first. Either
                    // way, currentScale returns to initialScale in the state at once.
                    listOf(EditorIntent.BoardIntent.ResetScale, EditorIntent.BoardIntent.ResetPosition)
                } else {
                    // Any other zoom action resets only the scale, and the position stays.
                    listOf(EditorIntent.BoardIntent.ResetScale)
                }
            )
            is EditorAction.OffsetAction.UpdatePosition -> ReduceResult(
                state.copy(undoRedoPosition = UndoRedoPosition(action.offsetX, action.offsetY)),
                listOf(EditorIntent.BoardIntent.SaveUndoRedoPosition(action.offsetX, action.offsetY))
            )
            is EditorAction.PositionAction.UpdatePosition -> ReduceResult(
                state.copy(scaleControlPosition = ScaleControlPosition(action.offsetX, action.offsetY)),
                listOf(EditorIntent.BoardIntent.SaveScaleControlPosition(action.offsetX, action.offsetY))
            )
            is EditorAction.ConfirmAction.ConfirmClearWithPreference -> ReduceResult(
                state.copy(dialog = state.dialog.copy(showClearConfirm = false)),
                listOf(
                    EditorIntent.BoardIntent.SaveClearScreenPreference(action.dontShowAgain),
                    EditorIntent.BoardIntent.ClearBoard,
                    EditorIntent.BoardIntent.RefreshUndoRedo
                )
            )
            // The drawing is saved under the name given, then the board starts anew
            is EditorAction.ConfirmAction.ConfirmSaveAndReset -> ReduceResult(
                state.copy(dialog = state.dialog.copy(fileNamePrompt = null)),
                listOf(EditorIntent.FileIntent.SaveAndResetBoard(action.fileName))
            )
            is EditorAction.ConfirmAction.DismissConfirm -> ReduceResult(
                state.copy(dialog = state.dialog.copy(fileNamePrompt = null)),
                emptyList()
            )
            is EditorAction.ConfirmAction.CancelClear -> ReduceResult(
                state.copy(dialog = state.dialog.copy(showClearConfirm = false)),
                emptyList()
            )
            is EditorAction.ConfirmAction.DismissError -> ReduceResult(
                state.copy(system = state.system.copy(errorMessage = null)),
                emptyList()
            )
            is EditorAction.FeedbackAction.DismissFeedback -> ReduceResult(
                state.copy(system = state.system.copy(info = null)),
                emptyList()
            )
            is EditorAction.FeedbackAction.HideLoading -> ReduceResult(
                state.copy(system = state.system.copy(isLoading = false)),
                emptyList()
            )
            // Consent is stored, then the SDKs start and the saved drawings move to the current format.
            is EditorAction.PrivacyAction -> when (action) {
                // PrivacyAction lists its two objects with no else; showing the dialog only raises
                // its flag.
                EditorAction.PrivacyAction.ShowPrivacyDialog -> ReduceResult(
                    state.copy(dialog = state.dialog.copy(showPrivacyDialog = true)),
                    emptyList()
                )
                // Agreeing closes the dialog and emits ResetTool, SelectTool and DeselectTool, in
                // that order.
                EditorAction.PrivacyAction.Agreed -> ReduceResult(
                    state.copy(dialog = state.dialog.copy(showPrivacyDialog = false)),
                    listOf(EditorIntent.ToolIntent.ResetTool, EditorIntent.ToolIntent.SelectTool, EditorIntent.ToolIntent.DeselectTool)
                )
            }
            else -> null
        }
    }
}
