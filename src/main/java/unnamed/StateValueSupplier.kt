/*
 * A supplier that reads source.k afresh on every invocation.
 */
package unnamed

class StateValueSupplier(val source: qp1) : () -> Any? {
  override fun invoke(): Any? = source.k
}
