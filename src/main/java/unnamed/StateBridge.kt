/*
 * Turns what the effect layer reports into new home-store state: each DrawingScreen callback
 * replaces one slice of the state with a copy through updateState, and a few send intents instead.
 * Construction order matters: drawingStore is built from the controller's parts, the dispatcher
 * wraps it, and init then publishes the dispatcher on the controller.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The view side of the effect handlers: what they report goes into the home store's state. It also
 * builds the handlers' shared DrawingStore and the EffectDispatcher with the six handlers.
 */
class StateBridge(
    private val store: DoodleHomeStore,
    private val scope: CoroutineScope,
    private val controller: HomeController
) : DrawingScreen {
    /**
     * Passes this bridge to the DrawingStore, so the handlers' reports arrive at the overrides
     * below; it must be declared before effects, which reads it.
     */
    val drawingStore = DrawingStore(scope, this, controller.container, controller.penSettingsStore, controller.viewModel)
    /**
     * Of the handlers, only GuidanceEffectHandler also gets the home store itself.
     */
    val effects = EffectDispatcher(
        drawingStore,
        listOf(
            DrawingEffectHandler(drawingStore),
            FileEffectHandler(drawingStore),
            PageEffectHandler(drawingStore),
            ImageEffectHandler(drawingStore),
            SystemEffectHandler(drawingStore),
            GuidanceEffectHandler(drawingStore, store)
        )
    )

    init {
        // Kotlin runs initialisers and init blocks in declaration order, so both properties
        // already exist when the dispatcher is published.
        controller.effects.value = effects
    }

    /** Asks the engine for the undo/redo state after the board content changed. */
    fun refresh() = store.dispatchSideEffect(EditorIntent.BoardIntent.RefreshUndoRedo)

    /**
     * Only the three board flags change; copy keeps every other field of the state.
     */
    override fun update(canUndo: Boolean, canRedo: Boolean, fingerDrawingEnabled: Boolean) =
        store.updateState {
            it.copy(
                board = it.board.copy(
                    canUndo = canUndo,
                    canRedo = canRedo,
                    fingerDrawingEnabled = fingerDrawingEnabled
                )
            )
        }

    /**
     * Only raises the dialog flag; clearScreen does the actual clearing.
     */
    override fun showClearScreenConfirm() =
        store.updateState { it.copy(dialog = it.dialog.copy(showClearConfirm = true)) }

    /**
     * Runs in a coroutine on scope, with the undo/redo refresh listed after the clear so it
     * reflects the emptied board.
     */
    override fun clearScreen() {
        scope.launch {
            effects.dispatchAll(
                listOf(EditorIntent.BoardIntent.ClearBoard, EditorIntent.BoardIntent.RefreshUndoRedo)
            )
        }
    }

    /**
     * Changes no store state directly: it emits a copy of the current theme with the new colour
     * and texture to themeSource.
     */
    override fun setBoardBackground(color: Int, texture: TextureType, reason: EditorAction.ChangeReason) {
        val theme = store.currentState().theme.copy(backgroundColor = color, textureType = texture)
        controller.themeSource.tryEmit(theme)
    }

    override fun showScaleControlPanel(visible: Boolean) =
        store.updateState { it.copy(system = it.system.copy(scaleControlPanelVisible = visible)) }

    /**
     * Hides the toolbar and the drawer together.
     */
    override fun hide() =
        store.updateState { it.copy(system = it.system.copy(toolbarVisible = false, drawerVisible = false)) }

    override fun reset() =
        store.updateState { it.copy(currentPanel = 0) }

    /**
     * Success and warning messages both go to info; only errors use errorMessage.
     */
    override fun showSuccess(message: String) =
        store.updateState { it.copy(system = it.system.copy(info = message)) }

    override fun showError(message: String) =
        store.updateState { it.copy(system = it.system.copy(errorMessage = message)) }

    override fun showWarning(message: String) =
        store.updateState { it.copy(system = it.system.copy(info = message)) }

    /**
     * Turns the loading flag on along with its message; hideLoading turns the flag off and empties
     * the message.
     */
    override fun showLoading(message: String) =
        store.updateState { it.copy(system = it.system.copy(isLoading = true, message = message)) }

    override fun hideLoading() =
        store.updateState { it.copy(system = it.system.copy(isLoading = false, message = "")) }

    /**
     * The position is treated as 1-based: page 3 of 5 gives currentPage 3, currentBoardIndex 2 and
     * boardCount 5.
     */
    override fun update(position: Int, count: Int, canAdd: Boolean, canGoBack: Boolean, canGoForward: Boolean) =
        store.updateState {
            it.copy(
                page = it.page.copy(
                    currentPage = position,
                    totalPages = count,
                    canAddPage = canAdd,
                    canNavigateBack = canGoBack,
                    canNavigateForward = canGoForward
                ),
                board = it.board.copy(currentBoardIndex = position - 1, boardCount = count)
            )
        }

    /**
     * The timestamp changes on every call, so the new state differs from the old one even when the
     * page list is equal.
     */
    override fun setPages(pages: List<PageInfo>) =
        store.updateState { it.copy(page = it.page.copy(pageList = pages, pageRefreshTrigger = System.currentTimeMillis())) }

    /** The shown page changed: its background and texture go into the state. */
    override fun notifyChange(color: Int, texture: TextureType, reason: EditorAction.ChangeReason) =
        store.updateState {
            // boardRefreshTrigger gets a new timestamp for the same reason, so equal colour and
            // texture still count as a change.
            it.copy(board = it.board.copy(backgroundColor = color, textureType = texture, boardRefreshTrigger = System.currentTimeMillis()))
        }

    /** While the pages change, the screen shows that it is busy. */
    override fun lock() = showLoading()

    /**
     * Clears the loading state that lock set.
     */
    override fun unlock() = hideLoading()

    /**
     * A granted permission clears any error message shown.
     */
    override fun onPermissionGranted(permission: String?) =
        store.updateState { it.copy(system = it.system.copy(errorMessage = null)) }

    /**
     * A denial shows the same fixed error whichever permission was refused.
     */
    override fun onPermissionDenied(permission: String?) = showError("没有权限，无法继续")

    /** The saved drawings changed on disk (a migration moved them): the file list shows them. */
    override fun refreshSaves(selected: Board?, saves: List<Board>) =
        store.updateState { it.copy(file = it.file.copy(files = saves)) }

    /**
     * Opening goes out as an intent rather than as a state change.
     */
    override fun openFileDirect(file: Board) = store.dispatchSideEffect(EditorIntent.FileIntent.OpenFileEnhanced(file))

    /** The open drawing has unsaved changes: the screen asks before the target replaces it. */
    override fun onFileLoaded(target: Board, currentContent: String?) =
        store.updateState { it.copy(dialog = it.dialog.copy(showUnsavedDialog = true, pendingFile = target)) }

    /**
     * Clears the unsaved flag and shows a saved notice.
     */
    override fun onFileSaved(fileId: String) =
        store.updateState { it.copy(board = it.board.copy(hasUnsavedData = false), system = it.system.copy(info = "已保存")) }

    /**
     * A null message falls back to a generic failure text.
     */
    override fun showFailure(message: String?) = showError(message ?: "操作失败")

    /**
     * Stores the suggested name in the dialog state.
     */
    override fun promptFileName(name: String) =
        store.updateState { it.copy(dialog = it.dialog.copy(fileNamePrompt = name)) }

    /**
     * Only bumps the board's refresh timestamp, which makes observers redraw.
     */
    override fun redraw() =
        store.updateState { it.copy(board = it.board.copy(boardRefreshTrigger = System.currentTimeMillis())) }

    /**
     * ERROR goes to errorMessage; every other level goes to info.
     */
    override fun show(message: String, level: LogLevel) = if (level == LogLevel.ERROR) showError(message) else showSuccess(message)

    /**
     * Replaces the file list, ends loading, and turns a null title into an empty loading message.
     */
    override fun showFiles(title: String?, loadedFiles: List<Board>) =
        store.updateState { it.copy(file = it.file.copy(files = loadedFiles, isLoading = false, loadingMessage = title ?: "")) }

    /**
     * Swaps in newFile wherever the id matches oldFile, keeping the order; with no match, the list
     * stays as it was.
     */
    override fun onRenamed(oldFile: Board, newFile: Board) =
        store.updateState { s -> s.copy(file = s.file.copy(files = s.file.files.map { if (it.id == oldFile.id) newFile else it })) }

    /**
     * Sets the loaded file, which may be null, and ends loading.
     */
    override fun showBoard(file: Board?) =
        store.updateState { it.copy(file = it.file.copy(loadedFile = file, isLoading = false)) }

    /**
     * Replaces the file metadata with the given snapshot.
     */
    override fun updateFileInfo(info: FileInfoSnapshot) =
        store.updateState { it.copy(file = it.file.copy(fileMetadata = info)) }
}
