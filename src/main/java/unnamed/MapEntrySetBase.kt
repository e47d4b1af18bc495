/*
 * Gives map entry sets value-aware contains and remove. Each checks a key and value pair against
 * the builder of the MapBuilderEntries this set is cast to.
 */
package unnamed

abstract class MapEntrySetBase<E : Map.Entry<K, V>, K, V> : AbstractMutableSet<E>() {

    final override fun contains(element: E): Boolean {
        if (element !is Map.Entry<*, *>) return false
        val (key, value) = element
        val map = (this as MapBuilderEntries<K, V>).builder
        val current = map[key]
        if (current != null) return current == value
        // A null value matches only when the key is present, so an absent key is not mistaken for
        // a key mapped to null.
        if (value == null && map.containsKey(element.key)) return true
        return false
    }

    final override fun remove(element: E): Boolean {
        if (element !is Map.Entry<*, *>) return false
        val (key, value) = element
        return (this as MapBuilderEntries<K, V>).builder.remove(key, value)
    }
}
