/*
 * Pairs two Compose rectangles, an expanded one and an anchor one.
 */
package unnamed

import androidx.compose.ui.geometry.Rect

data class HighlightInfo(
    val expandedRect: Rect,
    val anchorRect: Rect
)
