/*
 * Receives gesture events, each handed over as a ReleasableCallback argument.
 */
package unnamed

interface GestureListener {
    fun onGestureEvent(callback: ReleasableCallback)
}
