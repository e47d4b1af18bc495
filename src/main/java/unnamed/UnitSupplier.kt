/*
 * Shared zero-argument function that does nothing and returns Unit.
 */
package unnamed

class UnitSupplier : Function0<Unit> {
    override fun invoke(): Unit {}
    companion object {
        val instance = UnitSupplier()
    }
}
