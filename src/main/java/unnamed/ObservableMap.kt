package unnamed

/**
 * A read-only map that also exposes a zz1 backing store.
 */
interface ObservableMap<K, V> : Map<K, V> {
    val backingStore: zz1
}
