/*
 * Wraps a ValueSource as a zero-argument function that reads it on every call.
 */
package unnamed

class StateValueGetter(private val valueProvider: ValueSource<Any?>) : () -> Any? {
    override fun invoke(): Any? = valueProvider.get()
}
