/*
 * Animates a PagerState one page forward with a spring of stiffness 400, and does nothing when
 * already on the last page.
 */
package unnamed

import androidx.compose.foundation.pager.PagerState
import androidx.compose.animation.core.spring

/** 向前翻页动画。 */
class ForwardPagingContinuation(
    private val pagerState: PagerState,
) {
    suspend fun performForwardPaging() {
        if (pagerState.currentPage + 1 < pagerState.pageCount) {
            pagerState.animateScrollToPage(
                page = pagerState.currentPage + 1,
                animationSpec = spring(stiffness = 400f),
            )
        }
    }
}
