/*
 * Lists the calls that effect handlers make on the view side; it declares no state or call order
 * of its own.
 */
package unnamed

/**
 * The view side that the effect handlers report to. StateBridge implements it on the home store's
 * state.
 */
interface DrawingScreen {
    /**
     * Sets the undo, redo and finger-drawing controls; the overload with position and count sets
     * page navigation instead.
     */
    fun update(canUndo: Boolean, canRedo: Boolean, fingerDrawingEnabled: Boolean)
    fun showClearScreenConfirm()
    fun clearScreen()
    fun setBoardBackground(color: Int, texture: TextureType, reason: EditorAction.ChangeReason)
    fun showScaleControlPanel(visible: Boolean)
    fun hide()
    fun reset()
    fun showSuccess(message: String)
    /**
     * The error, warning and loading messages have defaults, so handlers may call them without
     * text.
     */
    fun showError(message: String = "操作失败")
    fun showWarning(message: String = "操作未完成")
    fun showLoading(message: String = "")
    fun hideLoading()
    fun update(position: Int, count: Int, canAdd: Boolean, canGoBack: Boolean, canGoForward: Boolean)
    fun setPages(pages: List<PageInfo>)
    fun notifyChange(color: Int, texture: TextureType, reason: EditorAction.ChangeReason)
    fun lock()
    fun unlock()
    fun onPermissionGranted(permission: String?)
    fun onPermissionDenied(permission: String?)
    /**
     * Passes the selected save, which may be null, together with the full list.
     */
    fun refreshSaves(selected: Board?, saves: List<Board>)
    fun openFileDirect(file: Board)
    fun onFileLoaded(target: Board, currentContent: String?)
    fun onFileSaved(fileId: String)
    fun showFailure(message: String?)
    fun promptFileName(name: String)
    fun redraw()
    fun show(message: String, level: LogLevel)
    fun showFiles(title: String?, loadedFiles: List<Board>)
    fun onRenamed(oldFile: Board, newFile: Board)
    fun showBoard(file: Board?)
    fun updateFileInfo(info: FileInfoSnapshot)
}
