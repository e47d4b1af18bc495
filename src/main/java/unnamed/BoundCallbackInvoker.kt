/*
 * Adapts a one-item callback into a no-argument function that passes the bound item.
 */
package unnamed

internal class BoundCallbackInvoker(
    private val callback: (OptionItem) -> Unit,
    private val item: OptionItem
) : () -> Unit {
    override fun invoke() {
        callback(item)
    }
}
