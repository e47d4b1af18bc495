/*
 * Bidirectional list iterator over a PersistentVectorBuilder whose elements sit partly in a trie
 * and partly in a tail array. Reads go through a TrieIterator for the trie prefix and index
 * straight into the tail beyond it. Each mutation is delegated to the builder, after which cursor,
 * size and modification count are resynced and the trie iterator rebuilt.
 */
package unnamed

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

public class PersistentVectorIterator<T>(
    val builder: PersistentVectorBuilder<T>,
    index: Int
) : BaseIterator<T>(index, builder.size) {

    var trieIterator: TrieIterator<T>? = null
    /**
     * Snapshot of the builder's count; any change not made through this iterator makes the next
     * call throw ConcurrentModificationException.
     */
    var modCount: Int = builder.modCount
    /**
     * Index of the element last returned, or -1 when remove and set are not allowed.
     */
    var lastIndex = -1

    init {
        rebuildTrieIterator()
    }

    override fun add(element: T) {
        checkForComodification()
        builder.add(index, element)
        index += 1
        size = builder.size
        modCount = builder.modCount
        lastIndex = -1
        rebuildTrieIterator()
    }

    fun checkForComodification() {
        if (modCount != builder.modCount) throw ConcurrentModificationException()
    }

    fun rebuildTrieIterator() {
        val vectorRoot = builder.root
        if (vectorRoot == null) {
            trieIterator = null
            return
        }
        // Example: size 70 gives 69 and ~31 = 64, so elements 0..63 are in the trie and 64..69 in
        // the tail.
        val maxSize = (builder.size - 1) and 0x1f.inv() // max size aligned to a multiple of 32
        val rootShift = builder.shift
        val rebasedIndex = index.coerceAtMost(maxSize) // reused trie iterator expects elements up to this index
        // Each trie level consumes 5 bits of the index, so shift 5 gives height 2.
        val height = rootShift / 5 + 1

        val iterator = trieIterator
        if (iterator == null) {
            trieIterator = TrieIterator(vectorRoot, rebasedIndex, maxSize, height)
        } else {
            iterator.index = rebasedIndex
            iterator.size = maxSize
            iterator.height = height
            if (iterator.path.size < height) {
                iterator.path = arrayOfNulls(height)
            }
            iterator.path[0] = vectorRoot
            iterator.isInRightEdge = rebasedIndex == maxSize
            iterator.fillPath(rebasedIndex - if (iterator.isInRightEdge) 1 else 0, 1)
        }
    }

    override fun next(): T {
        checkForComodification()
        if (!hasNext()) throw NoSuchElementException()
        lastIndex = index
        // A null root leaves no trie iterator, so all elements are read from the tail at the
        // cursor.
        val trieIterator = trieIterator
        if (trieIterator == null) {
            // not in the trie
            index += 1
            return builder.tail[lastIndex] as T
        }
        // With 64 trie elements, index 66 finds the trie exhausted and reads tail[66 - 64] =
        // tail[2].
        if (trieIterator.hasNext()) {
            index += 1
            return trieIterator.next()
        } else {
            // trie is exhausted, the element is in the tail
            return builder.tail[index++ - trieIterator.size] as T
        }
    }

    override fun previous(): T {
        checkForComodification()
        if (!hasPrevious()) throw NoSuchElementException()
        lastIndex = index - 1
        val trieIterator = trieIterator
        if (trieIterator == null) {
            // not in the trie
            index = lastIndex
            return builder.tail[index] as T
        }
        // Example with 64 trie elements: index 65 reads tail[0], while index 64 steps back into
        // the trie for element 63.
        if (index > trieIterator.size) {
            // index is greater than maxSize, the element is in the tail
            index = lastIndex
            return builder.tail[index - trieIterator.size] as T
        }
        index = lastIndex
        return trieIterator.previous()
    }

    override fun remove() {
        checkForComodification()
        if (lastIndex == -1) throw IllegalStateException()
        builder.removeAt(lastIndex)
        // After next the cursor moves back onto the removed slot; after previous it already sits
        // there.
        if (lastIndex < index) index = lastIndex
        size = builder.size
        modCount = builder.modCount
        lastIndex = -1
        rebuildTrieIterator()
    }

    override fun set(element: T) {
        checkForComodification()
        if (lastIndex == -1) throw IllegalStateException()
        builder[lastIndex] = element
        modCount = builder.modCount
        rebuildTrieIterator()
    }
}
