/*
 * A shared no-argument callback whose invoke returns Unit and does nothing.
 */
package unnamed

object UnitAction : () -> Unit { override fun invoke() = Unit }
