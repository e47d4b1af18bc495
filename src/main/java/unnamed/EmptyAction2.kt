/*
 * A shared singleton zero-argument function whose invocation does nothing.
 */
package unnamed

internal object EmptyAction2 : () -> Unit {
    override fun invoke() = Unit
}
