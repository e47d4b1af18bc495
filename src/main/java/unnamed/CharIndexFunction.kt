/*
 * Returns the first index at or after startIndex holding any delimiter, paired with a length of 1,
 * or null when none matches.
 */
package unnamed

class CharIndexFunction(
    val delimiters: CharArray,
    val ignoreCase: Boolean
) : Function2<CharSequence, Int, Pair<Int, Int>?> {

    override fun invoke(sequence: CharSequence, startIndex: Int): Pair<Int, Int>? {
        val index = sequence.indexOfAny(delimiters, startIndex, ignoreCase)
        return if (index >= 0) index to 1 else null
    }
}
