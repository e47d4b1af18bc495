/*
 * Finds the first page marked as current and launches an animated scroll to it in the given scope.
 * If no page is current, nothing happens.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun pagePreviewBarScroll(coroutineScope: CoroutineScope, pageList: List<PageInfo>, listState: LazyListState) {
    val selectedIndex = pageList.indexOfFirst { it.isCurrent }
    if (selectedIndex >= 0) {
        coroutineScope.launch { scrollToSelectedPageInner(listState, selectedIndex) }
    }
}
