/*
 * Declares the callbacks a canvas receives for pen choice, timestamps and drawer panel changes.
 */
package unnamed

import androidx.compose.material3.DrawerState

interface CanvasEventListener : Listener {
    fun onPenSelected(penType: PenStyle)

    fun onTimestamp(timestamp: Long)

    fun onPanelChanged(state: DrawerState)
}
