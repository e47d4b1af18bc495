package unnamed

/**
 * Continuation of the suspending awaitScrollEvent function.
 */
@Suppress("UNCHECKED_CAST")
@k30(c = "androidx.compose.foundation.gestures.ScrollableKt", f = "Scrollable.kt", l = [313], m = "awaitScrollEvent")
class ScrollableAwaitContinuation(completion: tz<in ScrollableAwaitContinuation>) : uz(completion as tz<Any?>) {
    /**
     * label, scope and result hold the function's state across its suspension point at the
     * awaitScrollEvent call.
     */
    @JvmField
    var label = 0

    @JvmField
    var scope: af? = null

    @JvmField
    var result: Any? = null

    override fun k(result: Any?): Any? {
        this.result = result
        // Marks the call as a resumption of this continuation.
        label = label or Int.MIN_VALUE
        return ci2.a(null, this)
    }
}
