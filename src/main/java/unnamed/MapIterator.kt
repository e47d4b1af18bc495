/*
 * Walks map entries one step ahead, keeping the entry last passed by advance so remove can delete
 * it by key. remove throws ConcurrentModificationException when map.b().b no longer matches the
 * stored value.
 */
package unnamed

abstract class MapIterator<K, V>(val map: ks2<K, V>, val iterator: Iterator<Map.Entry<K, V>>)
{
    var previousEntry: Map.Entry<K, V>? = null
    var nextEntry: Map.Entry<K, V>? = null
    var expectedModCount = map.b().b
    
    init
    {
        advance()
    }
    
    fun advance() {
        previousEntry = nextEntry
        nextEntry = if (iterator.hasNext()) iterator.next() else null
    }
    
    fun hasNext(): Boolean = nextEntry!=null
    
    fun remove()
    {
        if (map.b().b!=expectedModCount) throw ConcurrentModificationException()
        // Throws IllegalStateException when remove runs twice without an advance in between.
        val entry = previousEntry ?: throw IllegalStateException()
        map.remove(entry.key)
        previousEntry = null
        expectedModCount = map.b().b
    }
}
