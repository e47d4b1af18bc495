/*
 * Immutable pairing of a position index with a value, covariant in T.
 */
package unnamed

public data class IndexedValue<out T>(public val index: Int, public val value: T)
