/*
 * A shared callback that takes a HomeSection and a Rect and ignores both.
 */
package unnamed

import androidx.compose.ui.geometry.Rect

object NoOpBiAction : (HomeSection, Rect) -> Unit { override fun invoke(p1: HomeSection, p2: Rect) = Unit }
