/*
 * Exposes the keys of a map builder as a mutable set, sending each operation by kind: 0 goes to a
 * PersistentMapBuilder and 1 goes to a HashMapBuilder. Removals and clear write through to the
 * backing builder. add always throws, so keys can leave the set but never enter through it. For
 * kind 1, remove, removeAll and retainAll call checkIsMutable before touching any entry.
 */
package unnamed

/**
 * Key set view backed either by a [PersistentMapBuilder] (kind 0) or by a [HashMapBuilder] (kind 1).
 */
@Suppress("UNCHECKED_CAST")
class BuilderCollection private constructor(val kind: Int, val backing: Any) : AbstractMutableSet<Any?>() {

    constructor(builder: PersistentMapBuilder<*, *>) : this(0, builder)
    constructor(backing: HashMapBuilder<*, *>) : this(1, backing)

    override fun add(element: Any?): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<Any?>): Boolean = when (kind) {
        0 -> super.addAll(elements)
        else -> throw UnsupportedOperationException()
    }

    override fun clear() = when (kind) {
        0 -> (backing as PersistentMapBuilder<*, *>).clear()
        else -> (backing as HashMapBuilder<*, *>).clear()
    }

    override fun contains(element: Any?): Boolean = when (kind) {
        0 -> (backing as PersistentMapBuilder<Any?, Any?>).containsKey(element)
        else -> (backing as HashMapBuilder<Any?, Any?>).containsKey(element)
    }

    /**
     * For kind 0, super.isEmpty works from size, and size reads the builder's own size.
     */
    override fun isEmpty(): Boolean = when (kind) {
        0 -> super.isEmpty()
        else -> (backing as HashMapBuilder<*, *>).isEmpty()
    }

    override fun iterator(): MutableIterator<Any?> = when (kind) {
        0 -> MapBuilderIterator(0, backing as PersistentMapBuilder<Any?, Any?>)
        else -> HashMapBuilder.KeysIterator(backing as HashMapBuilder<Any?, Any?>)
    }

    override fun remove(element: Any?): Boolean = when (kind) {
        0 -> {
            val builder = backing as PersistentMapBuilder<Any?, Any?>
            // Presence is tested first, so the result tells whether the key existed, whatever
            // builder.remove returns.
            if (builder.containsKey(element)) {
                builder.remove(element)
                true
            } else false
        }
        else -> {
            val list = backing as HashMapBuilder<Any?, Any?>
            list.checkIsMutable()
            // findKey gives the entry's index and a negative value when the key is absent, so
            // removeKeyAt only runs for a real index.
            val p = list.findKey(element)
            if (p >= 0) {
                list.removeKeyAt(p)
                true
            } else {
                false
            }
        }
    }

    override fun removeAll(elements: Collection<Any?>): Boolean = when (kind) {
        0 -> super.removeAll(elements)
        else -> {
            val list = backing as HashMapBuilder<*, *>
            // The mutability check runs before super.removeAll iterates, so it applies even when
            // no element matches.
            list.checkIsMutable()
            super.removeAll(elements)
        }
    }

    override fun retainAll(elements: Collection<Any?>): Boolean = when (kind) {
        0 -> super.retainAll(elements)
        else -> {
            val list = backing as HashMapBuilder<*, *>
            list.checkIsMutable()
            super.retainAll(elements)
        }
    }

    override val size: Int
        get() = when (kind) {
            0 -> (backing as PersistentMapBuilder<*, *>).size
            else -> (backing as HashMapBuilder<*, *>).size
        }
}
