/*
 * Shared no-argument callback that does nothing when invoked.
 */
package unnamed

object EmptyLambda : Function0<Unit> {
    override fun invoke() {
    }
}
