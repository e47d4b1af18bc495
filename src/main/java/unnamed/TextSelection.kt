/*
 * Stateless holder in which every instance equals every other, all share the class hash code, and
 * each prints one fixed string.
 */
package unnamed

class TextSelection {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextSelection) return false
        return true
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    override fun toString(): String {
        return "Selection(start=null, end=null, handlesCrossed=false)"
    }
}
