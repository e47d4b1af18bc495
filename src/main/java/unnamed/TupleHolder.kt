/*
 * An immutable record bundling an integer tag, an untyped payload and two integers.
 */
package unnamed

class TupleHolder(
    val tag: Int,
    val payload: Any?,
    val first: Int,
    val second: Int
)
