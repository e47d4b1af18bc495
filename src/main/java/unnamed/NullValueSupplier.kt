/*
 * A singleton function object whose invoke always returns null.
 */
package unnamed

public object NullValueSupplier : () -> Any? {
  override fun invoke(): Any? = null
}
