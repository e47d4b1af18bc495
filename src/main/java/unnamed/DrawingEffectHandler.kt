package unnamed

import java.util.Objects
import java.util.Stack
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Handles one-shot side effects triggered by specific intents. */
class DrawingEffectHandler(private val store: DrawingStore) : EffectHandler {
    private val drawingController = store.penSettingsStore
    private val screen = store.drawingScreen

    /**
     * Returns true when this handler took the intent, and false for intents it does not handle or
     * for resets that failed.
     */
    override suspend fun handle(intent: EditorIntent): Boolean = when (intent) {
        is EditorIntent.BoardIntent.ApplyPenState -> {
            store.session.canvas.applyPenState(intent.penState)
            true
        }
        is EditorIntent.BoardIntent.SavePenState -> {
            store.stateSaver.save("save_pen_state") { drawingController.penPreferences.savePenState(intent.penState) }
            true
        }
        is EditorIntent.BoardIntent.ApplyEraserSettings -> {
            val size = intent.size
            val eraserConfig = store.session.canvas.engine().eraserConfig
            val density = store.session.canvas.engine().context.resources.displayMetrics.density
            // Converts the dp size to pixels. For example, 10 dp at density 2.0 gives a width of
            // 20 px and a cursor size of 40.
            val width = size.dp * density
            eraserConfig.strokeWidth = width
            eraserConfig.cursorSize = (2.0f * width).toInt()
            val boardView = DrawingEngine.getInstance().boardView
            if (boardView != null) {
                // The eraser's size, bounds and redraw change together while holding the board
                // view's lock.
                synchronized(boardView.lock) {
                    val eraser = boardView.eraser
                    if (eraser != null) {
                        eraser.size = width
                        eraser.updateBounds()
                        boardView.invalidateBoard()
                    }
                }
            }
            true
        }
        is EditorIntent.BoardIntent.SaveEraserState -> {
            store.stateSaver.save("save_eraser_state") {
                drawingController.saveEraserState(intent.eraserState)
                intent.eraserState.eraserType.key
            }
            true
        }
        is EditorIntent.BoardIntent.SaveBoardState -> {
            store.stateSaver.save("save_board_state") { drawingController.saveBoardState(intent.boardState) }
            true
        }
        is EditorIntent.BoardIntent.InitializeBoard -> {
            // Starts the theme sync only once.
            val themeSync = store.themeSync
            // The flag is set before draining, so a preset that arrives later is drained at once
            // instead of being left pending.
            if (!themeSync.started) {
                themeSync.started = true
                themeSync.drain()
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
            store.session.canvas.engine().boardView?.clear(true)
            store.session.canvas.engine()
            true
        }
        is EditorIntent.BoardIntent.RequestClearScreen -> {
            val showConfirm = try {
                AppPreferences.getInstance(drawingController.context).prefs.shouldShowClearScreenConfirm()
            } catch (e: Exception) {
                e.message
                // If the preference cannot be read, the confirmation is shown.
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
                AppPreferences.getInstance(drawingController.context).prefs
                    .putBoolean(!intent.dontShowAgain, "clear_screen_show_confirm_dialog")
            } catch (e: Exception) {
                e.message
            }
            true
        }
        is EditorIntent.BoardIntent.RefreshUndoRedo -> {
            val boardView = store.session.canvas.engine().boardView
            val canUndo = if (boardView != null) {
                val strokes = boardView.strokes
                strokes != null && !strokes.isEmpty()
            } else {
                false
            }
            val redoBoardView = store.session.canvas.engine().boardView
            // Redo is available only when a board view exists and its redo stack is not empty.
            val canRedo = if (redoBoardView != null) !(redoBoardView.history.redoStack as Stack<*>).isEmpty() else false
            val fingerDrawingEnabled = store.session.canvas.engine().isFingerDrawingEnabled()
            screen.update(canUndo, canRedo, fingerDrawingEnabled)
            true
        }
        is EditorIntent.BoardIntent.RestoreBackground -> {
            try {
                val color = store.session.canvas.backgroundColor()
                val patternId = store.session.canvas.backgroundPatternId()
                // An unknown pattern id falls back to NONE instead of failing the restore.
                val item = BoardItem.values().firstOrNull { it.id == patternId } ?: BoardItem.NONE
                screen.setBoardBackground(color, item, FileEvents.FileOpenSource.FileRestore)
                "0x%08X".format(color)
                item.toString()
            } catch (e: Exception) {
            }
            true
        }
        is EditorIntent.BoardIntent.ApplyThemePreset -> {
            val themeSync = store.themeSync
            // While suppressed, the preset is dropped and is stored in neither sticky nor pending.
            if (themeSync.suppressed) {
                Objects.toString(intent.source)
            } else if (!intent.immediate && ThemeSync.stickySources.contains(intent.source)) {
                // Presets from sticky sources are only remembered, not applied.
                themeSync.sticky.set(
                    ThemeSync.PendingPreset(intent.source, intent.boardState, intent.penState, intent.theme, intent.immediate)
                )
                Objects.toString(intent.source)
            } else {
                val sticky = themeSync.sticky.get()
                // The match compares theme, pen state and board state only. The source and the
                // immediate flag are ignored.
                if (sticky != null && sticky.theme == intent.theme && sticky.penState == intent.penState &&
                    sticky.boardState == intent.boardState
                ) {
                    // Same as the remembered preset: nothing to apply.
                    Objects.toString(intent.source)
                } else {
                    val preset = ThemeSync.PendingPreset(intent.source, intent.boardState, intent.penState, intent.theme, intent.immediate)
                    // Pending holds one preset, so this replaces any earlier one not yet applied.
                    // Before InitializeBoard it waits there until the first drain.
                    themeSync.pending.set(preset)
                    if (themeSync.started) {
                        themeSync.drain()
                    } else {
                        Objects.toString(intent.source)
                    }
                }
            }
            true
        }
        is EditorIntent.BoardIntent.ApplyFingerDrawingEnabled -> {
            try {
                store.session.canvas.engine().eraserConfig
            } catch (e: Exception) {
            }
            true
        }
        is EditorIntent.BoardIntent.CancelScheduledHide -> {
            store.job?.cancel()
            store.job = null
            true
        }
        is EditorIntent.BoardIntent.ScheduleHide -> {
            // Cancelling first means only the latest request counts. Two 3000 ms requests made 1 s
            // apart hide the screen about 4 s after the first.
            store.job?.cancel()
            store.job = store.screen.launch {
                delay(intent.delayMs)
                screen.hide()
            }
            true
        }
        is EditorIntent.BoardIntent.SaveColorPickerTab -> {
            // The save runs in the background, so true is returned before it finishes.
            store.screen.launch {
                drawingController.penPreferences.saveColorPickerTab(intent.tab)
                Objects.toString(intent.tab)
            }
            true
        }
        is EditorIntent.BoardIntent.SaveFavoriteColors -> {
            store.screen.launch {
                drawingController.penPreferences.saveFavoriteColors(intent.colors)
                intent.colors.size
            }
            true
        }
        is EditorIntent.BoardIntent.SaveUndoRedoPosition -> {
            store.screen.launch { drawingController.saveUndoRedoPosition(intent.offsetX, intent.offsetY) }
            true
        }
        is EditorIntent.BoardIntent.SaveScaleControlPosition -> {
            store.screen.launch { drawingController.saveScaleControlPosition(intent.offsetX, intent.offsetY) }
            true
        }
        is EditorIntent.PanelIntent.ExpandPanel -> {
            store.screen.launch {
                try {
                    val visible = drawingController.isScaleControlPanelVisible()
                    screen.showScaleControlPanel(visible)
                } catch (e: Exception) {
                }
            }
            true
        }
        is EditorIntent.PanelIntent.UpdateScaleControlPanelVisibility -> {
            // The screen changes at once. If saving the visibility fails, the error is ignored and
            // the screen is not reverted.
            screen.showScaleControlPanel(intent.isVisible)
            store.screen.launch {
                try {
                    drawingController.setScaleControlPanelVisible(intent.isVisible)
                } catch (e: Exception) {
                }
            }
            true
        }
        is EditorIntent.PageIntent.ReorderPages -> {
            try {
                store.session.pages.dataSource
            } catch (e: Exception) {
            }
            // The reset runs even when reading the page data source throws.
            screen.reset()
            true
        }
        else -> false
    }
}
