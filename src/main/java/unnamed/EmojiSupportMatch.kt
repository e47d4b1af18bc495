/*
 * Wraps an Int code whose toString names 0 Default, 1 None, and anything else Invalid.
 */
package unnamed

inline class EmojiSupportMatch(val value: Int) {
    override fun toString(): String {
        return when (value) {
            0 -> "EmojiSupportMatch.Default"
            1 -> "EmojiSupportMatch.None"
            else -> "Invalid(value=$value)"
        }
    }
}
