/*
 * Sorts ValueEntry items by value; o2's value is passed before o1's, which reverses the order
 * compareValues gives.
 */
package unnamed

import java.util.Comparator

class SortByValueComparator<T> : Comparator<ValueEntry> {
    override fun compare(o1: ValueEntry, o2: ValueEntry): Int {
        return ViewportMath2.compareValues(o2.value, o1.value)
    }
}
