/*
 * A no-argument action that does nothing, usable wherever a () -> Unit is expected.
 */
package unnamed

object EmptyAction3 : Function0<Unit> {
    override fun invoke() {
        // Do nothing
    }
}
