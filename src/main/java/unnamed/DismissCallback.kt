/*
 * Wraps an action as a callback that runs it and then returns true.
 */
package unnamed

class DismissCallback(private val onDismiss: () -> Unit) : () -> Boolean {
    override fun invoke(): Boolean {
        onDismiss()
        return true
    }
}
