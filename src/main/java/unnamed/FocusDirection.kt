/*
 * Wraps an integer focus direction code. toString maps codes 1 through 8 to names and any other
 * value to an invalid label.
 */
package unnamed

@kotlin.jvm.JvmInline()
value class FocusDirection(val value: Int) {
    override fun toString(): String {
        return when (value) {
            1 -> "Next"
            2 -> "Previous"
            3 -> "Left"
            4 -> "Right"
            5 -> "Up"
            6 -> "Down"
            7 -> "Enter"
            8 -> "Exit"
            else -> "Invalid FocusDirection"
        }
    }
}
