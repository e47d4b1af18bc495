/*
 * Inline value class giving an Int a distinct line-index type.
 */
package unnamed

@kotlin.jvm.JvmInline
value class LineIndex(val value: Int)
