/*
 * Suspends until the list finishes animating to the target index.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToSelectedPageInner(listState: LazyListState, targetIndex: Int) {
    listState.animateScrollToItem(targetIndex)
}
