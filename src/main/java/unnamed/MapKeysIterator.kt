/*
 * Yields keys: takes the pending entry, advances, returns its key, throwing when none is pending.
 */
package unnamed

class MapKeysIterator<K, V>(map: StateMap<K, V>, iterator: Iterator<Map.Entry<K, V>>) : MapIterator<K, V>(map, iterator), Iterator<K> {

    override fun next(): K {
        val entry = nextEntry ?: throw IllegalStateException()
        advance()
        return entry.key
    }

}
