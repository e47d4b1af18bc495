/*
 * A shared no-argument callback that does nothing when invoked.
 */
package unnamed

object NoOpAction4 : () -> Unit { override fun invoke() = Unit }
