/*
 * Pairs a ql2 value with an alpha and exposes both through b43; a() always returns rr.j, and b and
 * e delegate to oa.
 */
package unnamed

class BrushStyle(val value: ql2, val alpha: Float) : b43 {

    override fun a(): Long {
        return rr.j
    }

    override fun b(other: b43): b43 {
        return oa.c(this, other)
    }

    override fun c(): Float {
        return alpha
    }

    override fun d(): uk {
        return value
    }

    override fun e(other: () -> b43): b43 {
        return oa.d(this, other)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrushStyle) return false

        if (value != other.value) return false
        // Float compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Float hashCode below.
        if (alpha.compareTo(other.alpha) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + alpha.hashCode()
        return result
    }

    override fun toString(): String {
        return "BrushStyle(value=$value, alpha=$alpha)"
    }
}
