/*
 * A no-argument callback that passes the stored value to target's f when invoked.
 */
package unnamed

class SetValueAction(
    val target: yn<Any?>,
    val value: Any,
) : () -> Unit {
    override fun invoke() {
        target.f(value)
    }
}
