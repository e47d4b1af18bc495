/*
 * A Map type that adds a snapshot method returning an untyped, nullable value.
 */
package unnamed

interface ExtendedMap<K, V> : Map<K, V> {
    fun snapshot(): Any?
}
