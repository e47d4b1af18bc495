/*
 * Exposes a single read-only value of type T.
 */
package unnamed

interface ValueHolder<T> {
    val value: T
}
