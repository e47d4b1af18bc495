/*
 * Values collection backed by a bj1 map. Size, membership, emptiness, clearing and iteration go
 * straight to the map. Adding throws UnsupportedOperationException. Each removal calls backing.c()
 * before it changes anything; remove then deletes a single matching entry through backing.v.
 */
package unnamed

/**
 * Mutable view over the values of a [bj1] map.
 */
class MapValues<V>(@JvmField val backing: bj1<*, V>) : e0<V>() {

    override fun add(element: V): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun b(): Int = backing.d

    override fun clear() {
        backing.clear()
    }

    override operator fun contains(element: V): Boolean = backing.containsValue(element)

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<V> = bj1.f(backing)

    /**
     * Removes at most one entry: the matching value at the highest slot index. Slots whose a_9
     * entry is negative are skipped, and matching uses ==, so equals applies and null matches
     * null.
     */
    override fun remove(element: V): Boolean {
        backing.c()
        var index = backing.b_5
        var found = -1
        // Scans the value slots from the end, skipping removed entries.
        while (true) {
            // The pre-decrement starts the scan at b_5 - 1 and stops once slot 0 has been checked.
            if (--index < 0) break
            if (backing.a_9[index] < 0) {
                continue
            }
            val values = backing.b!!
            if (values[index] == element) {
                found = index
                break
            }
        }
        if (found < 0) {
            return false
        }
        backing.v(found)
        return true
    }

    override fun removeAll(elements: Collection<V>): Boolean {
        backing.c()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        backing.c()
        return super.retainAll(elements)
    }
}
