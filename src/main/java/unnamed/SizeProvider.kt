/*
 * Declares width, height and minimum intrinsic size queries, the intrinsic ones taking a
 * LayoutDirection argument.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection

interface SizeProvider {
    fun minIntrinsicWidth(height: LayoutDirection): Float
    fun getHeight(): Float
    fun getWidth(): Float
    fun minIntrinsicHeight(width: LayoutDirection): Float
}
