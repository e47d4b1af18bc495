/*
 * Entry for the iterator's last returned item, whose setValue writes through to the map.
 */
package unnamed

import java.util.ConcurrentModificationException

class SnapshotMutableEntry(val iterator: MapIterator<Any, Any>) :
    MutableMap.MutableEntry<Any, Any> {

    /**
     * Key and value are copied from the iterator's previous entry when the entry is made, so that
     * entry must be non-null.
     */
    override val key: Any = iterator.previousEntry!!.key

    override var value: Any = iterator.previousEntry!!.value
        private set

    override fun setValue(newValue: Any): Any {
        val map = iterator.map
        // A modification count that differs from the iterator's expected count means the map
        // changed elsewhere, so the write is refused.
        if (map.currentRecord().modification != iterator.expectedModCount)
            throw ConcurrentModificationException()
        val result = value
        map.put(key, newValue)
        // Resyncing the expected count lets the iterator continue after this entry's own write.
        iterator.expectedModCount = map.currentRecord().modification
        value = newValue
        return result
    }
}
