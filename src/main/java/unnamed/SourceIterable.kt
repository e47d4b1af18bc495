/*
 * Iterable view of source; each iterator call delegates to it.
 */
package unnamed

class SourceIterable(source: SourceTable) : Iterable<Any> {
    val source: IterableSource = source

    override fun iterator(): Iterator<Any> = source.iterator()
}
