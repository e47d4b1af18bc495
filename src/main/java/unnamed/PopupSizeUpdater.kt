/*
 * Pushes each new packed size into the wrapped PopupLayout, and only then calls o on it.
 */
package unnamed

import androidx.compose.ui.window.PopupLayout

internal class PopupSizeUpdater(
    private val popupLayout: PopupLayout
) : Function1<PackedSize, Unit> {
    override fun invoke(newSize: PackedSize) {
        popupLayout.setPopupContentSize_fhxjrPA(newSize)
        popupLayout.o()
    }
}
