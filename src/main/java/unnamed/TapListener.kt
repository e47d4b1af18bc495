/*
 * Extends Listener with one callback, tap, which takes no arguments and returns nothing.
 */
package unnamed

interface TapListener : Listener {
    fun tap()
}
