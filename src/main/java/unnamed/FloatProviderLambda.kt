/*
 * Reads the source's current value on each call, as a Float.
 */
package unnamed

class FloatProviderLambda(private val source: ValueSource) : () -> Float {
    override fun invoke() = source.value().toFloat()
}
