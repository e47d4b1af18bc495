/*
 * Sorts ItemInfo by each key's index in owner.keyIndexMap; keys missing from the map sort first.
 */
package unnamed

import java.util.Comparator

class KeyIndexComparator<T>(
    val owner: LazyListOwner
) : Comparator<ItemInfo> {
    override fun compare(e: ItemInfo, other: ItemInfo): Int =
        compareValues(owner.keyIndexMap[e.key], owner.keyIndexMap[other.key])
}
