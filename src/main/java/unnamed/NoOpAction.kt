/*
 * A shared function that does nothing when invoked, for use where a callback is required.
 */
package unnamed

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
