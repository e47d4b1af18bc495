/*
 * Excludes the view's whole area from system gestures: one rectangle from the origin to the given
 * pixel width and height.
 */
package unnamed

import android.graphics.Rect
import android.view.View

internal class GestureExclusionHelper : ViewDecorator() {
    override fun applyGestureExclusion(
        composeView: View,
        widthPx: Int,
        heightPx: Int,
    ) {
        composeView.systemGestureExclusionRects = listOf(
            Rect(0, 0, widthPx, heightPx),
        )
    }
}
