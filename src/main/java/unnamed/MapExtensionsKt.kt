/*
 * Returns whatever values[key] gives, cast to T without a check, so a mismatched type does not
 * fail here.
 */
package unnamed

public fun <T> ValueStore.findValue(key: CompositionKey<T>): T? {
  val value = values[key]
  @Suppress("UNCHECKED_CAST")
  return value as T?
}
