/*
 * Shared no-argument callback that does nothing and returns Unit.
 */
package unnamed

class UnitCallbackNoop : Function0<Unit> {
    override fun invoke(): Unit {}
    companion object {
        val instance = UnitCallbackNoop()
    }
}
