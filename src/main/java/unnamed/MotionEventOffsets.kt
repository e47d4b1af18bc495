/*
 * Combines the raw X and Y of one pointer of the event into a Long through xe2.h.
 */
package unnamed

import android.view.MotionEvent

object MotionEventOffsets {
    fun getRawPointerOffset(motionEvent: MotionEvent, pointerIndex: Int): Long {
        return xe2.h(
            motionEvent.getRawX(pointerIndex),
            motionEvent.getRawY(pointerIndex)
        )
    }
}
