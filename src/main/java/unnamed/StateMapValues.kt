/*
 * Presents the values of an ObservableMap as a mutable collection that writes through to the map.
 * Lookups and single removals delegate to the map, and adds are rejected. The bulk removals edit a
 * copy of the current state record. They publish that copy only if the record's modification count
 * has not moved since it was read, and retry otherwise.
 */
package unnamed

internal class StateMapValues<K, V>(map: ObservableMap<K, V>) :
    StateMapValuesBase<K, V, V>(map) {

    /**
     * Adding is refused because a value alone gives no key to store it under.
     */
    override fun add(element: V): Boolean = throwUnsupported()

    override fun addAll(elements: Collection<V>): Boolean = throwUnsupported()

    override fun contains(element: V): Boolean = map.containsValue(element)

    override fun containsAll(elements: Collection<V>): Boolean =
        elements.all { map.containsValue(it) }

    override fun iterator(): MutableIterator<V> =
        MapIterator(map, map.readable.map.entries.iterator())

    /**
     * Only the first entry found with an equal value is removed; with {a=1, b=2, c=1}, remove(1)
     * deletes one of a or c and returns true.
     */
    override fun remove(element: V): Boolean =
        map.entries.find { it.value == element }?.let { map.remove(it.key); true } ?: false

    /**
     * Returns whether any entry matched; when the rebuilt map equals the old one, nothing is
     * written and no write is notified.
     */
    override fun removeAll(elements: Collection<V>): Boolean {
        val set = elements.toSet()
        var removed = false
        // 基于快照修改，若修改计数被并发更新则重试
        do {
            var modification = 0
            val oldMap = synchronized(sync) {
                val current = currentRecord(map.firstStateRecord)
                modification = current.modification
                current.map
            }
            val builder = oldMap!!.builder()
            var updated = true
            for (entry in map.entries) {
                if (set.contains(entry.value)) {
                    builder.remove(entry.key)
                    removed = true
                }
            }
            val newMap = builder.build()
            if (newMap == oldMap) {
                return removed
            }
            val snapshot = synchronized(snapshotLock) {
                val current = currentSnapshot()
                val record = writableRecord(map.firstStateRecord, map, current)
                synchronized(sync) {
                    // A changed count means another write landed after oldMap was read, so updated
                    // becomes false and the loop rebuilds from the fresh record.
                    if (record.modification == modification) {
                        record.map = newMap
                        record.modification++
                    } else {
                        updated = false
                    }
                }
                current
            }
            notifyWrite(snapshot, map)
        } while (!updated)
        return removed
    }

    /**
     * The inverse of removeAll: entries whose value is not in elements are dropped, so
     * retainAll(listOf(2)) on {a=1, b=2, c=1} leaves {b=2} and returns true.
     */
    override fun retainAll(elements: Collection<V>): Boolean {
        val set = elements.toSet()
        var removed = false
        // 基于快照修改，若修改计数被并发更新则重试
        do {
            var modification = 0
            val oldMap = synchronized(sync) {
                val current = currentRecord(map.firstStateRecord)
                modification = current.modification
                current.map
            }
            val builder = oldMap!!.builder()
            var updated = true
            for (entry in map.entries) {
                if (!set.contains(entry.value)) {
                    builder.remove(entry.key)
                    removed = true
                }
            }
            val newMap = builder.build()
            if (newMap == oldMap) {
                return removed
            }
            val snapshot = synchronized(snapshotLock) {
                val current = currentSnapshot()
                val record = writableRecord(map.firstStateRecord, map, current)
                synchronized(sync) {
                    if (record.modification == modification) {
                        record.map = newMap
                        record.modification++
                    } else {
                        updated = false
                    }
                }
                current
            }
            notifyWrite(snapshot, map)
        } while (!updated)
        return removed
    }
}
