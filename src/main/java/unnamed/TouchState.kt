/*
 * Holds two lh3 instances and the last offset, which starts at Offset.Zero.
 */
package unnamed

import androidx.compose.ui.geometry.Offset

class TouchState {
    val startTracker = lh3()
    val endTracker = lh3()
    var lastOffset = Offset.Zero
}
