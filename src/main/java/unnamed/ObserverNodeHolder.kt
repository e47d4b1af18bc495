/*
 * Adapts a TapListener to NodeTracker by reporting its tracking state. The shared callback taps
 * the listener only while it is tracking.
 */
package unnamed

class ObserverNodeHolder(
    val observerNode: TapListener
) : NodeTracker {

    override fun isTracking(): Boolean {
        return observerNode.state().tracking
    }

    companion object {
        val observerCallback: (ObserverNodeHolder) -> Unit =
            {
                if (it.isTracking()) {
                    it.observerNode.tap()
                }
            }
    }
}
