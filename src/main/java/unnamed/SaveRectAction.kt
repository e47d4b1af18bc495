/*
 * Forwards a rect to a two-argument callback, tagging it with HomeSection.SAVE.
 */
package unnamed

import androidx.compose.ui.geometry.Rect

class SaveRectAction(
    val onAction: Function2<HomeSection, Rect, Unit>) : (Rect) -> Unit {
    override fun invoke(rect: Rect): Unit {
        val section = HomeSection.SAVE
        onAction(section, rect)
        return Unit
    }
}
