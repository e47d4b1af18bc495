/*
 * Clamps both ends into 0..buffer.d() and passes them to buffer.g with the smaller one first. For
 * length 5, start 8 and end 3, clamping gives 5 and 3, so g(3, 5) is called. Equal ends give g(e,
 * s) with the same value twice. Equality and hashing go by start and end.
 */
package unnamed

/**
 * Command that changes the selection range in the text.
 */
class SetSelectionCommand(val start: Int, val end: Int) : yc0 {

    override fun a(buffer: cd0) {
        val length = buffer.d()
        val s = start.coerceIn(0, length)
        val e = end.coerceIn(0, buffer.d())
        if (s < e) {
            buffer.g(s, e)
        } else {
            buffer.g(e, s)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetSelectionCommand) return false

        if (start != other.start) return false
        if (end != other.end) return false

        return true
    }

    override fun hashCode(): Int {
        var result = start
        result = 31 * result + end
        return result
    }

    override fun toString(): String {
        return "SetSelectionCommand(start=$start, end=$end)"
    }
}
