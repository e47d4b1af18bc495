package unnamed

/**
 * The view side that the effect handlers report to. StateBridge implements it on the home store's
 * state.
 */
interface DrawingScreen {
    fun update(canUndo: Boolean, canRedo: Boolean, fingerDrawingEnabled: Boolean)
    fun showClearScreenConfirm()
    fun clearScreen()
    fun setBoardBackground(color: Int, texture: TextureType, reason: EditorAction.ChangeReason)
    fun showScaleControlPanel(visible: Boolean)
    fun hide()
    fun reset()
    fun showSuccess(message: String)
    fun showError(message: String)
    fun showLoading(message: String)
    fun hideLoading()
    fun update(position: Int, count: Int, canAdd: Boolean, canGoBack: Boolean, canGoForward: Boolean)
    fun setPages(pages: List<PageInfo>)
    fun notifyChange(color: Int, texture: TextureType, reason: EditorAction.ChangeReason)
    fun lock()
    fun unlock()
}
