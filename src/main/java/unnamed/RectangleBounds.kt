package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot

/** Compose's Rect under the name the home screen uses. */
typealias RectangleBounds = Rect

fun LayoutCoordinates.toRectangleBounds(): RectangleBounds = boundsInRoot()
