/*
 * Maps each editor intent to one side effect on the drawing store's canvas, board, screen,
 * preferences or theme sync, and reports whether it handled that intent. Most cases act directly
 * on the current board, which is looked up again each time and may be null. Saves and delayed work
 * are handed to the store's state saver or launched in the store's coroutine scope, so handle can
 * return before they finish. Theme presets and the scheduled hide job keep their state in the
 * store between calls, so later intents see what earlier ones left there.
 */
package unnamed

import java.util.Objects
import com.tool.doodlesdk.board.surfaceview.BoardSurfaceView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Handles one-shot side effects triggered by specific intents. */
class DrawingEffectHandler(private val store: DrawingStore) : EffectHandler {
    /**
     * Pen settings store that supplies pen preferences, the Android context for settings lookups,
     * and the position-saving helpers.
     */
    private val drawingController = store.penSettingsStore
    private val screen = store.drawingScreen

    /**
     * Returns true for every listed case, even when there is no board and nothing changes, and
     * false only for intents not listed here or when ResetScale or ResetPosition throws.
     */
    override suspend fun handle(intent: EditorIntent): Boolean = when (intent) {
        is EditorIntent.BoardIntent.ApplyPenSettings -> {
            store.session.canvas.applyPenState(intent.penState)
            true
        }
        is EditorIntent.BoardIntent.SavePenState -> {
            // The labelled save runs the block that writes the pen state to pen preferences.
            store.stateSaver.save("save_pen_state") { drawingController.penPreferences.savePenState(intent.penState) }
            true
        }
        is EditorIntent.BoardIntent.ApplyEraserSettings -> {
            val size = intent.size
            // Density is read from the engine's context on every call, so the width follows the
            // current display metrics.
            val density = store.session.canvas.engine().context.resources.displayMetrics.density
            // Converts the dp size to pixels. For example, 10 dp at density 2.0 gives a width of
            // 20 px.
            val width = size.dp * density
            // With no current board the eraser size is left unchanged, but the intent still counts
            // as handled.
            val board = store.session.canvas.engine().currentBoard
            if (board != null) {
                // The eraser's size changes while holding the board's bitmap lock.
                synchronized(board.bitmapLock) {
                    // toInt truncates toward zero, so 10.5 dp at density 1.5 gives 15.75 px and is
                    // stored as 15.
                    board.settings?.eraserSize = width.toInt()
                }
            }
            true
        }
        is EditorIntent.BoardIntent.SaveEraserState -> {
            store.stateSaver.save("save_eraser_state") {
                saveEraserState(drawingController, intent.eraserState)
                // The size is the block's last expression and so becomes its result.
                intent.eraserState.size
            }
            true
        }
        is EditorIntent.BoardIntent.SaveBoardState -> {
            store.stateSaver.save("save_board_state") { SaveBoardStateContinuation(drawingController, intent.boardState).invokeSuspend() }
            true
        }
        is EditorIntent.BoardIntent.InitializeBoard -> {
            // Starts the theme sync only once.
            val themeSync = store.themeSync
            // The flag is set before the drain, so a second InitializeBoard skips the drain and
            // later presets are drained directly in ApplyThemePreset.
            if (!themeSync.running) {
                themeSync.running = true
                themeSync.drainPending()
            }
            true
        }
        is EditorIntent.BoardIntent.ResetScale -> try {
            store.session.canvas.resetScale()
            true
        } catch (e: BoardStateException) {
            false
        } catch (e: NullPointerException) {
            false
        } catch (e: Exception) {
            e.message
            false
        }
        is EditorIntent.BoardIntent.ResetPosition -> try {
            store.session.canvas.resetPosition()
            true
        } catch (e: BoardStateException) {
            false
        } catch (e: NullPointerException) {
            false
        } catch (e: Exception) {
            e.message
            false
        }
        is EditorIntent.BoardIntent.ClearBoard -> {
            // The board is reset only when one exists, and a missing board still returns true.
            store.session.canvas.engine().currentBoard?.reset(true)
            store.session.canvas.engine()
            true
        }
        is EditorIntent.BoardIntent.UndoStroke -> {
            store.session.canvas.engine().currentBoard?.undo()
            true
        }
        is EditorIntent.BoardIntent.RedoStroke -> {
            store.session.canvas.engine().currentBoard?.redo()
            true
        }
        is EditorIntent.BoardIntent.RequestClearScreen -> {
            val showConfirm = try {
                // The preference defaults to true, and a failed read or a non-Boolean value also
                // falls back to true, so the confirmation dialog is shown.
                SpUtils.get(drawingController.context, "clear_screen_show_confirm_dialog", true) as Boolean
            } catch (e: Exception) {
                e.message
                true
            }
            if (showConfirm) {
                screen.showClearScreenConfirm()
            } else {
                screen.clearScreen()
            }
            true
        }
        is EditorIntent.BoardIntent.SaveClearScreenPreference -> {
            try {
                // The stored value is the inverse of dontShowAgain: ticking it saves false, so the
                // next RequestClearScreen clears without asking.
                SettingsStore.getInstance(drawingController.context).clearScreenConfirmPref
                    .save(!intent.dontShowAgain, "clear_screen_show_confirm_dialog")
            } catch (e: Exception) {
                e.message
            }
            true
        }
        is EditorIntent.BoardIntent.RefreshUndoRedo -> {
            val boardView = store.session.canvas.engine().currentBoard
            // Undo is reported as unavailable when no board exists.
            val canUndo = if (boardView != null) {
                boardView.canUndo()
            } else {
                false
            }
            val redoBoardView = store.session.canvas.engine().currentBoard
            // Redo is available only when a board exists and its redo history is not empty.
            val canRedo = if (redoBoardView != null) redoBoardView.canRedo() else false
            val fingerDrawingEnabled =
                (store.session.canvas.engine().boardView as? BoardSurfaceView)?.whiteboardEnabled ?: true
            screen.update(canUndo, canRedo, fingerDrawingEnabled)
            true
        }
        is EditorIntent.BoardIntent.RestoreBackground -> {
            try {
                val color = store.session.canvas.backgroundColor()
                val patternId = store.session.canvas.backgroundPatternId()
                // The stored pattern id is matched against each TextureType value, and an id with
                // no match falls back to NONE.
                val item = TextureType.values().firstOrNull { it.value == patternId } ?: TextureType.NONE
                // Any exception while reading or applying the background is ignored, and the board
                // keeps its current background.
                screen.setBoardBackground(color, item, EditorAction.ChangeReason.FileRestore)
            } catch (e: Exception) {
            }
            true
        }
        is EditorIntent.BoardIntent.ApplyThemePreset -> {
            val themeSync = store.themeSync
            // Suppressed events are dropped; a non-persisting preset from an authoritative origin
            // is only remembered; a preset equal to the remembered one is skipped; any other
            // preset becomes pending.
            if (themeSync.suppressEvents) {
                Objects.toString(intent.origin)
            } else if (!intent.persist && ThemeSyncCoordinator.PRESET_AUTHORITATIVE_ORIGINS.contains(intent.origin)) {
                // Presets from sticky sources are only remembered, not applied.
                themeSync.lastApplied.set(
                    ThemeSyncCoordinator.PendingPreset(intent.preset, intent.origin, intent.persist, intent.penState, intent.boardState)
                )
                Objects.toString(intent.origin)
            } else {
                val sticky = themeSync.lastApplied.get()
                // Only preset, pen state and board state are compared, so a preset that differs
                // only in origin or persist flag is skipped.
                if (sticky != null && sticky.preset == intent.preset && sticky.penState == intent.penState &&
                    sticky.boardState == intent.boardState
                ) {
                    // Same as the remembered preset: nothing to apply.
                    Objects.toString(intent.origin)
                } else {
                    val preset = ThemeSyncCoordinator.PendingPreset(intent.preset, intent.origin, intent.persist, intent.penState, intent.boardState)
                    themeSync.pendingPreset.set(preset)
                    // Before InitializeBoard has started the sync, the preset waits in
                    // pendingPreset until the first drain; a newer preset replaces it.
                    if (themeSync.running) {
                        themeSync.drainPending()
                    } else {
                        Objects.toString(intent.origin)
                    }
                }
            }
            true
        }
        is EditorIntent.BoardIntent.ApplyFingerDrawingEnabled -> {
            try {
                (store.session.canvas.engine().boardView as? BoardSurfaceView)?.setWhiteboardEnable(intent.enabled)
            } catch (e: Exception) {
            }
            true
        }
        is EditorIntent.BoardIntent.CancelScheduledHide -> {
            store.job?.cancel()
            // Clearing the reference leaves no stale job for the next ScheduleHide to cancel.
            store.job = null
            true
        }
        is EditorIntent.BoardIntent.ScheduleHide -> {
            // Only the newest schedule survives: a 3000 ms hide followed by a 1000 ms hide hides
            // the screen once, 1000 ms after the second intent.
            store.job?.cancel()
            store.job = store.scope.launch {
                delay(intent.delayMs)
                screen.hide()
            }
            true
        }
        is EditorIntent.BoardIntent.SaveColorPickerTab -> {
            // The save is launched without waiting, so handle returns true before it finishes and
            // any failure stays inside the coroutine.
            store.scope.launch {
                drawingController.penPreferences.saveColorPickerTab(intent.tab)
                Objects.toString(intent.tab)
            }
            true
        }
        is EditorIntent.BoardIntent.SaveFavoriteColors -> {
            store.scope.launch {
                drawingController.penPreferences.saveFavoriteColors(intent.colors)
                intent.colors.size
            }
            true
        }
        is EditorIntent.BoardIntent.SaveUndoRedoPosition -> {
            // The helper returns a block, which is then called with the launched coroutine as its
            // argument.
            store.scope.launch { drawingController.saveUndoRedoPositionBlock(intent.offsetX, intent.offsetY)(this) }
            true
        }
        is EditorIntent.BoardIntent.SaveScaleControlPosition -> {
            store.scope.launch { SaveScaleControlPositionContinuation(drawingController, intent.offsetX, intent.offsetY)(this) }
            true
        }
        is EditorIntent.PanelIntent.ExpandPanel -> {
            store.scope.launch {
                try {
                    // The stored visibility is read inside the coroutine, so the panel updates
                    // after handle has returned.
                    val visible = drawingController.isScaleControlPanelVisible()
                    screen.showScaleControlPanel(visible)
                } catch (e: Exception) {
                }
            }
            true
        }
        is EditorIntent.PanelIntent.UpdateScaleControlPanelVisibility -> {
            // The panel is updated at once and persisted afterwards, so a failed save leaves it
            // visible but not remembered.
            screen.showScaleControlPanel(intent.isVisible)
            store.scope.launch {
                try {
                    SettingsStore.getInstance(drawingController.context).scaleControlPanelVisiblePref
                        .save(intent.isVisible, "scale_control_panel_visible")
                } catch (e: Exception) {
                }
            }
            true
        }
        is EditorIntent.PageIntent.ReorderPages -> {
            try {
                store.session.canvas.engine().boardStore
            } catch (e: Exception) {
            }
            // The screen is reset after the board store lookup, whether or not that lookup throws.
            screen.reset()
            true
        }
        else -> false
    }
}
