/*
 * Binds an Int to a callback so it can later run with no arguments.
 */
package unnamed

internal class InvokeWithIndex(
    private val value: Int,
    private val callback: (Int) -> Unit
):Function0<Unit> {
    override fun invoke() {
        callback(this.value)
    }
}
