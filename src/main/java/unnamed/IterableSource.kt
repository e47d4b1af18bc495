/*
 * Exposes an iterator as an ObjectIterable. Each iterator() call returns the same source, so
 * traversal state is shared.
 */
package unnamed

internal fun IterableSource(source: Iterator<Any>): ObjectIterable<Any> =
    object : ObjectIterable<Any>
    {
        public override fun iterator(): Iterator<Any> = source
    }
