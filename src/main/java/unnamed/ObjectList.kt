/*
 * Holds a size, a 16-slot element array and a modification counter.
 */
package unnamed

class ObjectList<T> {
    var size = 0
    var elements: Array<Any?> = Array(16) { null }
    var modCount = 0
}
