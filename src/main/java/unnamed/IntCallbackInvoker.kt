/*
 * Wraps an Int callback as a no-argument function that always passes 2.
 */
package unnamed

class IntCallbackInvoker(val callback: (Int) -> Unit) : () -> Unit {
  override fun invoke() {
    callback(2)
  }
}
