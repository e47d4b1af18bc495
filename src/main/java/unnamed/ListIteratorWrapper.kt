/*
 * Iterates an is2 list by index in both directions, keeping a cursor and a snapshot of list.b().
 * Every operation compares that snapshot first and throws ConcurrentModificationException on a
 * mismatch; mutations made through the iterator re-read it.
 */
package unnamed

import java.util.ConcurrentModificationException

class ListIteratorWrapper<E>(private val list: is2<E>, index: Int) :
  MutableListIterator<E> {

  /**
   * Index of the element before the cursor: starting at 0 gives -1, so next returns element 0.
   */
  private var index: Int = index - 1
  private var modCount: Int = list.b()

  override fun add(element: E) {
    checkForComodification()
    list.add(index + 1, element)
    index++
    modCount = list.b()
  }

  fun checkForComodification() {
    if (list.b() != modCount) {
      throw ConcurrentModificationException()
    }
  }

  override fun hasNext(): Boolean = index < list.size - 1

  override fun hasPrevious(): Boolean = index >= 0

  override fun next(): E {
    checkForComodification()
    js2.a(index + 1, list.size)
    val value = list.get(index + 1)
    index++
    return value
  }

  override fun nextIndex(): Int = index + 1

  override fun previous(): E {
    checkForComodification()
    js2.a(index, list.size)
    val value = list.get(index)
    index--
    return value
  }

  override fun previousIndex(): Int = index

  /**
   * Removes the element at index, just before the cursor, and steps the cursor back.
   */
  override fun remove() {
    checkForComodification()
    list.removeAt(index)
    index--
    modCount = list.b()
  }

  override fun set(element: E) {
    checkForComodification()
    list.set(index, element)
    modCount = list.b()
  }
}
