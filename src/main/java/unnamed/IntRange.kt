package unnamed

/**
 * A range of values of type `Int`.
 *
 * A range defines a closed interval; it contains all values of the progression from the start value to the
 * end value with a step of one. If the start value is greater than the end value, the range is
 * empty.
 */
public class IntRange(start: Int, endInclusive: Int) : b31(start, endInclusive, 1),
    zq<Int> {
    override fun c(): Int = b
    override fun e(): Int = a

    override fun equals(other: Any?): Boolean {
        // All empty ranges are equal whatever their bounds, so IntRange(1, 0) equals IntRange(5,
        // 2).
        return other is IntRange && (isEmpty() && other.isEmpty() ||
                a == other.a && b == other.b)
    }

    /**
     * Every empty range hashes to -1, keeping hashCode consistent with equals.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * a + b)

    override fun isEmpty(): Boolean = a > b

    override fun toString(): String = "$a..$b"

    companion object {
        /** An empty range of values of type Int. */
        @JvmField
        public val EMPTY: IntRange = IntRange(1, 0)
    }
}
