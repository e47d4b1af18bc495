/*
 * Wraps each entry of a ValueVector in a ZeroCenter built with the same speed and zeroClamp, and
 * returns these wrappers by index.
 */
package unnamed

class ItemCollection(
    speed: Float,
    zeroClamp: Float,
    items: ValueVector
) : IntrinsicSizeProvider {
    private val items =
        (0 until items.size)
            .map { i ->
                ZeroCenter(speed, zeroClamp, items[i])
            }

    override fun get(index: Int): ValueSpec = items[index]
}
