/*
 * Turns Z ordering on or off for a Canvas by calling enableZ or disableZ.
 */
package unnamed

import android.graphics.Canvas

object ZDepthToggler {
    fun setZEnabled(canvas: Canvas, enabled: Boolean) {
        if (enabled) canvas.enableZ() else canvas.disableZ()
    }
}
