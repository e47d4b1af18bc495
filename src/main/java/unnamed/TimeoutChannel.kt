package unnamed

class TimeoutChannel<E>(
    element: Any?,
    continuation: CancellableWaiter,
    val callback: Function1<E, Unit>,
) : PendingSend<E>(element, continuation) {
    override fun remove(): Boolean {
        // The callback fires only after the base removal succeeds: the element was queued and
        // never received.
        if (!super.remove()) return false
        onUndelivered()
        return true
    }

    override fun onUndelivered() {
        val context = continuation.context()
        // Callback exceptions are returned, not thrown, then handled with the context.
        val exception = ElementCallbacks.callCatching(
            callback,
            element,
            null,
        )
        if (exception != null) {
            KeyCodeConverter.handleException(context, exception)
        }
    }
}
