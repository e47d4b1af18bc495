package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The view side of the effect handlers: what they report goes into the home store's state. It also
 * builds the handlers' shared DrawingStore and the EffectDispatcher with the handlers that the build holds.
 */
class StateBridge(
    private val store: DoodleHomeStore,
    private val scope: CoroutineScope,
    private val controller: HomeController
) : DrawingScreen {
    val drawingStore = DrawingStore(scope, this, controller.container, controller.penSettingsStore, controller.viewModel)
    val effects = EffectDispatcher(
        drawingStore,
        listOf(
            DrawingEffectHandler(drawingStore),
            PageEffectHandler(drawingStore),
            ImageEffectHandler(drawingStore),
            SystemEffectHandler(drawingStore),
            GuidanceEffectHandler(drawingStore, store)
        )
    )

    init {
        controller.effects = effects
    }

    /** Asks the engine for the undo/redo state after the board content changed. */
    fun refresh() = store.dispatchSideEffect(EditorIntent.BoardIntent.RefreshUndoRedo)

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

    override fun showClearScreenConfirm() =
        store.updateState { it.copy(dialog = it.dialog.copy(showClearConfirm = true)) }

    override fun clearScreen() {
        scope.launch {
            effects.dispatchAll(
                listOf(EditorIntent.BoardIntent.ClearBoard, EditorIntent.BoardIntent.RefreshUndoRedo)
            )
        }
    }

    override fun setBoardBackground(color: Int, texture: TextureType, reason: EditorAction.ChangeReason) {
        val theme = store.currentState().theme.copy(backgroundColor = color, textureType = texture)
        controller.themeSource.tryEmit(theme)
    }

    override fun showScaleControlPanel(visible: Boolean) =
        store.updateState { it.copy(system = it.system.copy(scaleControlPanelVisible = visible)) }

    override fun hide() =
        store.updateState { it.copy(system = it.system.copy(toolbarVisible = false, drawerVisible = false)) }

    override fun reset() =
        store.updateState { it.copy(currentPanel = 0) }

    override fun showSuccess(message: String) =
        store.updateState { it.copy(system = it.system.copy(info = message)) }

    override fun showError(message: String) =
        store.updateState { it.copy(system = it.system.copy(errorMessage = message)) }

    override fun showWarning(message: String) =
        store.updateState { it.copy(system = it.system.copy(info = message)) }

    override fun showLoading(message: String) =
        store.updateState { it.copy(system = it.system.copy(isLoading = true, message = message)) }

    override fun hideLoading() =
        store.updateState { it.copy(system = it.system.copy(isLoading = false, message = "")) }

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

    override fun setPages(pages: List<PageInfo>) =
        store.updateState { it.copy(page = it.page.copy(pageList = pages, pageRefreshTrigger = System.currentTimeMillis())) }

    /** The shown page changed: its background and texture go into the state. */
    override fun notifyChange(color: Int, texture: TextureType, reason: EditorAction.ChangeReason) =
        store.updateState {
            it.copy(board = it.board.copy(backgroundColor = color, textureType = texture, boardRefreshTrigger = System.currentTimeMillis()))
        }

    /** While the pages change, the screen shows that it is busy. */
    override fun lock() = store.updateState { it.copy(system = it.system.copy(isLoading = true)) }

    override fun unlock() = store.updateState { it.copy(system = it.system.copy(isLoading = false)) }

    override fun onPermissionGranted(permission: String?) =
        store.updateState { it.copy(system = it.system.copy(errorMessage = null)) }

    override fun onPermissionDenied(permission: String?) = showError("没有权限，无法继续")

    /** The saved drawings changed on disk (a migration moved them): the file list shows them. */
    override fun refreshSaves(selected: Board?, saves: List<Board>) =
        store.updateState { it.copy(file = it.file.copy(files = saves)) }
}
