package unnamed

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * What the page strip (ThumbnailPanelContent) works through: the home view model's store, the panel
 * that closes once a page is chosen, the engine's page thumbnails and the shown page's index.
 */
class ThumbnailPanelPresenter(private val viewModel: DoodleHomeViewModel) {
    /** No store yet, or the pages are changing (the pager is locked): the strip takes no taps. */
    val isEnabled: Boolean get() = viewModel.isInitialized && !viewModel.state.value.system.isLoading
    val store: DoodleHomeStore get() = viewModel.store
    val panelController = this
    val actions = this
    /** The engine holds the pages: DoodleBoardManager draws a page's thumbnail. */
    val boardController: ThumbnailPanelPresenter? get() = this.takeIf { DoodleBoardManager.instance != null }
    val document = this
    val pageStore = this
    val currentPageIndex: StateFlow<Int> = viewModel.state.map { it.page.currentPage - 1 }
        .stateIn(viewModel.viewModelScope, SharingStarted.Eagerly, viewModel.state.value.page.currentPage - 1)

    fun send(action: EditorAction) = store.dispatch(action)

    fun loadThumbnail(index: Int): Bitmap? = DoodleBoardManager.getInstance().createThumbnail(index)
}
